/*
 * Defers twenty-one different actions behind one no-argument a() call: the constructor stores a
 * kind code and a target, and a() later switches on the code, casts the target to the type that
 * branch expects and builds or fetches a result from it. The branches create a DAO, state holders
 * and SQLite open helpers, bind two layouts into typed view holders, resolve files, probe window
 * extension classes by reflection and pack three numbers into one BigInteger. Two branches write
 * static fields directly: one removes a path under the e0_2.e lock, the other creates the r_2.a
 * instance once under the r_2 class lock. Any throwable raised inside a() leaves it unwrapped
 * through rethrow.
 */
package app.resolution;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.brabetra.pixels.R;
import com.brabetra.pixels.data.room.ResoRoomDatabase_Impl;
import com.brabetra.pixels.ui.ToastActivity;
import com.brabetra.pixels.ui._core.views.SafeLinearLayout;
import com.brabetra.pixels.ui._core.views.SafeTextInputEditText;
import com.brabetra.pixels.ui.about.OSLActivity;
import com.brabetra.pixels.ui.lang.LanguageActivity;

import d1.e0_2;

import dev.oneuiproject.oneui.widget.SwitchItemView;

import df.a0_2;
import df.j;

import h3.h_2;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;

import o9.r_2;

import oe.n_2;

import app.ui.lifecycle.d1_2;
import app.ui.lifecycle.s0_2;
import app.ui.lifecycle.w_2;

import vg.l_2;

import vh.o_2;

import app.ads.ConsentHelper;
import app.context.ContextHolder;
import app.fenmevia.FenmeViaFragment;
import app.keys.Key;
import app.layout.ActivityLayoutBinding;
import app.logging.DebugLogger;
import app.resolution.binding.ResoAddBinding;
import app.resolution.binding.ResoItemBinding;
import app.resolution.binding.ResoOptionsBinding;
import app.resolution.ui.BaseActivity;
import app.state.StateFlag;
import app.state.StateHolder;
import app.task.TaskHolder;

/**
 * Holds several deferred actions in one class: {@code kind} selects the action that {@link #a()} runs on
 * {@code target}.
 */
