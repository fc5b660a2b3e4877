/*
 * Routes many unrelated callback interfaces through one object: the constructor stores an int kind
 * and a target, and each interface method casts target to the type it needs, switching on kind
 * where one method serves several uses. transactionalEffect runs event-store work inside a SQLite
 * transaction. sendRequest posts a gzip-compressed JSON payload over HTTP and maps the outcome to
 * a BackendResponse. The remaining methods forward UI, language-download and task-completion
 * events to the target. Each kind must be paired with a target of the matching type, because a
 * mismatch only shows up as a ClassCastException when the callback fires.
 */
package app.listeners;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.picker.widget.SeslDatePickerSpinnerLayout;
import androidx.picker.widget.SeslNumberPicker;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.brabetra.pixels.R;
import com.brabetra.pixels.ui.lang.LanguageActivity;
import com.brabetra.pixels.ui.main.MainActivity;

import dev.oneuiproject.oneui.layout.AppInfoLayout;
import dev.oneuiproject.oneui.layout.ToolbarLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ads2.AdConfigLoader;
import await.Coroutines;
import backend.BackendConfig;
import builders.ActivityLayoutBinding;
import common.LanguageInstaller;
import common.LogBatch;
import common.LogHelper;
import common.LogRequest;
import app.ui.state.ViewDelegate;
import components.DependencyContainer;
import concurrent.Deferred;
import concurrent.LazyProvider;
import content.ContentInfoBuilder;
import content.InputConnectionHelper;
import content.LegacyContentInfoBuilder;
import data.AdConfigStore;
import data.DroppedEventsReader;
import datepicker.EditModeListener;
import app.datepicker.internal.PickerState;
import encoders.EncodingException;
import failure.FailureListener;
import app.ads.FeedbackPrompt;
import futures.CompletionListener;
import holders.ValueHolder;
import inputmethod.InputContentInfoImpl;
import jobs.CoroutineBuilders;
import jobs.DeferredHolder;
import json.EncoderConfig;
import json.JsonEncoder;
import app.locale.DownloadEventHandler;
import app.locale.DownloadStarted;
import app.locale.LangEvent;
import app.locale.LangItemUi;
import app.locale.LangUiState;
import lazy.SafeLazy;
import metrics.DropReason;
import metrics.DroppedEventsCount;
import network.ConnectivityChecker;
import payload.RequestPayload;
import payload.ResponseParser;
import persistence.EventDatabase;
import priority.PriorityMapper;
import resolution.ResolutionBinding;
import runner.TaskRunner;
import runtime.TransportContext;
import scheduling.Scheduler;
import scope.ScopeHolder;
import services.AdServiceHolder;
import sync.RequestSender;
import tasks.HandleClickListener;
import tasks.LanguageSelectListener;
import tasks.ResultListener;
import tasks.TaskResult;
import text.StringUtils;
import transform.TransformListener;
import transport.BackendResponse;
import widget.ContentCommitListener;
import widget.ContentHolder;
import widget.InputTarget;
import work.TaskSource;

/**
 * Every listed interface is implemented at once, but an instance only works for the callback its
 * kind and target were built for; calling any other method casts target to the wrong type.
 */
