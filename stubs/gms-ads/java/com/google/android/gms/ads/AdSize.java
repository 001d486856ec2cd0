// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (not rebuilt):
// a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** The 320x100 dp banner. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
