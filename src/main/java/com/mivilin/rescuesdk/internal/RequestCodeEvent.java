package com.mivilin.rescuesdk.internal;

import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Az engedélyek csak Activity-n keresztül kérhetőek le, ezért egy Task ezt az eseményt adja ki,
 * amikor Activity-re van szüksége. Az eseményben lévő requestcode segítségével beazonosítható
 * a kérelem.
 */
public class RequestCodeEvent extends Event {

	/**
	 * Same key as the tasks' REQUEST_CODE_EXTRA. These must stay equal, or no task ever recognises
	 * its activity.
	 */
	public static final String REQUEST_CODE_EXTRA = "ARG_REQUESTCODE";

	private final int requestCode;

	public RequestCodeEvent(int code) {
		this.requestCode = code;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * Writes the code under the shared key, where the tasks read it back.
	 */
	public void writeRequestCode(Intent intent) {
		intent.putExtra(REQUEST_CODE_EXTRA, requestCode);
	}
}