public final class MultiCallback implements
        EditModeListener,
        LanguageSelectListener,
        HandleClickListener,
        LazyProvider,
        TransformListener,
        ResultListener,
        RequestSender,
        TaskRunner,
        FailureListener,
        ContentCommitListener {

    /**
     * Chooses the branch in transactionalEffect (11, 12, 13, otherwise upload scheduling), in
     * onEditModeChanged (2, otherwise the time picker) and in onComplete (4, otherwise ad config
     * loading); every other method ignores it.
     */
    public final int kind;
    /**
     * Cast by each method to its own expected type, so its runtime type must match both kind and
     * the callback that is actually invoked.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object transactionalEffect() {
        // Each branch opens the event store's database and begins a transaction. It marks the
        // transaction successful only after all its statements have run, and ends it in finally,
        // so an exception rolls back every write in that branch.
        switch (kind) {
            case 11: {
                // Reads every dropped-event row (source, reason, count) and lets
                // DroppedEventsReader fold them into the given map and batch; the
                // DroppedEventsCount it produces is returned once the transaction is marked
                // successful.
                EventDatabase db = (EventDatabase) target;
                LogBatch batch = new LogBatch(3);
                batch.value = null;
                batch.items = new ArrayList<>();
                batch.scheduler = null;
                batch.label = "";
                HashMap map = new HashMap<>();
                final SQLiteDatabase database = db.openDatabase();
                database.beginTransaction();
                try {
                    String query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
                    Cursor cursor = database.rawQuery(query, new String[0]);
                    DroppedEventsReader reader = new DroppedEventsReader(db, map, batch, 5);
                    DroppedEventsCount result = (DroppedEventsCount) EventDatabase.query(cursor, reader);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 12: {
                EventDatabase db = (EventDatabase) target;
                // Events older than the configured time to live expire. For example, with now at
                // 100000 ms and a TTL of 60000 ms, cutoff is 40000, and every event stamped before
                // 40000 is counted and then deleted.
                long cutoff = db.clock.now()
                        - db.eventStoreConfig.eventTimeToLiveMs;
                SQLiteDatabase database = db.openDatabase();
                database.beginTransaction();
                try {
                    String[] args = new String[] { String.valueOf(cutoff) };
                    String query = "SELECT COUNT(*), transport_name FROM events"
                            + " WHERE timestamp_ms < ? GROUP BY transport_name";
                    // Expiring events are counted per transport before deletion so each
                    // transport's loss is recorded as MESSAGE_TOO_OLD. The same args array feeds
                    // the delete, so the count and the removal use one cutoff.
                    Cursor cursor = database.rawQuery(query, args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transport = cursor.getString(1);
                            db.recordDrop(count, DropReason.MESSAGE_TOO_OLD, transport);
                        }
                    } finally {
                        cursor.close();
                    }
                    String whereClause = "timestamp_ms < ?";
                    // The number of rows removed is returned; it is zero when no event is older
                    // than the cutoff.
                    int deleted = database.delete("events", whereClause, args);
                    database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    database.endTransaction();
                }
            }
            case 13: {
                // Clears all dropped-event counters and stamps the current clock time as the last
                // metrics upload in one transaction, so either both changes persist or neither
                // does.
                EventDatabase db = (EventDatabase) ((ResolutionBinding) target).database;
                SQLiteDatabase database = db.openDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    String update = "UPDATE global_log_event_state SET last_metrics_upload_ms="
                            + db.clock.now();
                    database.compileStatement(update).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // In this branch the batch carries the event store in its items field and the
                // Scheduler in its scheduler field.
                LogBatch batch = (LogBatch) target;
                EventDatabase store = (EventDatabase) batch.items;
                SQLiteDatabase database = store.openDatabase();
                database.beginTransaction();
                ArrayList<TransportContext> contexts;
                try {
                    // Joining with events keeps only transport contexts that still have at least
                    // one stored event, and distinct collapses a context with many events into one
                    // row.
                    String query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras"
                            + " FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                    Cursor cursor = database.rawQuery(query, new String[0]);
                    try {
                        contexts = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            ActivityLayoutBinding builder = TransportContext.create();
                            builder.setBackend(cursor.getString(1));
                            // Priority is stored as an int code and mapped back through
                            // PriorityMapper. Extras are stored Base64-encoded, and a null column
                            // stays null instead of being decoded.
                            builder.meta = PriorityMapper.fromCode(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            builder.payload = extras == null ? null : Base64.decode(extras, 0);
                            contexts.add(builder.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs only after endTransaction, outside the database transaction, and
                // each collected context gets exactly one scheduleUpload call.
                Iterator<TransportContext> it = contexts.iterator();
                while (it.hasNext()) {
                    TransportContext context = it.next();
                    ((Scheduler) batch.scheduler)
                            .scheduleUpload(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onEditModeChanged(boolean enabled) {
        // Kind 2 serves the date spinner layout: the mode is passed to the layout first, and
        // nothing more happens if its G already equals enabled. Otherwise, when editing ends, it
        // switches edit-text mode off on each of the day, month and number spinners whose flag
        // checked below is set.
        switch (kind) {
            case 2: {
                SeslDatePickerSpinnerLayout picker = (SeslDatePickerSpinnerLayout) target;
                picker.setEditTextMode(enabled);
                SeslNumberPicker numberPicker = picker.T;
                SeslNumberPicker monthPicker = picker.J;
                SeslNumberPicker dayPicker = picker.E;
                if (picker.G == enabled) {
                    return;
                }
                if (!enabled) {
                    if (dayPicker.z.G0) {
                        dayPicker.setEditTextMode(false);
                    }
                    if (monthPicker.z.G0) {
                        monthPicker.setEditTextMode(false);
                    }
                    if (numberPicker.z.G0) {
                        numberPicker.setEditTextMode(false);
                    }
                }
                return;
            }
            default: {
                // Time-picker counterpart of the date branch. The hour and minute spinners are
                // switched out of edit-text mode only when enabled is false and the state's
                // editMode still differs from it after setEditMode.
                PickerState state = (PickerState) target;
                state.setEditMode(enabled);
                SeslNumberPicker hourPicker = state.hourPicker;
                SeslNumberPicker minutePicker = state.minutePicker;
                if (state.editMode != enabled && !enabled) {
                    if (minutePicker.z.G0) {
                        minutePicker.setEditTextMode(false);
                    }
                    if (hourPicker.z.G0) {
                        hourPicker.setEditTextMode(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public boolean onLanguageSelected(MenuItem menuItem) {
        LanguageActivity activity = (LanguageActivity) target;
        SafeLazy loaderHolder = activity.backCallbackHolder;
        Iterator iterator = ((LangUiState) activity.getViewModel()
                .uiState.stateFlow.getValue()).items.iterator();
        Object current;
        while (true) {
            if (!iterator.hasNext()) {
                current = null;
                break;
            }
            current = iterator.next();
            if (((LangItemUi) current).current) {
                break;
            }
        }
        LangItemUi selection = (LangItemUi) current;
        if (selection == null) {
            return true;
        }
        String tag = selection.tag;
        if (tag == null) {
            return true;
        }
        // No download is needed for an empty tag, for a tag the installer already lists, or for
        // any English tag such as en or en-GB; each of these dispatches INSTALLED directly.
        boolean isEmpty = tag.equals("");
        boolean installed = ((LanguageInstaller) loaderHolder.getValue()).getInstalledLanguages().contains(tag);
        boolean isEnglish = false;
        if (tag.equals("en") || StringUtils.startsWith(tag, "en-")) {
            isEnglish = true;
        }
        if (isEmpty || installed || isEnglish) {
            activity.getViewModel().dispatch(LangEvent.INSTALLED);
            return true;
        }
        // Downloads only when online. The installer listener is created and registered once and
        // kept in pendingListener, so repeated selections do not add duplicate listeners.
        if (ConnectivityChecker.isOnline(activity)) {
            if (activity.pendingListener == null) {
                activity.pendingListener = new DownloadEventHandler(activity);
                LanguageInstaller installer = (LanguageInstaller) loaderHolder.getValue();
                DownloadEventHandler handler = activity.pendingListener;
                installer.addListener(handler);
            }
            activity.getViewModel().dispatch(new DownloadStarted(tag));
            // The tag is parsed into a single Locale (for example pt-BR gives one Locale with
            // language pt and region BR), which is added to a request; that request is copied into
            // a new LogRequest before submission.
            LogRequest request = new LogRequest();
            Locale locale = Locale.forLanguageTag(tag);
            request.locales.add(locale);
            LogRequest clause = new LogRequest(request);
            ((LanguageInstaller) loaderHolder.getValue()).submit(clause);
            return true;
        }
        // Offline path: the pending installer listener is removed and a short toast (duration 0)
        // shows the network error string.
        activity.removePendingListener();
        String errorText = activity.getString(R.string.oui_des_network_error);
        Toast toast = Toast.makeText(activity, errorText, 0);
        toast.show();
        return true;
    }

    @Override
    public boolean onHandleClick(View view) {
        // The clicked view is ignored; the result comes straight from the drag handle's own call.
        BottomSheetDragHandleView handle = (BottomSheetDragHandleView) target;
        return handle.a();
    }

    @Override
    public Object create(DependencyContainer container) {
        return target;
    }

    @Override
    public TaskResult onEvent(Object result) {
        return Coroutines.awaitResult((TaskSource) this.target);
    }

    /**
     * POSTs request.payload as gzip-compressed JSON to request.url. A redirect returns its
     * Location, any other non-200 status returns only its code, and a 200 returns the next request
     * time parsed from the body.
     */
    public BackendResponse sendRequest(ActivityLayoutBinding request) throws IOException {
        BackendConfig holder = (BackendConfig) target;

        URL endpoint = (URL) request.url;
        String tag = "CctTransportBackend";
        boolean isLoggable = Log.isLoggable(LogHelper.formatTag(tag), 4);
        if (isLoggable) {
            String message = "Making request to: %s";
            String.format(message, endpoint);
        }

        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();

        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend
        // config.
        int connectTimeout = 30000;
        connection.setConnectTimeout(connectTimeout);

        int readTimeout = holder.readTimeoutMs;
        connection.setReadTimeout(readTimeout);

        boolean doOutput = true;
        connection.setDoOutput(doOutput);

        // Redirects are not followed automatically; 301, 302 and 307 are handed back to the caller
        // with their Location further down.
        boolean followRedirects = false;
        connection.setInstanceFollowRedirects(followRedirects);

        String method = "POST";
        connection.setRequestMethod(method);

        String userAgent = "datatransport/3.1.8 android/";
        connection.setRequestProperty("User-Agent", userAgent);

        String encodingName = "gzip";
        // The body is declared gzip-encoded because it is written through GZIPOutputStream below.
        // Accept-Encoding asks for a gzip response, which is unwrapped only when the response
        // header says so.
        connection.setRequestProperty("Content-Encoding", encodingName);

        String contentType = "application/json";
        connection.setRequestProperty("Content-Type", contentType);

        String keyName = "Accept-Encoding";
        connection.setRequestProperty(keyName, encodingName);

        // request.meta holds the optional API key; when it is null, no key header is sent.
        String apiKey = (String) request.meta;
        if (apiKey != null) {
            String keyName2 = "X-Goog-Api-Key";
            connection.setRequestProperty(keyName2, apiKey);
        }

        // Connection failures are reported as 500, encoding and other I/O failures as 400
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // Closing the gzip stream writes its trailer, so the body is complete only once
                // that close runs. The nested blocks close gzip, then the connection stream, even
                // on failure, attaching close errors as suppressed so the first failure is the one
                // thrown.
                GZIPOutputStream writer = new GZIPOutputStream(outputStream);
                Throwable encoderFailure = null;
                try {
                    ValueHolder builder = holder.encoderConfig;
                    RequestPayload payload = (RequestPayload) request.payload;
                    BufferedWriter buffered = new BufferedWriter(new OutputStreamWriter(writer));
                    EncoderConfig encConfig = (EncoderConfig) builder.value;
                    // Encoder options come from the config's EncoderConfig. finish and the writer
                    // flush push all buffered JSON into the gzip stream before it is closed.
                    JsonEncoder json = new JsonEncoder(
                            buffered, encConfig.indent, encConfig.serializeNulls,
                            encConfig.escapeHtml, encConfig.dateFormat);
                    json.encode(payload);
                    json.finish();
                    json.writer.flush();
                } catch (Throwable t) {
                    encoderFailure = t;
                    throw t;
                } finally {
                    if (encoderFailure != null) {
                        try {
                            writer.close();
                        } catch (Throwable suppressed) {
                            encoderFailure.addSuppressed(suppressed);
                        }
                    } else {
                        writer.close();
                    }
                }
            } catch (Throwable t) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                }
                throw t;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            String logTag = "CctTransportBackend";
            LogHelper.formatTag(logTag);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            String logTag = "CctTransportBackend";
            LogHelper.formatTag(logTag);
            return new BackendResponse(400, null, 0L);
        }

        // This point is reached only after the whole body was written without an exception.
        int responseCode = connection.getResponseCode();
        String logTag = "CctTransportBackend";
        boolean loggable = Log.isLoggable(LogHelper.formatTag(logTag), 4);
        if (loggable) {
            String format = "Status Code: %d";
            Integer code = responseCode;
            String.format(format, code);
        }
        String contentTypePrinter = "Content-Type: %s";
        String contentType2 = connection.getHeaderField("Content-Type");
        LogHelper.logFormatted(logTag, contentTypePrinter, contentType2);
        String encodingPrinter = "Content-Encoding: %s";
        String encoding = connection.getHeaderField("Content-Encoding");
        LogHelper.logFormatted(logTag, encodingPrinter, encoding);

        // Only 301, 302 and 307 take the redirect path. Any other non-200 code, such as 404 or
        // 503, returns immediately without reading a body.
        if (responseCode != 302
                && responseCode != 301
                && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            // On 200 the body is gzip-decoded only when the response Content-Encoding is exactly
            // gzip, and otherwise parsed as is. Both streams are closed after parsing, with close
            // errors suppressed onto any parse failure.
            InputStream inputStream = connection.getInputStream();
            BackendResponse backendResponse;
            try {
                InputStream stream;
                String encodingName2 = "gzip";
                String headerEncoding = connection.getHeaderField("Content-Encoding");
                boolean useGzip = encodingName2.equals(headerEncoding);
                if (useGzip) {
                    stream = new GZIPInputStream(inputStream);
                } else {
                    stream = inputStream;
                }
                try {
                    long nextRequestMs = ResponseParser.parse(
                            new BufferedReader(new InputStreamReader(stream))).nextRequestMs;
                    backendResponse = new BackendResponse(responseCode, null, nextRequestMs);
                } catch (Throwable t) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                    }
                    throw t;
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable t) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                }
                throw t;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return backendResponse;
        }
        String locationHeaderName = "Location";
        String locationValue = connection.getHeaderField(locationHeaderName);
        // The redirect target comes from the Location header, and the response keeps the 3xx code
        // with a next-request time of 0.
        URL redirectUrl = new URL(locationValue);
        return new BackendResponse(responseCode, redirectUrl, 0L);
    }

    /**
     * Commits content supplied by a keyboard into the input target. On API 25 and later, when bit
     * 1 of flags is set, permission is requested first; a failed request returns false, and
     * otherwise the content info is stored in the extras under the androidx key.
     */
    public boolean requestCommit(ContentHolder holder, int flags, Bundle extras) {
        InputTarget target = (InputTarget) this.target;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoImpl) holder.value).requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentInfoImpl) holder.value).toParcelable();
            // A new Bundle is created in both cases, so the caller's extras are never modified.
            extras = extras == null ? new Bundle() : new Bundle(extras);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoImpl info = (InputContentInfoImpl) holder.value;
        ClipData clip = new ClipData(info.getDescription(),
                new ClipData.Item(info.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use a ViewDelegate builder, while older releases use
        // LegacyContentInfoBuilder with its fields set directly; both receive the same clip and
        // the value 2.
        if (sdk >= 31) {
            builder = new ViewDelegate(clip, 2);
        } else {
            LegacyContentInfoBuilder legacy = new LegacyContentInfoBuilder();
            builder = legacy;
            legacy.data = clip;
            legacy.flags = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(extras);
        // Success is reported only when the commit helper returns null.
        return InputConnectionHelper.commit(target, builder.build()) == null;
    }

    @Override
    public Object toListenableFuture(Deferred f) {
        // Attaches a CompletionListener that links the deferred to the holder. The returned object
        // is the label string below, not the holder.
        final DeferredHolder holder = (DeferredHolder) target;

        CompletionListener cb = new CompletionListener(f, holder);
        holder.attach(cb);

        // Debug label of the future
        return "Deferred.asListenableFuture";
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ToolbarLayout layout = (AppInfoLayout) target;
        if (item.getItemId() == R.id.menu_app_info) {
            Context context = layout.z;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.getPackageName(), null));
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.setFlags(268468224);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(Exception exc) {
        // Every failure leads to the feedback prompt being shown, and the exception is not passed
        // on.
        FeedbackPrompt prompt = (FeedbackPrompt) target;
        exc.toString();
        prompt.showFeedbackPrompt();
    }

    @Override
    public void onComplete(TaskResult task) {
        switch (kind) {
            // Kind 4 refreshes the main activity's view model whatever the task outcome; the
            // result is never inspected.
            case 4: {
                ValueHolder holder = (ValueHolder) target;
                MainActivity activity = (MainActivity) holder.value;
                activity.getViewModel().refresh();
                return;
            }
            default: {
                // Only a successful task launches AdConfigLoader in the services' scope, using the
                // lazily obtained config store; a failed task does nothing.
                AdServiceHolder services = (AdServiceHolder) target;
                if (task.isSuccessful()) {
                    AdConfigStore store = (AdConfigStore) ((SafeLazy) services.configStore).getValue();
                    CoroutineBuilders.launch((ScopeHolder) services.scope, null,
                            new AdConfigLoader(store, services, null), 3);
                }
                return;
            }
        }
    }
}
