package com.mivilin.rescuesdk.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Various utility methods for byte array processing.
 *
 */
public final class ConversionUtils {

    private static final long FILETIME_EPOCH_OFFSET = 116444736000000000L;

    /**
     * Replace binary patterns inside an input buffer.
     * Independent from char set by using byte[] arrays.
     * @param source
     * @param find
     * @param replace
     */
    public static byte[] replaceAll(byte[] source, byte[] find, byte[] replace) {
        ByteBuffer output = ByteBuffer.allocate(source.length
                + (source.length / Math.max(1, find.length)) * Math.max(0, replace.length - find.length));
        for(int i = 0; i < source.length; i++) {
            int j = 0;
            for(; j < find.length && i + j < source.length; j++) {
                if(find[j] != source[i + j])
                    break;
            }
            if(j == find.length) {
                output.put(replace);
                i += find.length - 1;
            } else {
                output.put(source[i]);
            }
        }
        ((Buffer) output).flip();
        byte[] result = new byte[output.limit()];
        output.get(result);
        return result;
    }

    public static String toHex(final byte[] data) {
        if (data == null) {
            return null;
        }
        String result = "";
        final String HEXES = "0123456789ABCDEF";
        for ( int i = 0; i < data.length; ++i) {
            byte b = data[i];
            result = result + HEXES.charAt((b & 0xF0) >>> 4) + HEXES.charAt( b & 0xF);
        }
        return result;
    }
    /**
     * Get stack trace of a given throwable.
     * @param throwable
     * @return The stack trace or an empty string if throwable is null or UnknownHostException inside it's cause hierarchy
     */
    public static String getStackTraceString(Throwable throwable) {
        if(throwable == null) {
            return "";
        }
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
            cause = cause.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static long toFileTime(long msec) {
        return (msec >= 0) ? msec * 10000L + FILETIME_EPOCH_OFFSET : 0;
    }
}
