package com.mivilin.rescuesdk.internal;

/**
 * release is the last call on an instance. close differs from reset in that it may also drop data
 * buffered on the way to the file output stream.
 */
public interface FrameStorage {

    /**
     * Reads data from the fileHandle passed.
     */
    int readFrom(FileHandle fileHandle);

    /**
     * Sets the callback listener for sending the files out.
     */
    void setListener(FileSendListener listener);

    /**
     * Sets the capacity to the value in bytes.
     */
    void setCapacity(int bytes);

    /**
     * Similar to reset, but this method can destroy the buffered anywhere between the frame storage
     * and the file output stream.
     */
    void close();

    /**
     * Resets frame storage.
     */
    void reset();

    /**
     * Destructor like method.
     */
    void release();
}
