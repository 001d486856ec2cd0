/*
 * Lets the user position a picture under a shaped overlay and returns the combined result. The
 * picture comes from the static bmp, which setBitmap must fill before the activity starts. Glide
 * loads it as the background of imgPic, which MultiTouchListener lets the user move by touch. Four
 * buttons swap the drawable on the ShapeOfView overlay. The tick menu item renders the whole
 * layout, picture and overlay together, sends it back as PNG bytes under the extra "cut" with
 * result code 202, and finishes.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import io.github.florent37.shapeofview.ShapeOfView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.ByteArrayOutputStream;

public class CutterActivity extends AppCompatActivity {
    LinearLayout layout;
    ImageView imgPic, imgface, imgOval, imgSquare, imgTriangle;
    ShapeOfView shape;
    /**
     * Static, so it outlives this activity and is shared by every instance; onCreate reads it
     * once.
     */
    public static Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_cutter);
        layout = findViewById(R.id.layout);
        imgPic = findViewById(R.id.imgPic);
        imgPic.setOnTouchListener(new MultiTouchListener());
        shape = findViewById(R.id.overlay);
        imgface = findViewById(R.id.imgface);
        imgOval = findViewById(R.id.imgOval);
        imgSquare = findViewById(R.id.imgSquare);
        imgTriangle = findViewById(R.id.imgTriangle);
        // Uses the application context, so the load is not tied to this activity's lifecycle; the
        // drawable is set as background, which stretches it to the view's bounds.
        Glide.with(getApplicationContext()).asDrawable().load(bmp).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imgPic.setBackground(resource);
            }
        });
        imgface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks already arrive on the UI thread, where runOnUiThread runs the block at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shape.setDrawable(R.drawable.crop_face);

                    }
                });
            }
        });
        imgOval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shape.setDrawable(R.drawable.crop_oval);

                    }
                });
            }
        });
        imgSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shape.setDrawable(R.drawable.crop_sq);

                    }
                });
            }
        });
        imgTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shape.setDrawable(R.drawable.crop_tri);

                    }
                });
            }
        });
    }

    /**
     * Must be called before starting this activity, since onCreate reads bmp.
     */
    public static void setBitmap(Bitmap bitmap) {
        bmp = bitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.donemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tick) {
            Log.e("here", "onOptionsItemSelected: ");
            Intent i = new Intent();
            // The bitmap is copied out with createBitmap before the cache is disabled, since
            // disabling it releases the cached bitmap.
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache();
            Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
            layout.setDrawingCacheEnabled(false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 50 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 50, stream);
            byte[] byteArray = stream.toByteArray();
            i.putExtra("cut", byteArray);
            // The caller must check for code 202, not RESULT_OK, and read the PNG bytes from the
            // "cut" extra.
            setResult(202, i);
            finish();
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.e("hereBlock", "onOptionsItemSelected: ");
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}
