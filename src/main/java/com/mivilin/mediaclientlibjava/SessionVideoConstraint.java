/*
 * Wraps a native video constraint made of maximum width, height and frame rate, holding only a
 * pointer and an ownership flag. The constructors drop trailing parameters and so pick different
 * native factories, and the getters read the values back through the pointer. delete frees the
 * native object at most once and zeroes the pointer; finalize calls delete.
 */
package com.mivilin.mediaclientlibjava;

public class SessionVideoConstraint {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected SessionVideoConstraint(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    /**
     * Returns 0 for null, which SessionFeatures forwards when no constraint is given.
     */
    protected static long getCPtr(SessionVideoConstraint obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Clearing the ownership flag first and zeroing the pointer afterwards makes repeated calls,
     * including the finalizer after an explicit delete, do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                MediaClientLibSwigJNI.delete_SessionVideoConstraint(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Fewer arguments select a different native factory; for example, (1280, 720) calls SWIG_1,
     * and the omitted frame rate is left to native code.
     */
    public SessionVideoConstraint(int maxWidth, int maxHeight, int maxFps) {
        this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_0(maxWidth, maxHeight, maxFps), true);
    }

    public SessionVideoConstraint(int maxWidth, int maxHeight) {
        this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_1(maxWidth, maxHeight), true);
    }

    public SessionVideoConstraint(int maxWidth) {
        this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_2(maxWidth), true);
    }

    public SessionVideoConstraint() {
        this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_3(), true);
    }

    public int getMaxWidth() {
        return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxWidth(this.swigCPtr, this);
    }

    public int getMaxHeight() {
        return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxHeight(this.swigCPtr, this);
    }

    public int getMaxFps() {
        return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxFps(this.swigCPtr, this);
    }

    public boolean isSet() {
        // Answered by native code; Java holds no record of which constructor was used.
        return MediaClientLibSwigJNI.SessionVideoConstraint_isSet(this.swigCPtr, this);
    }
}
