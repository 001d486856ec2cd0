package com.braratro.womensaree.royalbridal.backrounderaser_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * One sticker over the photo. The view fills its parent (the editors add it MATCH_PARENT to a
 * RelativeLayout) and draws the sticker bitmap through a Matrix, so the sticker can be dragged with
 * one finger and scaled and rotated with two fingers or with the control at its bottom-right
 * corner. In edit mode a frame is drawn around it, with a delete control (X) at the top-left.
 * Touches outside the sticker and its controls are not taken, so stickers beneath get them.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_CONTROL = 2;
    private static final int MODE_TWO_FINGERS = 3;
    private static final int MODE_DELETE = 4;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private boolean isInEdit;
    private boolean placed;
    private OperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frameShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Radius of the two round controls, in pixels.
     */
    private final float controlRadius;
    /**
     * The sticker's diagonal is not allowed to shrink below this, in pixels.
     */
    private final float minDiagonal;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    // Gesture start: the pivot, and the distance and angle of the moving point from it.
    private float startPivotX, startPivotY, startDistance, startAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        minDiagonal = 4 * controlRadius;

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        frameShadowPaint.setStyle(Paint.Style.STROKE);
        frameShadowPaint.setColor(Color.argb(100, 0, 0, 0));
        frameShadowPaint.setStrokeWidth(3 * density);
        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(Color.parseColor("#E53935"));
        resizePaint.setStyle(Paint.Style.FILL);
        resizePaint.setColor(Color.parseColor("#1E88E5"));
        symbolPaint.setStyle(Paint.Style.STROKE);
        symbolPaint.setColor(Color.WHITE);
        symbolPaint.setStrokeWidth(2 * density);
        symbolPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows the given drawable as the sticker. Bitmap drawables are used as they are; any other
     * drawable is drawn once into a bitmap of its intrinsic size.
     */
    public void setImageResource(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        mBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (mBitmap == null && drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        placed = false;
        placeSticker();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeSticker();
    }

    /**
     * First placement, once both the bitmap and the view size are known: centred, with its longer
     * side half of the view's shorter side.
     */
    private void placeSticker() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float target = Math.min(getWidth(), getHeight()) / 2f;
        float scale = target / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The sticker's four corners on screen: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] pts = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    private float[] center() {
        float[] pts = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        placeSticker();
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);

        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], frameShadowPaint);
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }

            // Delete control: a red circle with a white X.
            float dx = c[0], dy = c[1];
            float arm = controlRadius * 0.4f;
            canvas.drawCircle(dx, dy, controlRadius, deletePaint);
            canvas.drawLine(dx - arm, dy - arm, dx + arm, dy + arm, symbolPaint);
            canvas.drawLine(dx - arm, dy + arm, dx + arm, dy - arm, symbolPaint);

            // Resize-rotate control: a blue circle with a white two-headed diagonal arrow.
            float rx = c[4], ry = c[5];
            float head = controlRadius * 0.3f;
            canvas.drawCircle(rx, ry, controlRadius, resizePaint);
            canvas.drawLine(rx - arm, ry - arm, rx + arm, ry + arm, symbolPaint);
            canvas.drawLine(rx + arm, ry + arm, rx + arm - head, ry + arm, symbolPaint);
            canvas.drawLine(rx + arm, ry + arm, rx + arm, ry + arm - head, symbolPaint);
            canvas.drawLine(rx - arm, ry - arm, rx - arm + head, ry - arm, symbolPaint);
            canvas.drawLine(rx - arm, ry - arm, rx - arm, ry - arm + head, symbolPaint);
        }
    }

    private boolean inCircle(float x, float y, float cx, float cy) {
        // A little slack around the drawn circle makes the controls easier to hit.
        float r = controlRadius * 1.5f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
    }

    /**
     * True when the point lies on the sticker itself, whatever its rotation.
     */
    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= mBitmap.getWidth() && pt[1] >= 0 && pt[1] <= mBitmap.getHeight();
    }

    private void startScaleRotate(float pivotX, float pivotY, float x, float y) {
        savedMatrix.set(matrix);
        startPivotX = pivotX;
        startPivotY = pivotY;
        startDistance = (float) Math.hypot(x - pivotX, y - pivotY);
        startAngle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX));
    }

    /**
     * Scales and rotates the saved matrix about the start pivot, by how far the moving point's
     * distance and angle from the pivot changed; then moves the result by (shiftX, shiftY).
     */
    private void scaleRotate(float pivotX, float pivotY, float x, float y, float shiftX, float shiftY) {
        if (startDistance < 1f) {
            return;
        }
        float scale = (float) Math.hypot(x - pivotX, y - pivotY) / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX)) - startAngle;

        matrix.set(savedMatrix);
        float[] c = corners();
        float diagonal = (float) Math.hypot(c[4] - c[0], c[5] - c[1]);
        if (diagonal * scale < minDiagonal && diagonal > 0) {
            scale = minDiagonal / diagonal;
        }
        matrix.postScale(scale, scale, startPivotX, startPivotY);
        matrix.postRotate(angle, startPivotX, startPivotY);
        matrix.postTranslate(shiftX, shiftY);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                if (isInEdit && inCircle(x, y, c[0], c[1])) {
                    // The delete is reported when the finger lifts on the control.
                    mode = MODE_DELETE;
                } else if (isInEdit && inCircle(x, y, c[4], c[5])) {
                    // The control turns about the sticker's centre.
                    float[] center = center();
                    startScaleRotate(center[0], center[1], x, y);
                    mode = MODE_CONTROL;
                } else if (onSticker(x, y)) {
                    mode = MODE_DRAG;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onTop(this);
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                    }
                } else {
                    // Not on this sticker: leave the touch to the views beneath.
                    mode = MODE_NONE;
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && (mode == MODE_DRAG || mode == MODE_CONTROL)) {
                    float x0 = event.getX(0), y0 = event.getY(0);
                    float x1 = event.getX(1), y1 = event.getY(1);
                    // Keeps the distance and angle of the second finger seen from the first;
                    // pinch then scales and twist rotates about the fingers' start midpoint.
                    startScaleRotate(x0, y0, x1, y1);
                    startPivotX = (x0 + x1) / 2f;
                    startPivotY = (y0 + y1) / 2f;
                    mode = MODE_TWO_FINGERS;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_CONTROL) {
                    scaleRotate(startPivotX, startPivotY, x, y, 0, 0);
                } else if (mode == MODE_TWO_FINGERS && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0);
                    float x1 = event.getX(1), y1 = event.getY(1);
                    // Distance and angle of finger 1 seen from finger 0, compared with the start.
                    float relX = x1 - x0, relY = y1 - y0;
                    float midX = (x0 + x1) / 2f, midY = (y0 + y1) / 2f;
                    scaleRotate(0, 0, relX, relY, midX - startPivotX, midY - startPivotY);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_TWO_FINGERS) {
                    // Carry on dragging with the finger that stays down.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(stay);
                    lastY = event.getY(stay);
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DELETE) {
                    float[] c = corners();
                    mode = MODE_NONE;
                    if (inCircle(x, y, c[0], c[1]) && operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return mode != MODE_NONE;
    }
}
