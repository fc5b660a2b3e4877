/*
 * Function0 whose type picks one controller action: resume, pause or destroy the banner, or build
 * a new interstitial or rewarded load callback whose retry count starts at 0. Any type other than
 * 0 to 3 builds a RewardedCallback.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageActions implements Function0 {
    public final int type;
    public final AdController controller;

    public PageActions(AdController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.controller.bannerView.resume();
                return Unit.INSTANCE;
            case 1:
                this.controller.bannerView.pause();
                return Unit.INSTANCE;
            case 2:
                this.controller.bannerView.destroy();
                return Unit.INSTANCE;
            case 3:
                return new InterstitialCallback(this.controller);
            default:
                return new RewardedCallback(this.controller);
        }
    }
}
