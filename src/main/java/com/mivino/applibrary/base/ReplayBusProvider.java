package com.mivino.applibrary.base;

import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.ReplayRelay;

import io.reactivex.Observable;

/**
 * Process-wide event bus that replays every event posted so far to each new subscriber, then
 * passes on the later ones.
 */
public final class ReplayBusProvider {
    private static ReplayBusProvider instance;
    /**
     * ReplayRelay.create() keeps every posted event for the life of the process. That is what lets
     * late subscribers see earlier events.
     */
    private final Relay<Object> bus;

    private ReplayBusProvider() {
        // Serialized so post may be called from several threads.
        this.bus = ReplayRelay.create().toSerialized();
    }

    /**
     * Synchronized so two threads calling first cannot each create a bus and split the replayed
     * history.
     */
    public static synchronized ReplayBusProvider getInstance() {
        if (instance == null) {
            instance = new ReplayBusProvider();
        }
        return instance;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    /**
     * Emits only events that are instances of eventClass, subclasses included.
     */
    public <T> Observable<T> register(Class<T> eventClass) {
        return bus.ofType(eventClass);
    }
}
