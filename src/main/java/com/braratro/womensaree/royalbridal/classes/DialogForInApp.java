package com.braratro.womensaree.royalbridal.classes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * The "remove ads" in-app purchase. A completed purchase is recorded in the preferences file
 * "inAppPurchase", key "inApp", which every screen reads to drop its ads.
 */
public class DialogForInApp {
    private static final String TAG = "DialogForInApp";
    /**
     * Store id of the one product sold: removal of all ads.
     */
    private static final String PRODUCT_ID = "remove_ads";

    /**
     * The billing client. Static, so any screen's onActivityResult can hand it the result of a
     * purchase flow. Null until some screen has called setBilling.
     */
    public static BillingProcessor bp;
    /**
     * Interstitials shown so far in this process (see setCounterForinApp).
     */
    public static int counterForinApp = 0;
    /**
     * My Work and Categories offer the purchase when counterForinApp equals this, so the offer
     * comes once, after the second interstitial shown.
     */
    public static int minAdForinApp = 2;

    private Activity activity;

    public DialogForInApp(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes a new billing client. It holds the application context, so it outlives the activity
     * that made it. No license key is kept in the app.
     */
    public void setBilling() {
        final Context appContext = activity.getApplicationContext();
        bp = new BillingProcessor(appContext, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                if (PRODUCT_ID.equals(productId)) {
                    savePurchase(appContext);
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // A purchase made earlier (another install, another device) is recorded again.
                if (bp != null && bp.isPurchased(PRODUCT_ID)) {
                    savePurchase(appContext);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.e(TAG, "Billing error " + errorCode, error);
                Toast.makeText(appContext, "Purchase not completed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {
                if (bp != null && bp.isPurchased(PRODUCT_ID)) {
                    savePurchase(appContext);
                }
            }
        });
        bp.initialize();
    }

    private static void savePurchase(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("inApp", true).apply();
    }

    /**
     * True when billing says the product is owned; false before setBilling.
     */
    public boolean checkinAppProductID() {
        return bp != null && bp.isPurchased(PRODUCT_ID);
    }

    /**
     * Starts the store's purchase flow for the product. Billing is set up first if no screen has
     * done so yet.
     */
    public void showinAppPurchaseRealdialog(Activity activity) {
        if (bp == null) {
            setBilling();
        }
        bp.purchase(activity, PRODUCT_ID);
    }

    /**
     * Offers the purchase: "Buy" starts the purchase flow, "Cancel" closes the offer.
     * cancelable: whether back or a tap outside may close it too.
     */
    public void showInAppCustomDialog(final Activity activity, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle("Remove ads")
                .setMessage("Enjoy every screen without ads.")
                .setCancelable(cancelable)
                .setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showinAppPurchaseRealdialog(activity);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Called each time an interstitial is actually shown.
     */
    public static void setCounterForinApp() {
        counterForinApp++;
    }
}
