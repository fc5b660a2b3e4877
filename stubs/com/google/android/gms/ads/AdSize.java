// Stand-in for Google Mobile Ads' AdSize: the width and the largest height a banner may take, in dp.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int maxHeight;

    private AdSize(int width, int maxHeight) {
        this.width = width;
        this.maxHeight = maxHeight;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }
}
