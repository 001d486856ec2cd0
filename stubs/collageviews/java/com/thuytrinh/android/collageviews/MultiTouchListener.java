// Stand-in for MultiTouchListener of android-collage-views (thuytrinh/android-collage-views),
// which Maven Central does not serve. Written from the app's calls only.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move the view it is set on with one finger, and scale and rotate it with two.
 * It changes the view's translation, scale and rotation; pivot stays the view's centre.
 * Finger positions are taken in the parent's coordinates, so the view's own transformation
 * does not disturb the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 10f;

    /** Number of fingers the last positions were taken from (0, 1 or 2). */
    private int fingers;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(fingerPoints(view, event, -1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                remember(fingerPoints(view, event, event.getActionIndex()));
                break;
            case MotionEvent.ACTION_MOVE:
                move(view, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fingers = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void move(View view, MotionEvent event) {
        // Taken before the view changes: the event's coordinates belong to its current transformation.
        float[][] points = fingerPoints(view, event, -1);
        int count = points[1] != null ? 2 : 1;
        if (count != fingers) {
            remember(points);
            return;
        }
        float[] a = points[0];
        if (count == 1) {
            view.setTranslationX(view.getTranslationX() + a[0] - lastX);
            view.setTranslationY(view.getTranslationY() + a[1] - lastY);
        } else {
            float[] b = points[1];
            if (lastSpan > 0) {
                float scale = clamp(view.getScaleX() * distance(a, b) / lastSpan);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            view.setRotation(view.getRotation() + angle(a, b) - lastAngle);
            view.setTranslationX(view.getTranslationX() + (a[0] + b[0]) / 2 - lastX);
            view.setTranslationY(view.getTranslationY() + (a[1] + b[1]) / 2 - lastY);
        }
        remember(points);
    }

    /** Takes the finger positions as the start of the next step. */
    private void remember(float[][] points) {
        if (points[0] == null) {
            fingers = 0;
        } else if (points[1] == null) {
            fingers = 1;
            lastX = points[0][0];
            lastY = points[0][1];
        } else {
            fingers = 2;
            lastX = (points[0][0] + points[1][0]) / 2;
            lastY = (points[0][1] + points[1][1]) / 2;
            lastSpan = distance(points[0], points[1]);
            lastAngle = angle(points[0], points[1]);
        }
    }

    /**
     * Positions, in the parent's space, of the first two fingers on the view, leaving out the one
     * at {@code skipIndex} (a finger being lifted). Missing fingers are null.
     */
    private static float[][] fingerPoints(View view, MotionEvent event, int skipIndex) {
        float[][] points = new float[2][];
        int found = 0;
        for (int i = 0; i < event.getPointerCount() && found < 2; i++) {
            if (i != skipIndex) {
                points[found++] = inParent(view, event, i);
            }
        }
        return points;
    }

    /** The pointer's position mapped through the view's transformation into its parent's space. */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        return point;
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    /** Angle of the line from a to b, in degrees. */
    private static float angle(float[] a, float[] b) {
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }

    private static float clamp(float scale) {
        return Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
    }
}
