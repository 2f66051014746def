/*
 * Shares one lazily created object among many users. obtain counts a user and hands over the
 * object through a callback, creating it through the factory on first demand. release lowers the
 * count and destroys the object when the count reaches zero. The counter, loading flag, pending
 * list and object are read and written only inside tasks posted to the executor. Creation is
 * asynchronous, so callbacks that arrive while it runs wait in pendingCallbacks and are flushed
 * together.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class RefCountedHolder<ObjectType> implements ObjectPool<ObjectType> {
    private final Factory<ObjectType> factory;
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    private Executor executor;
    /**
     * Number of obtain calls not yet matched by a release. It never goes below zero, because extra
     * releases are ignored with a warning.
     */
    private int counter;
    /**
     * True while a creation is in flight, so overlapping obtains start only one creation.
     */
    private boolean loading;
    private List<Callback<ObjectType>> pendingCallbacks = new ArrayList<>();
    private ObjectType object;

    public RefCountedHolder(Factory<ObjectType> factory, Executor executor) {
        this.factory = factory;
        this.executor = executor;
    }

    @Override
    public void obtain(final Callback<ObjectType> callback) {
        assert callback != null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                counter++;
                if (object == null) {
                    pendingCallbacks.add(callback);
                    if (!loading) {
                        loading = true;
                        // Example: two obtains before creation finishes give counter 2 and a
                        // single create call, and both callbacks run when the object arrives.
                        factory.create(new Callback<ObjectType>() {
                            @Override
                            public void run(final ObjectType newObject) {
                                // The factory may call back on another thread, so the result is
                                // passed back to the executor before shared state is touched.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        loading = false;
                                        // If every obtainer released while creation ran, the new
                                        // object is destroyed. After obtain, release, obtain, the
                                        // counter is 1 again, so the second obtain's queued
                                        // callback receives this object.
                                        if (counter > 0) {
                                            object = newObject;
                                            for (Callback<ObjectType> pending : pendingCallbacks) {
                                                pending.run(object);
                                            }
                                            pendingCallbacks.clear();
                                        } else {
                                            // It ended up unused
                                            factory.destroy(newObject);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    callback.run(object);
                }
            }
        });
    }

    @Override
    public void release() {
        executor.execute(() -> releaseOne());
    }

    private void releaseOne() {
        if (counter <= 0) {
            logger.warn("release() was called more times than obtain()");
            return;
        }

        counter--;
        // Once every obtainer has released, callbacks still waiting for creation are dropped.
        if (counter == 0) {
            pendingCallbacks.clear();
        }
        // The last release destroys the object. The next obtain creates a new one.
        if (counter == 0 && object != null) {
            factory.destroy(object);
            object = null;
        }
    }

    @Override
    public void runIfAvailable(Callback<ObjectType> callback) {
        // Unlike obtain, this takes no reference and does nothing when no object is live.
        executor.execute(() -> notifyCallback(callback));
    }

    private void notifyCallback(Callback<ObjectType> callback) {
        if (counter > 0 && object != null)
            callback.run(object);
    }

    public interface Factory<ObjectType> {
        void create(Callback<ObjectType> callback);

        void destroy(ObjectType object);
    }
}
