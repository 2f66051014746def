/*
 * Permission task that asks the user for screen capture consent through the event bus. start
 * registers the task as a listener and dispatches a request code event. When an activity event
 * carries the same code, the task launches the system capture intent. The matching activity result
 * then gives the callback either a MediaProjection or a denial. Either outcome unregisters the
 * task and reports completion, which lets the scheduler move on.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class ScreenCaptureTask implements PermissionTask {
    /**
     * Masking to the low 16 bits keeps the code non-negative and below 65536; for example, a hash
     * of -1 gives 65535.
     */
    public static final int REQUEST_CODE = RequestCodeEvent.class.hashCode() & 0xFFFF;

    private final EventDispatcher dispatcher;
    private final ProjectionGrantedEvent.ProjectionListener projectionCallback;
    private final Completion completion;
    private final MediaProjectionManager projectionManager;

    public ScreenCaptureTask(EventDispatcher dispatcher, ProjectionGrantedEvent.ProjectionListener projectionCallback, Completion completion, MediaProjectionManager projectionManager) {
        this.dispatcher = dispatcher;
        this.projectionCallback = projectionCallback;
        this.completion = completion;
        this.projectionManager = projectionManager;
    }

    @Override
    public void start() {
        dispatcher.add(this);
        dispatcher.dispatch(new RequestCodeEvent(REQUEST_CODE));
    }

    @Override
    public boolean conflictsWith(PermissionTask other) {
        // Any two screen capture tasks conflict, so SerialScheduler places a second one in the
        // first one's group, behind it.
        return other instanceof ScreenCaptureTask;
    }

    @Subscribe
    public void onActivityRequest(ActivityEvent event) {
        final Intent intent = event.getIntent();

        // An intent without the extra yields -1, which can never equal the masked, non-negative
        // request code.
        final int requestCode = intent.getIntExtra("ARG_REQUESTCODE", -1);
        final int ourRequestCode = REQUEST_CODE;
        if (requestCode == ourRequestCode) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            Activity activity = event.getActivity();
            try {
                activity.startActivityForResult(captureIntent, ourRequestCode);
            } catch (ActivityNotFoundException e) {
                // No screen to ask on: denied, so the scheduler's later tasks still run.
                dispatcher.remove(this);
                projectionCallback.onDenied();
                completion.onCompleted(this);
                activity.finish();
            }
        }
    }

    @Subscribe
    public void onCaptureResult(ActivityResultEvent event) {
        if (REQUEST_CODE != event.getRequestCode()) {
            return;
        }

        dispatcher.remove(this);

        if (event.getResultCode() == Activity.RESULT_OK) {
            // Passes the result code and data to the projection manager, which builds the
            // projection from the granted result.
            MediaProjection projection = projectionManager.getMediaProjection(event.getResultCode(), event.getData());
            projectionCallback.onGranted(projection);
        } else {
            projectionCallback.onDenied();
        }
        completion.onCompleted(this);
    }

    @Override
    public boolean isCompleted() {
        // Always false, so SerialScheduler never skips this task as already finished.
        return false;
    }
}
