/*
 * Base activity that picks a theme, sets up its view model holder and adds verified split APK
 * asset paths when its context is attached. onCreate applies the theme and, for OverrideMode
 * activities, the edge-to-edge handler. It then calls initViewModel, which is where the parent
 * onCreate runs. The component manager is created lazily under componentLock and reached through
 * getComponentManager. The view model holder's creation extras are set once at creation and
 * cleared again in onDestroy.
 */
package app.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import app.bridge.ActionDelegate;
import app.edgetoedge.EdgeToEdgeApi31;
import app.ui.lifecycle.ViewModelFactory;

import callbacks.ContextListener;

import checks.Preconditions;

import com.brabetra.pixels.R;
import com.brabetra.pixels.ui.main.MainActivity;

import common.ObjectPair;

import compat.CompatActivity;

import component.ActivityComponentManager;
import component.ViewModelEntry;

import density.DensityConverter;

import di.ActivityComponentImpl;

import extras.CreationExtras;

import factory.ActivityComponentEntryPoint;
import factory.ViewModelProviderFactory;

import generated.GeneratedComponentManager;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;

import jvm.Intrinsics;

import mapping.CoroutineIntrinsics;

import parcel.ParcelUtils;

import pipeline.PipelineStage;

import reflection.KClass;

import savedstate.ViewModelHolder;

import splitcompat.SplitCompatManager;
import splitcompat.SplitFiles;

import viewmodel.ViewModelRegistry;

public abstract class BaseThemedActivity extends CompatActivity implements GeneratedComponentManager {
    /**
     * Monitor that serializes the first creation of componentManager so only one instance is ever
     * built.
     */
    public final Object componentLock;
    /**
     * Kept as a field so onDestroy can drop the extras attached to this holder.
     */
    public ViewModelHolder viewModel;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager that
     * another thread published.
     */
    public volatile ActivityComponentManager componentManager;

