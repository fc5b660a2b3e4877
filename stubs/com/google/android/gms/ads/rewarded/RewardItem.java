// Stand-in for Google Mobile Ads' RewardItem; no rewarded ad loads, so none is ever earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
