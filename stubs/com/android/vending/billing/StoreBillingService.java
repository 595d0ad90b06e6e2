// Stand-in for the Play Store's billing service: a store where nothing was bought and which
// lists no product for this app, so a purchase request is answered ITEM_UNAVAILABLE.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class StoreBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        boolean known = "inapp".equals(type) || "subs".equals(type);
        return known && apiVersion >= 3 ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) {
        return apiVersion >= 7 ? isBillingSupported(apiVersion, packageName, type) : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        // The requested SKUs are ignored, so even a product the real store sells gets an empty
        // details list.
        return response(OK, "DETAILS_LIST");
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuation) {
        return response(OK, "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST");
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuation,
                                     Bundle extras) {
        return getPurchases(apiVersion, packageName, type, continuation);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        return response(ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String payload, Bundle extras) {
        return response(ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
                                            String sku, String type, String payload) {
        return response(ITEM_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Any token gives ITEM_NOT_OWNED, because nothing is ever owned here.
        return ITEM_NOT_OWNED;
    }

    private static Bundle response(int code, String... emptyLists) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        for (String key : emptyLists) {
            answer.putStringArrayList(key, new ArrayList<String>());
        }
        return answer;
    }
}
