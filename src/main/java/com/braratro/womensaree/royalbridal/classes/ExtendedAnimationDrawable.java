package com.braratro.womensaree.royalbridal.classes;

import android.graphics.drawable.AnimationDrawable;

/**
 * An AnimationDrawable with the frames of the given one that reports each frame it shows. The
 * first frame is reported at start(), before any change of frame.
 */
public class ExtendedAnimationDrawable extends AnimationDrawable {

    public interface OnFrameChangeListener {
        void onFrameChanged(int frameIndex);
    }

    private OnFrameChangeListener frameChangeListener;
    private int currentFrame = 0;
    private boolean frameReported;

    public ExtendedAnimationDrawable(AnimationDrawable aniDrawable) {
        // The frames move over to this drawable; the given one is not used after this.
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        setOneShot(aniDrawable.isOneShot());
    }

    public void setFrameChangeListener(OnFrameChangeListener frameChangeListener) {
        this.frameChangeListener = frameChangeListener;
    }

    /**
     * Every frame shown goes through here, from start() and from each step of the animation.
     */
    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        currentFrame = index;
        reportFrame(index);
        return changed;
    }

    /**
     * If starting selected no frame (already running, or a host whose start() does not select
     * one), the frame on show is reported here, so a listener always knows the first frame.
     */
    @Override
    public void start() {
        frameReported = false;
        super.start();
        if (!frameReported) {
            reportFrame(currentFrame);
        }
    }

    private void reportFrame(int index) {
        frameReported = true;
        if (frameChangeListener != null) {
            frameChangeListener.onFrameChanged(index);
        }
    }
}
