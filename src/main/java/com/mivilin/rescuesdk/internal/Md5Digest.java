/*
 * Feeds byte ranges into an MD5 MessageDigest and copies the finished digest into a caller's
 * buffer.
 */
package com.mivilin.rescuesdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;

public class Md5Digest {
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    MessageDigest md5;

    public Md5Digest() {
        try {
            this.md5 = MessageDigest.getInstance("MD5");
            this.md5.reset();
        } catch ( NoSuchAlgorithmException e ) {
            logger.error("MD5 algorithm not found.");
        }
    }

    public void update( byte[] buffer, int offset, int length ) {
        md5.update( buffer,offset,length );
    }

    /**
     * digest() finishes and resets the hash; the copy is cut to the room after offset, so a
     * 16-byte digest at offset 10 of a 20-byte buffer writes only 10 bytes.
     */
    public void copyDigest( byte[] buffer, int offset, boolean unsigned ) {
        byte[] digest = md5.digest();
        System.arraycopy( digest, 0, buffer, offset, Math.min( digest.length, buffer.length - offset ) );
    }

    public int getDigestLength(){
        return md5.getDigestLength();
    }
}
