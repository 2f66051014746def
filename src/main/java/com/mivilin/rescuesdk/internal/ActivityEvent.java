package com.mivilin.rescuesdk.internal;

import android.app.Activity;
import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Ez a class reprezentálja az Activity példányokat, amik jelenleg elérhetőek a keletkező requestek
 * teljesítéséhez.
 */
public class ActivityEvent extends Event {

	private final Activity activity;
	/**
	 * Tasks read their request code extra from this intent. A missing extra reads as -1 and
	 * matches no task.
	 */
	private final Intent intent;

	public ActivityEvent(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public Activity getActivity() {
		return activity;
	}

	public Intent getIntent() {
		return intent;
	}
}
