/*
 * Runs one of sixteen coroutine bodies picked by the state code. Codes 0 to 14 each name one body,
 * the block constructor sets 15, and any other code falls to the default body. k chains the other
 * two methods: it asks l for a fresh instance bound to k's first argument and continuation, then
 * runs that instance's s with oe.n_2.a. l carries the captured values, L$0 and for two-value codes
 * receiver, into the new instance, so s sees this instance's values plus, for single-value codes,
 * k's argument. The bodies write a preference, build list items, publish shortcuts, react to
 * connection changes and a download failure, and handle ResolutionViewModel form and list events,
 * where shared state holders are updated in loops that re-read and retry until the write is
 * accepted.
 */
package app.async;

import app.tasks.k0_2;
import app.tasks.y0_2;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.util.Size;
import android.widget.Toast;

import androidx.preference.Preference;

import app.adapter.ResolutionCallback;
import app.action.ListEvent;
import app.connection.ConnectionState;
import app.di.ResolutionListLoader;
import app.di.TileResolutionUpdater;
import app.event.FormEvent;
import app.form.ApplyClicked;
import app.form.ApplyDialogState;
import app.form.ApplyInvalidInput;
import app.form.ApplyPermissionRequired;
import app.form.ApplyStopped;
import app.form.AspectRatioToggled;
import app.form.ConfirmApply;
import app.form.ConfirmSave;
import app.form.DpiChanged;
import app.form.DpiToggled;
import app.form.FormActionRequested;
import app.form.HeightChanged;
import app.form.NameChanged;
import app.form.ResolutionFormState;
import app.form.SaveClicked;
import app.form.SaveDialogState;
import app.form.SaveInvalidInput;
import app.form.SavePermissionRequired;
import app.form.WidthChanged;
import app.list.OpenConfirmed;
import app.list.OpenPermissionRequired;
import app.list.OpenSelected;
import app.list.OpenState;
import app.list.OptionToggled;
import app.list.PreviewConfirmed;
import app.list.PreviewPermissionRequired;
import app.list.PreviewSelected;
import app.list.PreviewState;
import app.list.PreviewStopped;
import app.list.ResolutionChosen;
import app.list.SecondOptionToggled;
import app.list.SelectionCleared;
import app.locale.DownloadFailedToast;
import app.locale.DownloadStatus;
import app.pixels.sync.DimensionUpdateTask;
import app.pixels.sync.FormSuspendLambda;
import app.pixels.sync.ListSuspendLambda;
import app.pixels.sync.ResolutionUpdateContinuation;
import app.pixels.sync.ResolutionViewModel;
import app.prefs.PreferenceHolder;
import app.runner.BlockRunner;
import app.tasks.BackgroundTask;
import app.util.ResolutionUtils;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.data.room.model.ResolutionDetails;
import com.brabetra.pixels.ui.lang.LanguageActivity;

import d1.v0_2;

import ads.init.mu0;
import ads.init.nu0;
import ads.init.pu0;
import ads.init.vk1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import o7.y3_2;

import app.ui.lifecycle.s0_2;

import ui.state.ResoItem;

import xh.d1_2;
import xh.r0_2;
import xh.w0_2;

/**
 * One class serves every code, passing arity 2 to ue.h_2 from each constructor. l's default case
 * builds a code-15 instance, so a new code needs matching cases in k, l and s together; without
 * its own l case it would run the default body.
 */
public final class ActionSuspendLambda extends ue.h_2 implements cf.c_2 {
    /**
     * Picks the body in k, l and s and is fixed at construction. l copies it into each instance it
     * builds, except on its default path, which always yields code 15.
     */
    public final int state;
    /**
     * Value captured at construction and never reassigned. Depending on state it is a preference
     * key holder, a list, a view model, a block and so on. Each body casts it to the type its code
     * expects, so a mismatched value throws ClassCastException when that body runs.
     */
    public final Object L$0;
    /**
     * Second captured value. For single-value codes l fills it with k's first argument. For
     * two-value codes the four-argument constructor sets it and l copies it forward, ignoring k's
     * argument.
     */
    public Object receiver;

    /**
     * Builds the default-body instance, code 15, around block. The cast means block must also be a
     * ue.h_2, not just a cf.c_2. receiver stays unset until l assigns it on a copy.
     */
    public ActionSuspendLambda(cf.c_2 block, se.c_2 continuation) {
        super(2, continuation);
        this.state = 15;
        this.L$0 = (ue.h_2) block;
    }

