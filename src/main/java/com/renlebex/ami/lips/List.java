/*
 * Lists recipes from the shared DatabaseHelper in a ListView, either all of them or only
 * favourites depending on the static normale flag. initial loads the rows and associateAdapter
 * binds them; each row shows the name, the prepare text after a label and an image decoded from
 * assets. Tapping a row stores its recipe id in selectedId and starts Body with the same id as an
 * extra. Scrolling down hides the action bar and scrolling up shows it again.
 */
package com.renlebex.ami.lips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The static fields are the hand-off to Body. selectedId holds a recipe id, and normale picks all
 * recipes or favourites. They outlive this instance and are shared by every List in the process.
 */
public class List extends AppCompatActivity {
    ListView lst;
    MyAdapter adapt;
    /**
     * Rows currently shown; the click listener indexes this same list by position, so it must be
     * the list the adapter was built from.
     */
    ArrayList<Item> meals=new ArrayList<Item>();
    boolean isScrolling=false;
    public static DatabaseHelper databaseHelper;
    public static boolean normale=true;
    public static boolean parties=false;
    public static int selectedId=0;
    public static int part=0;
    final Context c=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Placeholder only; associateAdapter replaces it once the data is loaded.
        adapt=new MyAdapter(meals);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdView mAdView = findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);
        // The first List creates the helper, which also triggers the one-time database copy. Later
        // Lists and Body reuse this static instance, held on the application context.
        if(databaseHelper==null){databaseHelper = new DatabaseHelper(getApplicationContext());}
        lst = findViewById(R.id.lst);
        lst.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Starts at 0 and keeps the previous first visible row between callbacks.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: last first row 3 and now 5 means the list moved down, so the bar hides;
                // now 2 would show it; equal values change nothing.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    hideBar();
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    showBar();
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
        lst.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Drops the bitmap reference of a row the ListView moves to its scrap heap; any
                // exception, such as a view without that image id, is ignored.
                try {
                    ImageView img = view.findViewById(R.id.img);
                    img.setImageBitmap(null);
                } catch (Exception ex) {
                }
            }
        });
        initial();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val=true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.home_:
                Intent intent=new Intent(c,Main.class);
                startActivity(intent);
                finish();
                break;
            case R.id.fav_:
                // Switches this screen to favourites in place. normale stays false for later List
                // instances in this process until other code sets it back.
                normale=false;
                parties=false;
                initial();
                break;
            default:
                val=super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    boolean isConnected(){
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
    void hideBar(){
        getSupportActionBar().hide();
    }
    void showBar(){
        getSupportActionBar().show();

    }

    /**
     * Any exception from the query or the binding shows a toast and leaves the previous adapter on
     * the list.
     */
    private void initial(){
        try {
            if (normale) {
                meals = databaseHelper.getMeals();
                setTitle("الوصفات");
            }else{
                meals = databaseHelper.getFavs();
                setTitle("المفضلة");
            }
            associateAdapter();
        }
        catch (Exception ex){
            Toast.makeText(c,ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    void associateAdapter(){
        // A fresh adapter and a fresh click listener are set each time, so reloading after a mode
        // change replaces both.
        adapt=new MyAdapter(meals);
        lst.setAdapter(adapt);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the recipe id, not the position, since getItemId only returns the position.
                // The id goes into both the static and the extra, and Body prefers the extra.
                selectedId=meals.get(position).id;
                Intent intent=new Intent(c,Body.class);
                intent.putExtra("selectedId",selectedId);
                startActivity(intent);
            }
        });
    }

   /**
    * Same asset lookup as Body.getImage: pics/<path>.jpg, or null after a toast when the file
    * cannot be opened.
    */
   Bitmap getImage(String path) {

        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = getAssets().open("pics/" + path + ".jpg");
            bitmap =  BitmapFactory.decodeStream(is);
            is.close();

            } catch(IOException ex){
                Toast.makeText(c, ex.toString(), Toast.LENGTH_SHORT).show();
            }

        return bitmap;
    }
    class MyAdapter extends BaseAdapter{
        ArrayList<Item> arr;
        /**
         * Loaded from assets once per adapter, so every associateAdapter call loads it again.
         */
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/abc.ttf");
        public MyAdapter(ArrayList<Item> arr){
            this.arr=arr;
        }
        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the recipe name rather than the Item.
            return arr.get(position).body;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and decodes its image from assets; a failure inside
            // shows a toast and returns the row as filled so far.
            View view=getLayoutInflater().inflate(R.layout.itm,null);
            try {
                TextView txtname = view.findViewById(R.id.title);
                TextView txtprep = view.findViewById(R.id.prep);
                ImageView img = view.findViewById(R.id.img);
                txtname.setText(arr.get(position).body);
                txtprep.setText("التحضير :" + arr.get(position).prepare);
                img.setImageBitmap(getImage(arr.get(position).path));
                txtprep.setTypeface(custom_font);
                txtname.setTypeface(custom_font);
             } catch (Exception ex) {
                   Toast.makeText(c,ex.toString(),Toast.LENGTH_SHORT).show();
            }
        return view;
        }

    }
}
