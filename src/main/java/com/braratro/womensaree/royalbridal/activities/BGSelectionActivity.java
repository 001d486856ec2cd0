package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.adapters.BGAdapter;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;

/**
 * Grid of the built-in backgrounds. When opened for a result (Home_editor, request code 2), a tap
 * returns the index into DrawableImages.BackgroundIDs as the int extra "positionBG".
 */
public class BGSelectionActivity extends AppCompatActivity implements BGAdapter.ItemClickListener {

    /**
     * Set true by the caller before startActivityForResult, and cleared here on use.
     */
    public static boolean startActivityForResultBG;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_selection);

        getSupportActionBar().setTitle("Select Background");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recycler_bg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new BGAdapter(this, this, DrawableImages.BackgroundIDs));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // Only the editor opens this screen, and always for a result; without one there is nothing
        // to apply the background to.
        if (startActivityForResultBG) {
            Intent intent = new Intent();
            intent.putExtra("positionBG", position);
            startActivityForResultBG = false;
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
