/*
 * Holds byte counts and bandwidth figures in a native object, reached through a pointer. Setters
 * and getters move BigInteger values to and from that object on every call, so nothing is stored
 * in Java. delete frees the object only when this wrapper owns it, and finalize calls delete.
 */
package com.mivilin.mediaclientlibjava;

import java.math.BigInteger;

public class TrafficReport {
    /**
     * Zeroed by delete; later getter or setter calls then pass 0 to native code.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected TrafficReport(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    protected static long getCPtr(TrafficReport obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and flag-guarded, so the native object is freed at most once even if delete and
     * the finalizer both run.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                MediaClientLibSwigJNI.delete_TrafficReport(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * BigInteger is used on the Java side for all four counters and figures; each setter writes
     * straight through to the native field.
     */
    public void setBytesSent(BigInteger value) {
        MediaClientLibSwigJNI.TrafficReport_bytesSent_set(this.swigCPtr, this, value);
    }

    public BigInteger getBytesSent() {
        return MediaClientLibSwigJNI.TrafficReport_bytesSent_get(this.swigCPtr, this);
    }

    public void setBytesReceived(BigInteger value) {
        MediaClientLibSwigJNI.TrafficReport_bytesReceived_set(this.swigCPtr, this, value);
    }

    public BigInteger getBytesReceived() {
        return MediaClientLibSwigJNI.TrafficReport_bytesReceived_get(this.swigCPtr, this);
    }

    public void setBandwidthSent(BigInteger value) {
        MediaClientLibSwigJNI.TrafficReport_bandwidthSent_set(this.swigCPtr, this, value);
    }

    public BigInteger getBandwidthSent() {
        return MediaClientLibSwigJNI.TrafficReport_bandwidthSent_get(this.swigCPtr, this);
    }

    public void setBandwidthReceived(BigInteger value) {
        MediaClientLibSwigJNI.TrafficReport_bandwidthReceived_set(this.swigCPtr, this, value);
    }

    public BigInteger getBandwidthReceived() {
        return MediaClientLibSwigJNI.TrafficReport_bandwidthReceived_get(this.swigCPtr, this);
    }

    public TrafficReport() {
        // Creates an owning wrapper, so this Java object is responsible for freeing the native
        // report.
        this(MediaClientLibSwigJNI.new_TrafficReport(), true);
    }
}
