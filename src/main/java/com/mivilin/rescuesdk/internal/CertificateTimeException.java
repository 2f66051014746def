package com.mivilin.rescuesdk.internal;

/**
 * Indicates that certificate validation failed because of the current system time.
 */
public class CertificateTimeException extends RescueSdkException {

    private static final long serialVersionUID = -1372937297049497976L;
    
    /**
     * Regular expression for a certificate validation message; each ".*" matches any text.
     */
    public static final String CERT_TIME_ERROR_PATTERN = "Could not validate certificate: current time.*validation time.*";
    
    /**
     * Package-private, so only this package can raise this exception.
     */
    CertificateTimeException() {
        
    }
}
