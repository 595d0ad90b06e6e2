// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, called by the stand-in BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
