/*
 * Creates media client libraries on a supplied executor and releases them on demand, so a
 * reference-counted holder can share one client.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

import java.util.concurrent.Executor;

/**
 * Adapts MediaClientLibCreator to RefCountedHolder: each client is created on this executor, and
 * destroying one releases it.
 */
public class MediaClientLibPoolFactory implements RefCountedHolder.Factory<MediaClientLib> {
    private final MediaClientLibCreator clientFactory;
    private final Executor executor;

    public MediaClientLibPoolFactory(Executor executor, MediaClientLibCreator clientFactory) {
        this.executor = executor;
        this.clientFactory = clientFactory;
    }

    @Override
    public void create(final RefCountedHolder.Callback<MediaClientLib> callback) {
        // create returns at once. The callback runs later on the executor's thread, not the
        // caller's.
        executor.execute(() -> provideClient(callback));
    }

    private void provideClient(RefCountedHolder.Callback<MediaClientLib> callback) {
        callback.run(clientFactory.create());
    }

    @Override
    public void destroy(MediaClientLib object) {
        releaseClient(object);
    }

    public void releaseClient(MediaClientLib client) {
        // The release runs on the calling thread. For RefCountedHolder, that is a task on its own
        // executor.
        client.release();
    }
}
