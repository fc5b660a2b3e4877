/*
 * Turns clicks into one of three view-model events, picked by mode: 0 sends PrimaryClick, 1 sends
 * SecondaryClick and any other value sends TertiaryClick. Listeners built with the same LongRef
 * share one timestamp, so a click on one of them also holds back the others.
 */
package app.fenmevia;

import android.view.View;
import android.widget.Button;

import formstate.PrimaryClick;
import formstate.SecondaryClick;
import formstate.TertiaryClick;

import kotlin.jvm.internal.Ref;

public final class DebouncedClickListener implements View.OnClickListener {
    public final int mode;

    public final Ref.LongRef clickTimer;

    public final FenmeViaFragment fragment;

    public DebouncedClickListener(Ref.LongRef v, Button button, FenmeViaFragment fragment, int a) {
        this.mode = a;
        this.clickTimer = v;
        this.fragment = fragment;
    }

    // Ignores clicks that come within a second of the previous one.
    @Override
    public final void onClick(View v) {
        switch (mode) {

            case 0: {
                final long now = System.currentTimeMillis();

                if (now - clickTimer.element > 1000L) {
                    fragment.getViewModel().applySetting(PrimaryClick.INSTANCE);
                }

                // The timestamp is updated even when the click is dropped, so the gap is measured
                // from the last click, not the last accepted one. After an accepted click at t,
                // clicks at t+800 and t+1600 are both dropped, because each comes only 800 ms
                // after the one before.
                clickTimer.element = now;
                return;
            }

            case 1: {
                final long now = System.currentTimeMillis();

                if (now - clickTimer.element > 1000L) {
                    fragment.getViewModel().applySetting(SecondaryClick.INSTANCE);
                }

                clickTimer.element = now;
                return;
            }

            default: {
                final long now = System.currentTimeMillis();

                if (now - clickTimer.element > 1000L) {
                    fragment.getViewModel().applySetting(TertiaryClick.INSTANCE);
                }

                clickTimer.element = now;
                return;
            }
        }
    }

}
