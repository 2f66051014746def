/*
 * A BlurRenderer that can also pass its received state on to another renderer.
 */
package com.mivilin.rescuesdk.internal;

public interface ChainedRenderer extends BlurRenderer {
	void replayTo(BlurRenderer destinationRenderer);
}
