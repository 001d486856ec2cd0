// Stand-in for com.anjlab.android.iab.v3.TransactionDetails of the anjlab in-app billing library:
// the details of a purchase, handed to IBillingHandler.onProductPurchased. The stand-in
// BillingProcessor never completes a purchase, so it never makes one; it carries nothing.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
