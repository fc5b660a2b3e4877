/*
 * Adapts one wrapped object to many unrelated callback interfaces. The wrapped object's real type
 * is fixed by the constructor or factory that built the instance. Each method casts target to the
 * type it expects, such as a collapsing toolbar for insets, a ContentInfo.Builder for clip
 * content, a listener set for download events, or a MainActivity for sheet changes. Calling a
 * method whose cast does not match the stored object fails with ClassCastException. Each instance
 * must therefore only be used through the methods that match how it was built.
 */
package app.ui.state;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brabetra.pixels.ui._core.views.AnimatedBottomNavigationView;
import com.brabetra.pixels.ui.main.MainActivity;

import databinding.ActivityMainBinding;

import e6.s_2;

import ads.init.ls;
import ads.init.nj;
import ads.init.ok;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import typesystem.v_2;

import o.b0_2;
import o.t_2;

import p.l3_2;

import app.ui.state.c_2;

import sheet.SheetState;

import t7.i1_2;
import t7.q1_2;
import t7.s0_2;
import t7.t1_2;
import t7.w3_2;

import w0.n0_2;

import app.locale.DownloadEventHandler;

public class ViewDelegate implements u8.a_2, t_2, sh.a_2, s0_2, w0.c_2, w0.o_2 {

    // Wrapped object; its type depends on the constructor that was used.
    public Object target;

    public ViewDelegate() {}
    /**
     * This is the generic form: every method that casts target relies on the caller having passed
     * an object of the matching type here.
     */
    public ViewDelegate(Object object) {
        target = object;
    }

