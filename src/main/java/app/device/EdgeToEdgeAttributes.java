/*
 * Runs the full parent styling first, then passes the window's current layout attributes to
 * a2.a_2.B.
 */
package app.device;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import df.j;

public final class EdgeToEdgeAttributes extends EdgeToEdgeEnforced
{
    @Override
    public final void apply(Window window, View view, boolean isDark, boolean invertIcons) {
        j.f(window, "window");
        j.f(view, "view");
        super.apply(window, view, isDark, invertIcons);
        WindowManager.LayoutParams attributes = window.getAttributes();
        a2.a_2.B(attributes);
    }
}
