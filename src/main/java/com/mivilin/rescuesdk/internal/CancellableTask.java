package com.mivilin.rescuesdk.internal;

/**
 * CancellableTask allows cancellation of task containing blocking operations (like
 * input stream reading).
 * <p>
 * There are two different methods to be implemented in the computation. The <code>compute</code>
 * method does the actual work on a background thread, it can hit the socket.
 * The <code>deliverResult</code> method passes the result of the computation back to the originator
 * of the task, it is called from the background thread, thus it has to guarantee thread safety.
 * <p>
 * The methods of this class are thread safe.
 *
 * @param <ResultType> The data type of the operation's result.
 */
public final class CancellableTask<ResultType> implements Runnable {

    private final TaskBody<ResultType> task;
    /**
     * These flags and cancelListener are only touched while holding this object's monitor.
     */
    private boolean cancelRequested;
    private boolean started;
    private boolean finished;
    private CancelListener cancelListener;

    public CancellableTask(TaskBody<ResultType> task) {
        this.task = task;
    }

    /**
     * These methods must be implemented in the computation.
     */
    public interface TaskBody<ResultType> {
        /**
         * Does the actual work. Please note that the method is called on the background thread,
         * and it might be blocked by I/O operations. To stop this method the only option is to
         * close the socket/stream you are using from another thread. The method can rise an
         * exception due to the interruption. This is a totally valid reaction to a
         * CancellableTask.setCancelListener called from another thread.
         * <p>
         * The <code>compute</code> method will be called from the background thread at most once.
         * <p>
         * Note that the raised exceptions may go to the uncaught exception handler.
         *
         * @return The computed value.
         */
        ResultType compute();

        /**
         * The result of the computation is passed back to the originator of the task, this method
         * is called from the background thread. This class guarantees that if the task is
         * canceled, then this method will not be called.
         * <p>
         * The <code>deliverResult</code> method will be called from the background thread at most
         * once.
         *
         * @param result The computed value that is result of the operation.
         */
        void deliverResult(ResultType result);
    }

    public interface CancelListener {
        /**
         * Whenever somebody sets the cancel listener via setCancelListener the current thread
         * will not hang any longer. However, there is no guarantee that the background thread
         * stops. The cancel callback is called AFTER the cancellation, thus it is safe
         * to call reset on a stream for example.
         * <p>
         * The <code>onCancelFinished</code> method will be called at most once.
         */
        void onCancelFinished();
    }

    /**
     * Marks the task finished, notifying a pending cancel listener.
     */
    private synchronized void finish() {
        // A cancel that arrived during compute is acknowledged here, after compute has returned or
        // thrown. The listener can then rely on the background thread being done with the stream.
        if (cancelRequested) {
            onCancelled();
        }
        finished = true;
    }

    /**
     * Thread safe.
     */
    public synchronized void setCancelListener(CancelListener listener) {
        // Once the task has finished, a cancel is ignored and the listener is never called.
        if (!finished) {
            cancelRequested = true;
            // A second call before acknowledgement replaces the listener, and only the latest one
            // is notified.
            cancelListener = listener;
            // Before the task starts, cancellation completes at once on the calling thread. Once
            // it is running, finish notifies the listener from the background thread.
            if (!started) {
                onCancelled();
            }
        }
    }

    private void onCancelled() {
        if (cancelListener != null) {
            cancelListener.onCancelFinished();
            // Clearing the listener keeps onCancelFinished to at most one call, although several
            // paths reach here.
            cancelListener = null;
        }
    }

    /**
     * Thread safe.
     */
    @Override
    public final void run() {
        // Setting started under the lock leaves two outcomes. Either a cancel sees started and
        // waits for finish, or run sees the cancel and skips compute.
        synchronized (this) {
            started = true;
            if (cancelRequested) {
                onCancelled();
                finished = true;
                return;
            }
        }

        try {
            // This can hit the socket and block, if that is closed/reset
            // cancellation operation happens.
            ResultType result = task.compute();

            // Checking and delivering under one lock stops a cancel from slipping in between.
            // setCancelListener waits while deliverResult runs.
            synchronized (this) {
                if (!cancelRequested) {
                    task.deliverResult(result);
                }
            }
        } finally {
            // Runs even when compute throws, so a pending cancel listener is still notified.
            finish();
        }
    }
}
