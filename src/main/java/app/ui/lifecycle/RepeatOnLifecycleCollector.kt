package app.ui.lifecycle

import androidx.lifecycle.Lifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

// Hands onEmit to an observer keyed to ON_START / ON_STOP and suspends until that observer resumes it.
internal suspend fun repeatOnLifecycleCollector(
    lifecycle: Lifecycle,
    scope: CoroutineScope,
    onEmit: suspend CoroutineScope.() -> Unit
) {
    // Nothing is run once the lifecycle is DESTROYED.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

    // Holds the job launched by the observer so it can be cancelled when done
    var launchedJob = Ref.ObjectRef<Job?>()
    // Holds the observer so it can be removed from the lifecycle when done
    var observer = Ref.ObjectRef<LifecycleObserverImpl?>()
    try {
        // Suspends until the observer resumes cont; if the caller is cancelled first, this throws
        // and the finally block still runs.
        suspendCancellableCoroutine<Unit> { cont ->
            observer.element = LifecycleObserverImpl(
                /*startWorkEvent = */ Lifecycle.Event.ON_START,
                /*launchedJob = */ launchedJob,
                /*parentScope = */ scope,
                /*cancelWorkEvent = */ Lifecycle.Event.ON_STOP,
                /*cont = */ cont,
                /*mutex = */ Mutex(),
                /*block = */ onEmit
            )
            // A lifecycle already at STARTED or later sends ON_START to the new observer right
            // away, so work can begin inside this call.
            lifecycle.addObserver(observer.element!!)
        }
    } finally {
        // launchedJob stays null if ON_START never arrived, so both cleanups use safe calls.
        launchedJob.element?.cancel()
        observer.element?.let { lifecycle.removeObserver(it) }
    }
}
