// Stand-in for the device's screen projection under Robolectric, which has neither a media projection service
// nor a compositor: the fewest fakes that let the SDK's own capture code (ScreenCaptureSource) run.
//   MediaProjectionManager.getMediaProjection: a granted result gives a real MediaProjection over a token that
//     accepts every call (Robolectric's display manager then makes the real VirtualDisplay); a refused one, null.
//   ImageReader: remembers the last reader, which the virtual display mirrors into; mirror(view) draws the view
//     (the "screen") at the reader's size and queues it as the reader's next image.
//   ImageReader.SurfaceImage: its one RGBA plane holds the last mirrored pixels (R, G, B, A, as a device's).
package com.mivilin.shadows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;
import android.view.View;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(ImageReader.class)
public class ShadowScreenProjection extends ShadowImageReader {
    private static ImageReader reader;
    private static byte[] pixels = new byte[0];

    @RealObject
    private ImageReader realReader;

    @Implementation
    @Override
    protected Surface nativeGetSurface() {
        reader = realReader;
        return super.nativeGetSurface();
    }

    /** Shows the view as the screen: the virtual display's next image is the view drawn at the reader's size. */
    public static void mirror(View screen) {
        ImageReader target = reader;
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) target.getWidth() / screen.getWidth(), (float) target.getHeight() / screen.getHeight());
        screen.draw(canvas);
        // a device's RGBA_8888 reader holds R, G, B, A; the bitmap's own bytes follow the host graphics' order (B, G, R, A)
        int[] argb = new int[target.getWidth() * target.getHeight()];
        bitmap.getPixels(argb, 0, target.getWidth(), 0, 0, target.getWidth(), target.getHeight());
        ByteBuffer rgba = ByteBuffer.allocate(argb.length * 4);
        for (int color : argb) {
            rgba.putInt(color << 8 | color >>> 24);
        }
        pixels = rgba.array();
        Surface surface = target.getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    @SuppressWarnings("unchecked")
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowMirroredImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Object image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            Class<Image.Plane> planeClass = (Class<Image.Plane>) Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            return new Image.Plane[]{ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, getWidth() * 4),
                    ClassParameter.from(int.class, 4), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(pixels.clone())))};
        }
    }

    @Implements(MediaProjectionManager.class)
    public static class ShadowGrantingProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) throws Exception {
            if (resultCode != Activity.RESULT_OK) {
                return null;
            }
            Class<?> token = Class.forName("android.media.projection.IMediaProjection");
            Object acceptAll = Proxy.newProxyInstance(token.getClassLoader(), new Class<?>[]{token},
                    (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                            : method.getReturnType() == int.class ? (Object) 0 : null);
            Context context = RuntimeEnvironment.getApplication();
            return ReflectionHelpers.callConstructor(MediaProjection.class, ClassParameter.from(Context.class, context),
                    ClassParameter.from(token, acceptAll),
                    ClassParameter.from(DisplayManager.class, context.getSystemService(DisplayManager.class)));
        }
    }
}
