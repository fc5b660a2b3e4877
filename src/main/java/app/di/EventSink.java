/*
 * A single shared ai.h_2 whose i casts each value to ResolutionState, passes it to
 * ResolutionUpdater.apply and returns n_2.a without using the continuation.
 */
package app.di;

import app.async.ResolutionState;

import app.resolution2.ResolutionUpdater;

import oe.n_2;

public final class EventSink implements ai.h_2 {

    public static final EventSink INSTANCE = new EventSink();

    @Override
    public final Object i(Object value, se.c_2 continuation) {
        ResolutionUpdater.apply((ResolutionState) value);
        return n_2.a;
    }
}
