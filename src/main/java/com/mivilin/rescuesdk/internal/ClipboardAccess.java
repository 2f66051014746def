/*
 * Contract for putting plain text on the clipboard and clearing it.
 */
package com.mivilin.rescuesdk.internal;

public interface ClipboardAccess {
	void setText(String text);

	void clear();
}
