// Stand-in for Play Billing's BillingClient: with no Play Store, every billing flow is cancelled
// unless a test called purchaseNextFlow. Answers come later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static Purchase nextPurchase;

    private final PurchasesUpdatedListener listener;
    private final Map<String, Purchase> purchases = new HashMap<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored, whereas the real builder keeps it to bind to the Play Store.
        return new Builder();
    }

    /**
     * The stand-in's own test hook (not in the real API): the next billing flow, of any client,
     * answers OK with the returned purchase, PURCHASED and not acknowledged.
     */
    public static Purchase purchaseNextFlow() {
        nextPurchase = new Purchase(UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
        return nextPurchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always answers OK, with no service to connect to, and onBillingServiceDisconnected is
        // never called.
        post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    /** Answers OK with details for each SKU asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            // Details are made for any SKU, even one the store does not sell, whereas the real
            // client leaves unknown SKUs out of the list.
            details.add(new SkuDetails(sku));
        }
        post(() -> detailsListener.onSkuDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.getSkuDetails() == null) {
            BillingResult error = new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
            post(() -> listener.onPurchasesUpdated(error, null));
            return error;
        }
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) {
            BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED);
            post(() -> listener.onPurchasesUpdated(cancelled, null));
        } else {
            purchases.put(purchase.getPurchaseToken(), purchase);
            post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        }
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = purchases.get(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledge();
        }
        BillingResult answer = purchase != null ? ok() : new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build does not require it; the real build throws unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }
}
