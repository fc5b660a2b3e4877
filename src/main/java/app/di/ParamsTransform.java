/*
 * Produces a changed ScreenInfo copy from the one passed to h. Mode 0 places the Size argument
 * into the second or fifth position of copy. Any other mode places the PixelsApp display density
 * and refresh rate into the third and fourth, or the sixth and seventh, positions. useSize picks
 * the later positions, and each branch passes its own mask.
 */
package app.di;

import app.async.ScreenInfo;

import android.util.Size;

import com.brabetra.pixels.PixelsApp;

public final class ParamsTransform implements cf.b_2 {

    public final boolean useSize;

    public final Object argument;

    public final int mode;

    public ParamsTransform(int mode, Object argument, boolean useSize) {
        this.mode = mode;
        this.useSize = useSize;
        this.argument = argument;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.mode) {
            case 0: {
                // The argument must be a Size here and a PixelsApp in the default branch, or the
                // cast throws ClassCastException.
                Size size = (Size) this.argument;
                ScreenInfo cfg = (ScreenInfo) obj;
                return this.useSize ? ScreenInfo.copy(cfg, null, null, null, size, null, null, 55) : ScreenInfo.copy(cfg, size, null, null, null, null, null, 62);
            }
            default: {
                PixelsApp app = (PixelsApp) this.argument;
                ScreenInfo info = (ScreenInfo) obj;
                return this.useSize ? ScreenInfo.copy(info, null, null, null, null, app.getDisplayInfo().getDensity(), app.getDisplayInfo().getRefreshRate(), 15) : ScreenInfo.copy(info, null, app.getDisplayInfo().getDensity(), app.getDisplayInfo().getRefreshRate(), null, null, null, 57);
            }
        }
    }
}
