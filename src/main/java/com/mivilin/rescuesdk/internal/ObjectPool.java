package com.mivilin.rescuesdk.internal;

public interface ObjectPool<ObjectType> {

    /**
     * Delivers the object through the callback later. Each obtain call needs one matching
     * release().
     */
    void obtain(Callback<ObjectType> callback);

    void runIfAvailable(Callback<ObjectType> callback);

    void release();

    public interface Callback<ObjectType> {
        void run(ObjectType object);
    }
}
