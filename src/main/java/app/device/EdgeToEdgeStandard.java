/*
 * Sets both bar colors to 0, which is fully transparent. It builds a window controller for the
 * running SDK level and passes it the inverted isDark and invertIcons flags. It matches the
 * enforced style except that the system's contrast enforcement on the bars stays as it was.
 */
package app.device;

import android.os.Build;
import android.view.View;
import android.view.Window;

import df.j;

import o7.h4_2;
import o7.y3_2;

import t7.x_2;

import w0.u1_2;
import w0.v1_2;
import w0.w1_2;
import w0.x1_2;

public final class EdgeToEdgeStandard implements EdgeToEdgeStyle
{
    @Override
    public void apply(Window window, View view, boolean isDark, boolean invertIcons) {
        j.f(window, "window");
        j.f(view, "view");
        y3_2.T(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        x_2 insets = new x_2(view);
        h4_2 controller;
        // The controller class follows the SDK level in four bands: 35 and up, 30 to 34, 26 to 29,
        // and below 26.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new x1_2(window, insets);
        }
        else if (Build.VERSION.SDK_INT >= 30) {
            controller = new w1_2(window, insets);
        }
        else  if (Build.VERSION.SDK_INT >= 26) {
            controller = new v1_2(window, insets);
        }
        else {
            controller = new u1_2(window, insets);
        }
        controller.G(!isDark);
        controller.F(!invertIcons);
    }
}
