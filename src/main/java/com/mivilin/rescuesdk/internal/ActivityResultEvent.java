/*
 * Immutable holder for one activity result: request code, result code and returned Intent.
 * SpecialPermissionTask compares the request code to claim the result of its own settings screen.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

public class ActivityResultEvent extends Event {

	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