public final class ComponentFactory implements cf.a_2 {
    /**
     * Cases 0 to 19 each have their own branch. Any other value falls to the default branch, which
     * treats target as a FenmeViaFragment.
     */
    public final int kind;
    /**
     * The argument for the selected action; its runtime type must match the cast in that branch,
     * otherwise a() throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a kind that does not fit the target only fails when
     * a() runs, and a() may run more than once on the same pair.
     */
    public ComponentFactory(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Runs the action chosen by kind and returns its result; the side-effect-only branches (2, 3
     * and 8) return n_2.a instead of a value.
     */
    @Override
    public final Object a() {
        try {
            switch (this.kind) {
                case 0:
                    // Builds a new ResolutionDao on every call, so repeated calls never share one
                    // DAO instance.
                    ResoRoomDatabase_Impl resoRoomDatabase_Impl = (ResoRoomDatabase_Impl) this.target;
                    return new ResolutionDao(resoRoomDatabase_Impl);
                case 1:
                    ConsentHelper consentHelper = (ConsentHelper) this.target;
                    // The TaskHolder gets its stateFlag from the helper's delegate at call time
                    // and is then wrapped, so each call yields a new StateHolder.
                    TaskHolder taskHolder = new TaskHolder();
                    taskHolder.stateFlag = (StateFlag) consentHelper.stateFlagDelegate.getValue();
                    return new StateHolder(taskHolder);
                case 2:
                    // Passes a new c3.b_2 built from code 0 and the runner itself to the object
                    // returned by i(); the result of that call is discarded.
                    w_2 taskRunner = (c3.e_2) this.target;
                    taskRunner.i().a(new c3.b_2(0, taskRunner));
                    return n_2.a;
                case 3:
                    File file = (File) this.target;
                    // The removal from e0_2.d happens under the e0_2.e lock and uses the absolute
                    // path, so a relative and an absolute File for the same location remove the
                    // same entry.
                    synchronized (e0_2.e) {
                        e0_2.d.remove(file.getAbsolutePath());
                    }
                    return n_2.a;
                case 4:
                    // Looks up each child of the fragment's root view in a fixed order and stops
                    // at the first missing one; only when all twelve are found is a
                    // ResoOptionsBinding returned.
                    BaseActivity baseActivity = (BaseActivity) this.target;
                    Key key = BaseActivity.KEY;
                    View view = baseActivity.Q();
                    // The cast checks the root's type: a root that is not a SafeLinearLayout
                    // throws ClassCastException before any child lookup.
                    SafeLinearLayout safeLinearLayout = (SafeLinearLayout) view;
                    // i is set to each id just before its lookup, so when a lookup returns null, i
                    // still holds the id that failed and the exception below can name it.
                    int i = R.id.btn_apply;
                    Button button = (Button) a.a_2.l(view, R.id.btn_apply);
                    if (button != null) {
                        i = R.id.btnDelete;
                        ImageButton deleteButton = (ImageButton) a.a_2.l(view, R.id.btnDelete);
                        if (deleteButton != null) {
                            i = R.id.btnEdit;
                            ImageButton editButton = (ImageButton) a.a_2.l(view, R.id.btnEdit);
                            if (editButton != null) {
                                i = R.id.btn_preview_keep;
                                Button button2 = (Button) a.a_2.l(view, R.id.btn_preview_keep);
                                if (button2 != null) {
                                    i = R.id.divider;
                                    View divider = a.a_2.l(view, R.id.divider);
                                    if (divider != null) {
                                        i = R.id.dragHandle;
                                        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) a.a_2.l(view, R.id.dragHandle);
                                        if (bottomSheetDragHandleView != null) {
                                            i = R.id.reso_item;
                                            View resoItem = a.a_2.l(view, R.id.reso_item);
                                            if (resoItem != null) {
                                                // The reso_item child is bound into its own nested
                                                // binding before the lookup goes on, so a missing
                                                // view inside reso_item fails here, ahead of
                                                // status_progress.
                                                ResoItemBinding bind = ResoItemBinding.bind(resoItem);
                                                i = R.id.status_progress;
                                                SeslProgressBar seslProgressBar = (SeslProgressBar) a.a_2.l(view, R.id.status_progress);
                                                if (seslProgressBar != null) {
                                                    i = R.id.status_view;
                                                    TextView textView = (TextView) a.a_2.l(view, R.id.status_view);
                                                    if (textView != null) {
                                                        i = R.id.status_view_frame;
                                                        RelativeLayout relativeLayout = (RelativeLayout) a.a_2.l(view, R.id.status_view_frame);
                                                        if (relativeLayout != null) {
                                                            i = R.id.swAddToQs;
                                                            SwitchItemView switchItemView = (SwitchItemView) a.a_2.l(view, R.id.swAddToQs);
                                                            if (switchItemView != null) {
                                                                i = R.id.sw_add_to_sc;
                                                                SwitchItemView switchItemView2 = (SwitchItemView) a.a_2.l(view, R.id.sw_add_to_sc);
                                                                if (switchItemView2 != null) {
                                                                    return new ResoOptionsBinding(button, deleteButton, editButton, button2, divider, bottomSheetDragHandleView, bind, seslProgressBar, textView, relativeLayout, switchItemView, switchItemView2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null; for example, if btnEdit is absent,
                    // i equals R.id.btnEdit and the message ends with that id's resource name.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                case 5:
                    // The target is itself a cf.a_2, and its a() supplies the file, so the file is
                    // resolved only when this branch runs.
                    File preferencesFile = (File) ((cf.a_2) this.target).a();
                    j.f(preferencesFile, "<this>");
                    String name = preferencesFile.getName();
                    j.e(name, "getName(...)");
                    // The name is passed with '.' and an empty string to o_2.E0, and the result
                    // must equal "preferences_pb"; only then is the absolute form of the file
                    // returned.
                    if (o_2.E0('.', name, "").equals("preferences_pb")) {
                        File absoluteFile = preferencesFile.getAbsoluteFile();
                        j.e(absoluteFile, "getAbsoluteFile(...)");
                        return absoluteFile;
                    }
                    // Any other result fails with a message naming the file and the required
                    // extension.
                    throw new IllegalStateException(("File extension for file: " + preferencesFile + " does not match required extension for Preferences file: preferences_pb").toString());
                case 6:
                    h_2 helperConfig = (h_2) this.target;
                    g3.b_2 sqlConfig = helperConfig.B;
                    Context ctx = helperConfig.z;
                    String str = helperConfig.A;
                    SQLiteOpenHelper helper;
                    // A null name or a false C flag passes the name through unchanged; only a
                    // non-null name with C set places the database file under the no-backup files
                    // directory.
                    if (str == null || !helperConfig.C) {
                        helper = new h3.g_2(ctx, str, new u3.j(11, (byte) 0), sqlConfig);
                    } else {
                        j.f(ctx, "context");
                        File noBackupFilesDir = ctx.getNoBackupFilesDir();
                        j.e(noBackupFilesDir, "getNoBackupFilesDir(...)");
                        // The database path here is absolute, built from the no-backup directory
                        // plus the name.
                        helper = new h3.g_2(ctx, new File(noBackupFilesDir, str).getAbsolutePath(), new u3.j(11, (byte) 0), sqlConfig);
                    }
                    // Write-ahead logging is set from E after the helper is built, so both
                    // branches above get the same setting.
                    helper.setWriteAheadLoggingEnabled(helperConfig.E);
                    return helper;
                case 7:
                    // The root of the layout binding is cast to FrameLayout, and its Context is
                    // what the new ContextHolder wraps.
                    return new ContextHolder(((FrameLayout) ((ActivityLayoutBinding) this.target).root).getContext());
                case 8:
                    ToastActivity toastActivity = (ToastActivity) this.target;
                    int i2 = ToastActivity.DEFAULT_VALUE;
                    // Finishes the activity and returns nothing useful.
                    toastActivity.finish();
                    return n_2.a;
                case 9:
                    // Passes the target array to a0_2.d and returns its result.
                    return a0_2.d((Object[]) this.target);
                case 10:
                    // Returns a new iterator on each call, so each caller iterates from the first
                    // element.
                    return ((Iterable) this.target).iterator();
                case 11:
                    // Passes the target to s0_2.e and returns its result.
                    return s0_2.e((d1_2) this.target);
                case 12:
                    OSLActivity oSLActivity = (OSLActivity) this.target;
                    int i3 = OSLActivity.DEFAULT_VALUE;
                    // Only builds the path "OSL" inside the app's files directory; constructing a
                    // File does not create anything on disk.
                    return new File(oSLActivity.getFilesDir(), "OSL");
                case 13:
                    // Returns the target unchanged.
                    return this.target;
                case 14:
                    r9.h_2 windowHolder = (r9.h_2) this.target;
                    // All four reflective steps can throw checked exceptions, such as
                    // ClassNotFoundException when the class is absent from that loader; they are
                    // caught below and rethrown unchanged rather than turned into false.
                    Class<?> loadClass = ((ClassLoader) windowHolder.A).loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    j.e(loadClass, "loadClass(...)");
                    Method declaredMethod = loadClass.getDeclaredMethod("getWindowExtensions", new Class[0]);
                    Class<?> loadClass2 = ((ClassLoader) windowHolder.A).loadClass("androidx.window.extensions.WindowExtensions");
                    j.e(loadClass2, "loadClass(...)");
                    boolean isValid = false;
                    j.c(declaredMethod);
                    // The result is true only when getWindowExtensions is public and returns
                    // exactly the WindowExtensions class loaded from the same loader; a method
                    // that is not public or returns another type gives false.
                    if (declaredMethod.getReturnType().equals(loadClass2) && Modifier.isPublic(declaredMethod.getModifiers())) {
                        isValid = true;
                    }
                    return Boolean.valueOf(isValid);
                case 15:
                    Context context2 = (LanguageActivity) this.target;
                    int i4 = LanguageActivity.DEFAULT_VALUE;
                    Context applicationContext = context2.getApplicationContext();
                    jb.c_2 manager;
                    // r_2.a is created at most once, by the first thread to find it null while
                    // holding the class lock; later calls reuse it.
                    synchronized (r_2.class) {
                        if (r_2.a == null) {
                            // When the application context reports no application context of its
                            // own, the first one is kept.
                            Context applicationContext2 = applicationContext.getApplicationContext();
                            if (applicationContext2 != null) {
                                applicationContext = applicationContext2;
                            }
                            r_2.a = new jb.c_2(new u3.j(26, applicationContext));
                        }
                        manager = r_2.a;
                    }
                    // The manager's A field is cast to p9.n_2, its a_4() result is cast to o9.b_2,
                    // and that value is returned.
                    return (o9.b_2) ((p9.n_2) manager.A).a_4();
                case 16:
                    da.f_2 statement = (da.f_2) this.target;
                    // The statement's b() result is read before the database calls below.
                    String str2 = statement.b();
                    w2.w_2 database = (w2.w_2) statement.b;
                    // a() and then b() run on the database before j().C().m(...) is called with
                    // the statement text, and the order is kept as written.
                    database.a();
                    database.b();
                    return database.j().C().m(str2);
                case 17:
                    w3.j longTriple = (w3.j) this.target;
                    // The bits go in as ((z << 32) | A) << 32 | B; for z = 1, A = 2 and B = 3 the
                    // result is 2^64 + 2 * 2^32 + 3 = 18446744082299486211.
                    return BigInteger.valueOf(longTriple.z).shiftLeft(32).or(BigInteger.valueOf(longTriple.A)).shiftLeft(32).or(BigInteger.valueOf(longTriple.B));
                case 18:
                    // ":memory:" is SQLite's name for a private in-memory database, so nothing is
                    // opened on disk.
                    return ((l_2) this.target).P(":memory:");
                case 19:
                    y2.q_2 openRequest = (y2.q_2) this.target;
                    // Passes the request's own A value to z.P and returns the result.
                    return openRequest.z.P(openRequest.A);
                default:
                    // Any kind outside 0 to 19 lands here and follows the same lookup pattern as
                    // case 4, this time building a ResoAddBinding from nineteen lookups.
                    FenmeViaFragment fenmeViaFragment = (FenmeViaFragment) this.target;
                    DebugLogger debugLogger = FenmeViaFragment.debugTag;
                    View rootView = fenmeViaFragment.Q();
                    // i5 plays the same part as i in case 4 and holds the id of the most recent
                    // lookup.
                    int i5 = R.id.add_reso_dpi;
                    SafeTextInputEditText dpiInput = (SafeTextInputEditText) a.a_2.l(rootView, R.id.add_reso_dpi);
                    if (dpiInput != null) {
                        i5 = R.id.add_reso_l;
                        SafeTextInputEditText lengthInput = (SafeTextInputEditText) a.a_2.l(rootView, R.id.add_reso_l);
                        if (lengthInput != null) {
                            i5 = R.id.add_reso_name;
                            SafeTextInputEditText nameInput = (SafeTextInputEditText) a.a_2.l(rootView, R.id.add_reso_name);
                            if (nameInput != null) {
                                i5 = R.id.add_reso_w;
                                SafeTextInputEditText widthInput = (SafeTextInputEditText) a.a_2.l(rootView, R.id.add_reso_w);
                                if (widthInput != null) {
                                    i5 = R.id.btn_apply;
                                    Button button3 = (Button) a.a_2.l(rootView, R.id.btn_apply);
                                    if (button3 != null) {
                                        i5 = R.id.btn_dismiss;
                                        ImageButton imageButton = (ImageButton) a.a_2.l(rootView, R.id.btn_dismiss);
                                        if (imageButton != null) {
                                            i5 = R.id.btn_preview_keep;
                                            Button button4 = (Button) a.a_2.l(rootView, R.id.btn_preview_keep);
                                            if (button4 != null) {
                                                i5 = R.id.btn_save;
                                                Button button5 = (Button) a.a_2.l(rootView, R.id.btn_save);
                                                if (button5 != null) {
                                                    i5 = R.id.divider;
                                                    View divider2 = a.a_2.l(rootView, R.id.divider);
                                                    if (divider2 != null) {
                                                        i5 = R.id.dpiResoNameContainer;
                                                        LinearLayout linearLayout = (LinearLayout) a.a_2.l(rootView, R.id.dpiResoNameContainer);
                                                        if (linearLayout != null) {
                                                            i5 = R.id.mainContent;
                                                            // mainContent, reso_inputs, textView2 and tvTitle
                                                            // are only required to be present; they are not
                                                            // passed to the binding.
                                                            if ((LinearLayout) a.a_2.l(rootView, R.id.mainContent) != null) {
                                                                i5 = R.id.reso_inputs;
                                                                if ((LinearLayout) a.a_2.l(rootView, R.id.reso_inputs) != null) {
                                                                    i5 = R.id.status_progress;
                                                                    SeslProgressBar seslProgressBar2 = (SeslProgressBar) a.a_2.l(rootView, R.id.status_progress);
                                                                    if (seslProgressBar2 != null) {
                                                                        i5 = R.id.status_view;
                                                                        TextView textView2 = (TextView) a.a_2.l(rootView, R.id.status_view);
                                                                        if (textView2 != null) {
                                                                            i5 = R.id.status_view_frame;
                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) a.a_2.l(rootView, R.id.status_view_frame);
                                                                            if (relativeLayout2 != null) {
                                                                                i5 = R.id.sw_default_dpi;
                                                                                SwitchItemView switchItemView3 = (SwitchItemView) a.a_2.l(rootView, R.id.sw_default_dpi);
                                                                                if (switchItemView3 != null) {
                                                                                    i5 = R.id.sw_keep_aspect;
                                                                                    SwitchItemView switchItemView4 = (SwitchItemView) a.a_2.l(rootView, R.id.sw_keep_aspect);
                                                                                    if (switchItemView4 != null) {
                                                                                        i5 = R.id.textView2;
                                                                                        if ((ImageView) a.a_2.l(rootView, R.id.textView2) != null) {
                                                                                            i5 = R.id.tvTitle;
                                                                                            if ((TextView) a.a_2.l(rootView, R.id.tvTitle) != null) {
                                                                                                // Casting the root to SafeLinearLayout throws
                                                                                                // ClassCastException if the root is of another type,
                                                                                                // even after every child was found.
                                                                                                SafeLinearLayout safeLinearLayout2 = (SafeLinearLayout) rootView;
                                                                                                return new ResoAddBinding(dpiInput, lengthInput, nameInput, widthInput, button3, imageButton, button4, button5, divider2, linearLayout, seslProgressBar2, textView2, relativeLayout2, switchItemView3, switchItemView4);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null; the message names the resource
                    // held in i5 at that point.
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i5)));
            }
        } catch (Throwable throwable) {
            // Every throwable from any branch, checked or not, is rethrown with its own type, so
            // callers see the original exception without a wrapper.
            throw rethrow(throwable);
        }
    }

    /** Rethrows any throwable, including checked reflection errors, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so this throws the given throwable as is; the
        // RuntimeException return type is never produced and only allows the throw rethrow(...)
        // form.
        throw (T) throwable;
    }
}
