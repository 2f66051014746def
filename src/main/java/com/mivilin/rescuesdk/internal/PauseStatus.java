/*
 * Holds a paused flag and serializes it as RCRVPAUSED, a colon, then 1 or 0 and a newline; for
 * example, true gives RCRVPAUSED:1.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

/**
 * RCRVPAUSED:{0|1}
 * -Reports whether the session is paused
 */

public class PauseStatus implements ProtocolMessage {
	boolean paused;

	public PauseStatus(boolean paused) {
		this.paused = paused;
	}

	@Override
	public String serialize() {
		return String.format(Locale.US, "RCRVPAUSED:%d\n", (paused ? 1 : 0));
	}

	public boolean isPaused() {
		return paused;
	}
}
