// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (not rebuilt):
// a banner slot that shows a plain grey "Ad" placeholder and reports it as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    /** Placeholder height when no size was set, in dp (the standard banner height). */
    private static final int DEFAULT_HEIGHT_DP = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private TextView placeholder;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows the placeholder and tells the listener, on a later turn of the main looper, that the
     * ad loaded. The listener is read at that time, so one set just after loadAd is told too.
     */
    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.GRAY);
            int heightDp = adSize != null ? adSize.getHeight() : DEFAULT_HEIGHT_DP;
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                    getResources().getDisplayMetrics());
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Nothing refreshes here, so there is nothing to stop. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops the placeholder and any callback still pending. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        placeholder = null;
        adListener = null;
    }
}
