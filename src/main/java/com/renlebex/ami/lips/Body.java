/*
 * Displays one recipe: it looks the row up by id through the shared DatabaseHelper, fills the
 * name, ingredients and method text views, sets an image decoded from the app's assets and applies
 * one asset font to all five text views. The star button toggles the recipe's favourite flag in
 * the database and redraws its icon from the stored value. The menu either returns to Main or
 * opens List in favourites mode, and it finishes this screen in both cases.
 */
package com.renlebex.ami.lips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one recipe. It takes the recipe id from the intent into List.selectedId and reuses
 * List.databaseHelper, creating it when the process was restarted without a List.
 */
public class Body extends AppCompatActivity {
    ScrollView slv;
    ImageButton imb;
    TextView ing,way,ingt,wayt,title;
    ImageView img;
    DatabaseHelper databaseHelper;
    Typeface custom_font;
    final Context c=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        slv=findViewById(R.id.scrollView);
        imb=findViewById(R.id.favisos);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);


        // Any exception from initial, such as an asset or database error, is shown as a toast;
        // views set before the failure keep their content.
        try {

           initial();

       }catch(Exception ex){
            Toast.makeText(c,ex.toString(),Toast.LENGTH_SHORT).show();
       }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val=true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.home_:
                Intent intente=new Intent(c,Main.class);
                // Brings an existing Main to the front rather than stacking a new copy of it.
                intente.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intente);
                finish();
                break;
            case R.id.fav_:
                // toFav starts List with both mode flags false, so that List loads favourites.
                toFav();
                finish();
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

    void initial(){

            custom_font = Typeface.createFromAsset(getAssets(),  "fonts/abc.ttf");
            // Shared static helper. It is null until a List or Body creates it in this process.
            if(List.databaseHelper==null){List.databaseHelper=new DatabaseHelper(getApplicationContext());}
            databaseHelper = List.databaseHelper;
            // The extra wins, and when it is absent the last id in the static is kept. Example:
            // List puts 7, so List.selectedId becomes 7 and later updateFav and isFav calls here
            // use 7.
            List.selectedId=getIntent().getIntExtra("selectedId",List.selectedId);
            // An id with no row gives a blank Item from getMeal rather than an exception.
            Item item=databaseHelper.getMeal(List.selectedId);
            ingt=findViewById(R.id.tingt);
            ing=findViewById(R.id.ting);
            wayt=findViewById(R.id.twayt);
            way=findViewById(R.id.tway);
            img=findViewById(R.id.img);
            title=findViewById(R.id.ttitle);
            title.setText(item.body);
            ing.setText(item.ing);
            way.setText(item.way);
            img.setImageBitmap(getImage(item.path));
            title.setTypeface(custom_font);
            ing.setTypeface(custom_font);
            way.setTypeface(custom_font);
            ingt.setTypeface(custom_font);
            wayt.setTypeface(custom_font);
            refreshFav();

    }
    /**
     * updateFav flips the stored flag first and refreshFav then reads it back, so the icon follows
     * the database rather than a local copy.
     */
    public void buToFav(View view){
        databaseHelper.updateFav(List.selectedId);
        refreshFav();
    }
    void toFav(){
        List.normale=false;
        List.parties=false;
        Intent intent=new Intent(Body.this,List.class);
        startActivity(intent);
    }
    /**
     * Picks favyes or favno from the database flag of List.selectedId.
     */
    private void refreshFav(){
        if(databaseHelper.isFav(List.selectedId)){imb.setImageResource(R.drawable.favyes);}else{imb.setImageResource(R.drawable.favno);}
    }
    /**
     * Loads pics/<path>.jpg from assets; on IOException it shows a toast and returns null, which
     * leaves the ImageView blank.
     */
    Bitmap getImage(String path) {

        Bitmap bitmap = null;
        InputStream is = null;

            try {
                is = getAssets().open("pics/" + path + ".jpg");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException ex) {
                Toast.makeText(c, ex.toString(), Toast.LENGTH_SHORT).show();

            }

            return bitmap;
    }
}
