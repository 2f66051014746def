package com.mivilin.mediaclientlibjava;

/**
 * Base of the Java faces of native objects: holds the native object's address, which is 0 once the
 * reference has been dropped.
 */
abstract class ABaseReferenceHolder {
    private long reference;

    protected ABaseReferenceHolder(long reference) {
        this.reference = reference;
    }

    protected long getReference() {
        return reference;
    }

    /**
     * Called after the native object is released, so no later call can reach the freed address.
     */
    protected void setReferenceToNull() {
        reference = 0;
    }
}