    public BaseThemedActivity() {
        this.componentLock = new Object();
        addContextAvailableListener(new ContextListener(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public abstract void initContent();

    /**
     * Runs the parent onCreate here, so callers must apply any theme before calling it.
     */
    public final void initViewModel(Bundle bundle) {
        super.onCreate(bundle);
        ActivityComponentManager activityComponentManager = (ActivityComponentManager) getComponentManager().target;
        ViewModelRegistry viewModelRegistry = (ViewModelRegistry) ActivityComponentManager.createViewModelProvider(activityComponentManager.owner, (CompatActivity) activityComponentManager.target).impl;

        KClass viewModelEntryClass = CoroutineIntrinsics.getKotlinClass(ViewModelEntry.class);
        String canonicalName = viewModelEntryClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key format as the default ViewModelProvider lookup, for example the prefix
        // followed by the entry's qualified class name, so an existing entry for this owner is
        // reused rather than duplicated.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;

        ViewModelEntry viewModelEntry = (ViewModelEntry) viewModelRegistry.getViewModel(viewModelEntryClass, key);
        ViewModelHolder viewModelHolder = viewModelEntry.holder;
        this.viewModel = viewModelHolder;

        // Extras are only filled when empty, and onDestroy empties them, so a recreated activity
        // supplies fresh extras.
        if (viewModelHolder.extras == null) {
            CreationExtras extras = getDefaultCreationExtras();
            // Throws IllegalStateException when the holder is not marked as belonging to a
            // ComponentActivity, before any extras are stored.
            Preconditions.checkState(viewModelHolder.componentActivity, "setExtras should only be called for an Activity that extends ComponentActivity");
            viewModelHolder.extras = extras;
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this, 0);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelFactory() {
        ViewModelFactory defaultFactory = super.getDefaultViewModelFactory();
        // The pair's first element becomes the pipeline stage and its second is handed over as an
        // ObjectPair; requireNonNull makes a missing parent factory fail here with a
        // NullPointerException.
        ObjectPair builder = ((ActivityComponentImpl) ParcelUtils.getEntryPoint(this, ActivityComponentEntryPoint.class)).buildPipeline();
        return new ViewModelProviderFactory((PipelineStage) builder.first, Objects.requireNonNull(defaultFactory), (ObjectPair) builder.second);
    }

    @Override
    public final void attachBaseContext(Context base) {
        HashSet<java.lang.String> splitNames;
        HashSet<java.io.File> assetPaths;

        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);
        SplitCompatManager splitCompatManager = (SplitCompatManager) SplitCompatManager.instanceRef.get();
        // With no manager instance yet, split support is installed on the application context,
        // when there is one, and on this activity, and no asset paths are added.
        if (splitCompatManager == null) {
            if (getApplicationContext() != null) {
                SplitCompatManager.install(getApplicationContext(), false);
            }
            SplitCompatManager.install(this, false);
            return;
        }
        ActionDelegate actionDelegate = splitCompatManager.actionDelegate;
        // Copies the split names under the set's own lock so the loop below never iterates a set
        // being changed elsewhere.
        synchronized (splitCompatManager.loadedSplits) {
            splitNames = new HashSet<>(splitCompatManager.loadedSplits);
        }
        synchronized (actionDelegate) {
            // Disk access is allowed while the verified split APKs are added; the previous policy is restored afterwards.
            StrictMode.ThreadPolicy threadPolicy = null;
            // If reading or relaxing the policy throws, threadPolicy may stay null and nothing is
            // restored later.
            try {
                threadPolicy = StrictMode.getThreadPolicy();
                try {
                    StrictMode.allowThreadDiskReads();
                    StrictMode.allowThreadDiskWrites();
                } catch (Exception e2) {}
            } catch (Exception e) {}

            // Ordinary exceptions here are swallowed so attaching still succeeds and the policy is
            // restored below; any other Throwable restores the policy first and is then rethrown.
            try {
                assetPaths = new HashSet<>();
                for (String splitName : splitNames) {
                    SplitFiles splitFiles = (SplitFiles) actionDelegate.delegate;
                    // A split named "feature" maps to the file feature.apk inside the
                    // verified-splits directory under the data directory.
                    File verifiedSplitDir = new File(splitFiles.getDataDir(), "verified-splits");
                    SplitFiles.ensureDirectory(verifiedSplitDir);

                    StringBuilder sb = new StringBuilder();
                    sb.append(splitName);
                    sb.append(".apk");
                    assetPaths.add(SplitFiles.childFile(verifiedSplitDir, sb.toString()));
                }
                // All collected paths are added in one call, after the loop has built the whole
                // set.
                actionDelegate.addAssetPaths(this, assetPaths);
            } catch (Exception e3) {
            } catch (Throwable th) {
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                throw th;
            }

            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OverrideMode activities get the starting theme and are handled as MainActivity for
        // edge-to-edge setup, using EdgeToEdgeApi31 from API 31 and DensityConverter below it.
        if (this instanceof OverrideMode) {
            if (!ParcelUtils.isThemeLocked()) {
                // Below API 31 the theme is left untouched, and a locked theme is never replaced.
                if (Build.VERSION.SDK_INT >= 31) {
                    setTheme(R.style.MdTheme_Starting);
                }
            }
            OverrideMode onView = (OverrideMode) this;
            MainActivity activity = (MainActivity) onView;

            (Build.VERSION.SDK_INT >= 31 ? new EdgeToEdgeApi31(activity) : new DensityConverter(activity)).install();
        } else {
            if (!ParcelUtils.isThemeLocked()) {
                if (Build.VERSION.SDK_INT >= 31) {
                    setTheme(R.style.MdTheme);
                }
            }
        }
        // Called last so the theme chosen above is already in place when the parent onCreate runs.
        initViewModel(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewModelHolder viewModelHolder = this.viewModel;
        if (viewModelHolder != null) {
            // Only the extras are cleared; the holder reference itself is kept.
            viewModelHolder.extras = null;
        }
    }
}
