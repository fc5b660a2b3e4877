/*
 * Node that registers its creating thread with ThreadRegistry on construction; UNLOCKED is a
 * shared sentinel made by the constructor that registers nothing.
 */
package ads.init;

public final class ThreadOwnerLock {
    public volatile Thread owner;
    public volatile ThreadOwnerLock next;

    public static final ThreadOwnerLock UNLOCKED = new ThreadOwnerLock(0);

    public ThreadOwnerLock() {
        Thread currentThread = Thread.currentThread();
        ThreadRegistry.INSTANCE.register(this, currentThread);
    }

    // Sentinel instance; records no thread.
    public ThreadOwnerLock(int unused) {
    }
}
