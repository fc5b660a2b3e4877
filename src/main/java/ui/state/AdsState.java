/*
 * Immutable ad settings for the UI: a show flag, a maximum height and two InterAdState values,
 * compared and hashed over all four.
 */
package ui.state;

import app.ads.inter.InterAdState;

import kotlin.jvm.internal.Intrinsics;

public final class AdsState {
    public final boolean showAds;
    public final float adsMaxHeight;

    public final InterAdState interAdForUseState;

    public final InterAdState interAdForSaveState;

    public AdsState(boolean showAds,
                    float adsMaxHeight,
                    InterAdState interAdForUseState,
                    InterAdState interAdForSaveState) {
        // Both ad states are required because hashCode calls hashCode on them without a null
        // guard.
        Intrinsics.checkNotNullParameter(interAdForUseState, "interAdForUseState");
        Intrinsics.checkNotNullParameter(interAdForSaveState, "interAdForSaveState");

        this.showAds = showAds;
        this.adsMaxHeight = adsMaxHeight;
        this.interAdForUseState = interAdForUseState;
        this.interAdForSaveState = interAdForSaveState;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdsState)) {
            return false;
        }

        AdsState that = (AdsState) o;
        if (showAds != that.showAds) return false;
        // Float.compare counts NaN as equal to NaN and separates 0.0f from -0.0f, matching
        // Float.hashCode where == would not.
        if (Float.compare(adsMaxHeight, that.adsMaxHeight) != 0) return false;
        // The two InterAdState fields are compared by identity with ==, not with equals.
        if (interAdForUseState != that.interAdForUseState) return false;
        return interAdForSaveState == that.interAdForSaveState;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31; for example, showAds true
        // starts the result at 1231.
        int result = Boolean.hashCode(showAds);
        result = 31 * result + Float.hashCode(adsMaxHeight);
        result = 31 * result + interAdForUseState.hashCode();
        result = 31 * result + interAdForSaveState.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "AdsState(" +
                "showAds=" + showAds +
                ", adsMaxHeight=" + adsMaxHeight +
                ", interAdForUseState=" + interAdForUseState +
                ", interAdForSaveState=" + interAdForSaveState +
                ")";
    }
}
