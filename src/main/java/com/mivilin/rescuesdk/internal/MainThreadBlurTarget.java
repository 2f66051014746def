/*
 * Wraps a BlurTarget so that blur and unblur are posted to the Android main looper and return
 * before the wrapped call runs. The nested Factory applies this wrapping to each target its
 * delegate factory creates.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

public class MainThreadBlurTarget implements BlurTarget{

	final BlurTarget target;

	public MainThreadBlurTarget(BlurTarget target) {
		this.target = target;
	}

	@Override
	public void blur() {
		new Handler(Looper.getMainLooper()).post(this.target::blur);
	}

	@Override
	public void unblur() {
		new Handler(Looper.getMainLooper()).post(this.target::unblur);
	}

	public static class Factory implements BlurTargetFactory {
		private BlurTargetFactory delegate;

		public Factory(BlurTargetFactory factory) {
			this.delegate = factory;
		}

		@Override
		public BlurTarget create(BlurController target) {
			BlurTarget blurTarget = delegate.create(target);
			return new MainThreadBlurTarget(blurTarget);
		}
	}
}
