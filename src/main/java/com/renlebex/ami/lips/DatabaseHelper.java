/*
 * Gives the app access to a prepackaged SQLite recipe database: on first construction it copies
 * the bundled asset into the app's files directory and opens that copy read-write. Queries run on
 * the held SQLiteDatabase and map rows of the recipes table into Item objects by column position,
 * while the favourite flag is read and toggled with direct SQL. The constructor opens the
 * database, so every method can be called right after construction.
 */
package com.renlebex.ami.lips;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DBNAME="recipes.sqlite";

    /**
     * Set by openDatabase and used by every query; closeDatabase closes it without clearing the
     * field, and openDatabase reopens it once it is no longer open.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade; the schema comes from the copied file, not
        // from this helper.
        super(context,DBNAME, null, 1);

        this.mContext = context;
        openDatabase();
    }

    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void openDatabase() {
        String dbPath =getDataBase();
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Columns are read by index: 0 id, 1 name as body, 3 prepare, 2 image path, with cook and
     * serves left empty. An empty table returns an empty list, since isAfterLast is already true
     * after moveToFirst.
     */
    public ArrayList getMeals(){
        ArrayList arr=new ArrayList();
        String sql="select * from recipes";
        Cursor mCount = mDatabase.rawQuery(sql, null);
        mCount.moveToFirst();
        while (!mCount.isAfterLast()){
            arr.add(new Item(mCount.getInt(0),mCount.getString(1),mCount.getString(3),"","",mCount.getString(2)));
            mCount.moveToNext();
        }
        mCount.close();
        return arr;
    }

    /**
     * Same row mapping as getMeals, limited to rows whose is_favourit is 1.
     */
    public ArrayList getFavs(){
        ArrayList arr=new ArrayList();
        String sql="select * from recipes where is_favourit=1";
        Cursor mCount = mDatabase.rawQuery(sql, null);
        mCount.moveToFirst();
        while (!mCount.isAfterLast()){
            arr.add(new Item(mCount.getInt(0),mCount.getString(1),mCount.getString(3),"","",mCount.getString(2)));
            mCount.moveToNext();
        }
        mCount.close();
        return arr;
    }
    /**
     * pos is a recipe id, not a list position. With no matching row the result is the
     * five-argument blank Item: id 0, empty strings, and null path, ing and way.
     */
    public Item getMeal(int pos){
        Item itm=new Item(0,"","","","");
        String sql="select * from recipes where id="+pos;
        Cursor mCount = mDatabase.rawQuery(sql, null);
        mCount.moveToFirst();
        while (!mCount.isAfterLast()){
            itm=new Item(mCount.getInt(0),mCount.getString(1),mCount.getString(3),"","",mCount.getString(2));
            // Column 4 becomes ing after two passes of Breakers, and column 5 becomes way after
            // one pass.
            itm.fill(Breakers(Breakers(mCount.getString(4))),Breakers(mCount.getString(5)));
                   mCount.moveToNext();
        }
        mCount.close();
        return itm;
    }
    public ArrayList<Item> getCategories(){
        ArrayList<Item> arr=new ArrayList<Item>();
        String sql="select * from tbl_categories";
        Cursor mCount = mDatabase.rawQuery(sql, null);
        mCount.moveToFirst();
        while (!mCount.isAfterLast()){
            arr.add(new Item(mCount.getString(1)));
            mCount.moveToNext();
        }
        mCount.close();
        return arr;
    }
    /**
     * Reads the current flag, writes its opposite and returns the new value: 0 becomes 1 and any
     * nonzero value becomes 0. An id with no row makes getInt throw on the empty cursor before any
     * update.
     */
    public int updateFav(int pos){
        String sql="select is_favourit from recipes where id="+pos;
        Cursor c = mDatabase.rawQuery(sql, null);
        c.moveToFirst();
        int fav=c.getInt(0);
        c.close();
        if(fav==0){fav=1;}else{fav=0;}
        mDatabase.execSQL("UPDATE recipes set is_favourit="+fav+" where id="+pos);
        return fav;
    }

    /**
     * Any nonzero stored value counts as favourite.
     */
    public boolean isFav(int pos){
        String sql="select is_favourit from recipes where id="+pos;
        Cursor c = mDatabase.rawQuery(sql, null);
        c.moveToFirst();
         int fav=c.getInt(0);
         c.close();
         return fav!=0;
    }

    /**
     * Copies only when datax.sqlite is absent, so changes such as favourites survive later
     * launches; a copy failure is rethrown unchecked and makes the constructor fail.
     */
    String getDataBase() {
        // Try to access the file system
        File dbFile = new File(mContext.getFilesDir() + "/datax.sqlite");

        if (!dbFile.exists()) {
            try {
                // Open the bundled database
                InputStream is = mContext.getAssets().open(DBNAME);

                // Get the size of the file
                int size = is.available();
                // Create byte[] buffer that can hold the file
                byte[] buffer = new byte[size];
                // Read from InputStream into your byte[] buffer
                is.read(buffer);
                // Close the stream
                is.close();

                // Open an empty new database
                FileOutputStream fos = new FileOutputStream(dbFile);
                // Write your byte[] buffer to the new database destination
                fos.write(buffer);
                // Close the stream
                fos.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return dbFile.getAbsolutePath();
    }
    // Strips HTML markup, entities and blank lines from stored text
    String Breakers(String item){
        // Example: "<p>Salt&nbsp;1 tsp</p>" becomes " Salt 1 tsp ". An unclosed "<span" runs to
        // the end of its line and is removed. Text before the first leftover ">" is replaced by a
        // space.
        return item.replaceAll("<(.*?)\\>"," ").replaceAll("<(.*?)\\\n"," ").replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;"," ").replaceAll("&amp;"," ").replaceAll("(?m)^[ \t]*\r?\n","");
    }


}
