/*
 * Launch screen that waits 1200 ms, then creates a DialogForInApp and calls setBilling, opens
 * MainActivity and finishes itself so that Back does not return here.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.braratro.womensaree.royalbridal.classes.DialogForInApp;

public class SplashActivity extends AppCompatActivity {
    Intent intent;
    DialogForInApp dgForinApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(SplashActivity.this, MainActivity.class);
                dgForinApp = new DialogForInApp(SplashActivity.this);
                dgForinApp.setBilling();
                startActivity(intent);
                finish();

            }
        }, 1200);

    }
}
