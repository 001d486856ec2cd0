package com.braratro.womensaree.royalbridal.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the full-screen house ad. Only MainActivity.showBackpressCustomDialog, which nothing
 * calls, opens it. It shows a plain panel with the app's name and closes on a tap.
 */
public class FullScreenAd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);

        findViewById(R.id.full_screen_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
