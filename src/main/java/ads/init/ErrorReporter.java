/*
 * Sends error reports to a logging connection. The constructor schedules a ResoRepository task for
 * this reporter on the config executor. report waits on the static initLatch until it is opened,
 * then proceeds only if the reporter is enabled and a logger exists. It builds an ErrorLogEntry
 * with the package name, the duration and, when present, the message, stack trace and exception
 * class name. The serialized entry goes to the connected LogClient, and any exception along the
 * way is swallowed.
 */
package ads.init;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class ErrorReporter {
    public static final ConditionVariable initLatch = new ConditionVariable();
    public static volatile LoggerConnection logger = null;
    public volatile Boolean enabled;
    public static volatile Random random = null;
    public final ReporterContext config;

    public ErrorReporter(ReporterContext config) {
        this.config = config;
        config.executor.execute(new ResoRepository(2, this));
    }

    public final void report(int code, int messageId, long durationMs, String message, Exception exception) {
        try {
            initLatch.block();

            // enabled is a boxed Boolean: if it is still null, unboxing throws, the catch below
            // absorbs it, and nothing is sent.
            if (!this.enabled || logger == null) {
                return;
            }

            ProtoBuilder b = ErrorLogEntry.newBuilder();

            String packageName = this.config.context.getPackageName();

            b.copyOnWrite();
            ((ErrorLogEntry) b.instance).setPackageName(packageName);
            b.copyOnWrite();
            ((ErrorLogEntry) b.instance).setDurationMs(durationMs);
            if (message != null) {
                b.copyOnWrite();
                ((ErrorLogEntry) b.instance).setMessage(message);
            }

            if (exception != null) {
                StringWriter sw = new StringWriter();
                exception.printStackTrace(new PrintWriter(sw));
                String stackTrace = sw.toString();
                b.copyOnWrite();
                ((ErrorLogEntry) b.instance).setStackTrace(stackTrace);

                String exceptionName = exception.getClass().getName();
                b.copyOnWrite();
                ((ErrorLogEntry) b.instance).setExceptionName(exceptionName);
            }

            // The logger is read once more into a local, and that copy is used for the rest of the
            // send.
            LoggerConnection connection = logger;
            byte[] payload = ((ErrorLogEntry) b.build()).toByteArray();
            // A messageId of -1 is sent as 0; for example, report(5, -1, …) dispatches id 0 with
            // code 5.
            if (messageId == -1) {
                messageId = 0;
            }
            // If the connection is not connected, the payload is built but dropped.
            if (connection.connected) {
                LogClient client = connection.client;
                client.setPayload(payload);
                client.setMessageId(messageId);
                client.setCode(code);
                client.finish();
                client.dispatch();
            }
        } catch (Exception ex) {
        }
    }
}
