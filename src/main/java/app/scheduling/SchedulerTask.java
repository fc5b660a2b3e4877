/*
 * Runnable whose action depends on the type fixed at construction: type 0 throws a
 * NullPointerException, while any other type only reads a static field of the broadcast receiver.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SchedulerTask implements Runnable {
    public final int type;

    public SchedulerTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                throw null;
            default:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
