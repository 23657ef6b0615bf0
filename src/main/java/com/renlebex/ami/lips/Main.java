/*
 * Home screen: each button handler writes List's static mode flags and only then calls
 * startActivity, so the List it starts opens in the chosen mode.
 */
package com.renlebex.ami.lips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen. Each button sets the List flags, as Body.toFav does, then starts List.
 */
public class Main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void buToList(View view){
        List.normale=true;
        List.parties=false;
        startActivity(new Intent(Main.this,List.class));
    }

    /**
     * With normale false and parties false, List shows the favourites, as AppTest checks by its
     * title and single row.
     */
    public void buToFav(View view){
        List.normale=false;
        List.parties=false;
        startActivity(new Intent(Main.this,List.class));
    }
}
