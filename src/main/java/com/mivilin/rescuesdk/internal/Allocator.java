package com.mivilin.rescuesdk.internal;

/**
 * A deferred gl object allocation.
 */
interface Allocator {
	/**
	 * Returns an Allocator so a callback can be attached in a chain.
	 */
	Allocator withCallback(AllocationCallback callback);

	void allocate();

	interface AllocationCallback {
		/**
		 * Receives the id of the allocated gl object.
		 */
		void onAllocated(int id);
	}
}
