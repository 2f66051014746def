package com.mivilin.rescuesdk.internal;

/**
 * SDK base exception class
 */
public class RescueSdkException extends Exception {

	/**
	 * Constructs a new exception with the specified detail message.
	 * @param message the detail message.
	 */
    public RescueSdkException(String message) {
		super(message);
	}

    /**
     * Without a message, getMessage() returns null.
     */
    public RescueSdkException() {}
}
