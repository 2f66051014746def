package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.annimon.stream.function.Consumer;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The in-app platform: it captures the app's own windows (the root views that WindowManagerGlobal
 * holds, followed by a ViewTracker) and injects the technician's input into them. Nothing leaves
 * the app, so no projection consent is asked and permission is granted at once.
 */
public class DefaultServiceFactory extends AbstractPlatform implements ViewProviderSource {

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private ViewTracker viewTracker;

    @Inject
    public DefaultServiceFactory(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewListSource createViewProvider() {
        return new WindowManagerGlobalAccessor() {
            @Override
            @SuppressWarnings("unchecked")
            public List<View> getViews() {
                Object views = readRawViews();
                return views instanceof List ? new ArrayList<>((List<View>) views) : Collections.<View>emptyList();
            }
        };
    }

    private synchronized ViewTracker getViewTracker() throws RescueSdkException {
        if (viewTracker == null) {
            try {
                viewTracker = new ViewTracker(this);
            } catch (UnsupportedOperationException e) {
                throw new RescueSdkException("The app's windows can't be read on this device");
            }
        }
        return viewTracker;
    }

    @Override
    public ScreenCapturer createCapturer() throws RescueSdkException {
        final ViewTracker views = getViewTracker();
        return new AbstractCaptureFeature() {
            @Override
            public void setStopListener(StopListener listener) {
                // the app's windows are never taken away
            }

            @Override
            public void destroy() {
            }

            @Override
            public Frame getFrame() {
                return onMainThread(() -> drawViews(views));
            }

            @Override
            public FrameFormat getFrameSource() {
                return FrameFormat.RGBA32_LOWENDIAN;
            }
        };
    }

    /** Draws each window at its place on the screen, bottom first, as R, G, B, A pixels. */
    private Frame drawViews(ViewTracker views) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (WeakViewTarget target : views.getTrackedViews()) {
            target.runOnView(view -> {
                int[] location = windowPosition(view);
                canvas.save();
                canvas.translate(location[0], location[1]);
                view.draw(canvas);
                canvas.restore();
            });
        }
        int[] pixels = new int[width * height];
        screen.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            pixels[i] = argb & 0xff00ff00 | (argb & 0xff) << 16 | argb >> 16 & 0xff;
        }
        return new Frame(width, height, pixels, 0);
    }

    /** Where a window's root view is on the screen; a window not laid out yet is where its layout places it. */
    static int[] windowPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (location[0] == 0 && location[1] == 0 && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
            location[0] = ((WindowManager.LayoutParams) view.getLayoutParams()).x;
            location[1] = ((WindowManager.LayoutParams) view.getLayoutParams()).y;
        }
        return location;
    }

    private <T> T onMainThread(java.util.concurrent.Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainThread.post(task);
        }
        try {
            return task.get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<InputController> getDisplays() throws RescueSdkException {
        return Collections.<InputController>singletonList(new InputStateTracker(new ViewInputSink(getViewTracker()), new KeyCodes()));
    }

    @Override
    public PermissionManager getPermissionManager() {
        return new NoOpListenerRegistry();
    }

    @Override
    public String getName() {
        return "App screen";
    }

    /** Dispatches input to the top window that takes touches, on the main thread. */
    static class ViewInputSink implements InputSink {
        private final ViewTracker views;
        private final Handler mainThread = new Handler(Looper.getMainLooper());
        private long downTime;

        ViewInputSink(ViewTracker views) {
            this.views = views;
        }

        @Override
        public void sendKeyEvent(int action, int keyCode, int metaState) {
            long now = SystemClock.uptimeMillis();
            KeyEvent event = new KeyEvent(now, now, action == 1 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0, metaState);
            onTopView(view -> view.dispatchKeyEvent(event));
        }

        @Override
        public void sendMotion(int action, int button, int x, int y, int pressure) {
            long now = SystemClock.uptimeMillis();
            if (action == 1) {
                downTime = now;
            }
            int motion = action == 1 ? MotionEvent.ACTION_DOWN : action == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long down = downTime;
            onTopView(view -> {
                int[] location = windowPosition(view);
                MotionEvent event = MotionEvent.obtain(down, now, motion, x - location[0], y - location[1], 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            });
        }

        private void onTopView(Consumer<View> action) {
            mainThread.post(() -> {
                View[] top = new View[1];
                for (WeakViewTarget target : views.getTrackedViews()) {
                    target.runOnView(view -> {
                        if (!(view.getLayoutParams() instanceof WindowManager.LayoutParams)
                                || (((WindowManager.LayoutParams) view.getLayoutParams()).flags
                                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                            top[0] = view;
                        }
                    });
                }
                if (top[0] != null) {
                    action.accept(top[0]);
                }
            });
        }
    }
}
