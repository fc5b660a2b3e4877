/*
 * Caches a value made by the initializer for a fragment's view lifecycle. getValue builds it on
 * first read, and the view's destruction clears it, so the next read builds it again.
 */
package app.ui.window;

import app.ui.lifecycle.ModuleComponent;
import app.ui.lifecycle.StateEvent;

import fragment.Binding;

import functions.Function0;

import jvm.Intrinsics;

import reflection.KProperty;

import screens.BaseFragment;

public final class ResettableLazy implements ModuleComponent {
    public Object cachedValue;
    public final Function0 initializer;
    public final BaseFragment lifecycleProvider;

    public ResettableLazy(Function0 initializer, BaseFragment lifecycleProvider) {
        this.initializer = initializer;
        this.lifecycleProvider = lifecycleProvider;
    }

    // Creates the value on first access and registers for the fragment's view lifecycle so it can be dropped.
    public final Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.cachedValue;
        // Null marks the value as not yet built, so an initializer that returns null runs again on
        // every read.
        if (value == null) {
            value = this.initializer.invoke();
            this.cachedValue = value;
            Binding lifecycle = this.lifecycleProvider.getViewLifecycle();
            lifecycle.initialize();
            lifecycle.registry.addObserver(this);
        }
        return value;
    }

    @Override
    public final void onStateChanged(StateEvent event) {
        // Only destruction clears the cache; the value is reused while the view lives.
        if (event == StateEvent.ON_DESTROY) {
            this.cachedValue = null;
        }
    }
}
