package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

/**
 * Returns 0 while the provider reports true, otherwise the wrapped program.
 */
class SwitchableProgram extends GlProgram {
	private GlProgram fallback;
	private Provider<Boolean> switchedOff;

	SwitchableProgram(GlProgram fallback, Provider<Boolean> switchedOff) {
		this.fallback = fallback;
		this.switchedOff = switchedOff;
	}

	@Override
	public int getProgram() {
		// The provider is asked on every call, so switching takes effect without rebuilding
		// anything here.
		if (switchedOff.get()) {
			return 0;
		} else {
			return fallback.getProgram();
		}
	}
}
