package app.resolution.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.R;

import app.fenmevia.FenmeViaFragment;
import app.fenmevia.ResoInjector;
import app.di.ServiceHolder;
import app.resolution2.ResolutionManager;

import core.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Injection base of the resolution screens: variant 0 is the resolution options sheet,
 * any other variant the custom resolution screen.
 */
public abstract class ResoBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Created lazily with double-checked locking. volatile ensures a thread that reads it as
     * non-null also sees the fully built object.
     */
    public volatile ServiceHolder componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach, so the injection block runs at most once, whichever attach callback
     * arrives first.
     */
    public boolean injected = false;
    public boolean contextAvailable;

    public ContextWrapper injectContext;

    public final int variant;

    public ResoBaseFragment(int variant) {
        super(variant == 1 ? R.layout.frag_custom_reso : R.layout.frag_reso_options);
        this.variant = variant;
        this.contextAvailable = false;
    }

    /**
     * Both branches do the same thing: build componentManager once, then return it. It is the
     * fragment component over the application's singleton component.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            default:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = new ServiceHolder(((PixelsApp) requireActivity().getApplication()).getComponent());
                        }
                    }
                }
                return componentManager;
            case 1:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = new ServiceHolder(((PixelsApp) requireActivity().getApplication()).getComponent());
                        }
                    }
                }
                return componentManager;
        }

    }

    /**
     * Creates injectContext only on the first call. Later calls keep the first instance, even if
     * super.getContext() has changed since.
     */
    public void initContextWrapper() {
        if (this.injectContext == null) {
            this.injectContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The getContext fix stays on: its flag is read through entry points the tree has no
            // generated component for.
            this.contextAvailable = false;
        }
    }

    public void initContextWrapperHilt() {
        if (injectContext == null) {
            injectContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = false;
        }
    }

    /**
     * Returns null only while super.getContext() is null and contextAvailable is still false.
     * Otherwise it returns injectContext, creating it on first use.
     */
    @Override
    public final Context getContext() {
        switch (variant) {
            default:
                if (super.getContext() == null && !this.contextAvailable) {
                    return null;
                }
                initContextWrapperHilt();
                return injectContext;
            case 1:
                if (super.getContext() == null && !this.contextAvailable) {
                    return null;
                }
                initContextWrapper();
                return injectContext;
        }

    }

    /**
     * Activity attach path. It calls super, then creates injectContext and injects at most once.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0:
                super.onAttach(activity);
                // The condition passes when no injectContext exists yet, or when the activity of it
                // equals this activity.
                Preconditions.checkState(this.injectContext == null || FragmentComponentManager.findActivity(this.injectContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapperHilt();
                if (!injected) {
                    injected = true;
                    ResoHiltComponent component = (ResoHiltComponent) generatedComponent();
                    BaseActivity optionsFragment = (BaseActivity) this;
                    ResolutionManager resolutionManager = (ResolutionManager) ((ServiceHolder) component).singleton.resolutionManagerProvider.get();
                }
                break;
            default:
                super.onAttach(activity);
                Preconditions.checkState(this.injectContext == null || FragmentComponentManager.findActivity(this.injectContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapper();
                if (!injected) {
                    injected = true;
                    ResoInjector objectInjector = (ResoInjector) generatedComponent();
                    FenmeViaFragment injectionTarget = (FenmeViaFragment) this;
                    objectInjector.getClass();
                }
                break;
        }

    }

    /**
     * Context attach path. It calls super first, then sets up injectContext. Sharing the injected
     * flag with onAttach(Activity) keeps injection to one run.
     */
    @Override
    public void onAttach(Context context) {
        switch (variant) {
            case 0:
                super.onAttach(context);
                initContextWrapperHilt();
                if (!injected) {
                    injected = true;
                    ResoHiltComponent component = (ResoHiltComponent) generatedComponent();
                    BaseActivity optionsFragment = (BaseActivity) this;
                    ResolutionManager resolutionManager = (ResolutionManager) ((ServiceHolder) component).singleton.resolutionManagerProvider.get();
                }
                break;
            default:
                super.onAttach(context);
                initContextWrapper();
                if (!injected) {
                    injected = true;
                    ResoInjector objectInjector = (ResoInjector) generatedComponent();
                    FenmeViaFragment injectionTarget = (FenmeViaFragment) this;
                    objectInjector.getClass();
                }
                break;
        }
    }

    /**
     * Every call clones the inflater from super over a new context wrapper built from that
     * inflater. Both branches are the same.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater;
        switch (variant) {
            default:
                inflater = super.onGetLayoutInflater(savedInstanceState);
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            case 1:
                inflater = super.onGetLayoutInflater(savedInstanceState);
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        }
    }

}
