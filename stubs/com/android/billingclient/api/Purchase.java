// Stand-in for Google Play Billing (a billing service, not rebuilt): it answers unpaid.
package com.android.billingclient.api;

// The stand-in makes no purchase: only a test creates one.
public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    public Purchase(int purchaseState, boolean acknowledged, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
