/*
 * Consumer that switches window effects on or off from a Boolean and then passes the same value on
 * to the callback.
 */
package app.ui.window;

import android.view.Window;

import ads.init.WindowEffects;

import java.util.function.Consumer;

import functions.EditBlock;

public final class WindowDimConsumer implements Consumer {
    public final EditBlock callback;
    public final Window window;

    public WindowDimConsumer(Window window, EditBlock editBlock) {
        this.window = window;
        this.callback = editBlock;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A null input throws NullPointerException and a non-Boolean input throws
        // ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Window window = this.window;
        if (booleanValue) {
            WindowEffects.enable(window);
            // Dim is set only after enabling; disabling does not change the dim amount.
            window.setDimAmount(0.1f);
        } else {
            WindowEffects.disable(window);
        }
        this.callback.invoke(obj);
    }
}
