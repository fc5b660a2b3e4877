/*
 * Holds the singleton parent and one DoubleCheck-wrapped FactoryProvider of kind 1, so
 * cachedService yields a single RetainedLifecycleImpl per SubComponent and reuses it on every
 * get().
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SubComponent implements GeneratedComponent {

    public final SingletonComponent parent;

    public final SubComponent self = this;

    public final Provider cachedService;

    public SubComponent(SingletonComponent parent) {
        this.parent = parent;
        // Kind 1 selects the RetainedLifecycleImpl branch of FactoryProvider.
        this.cachedService = DoubleCheck.provider(new FactoryProvider(1));
    }

}
