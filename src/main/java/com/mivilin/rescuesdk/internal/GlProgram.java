/*
 * Reports the id from the subclass's getProgram() to an allocation callback each time allocate()
 * runs. The callback starts as a do-nothing listener.
 */
package com.mivilin.rescuesdk.internal;

public abstract class GlProgram implements Allocator {

    private static final AllocationCallback NO_OP_LISTENER = GlProgram::ignoreAllocation;

    private AllocationCallback listener;

    public GlProgram() {
        listener = NO_OP_LISTENER;
    }

    // Just notify the listener.
    @Override
    public final void allocate() {
        int allocationId = getProgram();
        listener.onAllocated(allocationId);
    }

    @Override
    public Allocator withCallback(AllocationCallback callback) {
        // Null resets the callback to the no-op listener, so allocate never meets a null callback.
        // Returns this for chaining.
        if (callback != null) listener = callback;
        else listener = NO_OP_LISTENER;
        return this;
    }

    private static void ignoreAllocation(int allocationId) {
        // Intentionally does nothing
    }

    public abstract int getProgram();
}
