// Stand-in for Google Play Billing (a billing service, not rebuilt): it answers unpaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

// A product with one monthly offer at the stand-in's price.
public class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    public class SubscriptionOfferDetails {
        public String getOfferToken() {
            return productId + ":monthly";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static class PricingPhase {
        public String getFormattedPrice() {
            return "$0.99";
        }
    }
}
