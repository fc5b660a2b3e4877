/*
 * Each implementation styles a window and view in one apply call driven by two flags.
 */
package app.device;

import android.view.View;
import android.view.Window;

/**
 * Edge-to-edge window styling strategy.
 */
public interface EdgeToEdgeStyle
{
    void apply(Window window, View view, boolean isDark, boolean invertIcons);
}
