/*
 * Package-private constructor, so only code in this package creates it.
 */
package com.mivilin.rescuesdk.internal;

public class SessionException extends RescueSdkException {
    
    private static final long serialVersionUID = 6681618023963236224L;

    SessionException() {
        
    }
}