    /**
     * Runs a fresh copy built by l with oe.n_2.a. Codes 1, 2, 4, 7 and the default return what s
     * returns (a ResoItem, a Boolean, a pu0, or the block's result). The other codes discard s's
     * result and return oe.n_2.a, so their callers never see a computed value.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        switch (state) {
            case 0:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((h1.a_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 1:
                return ((ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2)).s(oe.n_2.a);
            case 2:
                return ((ActionSuspendLambda) l((v0_2) obj, (se.c_2) obj2)).s(oe.n_2.a);
            case 3:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 4:
                return ((ActionSuspendLambda) l((h1.a_2) obj, (se.c_2) obj2)).s(oe.n_2.a);
            case 5:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((String) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 6:
                {
                    ((ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2)).s(oe.n_2.a);
                    throw null;
                }
            case 7:
                return ((ActionSuspendLambda) l((pu0) obj, (se.c_2) obj2)).s(oe.n_2.a);
            case 8:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 9:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((ConnectionState) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 10:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 11:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 12:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 13:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            case 14:
                {
                    ActionSuspendLambda lambda = (ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2);
                    oe.n_2 unit = oe.n_2.a;
                    lambda.s(unit);
                    return unit;
                }
            default:
                return ((ActionSuspendLambda) l((xh.u_2) obj, (se.c_2) obj2)).s(oe.n_2.a);
        }
    }

    /**
     * Returns a new instance with the same code and leaves this one unchanged, so one instance can
     * be handed to l many times. Codes 0, 2, 4 to 9 and the default store obj as the new receiver.
     * Codes 1, 3 and 10 to 14 already hold two values, reuse this.receiver and drop obj.
     */
    @Override
    public final se.c_2 l(Object obj, se.c_2 continuation) {
        switch (state) {
            case 0:
                ActionSuspendLambda ActionSuspendLambda = new ActionSuspendLambda((PreferenceHolder) this.L$0, continuation, 0);
                ActionSuspendLambda.receiver = obj;
                return ActionSuspendLambda;
            case 1:
                return new ActionSuspendLambda((ResolutionDetails) this.receiver, (Float) this.L$0, continuation, 1);
            case 2:
                ActionSuspendLambda ActionSuspendLambda1 = new ActionSuspendLambda((v0_2) this.L$0, continuation, 2);
                ActionSuspendLambda1.receiver = obj;
                return ActionSuspendLambda1;
            case 3:
                return new ActionSuspendLambda((Context) this.receiver, (List) this.L$0, continuation, 3);
            case 4:
                ActionSuspendLambda ActionSuspendLambda2 = new ActionSuspendLambda((Set) this.L$0, continuation, 4);
                ActionSuspendLambda2.receiver = obj;
                return ActionSuspendLambda2;
            case 5:
                ActionSuspendLambda ActionSuspendLambda3 = new ActionSuspendLambda((Preference) this.L$0, continuation, 5);
                ActionSuspendLambda3.receiver = obj;
                return ActionSuspendLambda3;
            case 6:
                ActionSuspendLambda ActionSuspendLambda4 = new ActionSuspendLambda((BackgroundTask) this.L$0, continuation, 6);
                ActionSuspendLambda4.receiver = obj;
                return ActionSuspendLambda4;
            case 7:
                ActionSuspendLambda ActionSuspendLambda5 = new ActionSuspendLambda((mu0) this.L$0, continuation, 7);
                ActionSuspendLambda5.receiver = obj;
                return ActionSuspendLambda5;
            case 8:
                ActionSuspendLambda ActionSuspendLambda6 = new ActionSuspendLambda((s1.r_2) this.L$0, continuation, 8);
                ActionSuspendLambda6.receiver = obj;
                return ActionSuspendLambda6;
            case 9:
                ActionSuspendLambda ActionSuspendLambda7 = new ActionSuspendLambda((PixelsApp) this.L$0, continuation, 9);
                ActionSuspendLambda7.receiver = obj;
                return ActionSuspendLambda7;
            case 10:
                return new ActionSuspendLambda((LanguageActivity) this.receiver, (DownloadStatus) this.L$0, continuation, 10);
            case 11:
                return new ActionSuspendLambda((FormEvent) this.receiver, (ResolutionViewModel) this.L$0, continuation, 11);
            case 12:
                return new ActionSuspendLambda((ListEvent) this.receiver, (ResolutionViewModel) this.L$0, continuation, 12);
            case 13:
                return new ActionSuspendLambda((ResolutionViewModel) this.receiver, (String) this.L$0, continuation, 13);
            case 14:
                return new ActionSuspendLambda((ResolutionViewModel) this.receiver, (Boolean) this.L$0, continuation, 14);
            default:
                // Rebuilds through the block constructor. Any instance whose code is outside 0 to
                // 14 therefore comes back as code 15, whatever its own code was.
                ActionSuspendLambda ActionSuspendLambda8 = new ActionSuspendLambda((cf.c_2) (ue.h_2) this.L$0, continuation);
                ActionSuspendLambda8.receiver = obj;
                return ActionSuspendLambda8;
        }
    }

