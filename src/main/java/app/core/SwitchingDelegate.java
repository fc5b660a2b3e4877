/*
 * Bundles many unrelated callback, factory and helper roles into one adapter that casts the shared
 * delegate field to whatever type each method needs and acts on it or forwards to it. The kind
 * field is fixed by the constructor and is read only in create() and in the int constructor. Every
 * other method assumes the instance was built around a delegate of the matching type, and a
 * mismatch surfaces as a ClassCastException at the cast. Mutable state lives in the delegates, not
 * here; the exception is the state-flow delegate, which getState reads and updateState swaps
 * atomically.
 */
package app.core;

import app.requests.RequestHolder;
import app.requests.RequestSource;

import app.listeners.ClickListenerAdapter;

import app.async.SuspendDispatchAdapter;

import app.tasks.Flow;
import app.tasks.FlowCollector;
import app.tasks.FlowFactory;
import app.tasks.MutableValueFlow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.picker.widget.SeslNumberPicker;
import androidx.recyclerview.widget.RecyclerView;

import app.datepicker.internal.PickerState;
import app.datepicker.internal.ViewCallback;

import app.modules.ModuleComponent;

import app.reflect.scopes.ClassDescriptorLookup;

import com.android.billingclient.api.ProxyBillingActivityV2;

import app.datastore.DataState;
import app.datastore.DataValue;
import app.datastore.EmptyState;
import app.datastore.ErrorState;
import app.datastore.InitialState;
import app.datastore.ReadError;

import app.common.LogTag;
import app.common.SdkSettings;

import ads.init.BinderProxy;
import ads.init.BooleanFlag;
import ads.init.ChildViewHolder;
import ads.init.FlagRegistry;
import ads.init.ItemCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import app.crypto.OnChangeListener;
import app.crypto.ProviderFactory;

import app.recycler.LayoutParams;
import app.recycler.AnimatorHelper;
import app.recycler.ItemAnimatorListener;
import app.recycler.ViewHolder;
import app.recycler.LayoutManager;
import app.recycler.DefaultItemAnimator;

import app.results.ResultListener;
import app.results.ResultWrapper;
import app.results.ListenerState;
import app.results.ConfigHolder;
import app.results.ConfigRegistry;
import app.results.ConfigWriter;

import app.menu.MenuItemHolder;
import app.menu.MenuCallback;
import app.menu.MenuBuilder;
import app.menu.MenuPresenter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.menu.view.MenuItemCallback;
import app.menu.view.ActionMenuPresenter;

import app.provider.ContextProvider;

import app.animation.AnimationResult;
import app.animation.AnimationParser;

import app.animation.log.Log;

import app.testing.ConfigParser;
import app.testing.ConfigResult;
import app.testing.ElementHandler;

import app.state.DataConsumer;

import se.Continuation;

import app.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import app.runtime.Unit;

import app.runtime.internal.Intrinsics;

import app.signals.SignalCallback;

import app.reflect.runtime.JavaClassHolder;

import app.billing.PurchaseManager;

import app.billing.util.IntentUtils;

import app.collections.CollectionUtils;

import app.collections.lists.ListUtils;

import app.util.Counter;

import ads.core.ApiHelper;

import app.activity.ActivityResult;
import app.activity.ActivityResultCallback;

import app.calls.ResultConsumer;

import app.clients.RequestClient;
import app.clients.ProxyHolder;

import app.callbacks.ResultCallback;

import app.loading.LoadError;

import ads.logging.WebLog;

import app.build.BuildInfo;

import ads.signals.SignalGenerator;

import ads.reporting.ContextHolder;
import ads.reporting.SignalReporter;

import app.text.TextViewDelegate;

import app.reflect.descriptors.ClassDescriptor;
import app.reflect.descriptors.ClassifierDescriptor;

import app.reflect.lookup.LookupLocation;

import app.reflect.java.PackageFragment;

import app.reflect.names.FqName;

