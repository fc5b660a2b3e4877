/*
 * Function1 that returns an updated copy of a settings object, with the change picked by i. For 0
 * it puts value in the first AdSettings field; 1 and 2 do the same and also store the current time
 * in whole seconds. For 3 it puts value in the second field, and any other i copies FeatureFlags
 * with value first.
 */
package app.pixels.sync;

import kotlin.jvm.functions.Function1;

import app.async.AdSettings;
import app.async.FeatureFlags;

public final class ResolutionCopyTransform implements Function1
{
    public final int i;
    public final int value;

    /**
     * Arguments arrive as value then i, the reverse of the field order; swapping them changes
     * which branch runs.
     */
    public ResolutionCopyTransform(final int value, final int i) {
        this.i = i;
        this.value = value;
    }

    @Override
    public final Object invoke(final Object settings) {
        switch (i) {
            case 0:
                return AdSettings.copy((AdSettings) settings, value, 0, 0, 0, 0, 0, 0.0F, 0, 0, 0L, 0, 4094);
            case 1:
            {
                final AdSettings adSettings = (AdSettings) settings;
                // Integer division truncates, so 5,999 ms gives 5 seconds.
                final long seconds = System.currentTimeMillis() / 1000;
                return AdSettings.copy(adSettings, value, 0, 0, 0, 0, 0, 0.0F, 0, 0, seconds, 0, 3070);
            }
            case 2:
            {
                final AdSettings adSettings = (AdSettings) settings;
                final long seconds = System.currentTimeMillis() / 1000;
                return AdSettings.copy(adSettings, value, 0, 0, 0, 0, 0, 0.0F, 0, 0, seconds, 0, 3070);
            }
            case 3:
                return AdSettings.copy((AdSettings) settings, 0, value, 0, 0, 0, 0, 0.0F, 0, 0, 0L, 0, 4093);
            default:
                return FeatureFlags.copy((FeatureFlags) settings, value, 0, 4093);
        }
    }
}
