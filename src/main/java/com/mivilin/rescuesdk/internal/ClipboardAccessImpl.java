/*
 * Writes plain text to the Android system clipboard, and clears it by writing a clip whose text is
 * empty.
 */
package com.mivilin.rescuesdk.internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;

public class ClipboardAccessImpl implements ClipboardAccess {
	private ClipboardManager clipboard;

	@Inject
	public ClipboardAccessImpl(Context sCtx) {
		// The clipboard service is looked up on the main looper. Until that posted task runs, the
		// field stays null and both write methods quietly do nothing.
		new Handler(Looper.getMainLooper()).post(() -> initClipboard(sCtx));
	}

	private void initClipboard(Context sCtx) {
		clipboard = (ClipboardManager) sCtx.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public void setText(String text) {
		// A null check covers the window before initClipboard has run on the main thread.
		if (clipboard != null) {
			ClipData clip = ClipData.newPlainText("TC", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	@Override
	public void clear() {
		if (clipboard != null) {
			ClipData clip = ClipData.newPlainText("TC", "");
			clipboard.setPrimaryClip(clip);
		}
	}

}