import app.reflect.packages.PackageCache;

import app.errors.StateException;

import app.menu.host.Listener;

public final class SwitchingDelegate implements ViewCallback, SignalCallback, ActivityResultCallback, ResultConsumer, Flow, MenuItemCallback, OnChangeListener, ItemAnimatorListener, ResultListener, DataConsumer, ItemCallback, ContextProvider, MenuCallback, MenuPresenter {

    /**
     * Discriminator set once per constructor; create() picks a branch by it (21, 25, or anything
     * else), and the int constructor picks its delegate by it (12 or anything else).
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type, so the object supplied must match the
     * methods that will be called on this instance.
     */
    public Object delegate;

    public SwitchingDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Leaves delegate null, so the public field must be assigned before any delegating method is
     * called.
     */
    public SwitchingDelegate(int i, boolean z) {
        this.kind = i;
    }

    public SwitchingDelegate(int kind) {
        this.kind = kind;
        // Kind 12 gets an empty concurrent map; every other kind gets a state flow seeded with the
        // empty state, the shape getState and updateState expect.
        switch (kind) {
            case 12:
                delegate = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            default:
                delegate = FlowFactory.create(EmptyState.INSTANCE);
                return;
        }
    }

    /**
     * Kind 0 falls to the default branch of create(), which expects this config's own delegate to
     * be a Counter holding a Context.
     */
    public SwitchingDelegate(SerializationConfig config, ModuleComponent moduleComponent) {
        kind = 0;
        this.delegate = config;
    }

