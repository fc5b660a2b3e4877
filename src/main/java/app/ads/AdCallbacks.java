/*
 * Receives ad load results for an integer type fixed at construction; each callback only reads
 * that type into a local, so neither a load nor a failure changes any state.
 */
package app.ads;

import adsdk.AdEventListener;
import adsdk.LoadFailure;

public final class AdCallbacks extends AdEventListener {
    public final int type;

    public AdCallbacks(int type) {
        super();
        this.type = type;
    }

    private void ignoreFailure(LoadFailure failure) {}

    private void ignoreLoaded() {}

    @Override
    public void onFailedToLoad(LoadFailure failure) {
        int type = this.type;
    }

    @Override
    public void onLoaded() {
        int type = this.type;
    }
}
