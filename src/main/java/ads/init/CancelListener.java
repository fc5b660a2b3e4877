/*
 * Lifecycle listener that does nothing on start and, on stop, posts a stop action to the owning
 * task.
 */
package ads.init;

public final class CancelListener implements LifecycleListener {
    public final Task owner;

    public CancelListener(Task owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        BaseTask owner = this.owner;
        owner.post(new StopAction(null, 1));
    }
}
