/*
 * Packs several unrelated deferred actions into one Runnable: run switches on the type fixed at
 * construction, casts target to the class that action needs and passes flag as its boolean
 * argument. Types 0 and 1 post the same instance again after running, so they repeat for as long
 * as they stay scheduled; the other types run once. The first constructor fixes type 7, which,
 * like any unlisted type, falls to the default branch. The two-argument constructor leaves flag
 * false.
 */
package app.datepicker.internal;

import androidx.picker.widget.SeslDatePicker;
import androidx.viewpager.widget.ViewPager;

import ads.init.cq1;
import ads.init.f0_2;
import ads.init.kj0;
import ads.init.nr;
import ads.init.sb0;
import ads.init.vi1;
import ads.init.x90;
import ads.init.z80;

import java.util.Objects;

import t7.h2_2;
import t7.i1_2;
import t7.q0;

public final class PickerTask implements Runnable {

    public final int type;

    public final Object target;

    public boolean flag;

    /**
     * Throws NullPointerException for a null host before storing it.
     */
    public PickerTask(h2_2 host, boolean value) {
        this.type = 7;
        this.flag = value;
        Objects.requireNonNull(host);
        this.target = host;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SeslDatePicker seslDatePicker = (SeslDatePicker) this.target;
                ViewPager viewPager = seslDatePicker.G;
                // The flag picks the direction, moving the pager to item l0 + 1 when true or to l0
                // - 1 when false, and the task then schedules itself again 300 ms later.
                if (this.flag) {
                    viewPager.setCurrentItem(seslDatePicker.l0 + 1);
                } else {
                    viewPager.setCurrentItem(seslDatePicker.l0 - 1);
                }
                seslDatePicker.postDelayed(this, 300L);
                return;
            // Same repeating pattern, with the delay read from the target's E0 and the post made
            // on its b.
            case 1:
                ((androidx.picker.widget.d_2) this.target).a(this.flag);
                ((androidx.picker.widget.d_2) this.target).b.postDelayed(this, ((androidx.picker.widget.d_2) this.target).E0);
                return;
            case 2:
                d6.g_2 task = (d6.g_2) this.target;
                boolean enabled = this.flag;
                // The start time lets a NullPointerException from the call be reported with code
                // 2027 and the elapsed milliseconds instead of propagating.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    d6.g_2.o(task.I, task.K, enabled, task.L).k();
                } catch (NullPointerException e) {
                    task.G.c(2027, System.currentTimeMillis() - currentTimeMillis, e);
                }
                return;
            case 3:
                ((nr) this.target).x(this.flag);
                return;
            case 4:
                z80 ad = (z80) this.target;
                boolean customClickFlag = this.flag;
                // Without an associated ad view in w, the call is skipped and only the message is
                // logged.
                if (ad.w == null) {
                    i6.j.c("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                } else {
                    ad.n.l(null, ((x90) ad.w).x2(), ((x90) ad.w).h(), ((x90) ad.w).k(), customClickFlag, ad.k(), 0);
                    return;
                }
            case 5:
                f0_2 player = (f0_2) this.target;
                boolean newValue = this.flag;
                String ignored = kj0.a;
                cq1 playerImpl = player.b.z;
                // Listeners get event 23 only when the stored value actually changes; a repeated
                // value does nothing.
                if (playerImpl.q0 != newValue) {
                    playerImpl.q0 = newValue;
                    sb0 listeners = playerImpl.M;
                    listeners.c(23, new vi1(newValue));
                    listeners.d();
                    return;
                }
                return;
            case 6:
                ((o6.a0_2) this.target).d(this.flag, false);
                return;
            default:
                // Stores flag as the new default in state.X after noting what state.a() returned
                // before the change.
                boolean dataCollectionEnabled = this.flag;
                h2_2 host = (h2_2) this.target;
                i1_2 state = (i1_2) host.A;
                boolean wasActive = state.a();
                Boolean bool = state.X;
                // A null previous value counts as false, so setting false for the first time logs
                // as already set.
                boolean previouslyEnabled = bool != null && bool.booleanValue();
                state.X = Boolean.valueOf(dataCollectionEnabled);
                if (previouslyEnabled == dataCollectionEnabled) {
                    q0 logger = state.E;
                    i1_2.g(logger);
                    logger.N.f(Boolean.valueOf(dataCollectionEnabled), "Default data collection state already set to");
                }
                // Logs a mismatch when state.a() did not change across the update or differs from
                // the newly stored value; host.y1() runs afterwards in every case.
                if (state.a() == wasActive || state.a() != (state.X != null && state.X.booleanValue())) {
                    q0 statusLogger = state.E;
                    i1_2.g(statusLogger);
                    statusLogger.K.g("Default data collection is different than actual status", Boolean.valueOf(dataCollectionEnabled), Boolean.valueOf(wasActive));
                }
                host.y1();
                return;
        }
    }

    public PickerTask(int type, Object obj, boolean value) {
        this.type = type;
        this.target = obj;
        this.flag = value;
    }

    public PickerTask(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }
}
