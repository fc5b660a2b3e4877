/*
 * Renders each LangUiState onto a LanguageActivity, which is stored as a plain Object and cast on
 * every call. k hands the state's rows to the activity's adapter. It then matches the bottom
 * navigation view's visibility to the state's visible flag and sets its enabled flag. Equality and
 * hash depend on the wrapped activity.
 */
package app.locale;

import com.brabetra.pixels.ui._core.views.AnimatedBottomNavigationView;
import com.brabetra.pixels.ui.lang.LanguageActivity;

import databinding.ActivityLayoutBinding;
import df.g_2;
import df.j;
import df.x_2;

import java.io.Serializable;
import java.util.List;

import m2.k0_2;

public final class LangStateRenderer implements cf.c_2, g_2, Serializable {

    public final Object activity;

    public LangStateRenderer(Object activity) {
        this.activity = activity;
    }

    @Override
    public final int c() {
        return 2;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof LangStateRenderer) {
            LangStateRenderer that = (LangStateRenderer) object;
            if (!this.activity.equals(that.activity)) {
                return false;
            } else if (LanguageActivity.class.equals(LanguageActivity.class)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.activity.hashCode() * 31;
        return (((((LanguageActivity.class.hashCode() + result) * 31 - 934592106) * 31 - 1193239127) * 31 + 1237) * 31 + 2)
                * 31 + 2;
    }

    @Override
    public final Object k(Object obj, Object continuation) {
        // The cast throws if anything other than a LangUiState arrives.
        LangUiState state = (LangUiState) obj;
        LanguageActivity activity = (LanguageActivity) this.activity;
        int defaultValue = LanguageActivity.DEFAULT_VALUE;
        k0_2 adapter = activity.adapter;
        // A null adapter or binding ends the call with a throw, so the activity must have set both
        // before the first state arrives.
        if (adapter == null) {
            j.k("adapter");
            throw null;
        }
        List items = state.items;
        boolean visible = state.visible;
        adapter.k(items);
        ActivityLayoutBinding binding = activity.binding;
        if (binding == null) {
            j.k("binding");
            throw null;
        }
        AnimatedBottomNavigationView nav = (AnimatedBottomNavigationView) binding.bottomNav;
        boolean toVisible = visible;
        // Visibility 0 is View.VISIBLE. Show or hide runs only when the wanted state differs from
        // the current one, so repeated equal states leave the bar alone.
        boolean isCurrentlyVisible = nav.getVisibility() == 0;
        if (toVisible != isCurrentlyVisible) {
            if (toVisible) {
                nav.show();
            } else {
                nav.hide(false);
            }
        }
        // Enabled is applied on every state, whether or not visibility changed.
        nav.setEnabled(state.enabled);
        return oe.n_2.a;
    }

    @Override
    public final String toString() {
        return x_2.a.h(this);
    }

}
