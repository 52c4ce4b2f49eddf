// Stand-in for Google Play Billing (com.android.billingclient), which binds to the Play Store app: there is none here.
// The Play Store this client talks to sells nothing and holds no purchases, so every checkout ends unpaid; only a test
// may put another Store in its place. Answers come back on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** What the Play Store answers. The default sells nothing and holds nothing. */
    public interface Store {
        /** The products of that type on sale among the ids asked. */
        default List<SkuDetails> products(String type, List<String> skus) {
            return Collections.emptyList();
        }

        /** The purchase that buying the product ends in, or null when it can't be bought. */
        default Purchase buy(SkuDetails product) {
            return null;
        }

        /** The purchases of that type that the user holds. */
        default List<Purchase> owned(String type) {
            return Collections.emptyList();
        }
    }

    public static Store store = new Store() { };

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Tokens of the purchases this client handed out: only these can be acknowledged or consumed. */
    private final Set<String> tokens = new HashSet<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private BillingResult result() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        BillingResult result = result();
        main.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = result();
        List<SkuDetails> products = ready ? store.products(params.getSkuType(), params.getSkusList()) : null;
        main.post(() -> responseListener.onSkuDetailsResponse(result, products));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = ready ? store.buy(params.getSkuDetails()) : null;
        if (purchase == null) {
            return new BillingResult(ready ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
        }
        tokens.add(purchase.getPurchaseToken());
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        return result();
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        BillingResult result = result();
        List<Purchase> owned = ready ? store.owned(skuType) : Collections.emptyList();
        for (Purchase purchase : owned) {
            tokens.add(purchase.getPurchaseToken());
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    private BillingResult ownedResult(String token) {
        return ready && !tokens.contains(token) ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED) : result();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = ownedResult(params.getPurchaseToken());
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = ownedResult(params.getPurchaseToken());
        if (result.getResponseCode() == BillingResponseCode.OK) {
            tokens.remove(params.getPurchaseToken());
        }
        main.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }
}
