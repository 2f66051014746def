package com.mivilin.rescuesdk.internal;

/**
 * Told about the progress of a file transfer.
 */
public interface FileSendListener {

    void onProgress(int transferId, boolean recipient, String fileName, long sentBytes, long allBytes, byte[] md5);
}
