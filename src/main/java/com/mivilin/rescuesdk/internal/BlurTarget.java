/*
 * Declares a target that can be switched into and out of blurring.
 */
package com.mivilin.rescuesdk.internal;

public interface BlurTarget {
	void blur();

	void unblur();
}
