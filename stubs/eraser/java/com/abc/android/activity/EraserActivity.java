// Stand-in for com.abc.android.activity.EraserActivity of a background-eraser module that is not
// available: shows mBitmap, erases to transparent wherever a finger drags, and on "Done" hands the
// result back in bmp with result code 3.
package com.abc.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class EraserActivity extends AppCompatActivity {

    /** The picture to edit; set by the caller before starting this screen. */
    public static Bitmap mBitmap;
    /** The edited picture, set when the user taps Done. */
    public static Bitmap bmp;

    private static final int RESULT_DONE = 3;
    private static final int MENU_DONE = 1;

    private EraseView eraseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBitmap == null) {
            finish();
            return;
        }
        eraseView = new EraseView(this, mBitmap.copy(Bitmap.Config.ARGB_8888, true));
        setContentView(eraseView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            bmp = eraseView.bitmap;
            setResult(RESULT_DONE);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the bitmap fitted and centred; a drag clears a round-ended stroke along the finger. */
    private static class EraseView extends View {

        /** Stroke width on screen, in pixels. */
        private static final float STROKE_PX = 40f;

        private final Bitmap bitmap;
        private final Canvas bitmapCanvas;
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /** Bitmap to screen, and screen to bitmap. */
        private final Matrix toScreen = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private final float[] point = new float[2];
        private float lastX;
        private float lastY;

        EraseView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            bitmapCanvas = new Canvas(bitmap);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setStrokeWidth(STROKE_PX);
            setBackgroundColor(Color.LTGRAY);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            toScreen.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toScreen.invert(toBitmap);
            // The stroke is drawn in bitmap pixels, so scale the on-screen width to them.
            erasePaint.setStrokeWidth(toBitmap.mapRadius(STROKE_PX));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, toScreen, bitmapPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            point[0] = event.getX();
            point[1] = event.getY();
            toBitmap.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    bitmapCanvas.drawPoint(point[0], point[1], erasePaint);
                    break;
                case MotionEvent.ACTION_MOVE:
                    bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                    break;
                default:
                    return true;
            }
            lastX = point[0];
            lastY = point[1];
            invalidate();
            return true;
        }
    }
}
