/*
 * Loads a picture from a local file into one image view with Picasso, under a full-screen window
 * whose only action is the up arrow, which closes the screen.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one saved picture full screen. Its file path comes in the String extra "uri".
 */
public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView imageView = findViewById(R.id.full_screen_image);
        // fit() waits for the view to be measured and decodes the file at that size; centerInside
        // keeps the whole picture in proportion. The "uri" extra must be present, because new
        // File(null) throws.
        Picasso.get().load(new File(getIntent().getStringExtra("uri"))).fit().centerInside().into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes, so the user returns to whichever screen opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
