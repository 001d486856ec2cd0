// Stand-in for com.plattysoft.leonids.ParticleSystem of the Leonids particle library: a one-shot
// burst of image particles over the activity's content, each flying out from the emitter view's
// centre in a random direction while it turns, and removed when its time to live is up.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();

    /** Speed in pixels per millisecond. */
    private float speedMin;
    private float speedMax;
    /** Rotation speed in degrees per second. */
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    /** Starting angle in degrees. */
    private int initialRotationMin;
    private int initialRotationMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.rotationSpeedMin = minRotationSpeed;
        this.rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.initialRotationMin = minAngle;
        this.initialRotationMax = maxAngle;
        return this;
    }

    /**
     * Emits up to count particles (never more than maxParticles) at once from the centre of the
     * emitter, or from the centre of the content when the emitter is null.
     */
    public void oneShot(View emitter, int count) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        float centreX = parent.getWidth() / 2f;
        float centreY = parent.getHeight() / 2f;
        if (emitter != null) {
            int[] emitterPos = new int[2];
            int[] parentPos = new int[2];
            emitter.getLocationInWindow(emitterPos);
            parent.getLocationInWindow(parentPos);
            centreX = emitterPos[0] - parentPos[0] + emitter.getWidth() / 2f;
            centreY = emitterPos[1] - parentPos[1] + emitter.getHeight() / 2f;
        }

        int particles = Math.min(count, maxParticles);
        for (int i = 0; i < particles; i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            Drawable drawable = particle.getDrawable();
            int width = drawable != null ? Math.max(drawable.getIntrinsicWidth(), 0) : 0;
            int height = drawable != null ? Math.max(drawable.getIntrinsicHeight(), 0) : 0;
            parent.addView(particle, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            particle.setTranslationX(centreX - width / 2f);
            particle.setTranslationY(centreY - height / 2f);
            particle.setRotation(randomIn(initialRotationMin, initialRotationMax));

            double angle = Math.toRadians(random.nextDouble() * 360);
            float distance = randomIn(speedMin, speedMax) * timeToLive;
            float turn = randomIn(rotationSpeedMin, rotationSpeedMax) * timeToLive / 1000f;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .rotationBy(turn)
                    .setDuration(timeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(particle);
                        }
                    });
        }
    }

    private float randomIn(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