    // 11 backs an accessibility node provider; any other value holds a listener set.
    public ViewDelegate(int button) {
        switch (button) {
            case 11:
                // On API 26 or newer one provider form is built, otherwise the other; both are
                // constructed with this delegate.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new x0.f_2(this);
                } else {
                    target = new x0.e_2(this);
                }
                return;
            default:
                // Any value other than 11 starts with an empty set, which notifyListeners later
                // iterates.
                target = new HashSet<>();
                return;
        }
    }

    @Override
    public w0.t1_2 S(View view, w0.t1_2 insets) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) target;
        WeakHashMap weakHashMap = n0_2.a;
        w0.t1_2 newInsets = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
        // Objects.equals accepts null on either side, so switching fitsSystemWindows off registers
        // as a change and clears the stored insets; layout is requested only on a real change.
        if (!Objects.equals(collapsingToolbarLayout.r0, newInsets)) {
            collapsingToolbarLayout.r0 = newInsets;
            collapsingToolbarLayout.requestLayout();
        }
        return insets.a.c();
    }

    public x0.d_2 getLastItem(int priority) {
        return null;
    }

    public x0.d_2 getFirstItem(int priority) {
        return null;
    }

    public boolean performAction(int action, int extras, Bundle viewId) {
        return false;
    }


    /**
     * Builds the target from the clip and code; b, e, setExtras and build all cast target to
     * ContentInfo.Builder, so they need this constructor.
     */
    public ViewDelegate(ClipData clip, int sizeCode) {
        this.target = u8.f_2.d(clip, sizeCode);
    }

    @Override
    public void b(Uri linkUri) {
        u8.f_2.h((ContentInfo.Builder) target, linkUri);
    }

    @Override
    public w0.f_2 build() {
        return new w0.f_2(new l3_2(((ContentInfo.Builder) target).build()));
    }

    @Override
    public void c(o.j menu, boolean closeAll) {
        // For a b0_2 menu, c(false) is called through its z field before the close is forwarded;
        // the forward happens only when target's D field is non-null.
        if (menu instanceof b0_2) {
            ((b0_2) menu).z.k().c(false);
        }
        t_2 menuCallback = ((s8.f_2) target).D;
        if (menuCallback != null) {
            menuCallback.c(menu, closeAll);
        }
    }

    @Override
    public void e(int flags) {
        u8.f_2.g((ContentInfo.Builder) target, flags);
    }

    @Override
    public void f(String name, int code, Throwable error, byte[] data, Map map) {
        ((w3_2) target).u(name,code,error,data,map);
    }

    /**
     * Keeps only supertypes whose classifier resolves to a tf.e_2, replacing each with
     * resolver.f's result when that is non-null. Supertypes with no classifier, or one of another
     * kind, are skipped. List order follows supertype iteration, and duplicates are kept.
     */
    @Override
    public Iterable a(Object owner) {
        sf.n_2 resolver = (sf.n_2) target;
        Iterable supertypes = ((tf.e_2) owner).y().k();
        df.j.e(supertypes, "getSupertypes(...)");
        ArrayList list = new ArrayList();
        Iterator iterator = supertypes.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return list;
            }
            v_2 type = (v_2) iterator.next();
            tf.h_2 descriptor = type.a0().j();
            tf.h_2 resolveOrNull = descriptor != null ? descriptor.a() : null;
            tf.e_2 collectToClassDescriptor = resolveOrNull instanceof tf.e_2 ? (tf.e_2) resolveOrNull : null;

            tf.e_2 owner2 = null;
            if (collectToClassDescriptor != null) {
                tf.e_2 specialClass = resolver.f(collectToClassDescriptor);
                if (specialClass == null) {
                    specialClass = collectToClassDescriptor;
                }
                owner2 = specialClass;
            }
            if (owner2 != null) {
                list.add(owner2);
            }
        }
    }

    @Override
    public boolean l(o.j menu) {
        // A null menu, or the root menu that is no submenu, yields false without consulting the
        // callback.
        if(!(menu instanceof b0_2)){
            return false;
        }
        ((b0_2) menu).A.getClass();
        t_2 menuCallback = ((s8.f_2) target).D;
        return menuCallback != null && menuCallback.l(menu);
    }

    public void onSheetStateChanged(SheetState sheetState) {
        df.j.f(sheetState, "it");
        // Only EXPANDED shows the bottom navigation; other states leave it as it is.
        if (sheetState == SheetState.EXPANDED) {
            MainActivity mainActivity = (MainActivity) target;
            ActivityMainBinding binding = mainActivity.binding;
            // A null binding means the activity has no view yet; the throw null ensures the method
            // cannot continue past df.j.k.
            if (binding == null) {
                df.j.k("binding");
                throw null;
            }
            AnimatedBottomNavigationView dynamicBottomNavContainer = (AnimatedBottomNavigationView) binding.dynamicBottomNavContainer;
            dynamicBottomNavContainer.show(true);
        }
    }

    @Override
    public void setExtras(Bundle extras) {
        u8.f_2.i((ContentInfo.Builder) target, extras);
    }

    public boolean isDebugEnabled() {
        i1_2 download = (i1_2) target;
        i1_2.g(download.E);
        // 3 is Log.DEBUG, so this answers whether the tag from E is loggable at debug level.
        return Log.isLoggable(download.E.r1(), 3);
    }


    public static void loadAd(Context context, y5.f_2 request, r6.a_2 callback) {
        nj.a(context);
        // The executor path runs only when both flags are true; otherwise a new ls is given the
        // context and the request's a field, and p is called with the callback.
        if((Boolean) ok.j.q() && (Boolean) s_2.e.c.a(nj.Wb)){
            i6.b_2.b.execute(new e4.b_2(context,request,callback,16,false));
        }else{
            new ls(0,context,request.a).p(callback);
        }
    }

    public static ViewDelegate fromString(String value) {
        q1_2 status;
        // TextUtils.isEmpty treats null as empty, so null, "" and strings such as "ab" all give
        // UNINITIALIZED; only a single character is mapped through t1_2.e.
        if (TextUtils.isEmpty(value) || value.length() > 1) {
            status = q1_2.UNINITIALIZED;
        } else {
            status = t1_2.e(value.charAt(0));
        }

        return new ViewDelegate(status);
    }


    /**
     * Notifies every registered listener of the event.
     *
     */
    public synchronized void notifyListeners(Object o) {
        // This works only for instances built with an int other than 11, and listeners are called
        // in HashSet order, which is unspecified.
        HashSet<DownloadEventHandler> listenerSet = (HashSet<DownloadEventHandler>) target;
        for (DownloadEventHandler listener : listenerSet) {
            listener.handleDownloadEvent(o);
        }
    }

    @Override
    public void d(Typeface typeface) {
        c_2 content = (c_2) target;
        // i(false) runs only when o accepts the new typeface.
        if (content.o(typeface)) {
            content.i(false);
        }
    }
}
