// Stand-in for CropImageView of Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper),
// which Maven Central does not serve. Written from the app's calls only.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap with a crop rectangle. Dragging inside the rectangle moves it; dragging one of
 * its corner handles resizes it. The rectangle is kept in bitmap pixels, so
 * {@link #getCroppedImage()} works whether or not the view has been laid out.
 */
public class CropImageView extends View {

    /** Whether rule-of-thirds lines are drawn inside the crop rectangle. */
    public enum Guidelines {
        OFF, ON
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;
    // Corner indexes: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    /** Crop rectangle in bitmap pixels. */
    private final RectF crop = new RectF();
    /** Where the bitmap is drawn, in view pixels. */
    private final RectF imageRect = new RectF();
    private float scale = 1f;

    private int mode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(2));
        guidePaint.setColor(0x88FFFFFF);
        guidePaint.setStrokeWidth(dp(1));
        handlePaint.setColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    /** Shows {@code bitmap} with a crop rectangle inset by a tenth on each side. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        crop.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
        updateImageRect();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The part of the bitmap inside the crop rectangle. */
    public Bitmap getCroppedImage() {
        int left = clamp(Math.round(crop.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(crop.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(crop.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(crop.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    /** Fits the bitmap into the view, centred, keeping its aspect ratio. */
    private void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float pad = dp(16);
        float availW = Math.max(1f, getWidth() - 2 * pad);
        float availH = Math.max(1f, getHeight() - 2 * pad);
        scale = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        float l = imageRect.left + crop.left * scale;
        float t = imageRect.top + crop.top * scale;
        float r = imageRect.left + crop.right * scale;
        float b = imageRect.top + crop.bottom * scale;

        // Darken the image outside the crop rectangle.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);

        if (guidelines == Guidelines.ON) {
            for (int i = 1; i <= 2; i++) {
                float x = l + (r - l) * i / 3f;
                float y = t + (b - t) * i / 3f;
                canvas.drawLine(x, t, x, b, guidePaint);
                canvas.drawLine(l, y, r, y, guidePaint);
            }
        }
        canvas.drawRect(l, t, r, b, borderPaint);

        float handle = dp(6);
        canvas.drawCircle(l, t, handle, handlePaint);
        canvas.drawCircle(r, t, handle, handlePaint);
        canvas.drawCircle(r, b, handle, handlePaint);
        canvas.drawCircle(l, b, handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        // Finger position in bitmap pixels.
        float x = (event.getX() - imageRect.left) / scale;
        float y = (event.getY() - imageRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = hitTest(x, y);
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (mode != NONE) {
                    dragCorner(mode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    /** Which corner the point (bitmap pixels) is on, MOVE when inside the rectangle, else NONE. */
    private int hitTest(float x, float y) {
        float reach = dp(24) / scale;
        float[][] corners = {
                {crop.left, crop.top}, {crop.right, crop.top},
                {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    /** Puts the given corner at (x, y), keeping the rectangle inside the bitmap and not too small. */
    private void dragCorner(int corner, float x, float y) {
        float min = Math.min(dp(40) / scale, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        if (corner == 0 || corner == 3) {
            crop.left = Math.max(0f, Math.min(x, crop.right - min));
        } else {
            crop.right = Math.min(bitmap.getWidth(), Math.max(x, crop.left + min));
        }
        if (corner == 0 || corner == 1) {
            crop.top = Math.max(0f, Math.min(y, crop.bottom - min));
        } else {
            crop.bottom = Math.min(bitmap.getHeight(), Math.max(y, crop.top + min));
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
