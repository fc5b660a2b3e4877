package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

import language.LanguageAdapter;

public final class FactoryProvider implements Provider {
    public final int kind;

    public FactoryProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 builds the LanguageAdapter, and every other kind falls through to RetainedLifecycleImpl, so no kind value
        // fails here.
        switch (this.kind) {
            case 0: return new LanguageAdapter();
            default: return new RetainedLifecycleImpl();
        }
    }
}
