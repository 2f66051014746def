package com.mivilin.rescuesdk.internal;

public interface ObjectPool<ObjectType> {

    /**
     * Delivers the object through the callback later. Each obtain2 call needs one matching
     * release().
     */
    void obtain2(Callback2<ObjectType> callback);

    void runIfAvailable(Callback2<ObjectType> callback);

    void release();

    public interface Callback2<ObjectType> {
        void run(ObjectType object);
    }
}
