// Stand-in for Google Play Billing (see BillingClient): the purchases a billing flow ended in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
