// Stand-in for Play Billing's ProductDetails: the id of a product that was asked for.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