    public SwitchingDelegate(TextView textView) {
        kind = 16;
        this.delegate = new TextViewDelegate(textView);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // The downstream collector is wrapped in an adapter (tag 8) before collecting the
        // underlying flow. The suspension marker is returned unchanged so the coroutine can resume
        // later, and any completed result becomes Unit.
        Object collect = ((Flow) delegate).collect(new SuspendDispatchAdapter(collector, 8), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onPickerScrolled(SeslNumberPicker seslNumberPicker, int i, int i2) {
        PickerState pickerState = (PickerState) delegate;
        SeslNumberPicker amPmPicker = pickerState.amPmPicker;
        // Only in spinner mode with a 12-hour clock can rolling the hour wheel across its wrap
        // point flip am/pm.
        if (!pickerState.inputMode && !pickerState.is24Hour) {
            // The hour adjacent to 11 on the wheel is 0 for the 'K' (0-11) format and 12
            // otherwise. For example, in 12-hour format, scrolling from 11 to 12 or from 12 to 11
            // matches and triggers the toggle.
            int i3 = pickerState.hourFormat == 'K' ? 0 : 12;
            if ((i == 11 && i2 == i3) || (i == i3 && i2 == 11)) {
                // Records the am/pm value as it stands before the wrap; any nonzero picker value
                // counts as pm.
                pickerState.isPm = amPmPicker.getValue() != 0;
                amPmPicker.setEnabled(false);
                androidx.picker.widget.a_2 pickerImpl = amPmPicker.z;
                pickerImpl.x(pickerImpl.E0 && pickerImpl.i0 != pickerImpl.P);
                pickerState.amPmToggled = true;
                // new Handler() binds to the calling thread's looper, so this must run on a looper
                // thread. The posted adapter (tag 8, wrapping this) runs 500 ms later.
                new Handler().postDelayed(new ClickListenerAdapter(8, this), 500);
            }
        }
    }

    @Override
    public Object createWithProvider(String str) throws GeneralSecurityException {
        // Candidate providers are tried in this fixed order; names not installed on the device are
        // skipped.
        String[] prngProvider = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList<Provider> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Provider prngProviderX = Security.getProvider(prngProvider[i]);
            if (prngProviderX != null) {
                arrayList.add(prngProviderX);
            }
        }
        // Only the first failure is kept as the cause; errors from later providers are dropped.
        Exception firstError = null;
        for (Provider prngProviderX : arrayList) {
            try {
                // The first provider for which the factory succeeds wins. If none are installed,
                // the loop body never runs and the exception below is thrown with a null cause.
                return ((ProviderFactory) delegate).create(str, prngProviderX);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    @Override
    public Object create() {
        switch (kind) {
            case 21:
                // Kind 21 validates the default config holder before pairing it with the stored
                // config.
                ConfigHolder holder = ConfigRegistry.DEFAULT;
                ConfigWriter.validate(holder);
                return new ResultWrapper((SerializationConfig) this.delegate, holder);
            case 25:
                // Kind 25 asks the delegate provider for a directory; a null directory yields null
                // rather than the default config.
                File create = (File) ((ContextProvider) this.delegate).create();
                if (create == null) return null;
                String s = "local_testing_config.xml";
                LogTag logTag = ConfigParser.logger;
                File file = new File(create, s);
                // A missing file is normal and yields the default config without logging.
                if (!file.exists()) {
                    return ConfigResult.DEFAULT;
                }
                try {
                    // try-with-resources closes the reader on both the success and the failure
                    // path.
                    try (FileReader reader = new FileReader(file)) {
                        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                        newPullParser.setInput(reader);
                        ConfigParser configParser = new ConfigParser(newPullParser);
                        configParser.parse("local-testing-config", new ElementHandler(0, configParser));
                        return configParser.builder.build();
                    }
                } catch (IOException | XmlPullParserException | RuntimeException e) {
                    ConfigParser.logger.warn("%s can not be parsed, using default. Error: %s", s, e.getMessage());
                    return ConfigResult.DEFAULT;
                }
            default:
                return new ContextHolder((Context) ((Counter) ((SerializationConfig) this.delegate).delegate).value);
        }
    }

    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        // The client exposes a binder proxy, and the request is marshalled into a parcel by hand.
        RequestHolder requestHolder = (RequestClient) client;
        ResultCallback resultCallback = (ResultCallback) taskSource;
        BinderProxy binderProxy = (ProxyHolder) requestHolder.getService();
        RequestSource requestSource = (RequestSource) delegate;
        Parcel obtain = Parcel.obtain();
        // The interface token goes first so the remote side can check the descriptor before
        // reading the payload.
        obtain.writeInterfaceToken(binderProxy.descriptor);
        int i = BuildInfo.version;
        // A leading 0 or 1 flags whether a request object follows, which is the standard encoding
        // for a nullable parcelable.
        if (requestSource == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            requestSource.writeToParcel(obtain, 0);
        }
        try {
            // Transaction code 1, no reply parcel, flag 1 (IBinder.FLAG_ONEWAY): the call returns
            // without waiting for the remote side.
            binderProxy.remote.transact(1, obtain, null, 1);
        } finally {
            // Recycled in finally, so the pooled parcel is released even if transact throws.
            obtain.recycle();
        }
        // Success is reported as soon as the one-way send returns; a RemoteException skips this
        // line and propagates.
        resultCallback.setResult(null);
    }

    @Override
    public void onUpdate(LoadError loadError) {
        ListenerState listenerState = (ListenerState) delegate;
        // Clears the pending flag under the state's own lock, whatever error was passed in.
        synchronized (listenerState.lock) {
            listenerState.pending = false;
        }
    }

    @Override
    public void onMenuVisibilityChanged(MenuBuilder menuBuilder, boolean z) {
        // A submenu closes its whole menu tree from the root before the presenter's own callback
        // is told.
        if (menuBuilder instanceof MenuItemHolder) {
            ((MenuItemHolder) menuBuilder).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenuPresenter) this.delegate).callback;
        if (callback != null) {
            callback.onMenuVisibilityChanged(menuBuilder, z);
        }
    }

    @Override
    public int getTopOffset(View view) {
        // Child start edge is the decorated top minus the top margin, so the margin counts as part
        // of the child.
        return LayoutManager.getDecoratedTop(view) - ((LayoutParams) view.getLayoutParams()).topMargin;
    }

    @Override
    public void onWebViewReady(Object obj) {
        WebLog.info("Initialized webview successfully for SDKCore.");
        BooleanFlag flag = FlagRegistry.SIGNALS_ENABLED;
        // When the signals flag is off, nothing is reported and the generator is not marked
        // initialized.
        if (((Boolean) SdkSettings.INSTANCE.flags.get(flag)).booleanValue()) {
            // Five key/value pairs describe the successful init; sgi_rn carries the retry count at
            // the moment of success.
            Pair[] pairArr = new Pair[1 + 4];
            Pair pair3 = new Pair("se", "query_g");
            Pair pair4 = new Pair("ad_format", "BANNER");
            Pair pair5 = new Pair("rtype", Integer.toString(6));
            Pair pair6 = new Pair("scar", "true");
            Pair pair7 = new Pair("sgi_rn", Integer.toString(((SignalGenerator) delegate).retryCount.get()));
            pairArr[0] = pair3;
            pairArr[1] = pair4;
            pairArr[2] = pair5;
            pairArr[3] = pair6;
            pairArr[4] = pair7;
            // The event is reported first; then initialized is set, which later makes
            // onSignalError skip further retries.
            SignalReporter.report(((SignalGenerator) delegate).context, "sgs", pairArr);
            ((SignalGenerator) delegate).initialized.set(true);
        }
    }

    @Override
    public void finishWithResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        final ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) delegate;
        Intent intent = result.data;
        // The code sent back comes from the billing result parsed out of the returned intent, not
        // from the activity's result code.
        int i = IntentUtils.getBillingResult(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = activity.W;
        // The receiver is optional. When present, it gets the code plus the intent extras, or null
        // extras if no intent came back. The activity finishes either way.
        if (receiver != null) {
            receiver.send(i, intent == null ? null : intent.getExtras());
        }
        int i4 = result.resultCode;
        activity.finish();
    }

    public AnimationResult parseAnimation(Context context, String str, InputStream inputStream, String str2, String str3) throws IOException {
        SerializationConfig config = (SerializationConfig) delegate;
        // A missing content type is treated as JSON.
        if (str2 == null) {
            str2 = "application/json";
        }
        // Only the text before any '?' is checked for a suffix, so 'a.tgs?x=1' still matches on
        // 'a.tgs'.
        String[] split = str.split("\\?");
        OverrideMode extension = OverrideMode.JSON;
        AnimationResult result = null;
        // Zip content types or a .lottie suffix choose the zip path; for example, 'a.lottie?v=2'
        // splits to 'a.lottie' and matches.
        if (str2.contains("application/zip") || str2.contains("application/x-zip") || str2.contains("application/x-zip-compressed") || split[0].endsWith(".lottie")) {
            Log.debug();
            extension = OverrideMode.ZIP;
            // With str3 non-null, the stream is first written to a temp cache file for this url
            // and read back from it, and the url is passed to the parser. Otherwise the stream is
            // parsed directly with null.
            if (str3 != null) {
                result = AnimationParser.fromZipStream(context, new ZipInputStream(new FileInputStream(config.writeTempCacheFile(str, inputStream, extension))), str);
            } else {
                result = AnimationParser.fromZipStream(context, new ZipInputStream(inputStream), null);
            }
        } else if (str2.contains("application/gzip") || str2.contains("application/x-gzip") || split[0].endsWith(".tgs")) {
            Log.debug();
            extension = OverrideMode.GZIP;
            if (str3 != null) {
                result = AnimationParser.fromJsonStream(new GZIPInputStream(new FileInputStream(config.writeTempCacheFile(str, inputStream, extension))), str);
            } else {
                result = AnimationParser.fromJsonStream(new GZIPInputStream(inputStream), null);
            }
        } else {
            // Everything else is parsed as plain JSON, and extension stays JSON for the cache file
            // name.
            Log.debug();
            if (str3 != null) {
                result = AnimationParser.fromJsonStream(new FileInputStream(config.writeTempCacheFile(str, inputStream, extension).getAbsolutePath()), str);
            } else {
                result = AnimationParser.fromJsonStream(inputStream, null);
            }
        }
        // Only a parse that produced a value gets its temp cache file promoted: the same
        // url-derived name with '.temp' removed becomes the final file.
        if (str3 != null && result.value != null) {
            String fileName = SerializationConfig.filenameForUrl(str, extension, true);
            File file = new File(config.getParentDir(), fileName);
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            Log.debug();
            // A failed rename is only logged; the parsed result is still returned.
            if (!renameTo) {
                Log.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Selection is never consumed here, so the event is left to other handlers.
        return false;
    }

    @Override
    public int getItemCount() {
        // Together with getRecyclerViewSpace, this bounds the usable vertical span, from the top
        // padding down to the height minus the bottom padding.
        return ((LayoutManager) delegate).getPaddingTop();
    }

    public DataState getState() {
        // The cast assumes the delegate is the state flow created by the int constructor.
        return (DataState) ((MutableValueFlow) delegate).getValue();
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menuBuilder) {
        // Events for the presenter's own root menu are ignored; for a submenu, its item id is
        // recorded as the open submenu before the outer callback decides.
        if (menuBuilder == ((ActionMenuPresenter) delegate).menu) {
            return false;
        }
        ((ActionMenuPresenter) delegate).openSubMenuId = ((MenuItemHolder) menuBuilder).item.id;
        MenuCallback callback = ((ActionMenuPresenter) delegate).callback;
        if (callback != null) {
            return callback.onMenuOpened(menuBuilder);
        }
        return false;
    }

    @Override
    public int getRecyclerViewSpace() {
        // For example, a height of 800 with a bottom padding of 16 gives an end edge of 784.
        return ((LayoutManager) delegate).height - ((LayoutManager) delegate).getPaddingBottom();
    }

    /**
     * Handles a holder that appears in the layout: a position change since pre-layout becomes a
     * move, otherwise the holder is queued to fade in as an addition.
     */
    public void animateChange(ViewHolder holder, ChildViewHolder itemHolderInfo, ChildViewHolder itemHolderInfo1) {
        final RecyclerView recyclerView = (RecyclerView) delegate;
        // Kept non-recyclable while its animation is pending.
        holder.setIsRecyclable(false);
        final AnimatorHelper animator = (AnimatorHelper) recyclerView.d2;
        if (itemHolderInfo != null) {
            int itemHolderInfo2 = itemHolderInfo.left;
            final int itemHolderInfo4 = itemHolderInfo1.left;

            // For example, pre-layout (0,100) and post-layout (0,140) differ in top, so a move
            // from 100 to 140 is requested; null pre-layout info or equal positions fall through
            // to the add path.
            if (itemHolderInfo2 != itemHolderInfo4 || itemHolderInfo.top != itemHolderInfo1.top) {
                boolean g = animator.animateMove(holder, itemHolderInfo2, itemHolderInfo.top, itemHolderInfo4, itemHolderInfo1.top);
                // The follow-up call on the recycler view runs only if the animator accepted the
                // move.
                if (g) {
                    recyclerView.o0();
                    return;
                }
                return;
            }
        }
        DefaultItemAnimator defaultAnimator = (DefaultItemAnimator) animator;
        defaultAnimator.resetAnimation(holder);
        // Alpha starts at zero for the fade-in, and bit 8 in pendingFlags marks that additions are
        // queued.
        holder.itemView.setAlpha(0.0f);
        defaultAnimator.pendingAdditions.add(holder);
        int i = defaultAnimator.pendingFlags;
        if ((i & 8) == 0) {
            defaultAnimator.pendingFlags = i | 8;
        }
        if (true) {
            recyclerView.o0();
        }
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManager) delegate).getChildAt(index);
    }

    @Override
    public int getDecoratedBottom(View view) {
        return LayoutManager.getDecoratedBottom(view) + ((LayoutParams) view.getLayoutParams()).bottomMargin;
    }

    @Override
    public void onMenuPrepared(MenuBuilder menuBuilder) {
        final Toolbar toolbar = (Toolbar) delegate;
        ActionMenuPresenter presenter = toolbar.E.S;
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            Iterator it = toolbar.n0.providers.iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).provider.onPrepareMenu();
            }
        }
        SerializationConfig menuCallback = toolbar.v0;
        if (menuCallback != null) {
            menuCallback.onMenuPrepared(menuBuilder);
        }
    }

    /**
     * Handles a holder leaving the layout; it is taken out of the recycler's scrap before any
     * animation is set up.
     */
    public void animatePersistence(ViewHolder holder, ChildViewHolder itemHolderInfo, ChildViewHolder itemHolderInfo1) {
        RecyclerView recyclerView = (RecyclerView) delegate;
        recyclerView.t1.unscrapView(holder);
        recyclerView.i(holder);
        holder.setIsRecyclable(false);
        AnimatorHelper animator = (AnimatorHelper) recyclerView.d2;
        int fromLeft = itemHolderInfo.left;
        int fromTop = itemHolderInfo.top;
        View view = holder.itemView;
        // Without post-layout info, the view's current position is the target.
        final int left = itemHolderInfo1 == null ? view.getLeft() : itemHolderInfo1.left;
        final int top = itemHolderInfo1 == null ? view.getTop() : itemHolderInfo1.top;
        boolean g;
        // A holder that is not removed and whose position changed is laid out at its target and
        // moved. A removed holder, or one with an unchanged position, is queued for a removal
        // animation instead.
        if (!holder.isRemoved() && (fromLeft != left || fromTop != top)) {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            g = animator.animateMove(holder, fromLeft, fromTop, left, top);
        } else {
            DefaultItemAnimator defaultAnimator = (DefaultItemAnimator) animator;
            defaultAnimator.resetAnimation(holder);
            defaultAnimator.pendingRemovals.add(holder);
            int bottom = view.getBottom();
            // maxBottom tracks the lowest bottom edge among the views pending removal.
            if (bottom > defaultAnimator.maxBottom) {
                defaultAnimator.maxBottom = bottom;
            }
            int i2 = defaultAnimator.pendingFlags;
            // Bit 1 in pendingFlags marks that removals are queued.
            if ((i2 & 1) == 0) {
                defaultAnimator.pendingFlags = i2 | 1;
            }
            g = true;
        }
        if (g) {
            recyclerView.o0();
        }
    }

    public void refreshIfNeeded() {
        PurchaseManager manager = (PurchaseManager) this.delegate;
        // A refresh starts only if the manager is not yet marked connected and the billing client
        // reports ready; otherwise this returns silently.
        if (((Boolean) manager.getConnected().getValue()).booleanValue()) return;
        if (!manager.getBillingClient().isReady()) return;
        // Launched in the manager's own scope, so the caller is not blocked while refresh
        // suspends.
        BuildersKt.launch(manager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> manager.refresh(continuation));
    }

    /**
     * Nested classes are resolved recursively through their outer class's inner scope, and
     * top-level classes through the first package fragment of their parent package. Any step that
     * finds nothing yields null.
     */
    public ClassDescriptor resolveClassDescriptor(JavaClassHolder javaClass) {

        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        JavaClassHolder outerClass = null;
        // getDeclaringClass returns null for top-level, local and anonymous classes, so those take
        // the package path.
        Class<?> enclosingClass = javaClass.klass.getDeclaringClass();
        if (enclosingClass != null) {
            outerClass = new JavaClassHolder(enclosingClass);
        }

        if (outerClass != null) {
            ClassDescriptor outerClassDescriptor = resolveClassDescriptor(outerClass);
            ClassifierDescriptor classifier = null;
            ClassDescriptorLookup scope = outerClassDescriptor != null ? outerClassDescriptor.getInnerScope() : null;

            if (scope != null) {
                classifier = scope.getClassifier(javaClass.getName(), LookupLocation.FROM_JAVA_LOADER);
            }
            // A classifier that is not a ClassDescriptor counts as not found.
            return classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
        }

        if (fqName != null) {
            // Only the first fragment is consulted; an empty list gives null.
            PackageFragment firstPackageFragment = (PackageFragment) CollectionUtils.firstOrNull(ListUtils.toList(
                    ((PackageCache) delegate).getPackageFragments(fqName.parent())));
            if (firstPackageFragment != null) {
                return firstPackageFragment.components.classResolver.resolveClass(javaClass.getName(), javaClass);
            }
        }
        return null;
    }

    /**
     * Merges a new state with a compare-and-set loop, so concurrent writers cannot overwrite each
     * other's results.
     */
    public void updateState(DataState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableValueFlow stateFlow = (MutableValueFlow) delegate;

        while (true) {
            Object oldValue = stateFlow.getValue();
            DataState oldState = (DataState) oldValue;
            DataState currentValue;

            // Initial or empty state is always replaced by the incoming state.
            if (oldState instanceof InitialState
                    || Intrinsics.areEqual(oldState, EmptyState.INSTANCE)) {
                currentValue = newState;
            } else if (oldState instanceof DataValue) {
                // Stored data is replaced only by a strictly newer version. For example, with
                // stored version 3, incoming version 3 keeps the stored value and incoming version
                // 4 replaces it.
                currentValue = newState.version <= ((DataValue) oldState).version
                        ? oldState
                        : newState;
            } else if (oldState instanceof ReadError) {
                // A read error is kept whatever arrives.
                currentValue = oldState;
            } else {
                // Any other state type is not expected here and throws.
                if (oldState instanceof ErrorState) {
                    throw new IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                }
                throw new StateException(0, 0);
            }

            // If another writer changed the value after it was read, the loop re-reads it and
            // recomputes.
            if (stateFlow.compareAndSet(oldValue, currentValue)) {
                break;
            }
        }
    }

    @Override
    public void onSignalError(Throwable th) {
        // The error goes to the shared reporter first; then a failure event carrying the error
        // message as sgf_reason is sent.
        ApiHelper.INSTANCE.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        Pair[] pairArr = new Pair[6];
        SignalGenerator holder = (SignalGenerator) delegate;
        pairArr[0] = new Pair("sgf_reason", th.getMessage());
        pairArr[1] = new Pair("se", "query_g");
        pairArr[2] = new Pair("ad_format", "BANNER");
        Pair pair = new Pair("rtype", Integer.toString(6));
        Pair pair2 = new Pair("scar", "true");
        pairArr[3] = pair;
        pairArr[4] = pair2;
        pairArr[5] = new Pair("sgi_rn", Integer.toString(holder.retryCount.get()));
        SignalReporter.report(holder.context, "sgf", pairArr);
        BooleanFlag flag = FlagRegistry.SIGNALS_ENABLED;
        if (((Boolean) SdkSettings.INSTANCE.flags.get(flag)).booleanValue()) {
            // Once a success has been recorded, later failures no longer trigger retries.
            if (holder.initialized.get()) {
                return;
            }
            // The comparison uses the count from before the increment. With a maximum of 3,
            // failures at counts 0, 1 and 2 start a new init, while a failure at count 3 does not,
            // though the count still goes up.
            int andIncrement = holder.retryCount.getAndIncrement();
            BooleanFlag maxRetriesFlag = FlagRegistry.SIGNALS_MAX_RETRIES;
            if (andIncrement < ((Integer) SdkSettings.INSTANCE.flags.get(maxRetriesFlag)).intValue()) {
                holder.initializeWebView();
            }
        }
    }
}
