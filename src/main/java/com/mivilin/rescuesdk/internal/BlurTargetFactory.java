/*
 * Declares a factory that builds a BlurTarget around a given BlurController.
 */
package com.mivilin.rescuesdk.internal;

public interface BlurTargetFactory {

	BlurTarget create(BlurController target);
}
