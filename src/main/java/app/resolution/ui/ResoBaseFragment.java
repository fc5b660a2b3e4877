package app.resolution.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.brabetra.pixels.R;

import app.fenmevia.FenmeViaFragment;
import app.fenmevia.ResoInjector;
import app.di.ServiceHolder;
import app.resolution2.ResolutionManager;

import core.BaseFragment;

import p7.l1_2;

import pd.j;

/**
 * Injection base of the resolution screens: variant 0 is the resolution options sheet,
 * any other variant the custom resolution screen.
 */
public abstract class ResoBaseFragment extends BaseFragment implements rd.b_2 {
    /**
     * Created lazily with double-checked locking. volatile ensures a thread that reads it as
     * non-null also sees the fully built object.
     */
    public volatile pd.f_2 componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach, so the injection block runs at most once, whichever attach callback
     * arrives first.
     */
    public boolean injected = false;
    public boolean contextAvailable;

    public j injectContext;

    public final int variant;

    public ResoBaseFragment(int variant) {
        super(variant == 1 ? R.layout.frag_custom_reso : R.layout.frag_reso_options);
        this.variant = variant;
        this.contextAvailable = false;
    }

    /**
     * Both branches do the same thing: build componentManager once, then return its a().
     */
    @Override
    public final Object a() {
        switch (variant) {
            default:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = new pd.f_2(this);
                        }
                    }
                }
                return componentManager.a();
            case 1:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = new pd.f_2(this);
                        }
                    }
                }
                return componentManager.a();
        }

    }

    /**
     * Creates injectContext only on the first call. Later calls keep the first instance, even if
     * super.j() has changed since.
     */
    public void initContextWrapper() {
        if (this.injectContext == null) {
            this.injectContext = new j(super.j(), this);
            this.contextAvailable = u.a_2.u(super.j());
        }
    }

    public void initContextWrapperHilt() {
        if (injectContext == null) {
            injectContext = new j(super.j(), this);
            contextAvailable = u.a_2.u(super.j());
        }
    }

    /**
     * Returns null only while super.j() is null and contextAvailable is still false. Otherwise it
     * returns injectContext, creating it on first use.
     */
    @Override
    public final Context j() {
        switch (variant) {
            default:
                if (super.j() == null && !this.contextAvailable) {
                    return null;
                }
                initContextWrapperHilt();
                return injectContext;
            case 1:
                if (super.j() == null && !this.contextAvailable) {
                    return null;
                }
                initContextWrapper();
                return injectContext;
        }

    }

    /**
     * Activity attach path. It sets d0, then creates injectContext and injects at most once.
     */
    @Override
    public final void y(Activity activity) {
        switch (variant) {
            case 0:
                // marks the attach callback as handled
                d0 = true;
                // The condition passes when no injectContext exists yet, or when pd.f_2.c of it
                // equals this activity.
                l1_2.e(this.injectContext == null || pd.f_2.c(this.injectContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapperHilt();
                if (!injected) {
                    injected = true;
                    ResoHiltComponent component = (ResoHiltComponent) a();
                    BaseActivity optionsFragment = (BaseActivity) this;
                    ResolutionManager resolutionManager = (ResolutionManager) ((ServiceHolder) component).singleton.resolutionManagerProvider.get();
                }
                break;
            default:
                // marks the attach callback as handled
                d0 = true;
                l1_2.e(this.injectContext == null || pd.f_2.c(this.injectContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapper();
                if (!injected) {
                    injected = true;
                    ResoInjector objectInjector = (ResoInjector) a();
                    FenmeViaFragment injectionTarget = (FenmeViaFragment) this;
                    objectInjector.getClass();
                }
                break;
        }

    }

    /**
     * Context attach path. It calls super first, then sets up injectContext. Sharing the injected
     * flag with y() keeps injection to one run.
     */
    @Override
    public void z(Context context) {
        switch (variant) {
            case 0:
                super.z(context);
                initContextWrapperHilt();
                if (!injected) {
                    injected = true;
                    ResoHiltComponent component = (ResoHiltComponent) a();
                    BaseActivity optionsFragment = (BaseActivity) this;
                    ResolutionManager resolutionManager = (ResolutionManager) ((ServiceHolder) component).singleton.resolutionManagerProvider.get();
                }
                break;
            default:
                super.z(context);
                initContextWrapper();
                if (!injected) {
                    injected = true;
                    ResoInjector objectInjector = (ResoInjector) a();
                    FenmeViaFragment injectionTarget = (FenmeViaFragment) this;
                    objectInjector.getClass();
                }
                break;
        }
    }

    /**
     * Every call clones the inflater from super.F over a new j built from that inflater. Both
     * branches are the same.
     */
    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater;
        switch (variant) {
            default:
                inflater = super.F(savedInstanceState);
                return inflater.cloneInContext(new j(inflater, this));
            case 1:
                inflater = super.F(savedInstanceState);
                return inflater.cloneInContext(new j(inflater, this));
        }
    }

}
