// Stand-in for Play Billing's ConsumeParams; no purchase is owned, so the token is not kept.
package com.android.billingclient.api;

public final class ConsumeParams {
    private ConsumeParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {}

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams();
        }
    }
}
