// Stand-in for com.anjlab.android.iab.v3.BillingProcessor of the anjlab in-app billing library (a
// client of Google Play billing, which is not available here). It always answers "unpaid": nothing
// is ever purchased, and a purchase ends with a billing error. A test may subclass it to answer
// "paid".
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    /** The error code a purchase ends with: billing is unavailable (Play billing's code 3). */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Protected so that a subclass (in a test) can report a purchase. */
    protected final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** Tells the handler onBillingInitialized, posted on the main looper. */
    public void initialize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onBillingInitialized();
                }
            }
        });
    }

    /** Nothing is ever purchased here. */
    public boolean isPurchased(String productId) {
        return false;
    }

    /**
     * The purchase cannot go through: the handler hears onBillingError(
     * BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null) at once, and false is returned.
     */
    public boolean purchase(Activity activity, String productId) {
        if (handler != null) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        }
        return false;
    }

    /** No billing flow is ever started, so no activity result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
