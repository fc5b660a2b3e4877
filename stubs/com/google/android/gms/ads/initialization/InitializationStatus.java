// Stand-in for Google Mobile Ads' InitializationStatus; no ad source is started, so it reports none.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
