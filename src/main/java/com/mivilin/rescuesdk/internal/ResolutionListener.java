/*
 * Receives a frame width and height whenever that size is reported.
 */
package com.mivilin.rescuesdk.internal;

public interface ResolutionListener {
	void onNewResolution(int width, int height);
}
