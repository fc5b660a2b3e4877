/*
 * Supplies one value per call, chosen by type. The values are ad Requests, a random int,
 * reflective handles for SQLiteDatabase thread sessions and system classes, and a Samsung feature
 * flag. Other types give cached interpolators, a window layout backend matched to the extension
 * version, a remote config store with a fetch started, or an API-level helper. The reflective
 * lookups of types 7, 8 and 21 catch their own failures and return null. Class.forName failures
 * reach the caller through rethrow as the original checked exception.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.window.extensions.layout.WindowLayoutComponent;

import adsdk.Request;
import adsdk.RequestBuilder;

import adsimpl.ConfigSettings;

import anim.ProgressProperty;

import compat.Api33Impl;
import compat.Api34Impl;

import database.SQLiteReflection;

import dev.oneuiproject.oneui.layout.internal.widget.SemToolbar;
import dev.oneuiproject.oneui.preference.SeekBarPreferencePro;

import device.DeviceUtils;

import extensions.ExtensionsUtil;
import extensions.WindowLayoutProvider;

import features.FloatingFeatures;

import fetch.FetchSchedule;

import firebase.App;

import interpolation.InterpolatorType;
import interpolation.Interpolators;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lazy.SafeLazy;

import loader.ExtensionLoader;
import loader.ExtensionVersion;

import random.RandomSource;
import random.Randoms;

import remoteconfig.AdConfigStore;
import remoteconfig.RemoteConfigProvider;
import remoteconfig.RemoteConfigTask;

import tasks.Coroutines;

import util.DeviceChecks;

import widget.Defaults;

import windowlayout.EmptyLayoutBackend;
import windowlayout.LayoutBackendV1;
import windowlayout.LayoutBackendV2;
import windowlayout.LayoutBackendV6;
import windowlayout.LayoutBackendV9;

public final class FactorySupplier implements Function0 {
    public final int type;

    public FactorySupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        try {
            RandomSource randomSource;
            switch (this.type) {
                // Type 0 supplies null; types 1, 2, 3 and 15 each build a new Request from a
                // builder given 10.
                case 0:
                    return null;
                case 1:
                    return new Request(new RequestBuilder(10));
                case 2:
                    return new Request(new RequestBuilder(10));
                case 3:
                    return new Request(new RequestBuilder(10));
                case 4:
                    int i = SemToolbar.F0;
                    // Type 4 gives a float property named backProgress; the SemToolbar field is
                    // only read into a local.
                    return new ProgressProperty(Float.TYPE, "backProgress");
                case 5:
                    randomSource = Randoms.DEFAULT;
                    // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                    // 2147483647, never passing Integer.MAX_VALUE and never below 65536.
                    return Integer.valueOf(randomSource.generator().nextInt(2147418112) + 65536);
                case 6:
                    SafeLazy preferenceLazy = SeekBarPreferencePro.W0;
                    return DeviceUtils.lookup(41);
                case 7:
                    Method sessionFallback = null;
                    try {
                        // Looks up SQLiteDatabase's declared getThreadSession and opens it with
                        // setAccessible; if the method is absent or access is refused, the catch
                        // returns null, so users must handle a null Method.
                        Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                        declaredMethod.setAccessible(true);
                        return declaredMethod;
                    } catch (Throwable ignored) {
                        return sessionFallback;
                    }
                case 8:
                    Method transactionFallback = null;
                    try {
                        // Reads the method held by the THREAD_SESSION lazy and returns null when
                        // it is null. Otherwise it finds beginTransaction(int,
                        // SQLiteTransactionListener, int, CancellationSignal) on that method's
                        // return type; a missing method also ends in null.
                        Method threadSession = (Method) ((Lazy) SQLiteReflection.THREAD_SESSION).getValue();
                        if (!(threadSession != null)) {
                            return null;
                        }
                        Class<?> returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                        return transactionFallback;
                    } catch (Throwable ignored) {
                        return transactionFallback;
                    }
                case 9:
                    // True only on a Samsung device whose floating feature string is exactly
                    // "TRUE"; a missing feature reads as "FALSE", so it gives false.
                    if (DeviceChecks.isSamsung() && FloatingFeatures.get("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", "FALSE").equals("TRUE")) {
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                case 10:
                    return new Defaults();
                case 11:
                    // Types 11 to 14 read the shared interpolator cache into a local and fetch one
                    // interpolator type each through Interpolators.get.
                    ConcurrentHashMap sineCache33 = Interpolators.CACHE;
                    return Interpolators.get(InterpolatorType.SINE_IN_OUT_33);
                case 12:
                    ConcurrentHashMap sineCache70 = Interpolators.CACHE;
                    return Interpolators.get(InterpolatorType.SINE_IN_OUT_70);
                case 13:
                    ConcurrentHashMap elasticCache50 = Interpolators.CACHE;
                    return Interpolators.get(InterpolatorType.ELASTIC_50);
                case 14:
                    ConcurrentHashMap elasticCacheCustom = Interpolators.CACHE;
                    return Interpolators.get(InterpolatorType.ELASTIC_CUSTOM);
                case 15:
                    return new Request(new RequestBuilder(10));
                case 16:
                    // Types 16 to 18 load system classes by name; a ClassNotFoundException is not
                    // caught here and leaves through rethrow.
                    return Class.forName("android.os.ServiceManager");
                case 17:
                    return Class.forName("android.view.WindowManagerGlobal");
                case 18:
                    return Class.forName("android.view.IWindowManager");
                case 19:
                    return Unit.INSTANCE;
                case 20:
                    return Boolean.TRUE;
                case 21:
                    Object layoutBackend = null;
                    try {
                        // Without a class loader or a window layout component the result is null.
                        // With one, the extension version picks the backend: 9 or above gives V9,
                        // 6 to 8 gives V6, 2 to 5 gives V2, exactly 1 gives V1, and anything lower
                        // gives the empty backend; e.g. version 7 gives LayoutBackendV6. Any
                        // throwable returns whatever was assigned so far, which is null if it
                        // failed before the choice.
                        ClassLoader classLoader = ExtensionsUtil.class.getClassLoader();
                        WindowLayoutProvider provider = classLoader != null ? new WindowLayoutProvider(classLoader, new ExtensionLoader(classLoader, 0)) : null;
                        if (!(provider != null)) {
                            return null;
                        }
                        WindowLayoutComponent component = provider.getComponent();
                        if (component != null) {
                            ExtensionLoader extensionLoader = new ExtensionLoader(classLoader, 0);
                            int version = ExtensionVersion.get();
                            layoutBackend = version >= 9 ? new LayoutBackendV9(component, extensionLoader) : version >= 6 ? new LayoutBackendV6(component, extensionLoader) : version >= 2 ? new LayoutBackendV2(component, extensionLoader) : version == 1 ? new LayoutBackendV1(component, extensionLoader) : new EmptyLayoutBackend();
                        }
                        return layoutBackend;
                    } catch (Throwable ignored) {
                        return layoutBackend;
                    }
                case 22:
                    // ensureAlive runs before the component lookup. The fetch interval 40000 is
                    // copied into a second ConfigSettings that the RemoteConfigTask receives. The
                    // task goes to the store's executor, and the store is returned without waiting
                    // for it.
                    App app = App.getInstance();
                    app.ensureAlive();
                    AdConfigStore configStore = ((RemoteConfigProvider) app.components.get(RemoteConfigProvider.class)).getDefault();
                    ConfigSettings settings = new ConfigSettings();
                    int[] intervals = FetchSchedule.INTERVALS;
                    settings.fetchInterval = 40000L;
                    ConfigSettings settingsCopy = new ConfigSettings();
                    settingsCopy.fetchInterval = settings.fetchInterval;
                    Executor executor = configStore.executor;
                    Coroutines.execute(new RemoteConfigTask(0, configStore, settingsCopy), executor);
                    return configStore;
                default:
                    // API 34 and above get Api34Impl, exactly 33 gets Api33Impl, and older
                    // releases get null.
                    if (Build.VERSION.SDK_INT >= 34) {
                        return new Api34Impl();
                    }
                    if (Build.VERSION.SDK_INT == 33) {
                        return new Api33Impl();
                    }
                    return null;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Only type is kept; the second argument is not stored.
     */
    public FactorySupplier(int type, Object unusedArgument) {
        this.type = type;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
