package com.braratro.womensaree.royalbridal.ads;

import android.content.Context;

import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial for the whole app, on the application context. It is loaded ahead, shown only
 * when loaded, and the next one is loaded when it closes.
 */
public class InterstitialAdSingleton {
    private static InterstitialAdSingleton mInstance;

    private final Context appContext;
    private InterstitialAd mInterstitialAd;

    private InterstitialAdSingleton(Context appContext) {
        this.appContext = appContext;
        mInterstitialAd = new InterstitialAd(appContext);
        mInterstitialAd.setAdUnitId(appContext.getString(R.string.adinterstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();
            }
        });
        requestAd();
    }

    /**
     * The first call makes the instance and starts loading. A new application (only under a test
     * host) gets a new instance.
     */
    public static synchronized InterstitialAdSingleton getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.appContext != appContext) {
            mInstance = new InterstitialAdSingleton(appContext);
        }
        return mInstance;
    }

    /**
     * Shows the ad if one is loaded and counts it for the in-app offer; otherwise nothing shows
     * and a load is started.
     */
    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            DialogForInApp.setCounterForinApp();
        } else {
            requestAd();
        }
    }

    /**
     * Skips the request while an ad is loaded or loading.
     */
    private void requestAd() {
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