    /**
     * Runs the body for state. Most bodies call y3_2.Z on obj first and return oe.n_2.a. Codes 1,
     * 2, 4, 7 and the default instead return values computed from receiver and L$0.
     */
    @Override
    public final Object s(Object obj) {
        // Scratch values shared by the cases. widthValue stays null unless code 1 finds a width.
        // didChange is the false result that codes 2 and 4 fall back to.
        Integer widthValue = null;
        boolean didChange = false;
        switch (state) {
            case 0:
                {
                    // Code 0 takes the h1.a_2 bound by l as receiver. It passes the key of the
                    // PreferenceHolder in L$0, together with the Integer 1020, to that object's e.
                    h1.a_2 preferences = (h1.a_2) receiver;
                    y3_2.Z(obj);
                    preferences.e((h1.d_2) ((PreferenceHolder) L$0).key, new Integer(1020));
                    return oe.n_2.a;
                }
            case 1:
                {
                    // Code 1 turns the ResolutionDetails in receiver into a ResoItem. L$0 is the
                    // Float handed to formatAspectRatio as its third argument.
                    y3_2.Z(obj);
                    StringBuilder builder = new StringBuilder();
                    ResolutionDetails resolutionDetails = (ResolutionDetails) receiver;
                    Float resHeight = resolutionDetails.getResHeight();
                    Integer heightValue;
                    // Height comes first in the text, then x, then width. Each float is truncated
                    // toward zero by the int cast, so 2400.9 becomes 2400. A null dimension stays
                    // null, and StringBuilder appends it as the text null, for example null x 1080
                    // with no spaces.
                    if (resHeight != null) {
                        int height = (int) resHeight.floatValue();
                        heightValue = new Integer(height);
                    } else {
                        heightValue = null;
                    }
                    StringBuilder stringBuilderAppend = builder.append(heightValue).append('x');
                    Float resWidth = resolutionDetails.getResWidth();
                    if (resWidth != null) {
                        int width = (int) resWidth.floatValue();
                        widthValue = new Integer(width);
                    }
                    String string = stringBuilderAppend.append(widthValue).toString();
                    // The bracketed suffix is built only when both dimensions are present,
                    // otherwise it is the empty string. Example: height 2400.0 and width 1080.0
                    // give string 2400x1080 and strB equal to " [" plus formatAspectRatio(2400.0,
                    // 1080.0, L$0) plus "]". Both parts then go to m.a_2.l.
                    String strB = resolutionDetails.getResHeight() != null && resolutionDetails.getResWidth() != null
                            ? " [" + ResolutionUtils.formatAspectRatio(resolutionDetails.getResHeight().floatValue(),
                            resolutionDetails.getResWidth().floatValue(), (Float) L$0) + "]" : "";
                    String resName;
                    // A null name becomes the empty string. ResolutionCallback 0 and 1 wrap the
                    // same details. The id and the four flags pass through unchanged.
                    return new ResoItem(resolutionDetails.getId(),
                            (resName = resolutionDetails.getResName()) == null ? "" : resName,
                            m.a_2.l(string, strB), new ResolutionCallback(resolutionDetails, 0),
                            new ResolutionCallback(resolutionDetails, 1), resolutionDetails.getEnableQs(),
                            resolutionDetails.getEnableSc(), resolutionDetails.isStock(), resolutionDetails.isTested());
                }
            case 2:
                {
                    // Code 2 returns true only when receiver is a d1.e_2 whose a is at most the a
                    // of L$0; any other receiver gives false. L$0 is cast only in that first case,
                    // so it must be a d1.e_2 whenever receiver is one.
                    y3_2.Z(obj);
                    v0_2 syncState = (v0_2) receiver;
                    return syncState instanceof d1.e_2 && ((d1.e_2) syncState).a <= ((d1.e_2) (v0_2) L$0).a ? true : didChange;
                }
            case 3:
                // Code 3 looks up ShortcutManager from the Context in receiver and passes it, with
                // the list in L$0, to ShortcutHelper.setDynamicShortcuts.
                y3_2.Z(obj);
                ShortcutHelper.setDynamicShortcuts(((Context) receiver).getSystemService(ShortcutManager.class), (List) L$0);
                return oe.n_2.a;
            case 4:
                {
                    // Code 4 gathers the a field of every key in receiver.a() into prefsList.
                    // Duplicates are kept, and the later contains calls scan the list linearly.
                    y3_2.Z(obj);
                    Iterable iterableB = ((h1.a_2) receiver).a().keySet();
                    ArrayList prefsList = new ArrayList<>(pe.n_2.d0(iterableB));
                    for (h1.d_2 setting : (Iterable<h1.d_2>) iterableB) {
                        prefsList.add(setting.a);
                    }
                    // The set in L$0 being the very object g1.i_2.a gives true. This is a
                    // reference test, so an equal but distinct set goes through the loop. An empty
                    // set gives false. Example: with stored x and y, the set {x, z} gives true and
                    // {x, y} gives false. Elements must be Strings or the cast throws.
                    Set prefs = (Set) L$0;
                    if (prefs != g1.i_2.a) {
                        if (!prefs.isEmpty()) {
                            Iterator iterator = prefs.iterator();
                            // true as soon as one of the given keys is missing from the stored preferences
                            do {
                                // Running out of elements means every one was found, so the false
                                // default is returned.
                                if (!iterator.hasNext()) {
                                    return didChange;
                                }
                            } while (prefsList.contains((String) iterator.next()));
                            didChange = true;
                        }
                    } else {
                        didChange = true;
                    }
                    return didChange;
                }
            case 5:
                {
                    // Code 5 passes the String bound as receiver to M on the Preference held in
                    // L$0.
                    String str = (String) receiver;
                    y3_2.Z(obj);
                    ((Preference) L$0).M(str);
                    return oe.n_2.a;
                }
            case 6:
                {
                    y3_2.Z(obj);
                    xh.u_2 coroutineScope = (xh.u_2) receiver;
                    throw null;
                }
            case 7:
                {
                    // Code 7 works on the builder taken from the pu0 in receiver. It calls b, puts
                    // the mu0 from L$0 into the builder's E() under the string from its D, and
                    // returns the pu0 from d. The two df.j.e calls each receive a value and a name
                    // string.
                    y3_2.Z(obj);
                    vk1 builder = (nu0) ((pu0) receiver).s();
                    df.j.e(Collections.unmodifiableMap(((pu0) builder.A).B()), "getQueryIdToAdQualityDataMapMap(...)");
                    mu0 gwsAdQualityData = (mu0) L$0;
                    String queryId = gwsAdQualityData.D();
                    df.j.e(queryId, "getGwsQueryId(...)");
                    builder.b();
                    ((pu0) builder.A).E().put(queryId, gwsAdQualityData);
                    return (pu0) builder.d();
                }
            case 8:
                {
                    // Code 8 compares the state d of lifecycleScope.z with s1.q_2.INITIALIZED. At
                    // or after INITIALIZED in that order, lifecycleScope is passed to the
                    // lifecycle's a. Before it, the element found under xh.s_2.A in receiver.r(),
                    // if any, gets g(null).
                    y3_2.Z(obj);
                    xh.u_2 coroutineScope = (xh.u_2) receiver;
                    s1.r_2 lifecycleScope = (s1.r_2) L$0;
                    s1.y_2 lifecycle = lifecycleScope.z;
                    if (lifecycle.d.compareTo(s1.q_2.INITIALIZED) >= 0) {
                        lifecycle.a(lifecycleScope);
                    } else {
                        w0_2 job = (w0_2) coroutineScope.r().F(xh.s_2.A);
                        if (job != null) {
                            job.g(null);
                        }
                    }
                    return oe.n_2.a;
                }
            case 9:
                {
                    // Code 9 branches on the ordinal of the ConnectionState in receiver, so
                    // reordering that enum changes the behaviour. Ordinals 0 and 1 replace the
                    // tile job, 2 starts two loaders, 3 does nothing, and any higher ordinal
                    // throws c5.a_2.
                    PixelsApp pixelsApp = (PixelsApp) L$0;
                    ConnectionState connectorState = (ConnectionState) receiver;
                    y3_2.Z(obj);
                    Objects.toString(connectorState);
                    int ordinal = connectorState.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new c5.a_2(0, 0);
                            }
                        } else {
                            Float f = PixelsApp.aspectFactor;
                            // Both tasks go to xh.w_2.r on pixelsApp with mode 3, and neither
                            // result is kept. Each repeated ordinal-2 state therefore starts two
                            // more tasks.
                            xh.w_2.r(pixelsApp, null, new ResolutionListLoader(pixelsApp, null, 4), 3);
                            xh.w_2.r(pixelsApp, null, new AppSuspendLambda(pixelsApp, null, 27), 3);
                        }
                    } else {
                        // The previous tileUpdateJob gets g(null) before the field takes the
                        // result of the new xh.w_2.r call. Repeated ordinal 0 or 1 states thus
                        // never leave an older job in the field.
                        d1_2 job = pixelsApp.tileUpdateJob;
                        if (job != null) {
                            job.g(null);
                        }
                        pixelsApp.tileUpdateJob = xh.w_2.r(pixelsApp, null, new TileResolutionUpdater(pixelsApp, null), 3);
                    }
                    return oe.n_2.a;
                }
            case 10:
                {
                    // The cast to DownloadFailedToast accepts only that DownloadStatus. Any other
                    // value in L$0 throws ClassCastException before the toast. The duration 0 is
                    // Toast.LENGTH_SHORT.
                    y3_2.Z(obj);
                    LanguageActivity languageActivity = (LanguageActivity) receiver;
                    ((DownloadFailedToast) (DownloadStatus) L$0).getClass();
                    Toast toast = Toast.makeText(languageActivity, "Language download failed. Please try again.", 0);
                    df.j.c(toast);
                    toast.show();
                    return oe.n_2.a;
                }
            case 11:
                {
                    // Code 11 handles one FormEvent for the ResolutionViewModel in L$0. Singleton
                    // events are matched with equals and the rest with instanceof. An event that
                    // matches no branch throws c5.a_2.
                    y3_2.Z(obj);
                    Objects.toString((FormEvent) receiver);
                    FormEvent event = (FormEvent) receiver;
                    if (event instanceof AspectRatioToggled) {
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        boolean enabled = ((AspectRatioToggled) event).enabled;
                        k0_2 formStateView = viewModel.formStateView;
                        y0_2 formState = viewModel.formState;
                        Object value;
                        ResolutionFormState current;
                        // Each pass reads formState afresh and builds the copy from that read. The
                        // loop repeats until f accepts the pair of read value and copy. Of the
                        // mask 32255 only bit 9, value 512, is clear, which is the position of
                        // enabled among the fifteen arguments after current. The other copy calls
                        // in this class show the same match between clear bits and the arguments
                        // that carry values.
                        do {
                            value = formState.getValue();
                            current = (ResolutionFormState) value;
                        } while (!formState.f(value,
                                ResolutionFormState.copy(current, null, false, false, false, false, 0.0F, null, false,
                                0.0F, enabled, false, null, null, null, null, 32255)));
                        // Turning the flag on reruns DimensionUpdateTask from the height text in
                        // mode 1 if it is non-empty, else from the width text in mode 2. With both
                        // texts empty, or when turning the flag off, no task starts. The texts
                        // come from formStateView.z, not from formState.
                        if (enabled) {
                            String height = ((ResolutionFormState) formStateView.z.getValue()).heightText;
                            if (height.length() > 0) {
                                // The old calculationJob gets g(null) before the field takes the
                                // new task. HeightChanged and WidthChanged use the same
                                // replacement.
                                d1_2 job = viewModel.calculationJob;
                                if (job != null) {
                                    job.g(null);
                                }
                                viewModel.calculationJob = xh.w_2.r(s0_2.f(viewModel), null,
                                        new DimensionUpdateTask(viewModel, height, null, 1), 3);
                            } else {
                                String width = ((ResolutionFormState) formStateView.z.getValue()).widthText;
                                if (width.length() > 0) {
                                    d1_2 job = viewModel.calculationJob;
                                    if (job != null) {
                                        job.g(null);
                                    }
                                    viewModel.calculationJob = xh.w_2.r(s0_2.f(viewModel), null,
                                            new DimensionUpdateTask(viewModel, width, null, 2), 3);
                                }
                            }
                        }
                    } else if (event instanceof DpiToggled) {
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        boolean enabled = ((DpiToggled) event).enabled;
                        y0_2 formState = viewModel.formState;
                        Object previous;
                        ResolutionFormState current;
                        String dpiValue;
                        // A DPI is computed only when turning the flag off with both texts
                        // non-empty; otherwise dpiValue is null. The whole computation sits inside
                        // the retry loop, so each retry redoes it from the freshly read value.
                        do {
                            Object value;
                            previous = value = formState.getValue();
                            current = (ResolutionFormState) value;
                            if (!enabled && current.widthText.length() > 0 && current.heightText.length() > 0) {
                                DecimalFormat decimalFormat = ResolutionUtils.DECIMAL_FORMAT;
                                ResolutionDetails details = viewModel.repository.getCurrentResolution();
                                // Integer.parseInt throws NumberFormatException for text that is
                                // not a plain integer, so this branch needs numeric width and
                                // height texts.
                                Size size = new Size(Integer.parseInt(current.widthText), Integer.parseInt(current.heightText));
                                df.j.f(details, "curReso");
                                float width = size.getWidth();
                                float offset;
                                // A square size takes 1 off the width unless
                                // PixelsApp.aspectFactor is exactly 1.0. Non-square sizes keep
                                // their width. Example: 1080 by 1080 with aspectFactor null gives
                                // adjustedWidth 1079. With aspectFactor 1.0 it stays 1080.
                                if (size.getHeight() == size.getWidth()) {
                                    Float factor = PixelsApp.aspectFactor;
                                    Float currentFactor = PixelsApp.aspectFactor;
                                    offset = 1.0F;
                                    if (currentFactor != null && currentFactor.floatValue() == 1.0F) {
                                        offset = 0.0F;
                                    }
                                } else {
                                    offset = 0.0F;
                                }
                                float adjustedWidth = width - offset;
                                // calculateDpi receives the current resolution's height, width and
                                // dpi, the dpi string parsed with Float.parseFloat, together with
                                // the new height and the adjusted width. Its int result becomes
                                // the dpi text.
                                Float resHeight = details.getResHeight();
                                df.j.c(resHeight);
                                float heightValue = resHeight;
                                Float resWidth = details.getResWidth();
                                df.j.c(resWidth);
                                float widthFloat = resWidth;
                                String dpi = details.getDpi();
                                df.j.c(dpi);
                                int newDpi = ResolutionUtils.calculateDpi(heightValue, widthFloat, Float.parseFloat(dpi),
                                        size.getHeight(), adjustedWidth);
                                size.getHeight();
                                dpiValue = String.valueOf(newDpi);
                            } else {
                                dpiValue = null;
                            }
                        } while (!formState.f(previous,
                                ResolutionFormState.copy(current, null, false, false, false, false, 0.0F, null, false,
                                0.0F, false, enabled, null, dpiValue, null, null, 27647)));
                    } else if (event instanceof DpiChanged) {
                        // The new DPI text goes to a code-13 instance started through xh.w_2.r.
                        // That instance writes dpiText and rechecks the label match.
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        String dpi = ((DpiChanged) event).value;
                        xh.w_2.r(s0_2.f(viewModel), null, new ActionSuspendLambda(viewModel, dpi, null, 13), 3);
                    } else if (event instanceof HeightChanged) {
                        // Each height edit replaces calculationJob with a mode-1
                        // DimensionUpdateTask for the raw text, with no check on the text here.
                        // WidthChanged below does the same with mode 2.
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        String height = ((HeightChanged) event).value;
                        d1_2 job = viewModel.calculationJob;
                        if (job != null) {
                            job.g(null);
                        }
                        viewModel.calculationJob = xh.w_2.r(s0_2.f(viewModel), null,
                                new DimensionUpdateTask(viewModel, height, null, 1), 3);
                    } else if (event instanceof WidthChanged) {
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        String width = ((WidthChanged) event).value;
                        d1_2 job = viewModel.calculationJob;
                        if (job != null) {
                            job.g(null);
                        }
                        viewModel.calculationJob = xh.w_2.r(s0_2.f(viewModel), null,
                                new DimensionUpdateTask(viewModel, width, null, 2), 3);
                    } else if (event instanceof NameChanged) {
                        // The empty-name flag is computed from the raw name. The stored text is
                        // the value of vh.o_2.z0 applied to the name with "|" and "/".
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        String name = ((NameChanged) event).value;
                        y0_2 formState = viewModel.formState;
                        Object previous;
                        ResolutionFormState current;
                        String safeName;
                        do {
                            Object value;
                            previous = value = formState.getValue();
                            current = (ResolutionFormState) value;
                            safeName = vh.o_2.z0(name, "|", "/");
                        } while (!formState.f(previous,
                                ResolutionFormState.copy(current, null, false, false, false, false, 0.0F, null,
                                name.length() == 0, 0.0F, false, false, safeName, null, null, null, 30591)));
                    } else if (event.equals(FormActionRequested.INSTANCE)) {
                        // Only starts ai.m_2 code 13 for the view model; no state is written here.
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        xh.w_2.r(s0_2.f(viewModel), null, new ai.m_2(viewModel, null, 13), 3);
                    } else if (event.equals(ApplyClicked.INSTANCE)) {
                        // Checks run in a fixed order: a running apply is stopped first, then
                        // permission is checked, then form validity. Permission is read from
                        // isLoading, which code 14 fills from the WRITE_SECURE_SETTINGS check.
                        // Each outcome writes exactly one state to pendingDialog. formValue is
                        // read before any of these writes.
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        y0_2 pendingDialog = viewModel.pendingDialog;
                        ResolutionFormState formValue = (ResolutionFormState) viewModel.formStateView.z.getValue();
                        y0_2 isApplying = viewModel.isApplying;
                        // Stop path: set isApplying to false through the retry loop, start
                        // FormSuspendLambda code 3, turn preview off, then post ApplyStopped.
                        if ((Boolean) isApplying.getValue()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = isApplying.getValue();
                                ((Boolean) value).getClass();
                            } while (!isApplying.f(previous, Boolean.FALSE));
                            xh.w_2.r(s0_2.f(viewModel), null, new FormSuspendLambda(3, null, viewModel), 3);
                            viewModel.setPreviewEnabled(false);
                            Object previousDialog;
                            do {
                                Object value;
                                previousDialog = value = pendingDialog.getValue();
                                ApplyDialogState dialogState = (ApplyDialogState) value;
                            } while (!pendingDialog.f(previousDialog, ApplyStopped.INSTANCE));
                        } else if (!(Boolean) viewModel.isLoading.getValue()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingDialog.getValue();
                                ApplyDialogState dialogState = (ApplyDialogState) value;
                            } while (!pendingDialog.f(previous, ApplyPermissionRequired.INSTANCE));
                        } else if (viewModel.isFormValid()) {
                            ResolutionDetails details = viewModel.buildResolutionDetails();
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingDialog.getValue();
                                ApplyDialogState dialogState = (ApplyDialogState) value;
                            } while (!pendingDialog.f(previous, new ConfirmApply(details, formValue.label)));
                            details.toString();
                        } else {
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingDialog.getValue();
                                ApplyDialogState dialogState = (ApplyDialogState) value;
                            } while (!pendingDialog.f(previous, ApplyInvalidInput.INSTANCE));
                        }
                    } else {
                        // SaveClicked mirrors ApplyClicked without a stop path. Missing permission
                        // gives SavePermissionRequired, an invalid form gives SaveInvalidInput,
                        // and otherwise ConfirmSave carries details built once.
                        if (!event.equals(SaveClicked.INSTANCE)) {
                            throw new c5.a_2(0, 0);
                        }
                        ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                        y0_2 pendingMessage = viewModel.pendingMessage;
                        if (!(Boolean) viewModel.isLoading.getValue()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingMessage.getValue();
                                SaveDialogState dialogState = (SaveDialogState) value;
                            } while (!pendingMessage.f(previous, SavePermissionRequired.INSTANCE));
                        } else if (!viewModel.isFormValid()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingMessage.getValue();
                                SaveDialogState dialogState = (SaveDialogState) value;
                            } while (!pendingMessage.f(previous, SaveInvalidInput.INSTANCE));
                        } else {
                            ResolutionDetails details = viewModel.buildResolutionDetails();
                            Object previous;
                            do {
                                Object value;
                                previous = value = pendingMessage.getValue();
                                SaveDialogState dialogState = (SaveDialogState) value;
                            } while (!pendingMessage.f(previous, new ConfirmSave(details)));
                        }
                    }
                    return oe.n_2.a;
                }
            case 12:
                {
                    // Code 12 handles one ListEvent. isLoading and selectedDetails are fetched
                    // from the view model up front and shared by the branches. An unknown event
                    // throws c5.a_2.
                    ResolutionViewModel viewModel = (ResolutionViewModel) L$0;
                    y0_2 isLoading = viewModel.isLoading;
                    y0_2 selectedDetails = viewModel.selectedDetails;
                    y3_2.Z(obj);
                    ListEvent listEvent = (ListEvent) receiver;
                    Objects.toString(listEvent);
                    // OpenSelected without permission posts OpenPermissionRequired to
                    // errorMessage. With permission and a selection it posts OpenConfirmed. With
                    // no selection nothing is written.
                    if (listEvent.equals(OpenSelected.INSTANCE)) {
                        y0_2 errorMessage = viewModel.errorMessage;
                        if (!(Boolean) isLoading.getValue()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = errorMessage.getValue();
                                OpenState openState = (OpenState) value;
                            } while (!errorMessage.f(previous, OpenPermissionRequired.INSTANCE));
                        } else {
                            ResolutionDetails details = (ResolutionDetails) selectedDetails.getValue();
                            if (details != null) {
                                Object previous;
                                do {
                                    Object value;
                                    previous = value = errorMessage.getValue();
                                    OpenState openState = (OpenState) value;
                                } while (!errorMessage.f(previous, new OpenConfirmed(details)));
                            }
                        }
                    } else if (listEvent.equals(PreviewSelected.INSTANCE)) {
                        // PreviewSelected follows the ApplyClicked order. It stops a running apply
                        // by writing isApplying with j rather than a retry loop, then starts
                        // ListSuspendLambda code 14. Otherwise it reports missing permission, else
                        // confirms the selection if there is one.
                        y0_2 previewState = viewModel.previewState;
                        y0_2 isApplying = viewModel.isApplying;
                        if ((Boolean) isApplying.getValue()) {
                            isApplying.j(null, Boolean.FALSE);
                            xh.w_2.r(s0_2.f(viewModel), null, new ListSuspendLambda(14, null, viewModel), 3);
                            viewModel.setPreviewEnabled(false);
                            Object previous;
                            do {
                                Object value;
                                previous = value = previewState.getValue();
                                PreviewState preview = (PreviewState) value;
                            } while (!previewState.f(previous, PreviewStopped.INSTANCE));
                        } else if (!(Boolean) isLoading.getValue()) {
                            Object previous;
                            do {
                                Object value;
                                previous = value = previewState.getValue();
                                PreviewState preview = (PreviewState) value;
                            } while (!previewState.f(previous, PreviewPermissionRequired.INSTANCE));
                        } else {
                            ResolutionDetails details = (ResolutionDetails) selectedDetails.getValue();
                            if (details != null) {
                                Object previous;
                                do {
                                    Object value;
                                    previous = value = previewState.getValue();
                                    PreviewState preview = (PreviewState) value;
                                } while (!previewState.f(previous, new PreviewConfirmed(details)));
                            }
                        }
                    } else if (listEvent.equals(SelectionCleared.INSTANCE)) {
                        // Clears the selection by passing null to g.
                        selectedDetails.g(null);
                    } else if (listEvent.equals(ResolutionChosen.INSTANCE)) {
                        // ResolutionChosen expects a current selection and passes its id to
                        // selectResolution.
                        Object value = selectedDetails.getValue();
                        df.j.c(value);
                        viewModel.selectResolution(((ResolutionDetails) value).getId());
                    } else if (listEvent instanceof OptionToggled) {
                        // The two toggles only start tasks, each given the view model and the new
                        // flag: ResolutionUpdateContinuation for the first, d1.w_2 for the second.
                        boolean enabled = ((OptionToggled) listEvent).enabled;
                        xh.w_2.r(s0_2.f(viewModel), null, new ResolutionUpdateContinuation(null, viewModel, enabled), 3);
                    } else {
                        if (!(listEvent instanceof SecondOptionToggled)) {
                            throw new c5.a_2(0, 0);
                        }
                        boolean enabled = ((SecondOptionToggled) listEvent).enabled;
                        xh.w_2.r(s0_2.f(viewModel), null, new d1.w_2(null, viewModel, enabled), 3);
                    }
                    return oe.n_2.a;
                }
            case 13:
                {
                    // Code 13 writes dpiText from L$0 into the formState of the view model in
                    // receiver. It also recomputes the label from the current height and width
                    // texts.
                    y3_2.Z(obj);
                    y0_2 formState = ((ResolutionViewModel) receiver).formState;
                    String dpiText = (String) L$0;
                    // labelMatched keeps its value only when the recomputed label is non-null and
                    // equal to current.label, and otherwise becomes false. So a DPI change that
                    // alters the label text clears the flag.
                    Object previous;
                    ResolutionFormState current;
                    String label;
                    do {
                        Object value;
                        previous = value = formState.getValue();
                        current = (ResolutionFormState) value;
                        // The label uses the new dpiText, which is written in the same copy.
                        label = ResolutionViewModel.formatResolutionLabel(current.heightText, current.widthText, dpiText);
                    } while (!formState.f(previous,
                            ResolutionFormState.copy(current, null, false, false, false,
                            label != null && label.equals(current.label) ? current.labelMatched : false, 0.0F, null,
                            false, 0.0F, false, false, null, dpiText, null, null, 28655)));
                    return oe.n_2.a;
                }
            case 14:
                {
                    // Code 14 sets isLoading to the Boolean in L$0 when it is non-null. For null
                    // it asks the Context whether this process holds WRITE_SECURE_SETTINGS, where
                    // checkPermission returning 0 (PERMISSION_GRANTED) gives true.
                    y3_2.Z(obj);
                    ResolutionViewModel viewModel = (ResolutionViewModel) receiver;
                    y0_2 isLoading = viewModel.isLoading;
                    Boolean granted = (Boolean) L$0;
                    Object previous;
                    boolean booleanValue;
                    do {
                        Object value;
                        previous = value = isLoading.getValue();
                        ((Boolean) value).getClass();
                        // The permission check sits inside the retry loop, so it runs again on
                        // every retry.
                        if (granted != null) {
                            booleanValue = granted;
                        } else {
                            Context context = viewModel.context;
                            df.j.f(context, "<this>");
                            booleanValue = context.checkPermission("android.permission.WRITE_SECURE_SETTINGS",
                                    android.os.Process.myPid(), android.os.Process.myUid()) == 0;
                        }
                    } while (!isLoading.f(previous, booleanValue));
                    return oe.n_2.a;
                }
            default:
                {
                    // Default body, code 15. It takes the se.d_2.z element of receiver.r(), which
                    // must be an se.e_2. It then creates a deferred with xh.w_2.a() and hands a
                    // BlockRunner for the block in L$0 to xh.w_2.q with r0_2.z, that element and
                    // UNDISPATCHED.
                    y3_2.Z(obj);
                    se.f_2 element = ((xh.u_2) receiver).r().F(se.d_2.z);
                    df.j.c(element);
                    se.e_2 dispatcher = (se.e_2) element;
                    Object result = dispatcher;
                    xh.n_2 deferred = xh.w_2.a();
                    xh.w_2.q(r0_2.z, dispatcher, xh.v_2.UNDISPATCHED, new BlockRunner(deferred, (cf.c_2) (ue.h_2) L$0, null));
                    // Blocks on the dispatcher until the deferred completes, retrying after interrupts.
                    while (!deferred.P()) {
                        try {
                            // keeps the checked InterruptedException catch below legal
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // The first pass whose xh.w_2.v call returns ends the method with that
                            // value. An InterruptedException sends control back to the P test
                            // instead.
                            result = xh.w_2.v(dispatcher, new AwaitSuspendLambda(deferred, null, 8));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return result;
                    }
                    // Reached only when P is true at a test, either before the first pass or after
                    // an interrupted one. The first value of result, the dispatcher, is never
                    // returned.
                    result = deferred.C();
                    return result;
                }
        }
    }

    /**
     * Constructor used for two-value codes and by l. It stores the code as given, obj as receiver
     * and obj2 as L$0, and does not check that the code lies in 0 to 14.
     */
    public ActionSuspendLambda(Object obj, Object obj2, se.c_2 continuation, int i8) {
        super(2, continuation);
        this.state = i8;
        this.receiver = obj;
        this.L$0 = obj2;
    }

    /**
     * Constructor for single-value codes. receiver stays null here; l sets it on the copy, and k
     * always runs s on that copy rather than on this instance.
     */
    public ActionSuspendLambda(Object obj, se.c_2 continuation, int i8) {
        super(2, continuation);
        this.state = i8;
        this.L$0 = obj;
    }
}
