/*
 * Coroutine body that paints one AboutUiState onto the about screen. k(state, continuation) builds
 * a fresh instance through l, stores the state in it and runs s. s sets the title text from
 * upToDate, the version line from version, and the AppInfoLayout update status from updateStatus.
 * binding on the activity must already be assigned when s runs.
 */
package app.about;

import android.widget.TextView;

import com.brabetra.pixels.ui.about.AboutActivity;

import dev.oneuiproject.oneui.layout.AppInfoLayout;

import o7.y3_2;

import oe.n_2;

import app.databinding.ActivityLayoutBinding;

import app.resolution2.UiStrings;

public final class UiUpdateCoroutine extends ue.h_2 implements cf.c_2 {

    public final AboutActivity activity;

    /**
     * Set by l before s reads it; k leaves the value in the receiving instance alone.
     */
    public Object uiState;

    public final TextView titleView;

    public final TextView versionView;

    public UiUpdateCoroutine(TextView titleView, TextView versionView, AboutActivity activity, se.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.titleView = titleView;
        this.versionView = versionView;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        UiUpdateCoroutine coroutine = (UiUpdateCoroutine) l((AboutUiState) obj, (se.c_2) obj2);
        n_2 unit = n_2.a;
        coroutine.s(unit);
        return unit;
    }

    @Override
    public final se.c_2 l(Object obj, se.c_2 continuation) {
        // A new instance per call keeps each state separate, so repeated k calls never share
        // uiState.
        UiUpdateCoroutine coroutine = new UiUpdateCoroutine(this.titleView, this.versionView, this.activity, continuation);
        coroutine.uiState = obj;
        return coroutine;
    }

    @Override
    public final Object s(Object obj) {
        AboutUiState state = (AboutUiState) this.uiState;
        y3_2.Z(obj);
        boolean upToDate = state.upToDate;
        TextView textView = this.titleView;
        AboutActivity aboutActivity = this.activity;
        String string;
        if (upToDate) {
            string = aboutActivity.getString(UiStrings.INSTANCE.upToDate(aboutActivity));
            df.j.e(string, "getString(...)");
        } else {
            string = aboutActivity.getString(UiStrings.INSTANCE.updateAvailable(aboutActivity));
            df.j.e(string, "getString(...)");
        }
        textView.setText(string);
        // A version of "1.2" shows as "OneUI Design Library 1.2".
        this.versionView.setText("OneUI Design Library " + state.version);
        ActivityLayoutBinding binding = this.activity.binding;
        // An unassigned binding goes to df.j.k("binding") followed by throw null, so s ends with
        // an exception instead of setting the status.
        if (binding == null) {
            df.j.k("binding");
            throw null;
        } else {
            ((AppInfoLayout) binding.root).setUpdateStatus(state.updateStatus);
            return n_2.a;
        }
    }
}
