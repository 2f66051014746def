/*
 * Renders incoming I420 video frames on a GLSurfaceView through a chain of offscreen passes that
 * can blur the whole picture or blend blur by a mask. The constructor loads the shader sources
 * from raw resources and registers one Allocator per program. When the GL surface is created, it
 * measures GPU capability, builds a FrameRenderer, allocates the programs in insertion order so
 * their callbacks record the program ids, and passes those ids to the renderer. Mask and strength
 * changes go through runWhenReady, which applies them at once under the instance lock if a
 * renderer exists, and otherwise keeps only the latest one until the surface exists. Frames enter
 * FrameRenderer.onFrame on the caller's thread, wait in a one-slot queue, and are uploaded and
 * drawn on the GL thread from onDrawFrame.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.ext.remotecameraview.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.VideoFrame;

import static android.opengl.GLES20.*;

public class GlCameraRenderer implements BlurRenderer {
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());

    /**
     * Reads lowQuality at each get call. Both blur program wrappers share it, so anything they
     * check while allocating sees the value that updateLowQuality set just before.
     */
    private Provider<Boolean> blurDisabledProvider = new Provider<Boolean>() {
        public Boolean get() {
            return getLowQuality();
        }
        public Boolean getLowQuality() {
            return lowQuality;
        }
    };
    /**
     * Holds at most one deferred action, and a newer one replaces an older one that has not run
     * yet.
     */
    private SurfaceCallback pendingAction = new EmptyCallback();
    /**
     * Null until the first onSurfaceCreated. It is replaced with a fresh instance each time the
     * surface is created.
     */
    private FrameRenderer renderer;
    private boolean lowQuality;

    class EmptyCallback implements SurfaceCallback {
        public void onSurfaceCreated(VideoFrameListeners.FrameCallback renderer) {}
    }

    private GLSurfaceView surfaceView;

    private final String yuvVertexSource;
    private final String yuvFragmentSource;
    private final String simpleVertexSource;
    private final String simpleFragmentSource;
    private final String maskFragmentSource;
    private final String vBlurVertexSource;
    private final String hBlurVertexSource;
    private final String blurFragmentSource;
    private final String colorVertexSource;
    private final String colorFragmentSource;
    private int yuvProgram;
    private int simpleProgram;
    private int hBlurProgram;
    private int vBlurProgram;
    private int maskProgram;
    private int colorProgram;
    /**
     * LinkedHashSet keeps insertion order, so onSurfaceCreated allocates the programs in exactly
     * the order they are added below.
     */
    private Set<Allocator> programs;

    public GlCameraRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        yuvVertexSource = readRawResource(surfaceView.getContext(), R.raw.yuv_vs);
        yuvFragmentSource = readRawResource(surfaceView.getContext(), R.raw.yuv_fs);
        simpleVertexSource = readRawResource(surfaceView.getContext(), R.raw.simple_vs);
        simpleFragmentSource = readRawResource(surfaceView.getContext(), R.raw.simple_fs);
        maskFragmentSource = readRawResource(surfaceView.getContext(), R.raw.mask_fs);
        vBlurVertexSource = readRawResource(surfaceView.getContext(), R.raw.vblur_vs);
        hBlurVertexSource = readRawResource(surfaceView.getContext(), R.raw.hblur_vs);
        blurFragmentSource = readRawResource(surfaceView.getContext(), R.raw.blur_fs);
        colorVertexSource = readRawResource(surfaceView.getContext(), R.raw.color_vs);
        colorFragmentSource = readRawResource(surfaceView.getContext(), R.raw.color_fs);
        programs = new LinkedHashSet<Allocator>();
        // Each callback writes its program id into the matching field when allocate runs in
        // onSurfaceCreated. Until then every id field is 0.
        programs.add(new YuvProgram(yuvVertexSource, yuvFragmentSource).withCallback(new Allocator.AllocationCallback() {
            public void onAllocated(int program) {
                yuvProgram = program;
            }
        }));
        programs.add(new RgbTextureProgram(simpleVertexSource, simpleFragmentSource).withCallback(new Allocator.AllocationCallback() {
            public void onAllocated(int program) {
                simpleProgram = program;
            }
        }));
        programs.add(new SwitchableProgram(new RgbTextureProgram(hBlurVertexSource, blurFragmentSource), blurDisabledProvider)
                .withCallback(new Allocator.AllocationCallback() {
                    public void onAllocated(int program) {
                        hBlurProgram = program;
                    }
                }));
        programs.add(new SwitchableProgram(new RgbTextureProgram(vBlurVertexSource, blurFragmentSource), blurDisabledProvider)
                .withCallback(new Allocator.AllocationCallback() {
                    public void onAllocated(int program) {
                        vBlurProgram = program;
                    }
                }));
        programs.add(new BlurMaskProgram(simpleVertexSource, maskFragmentSource).withCallback(new Allocator.AllocationCallback() {
            public void onAllocated(int program) {
                maskProgram = program;
            }
        }));
        programs.add(new RgbTextureProgram(colorVertexSource, colorFragmentSource).withCallback(new Allocator.AllocationCallback() {
            public void onAllocated(int program) {
                colorProgram = program;
            }
        }));
        // Comes last so the sources and the programs set are complete before the rendering thread
        // can call onSurfaceCreated.
        surfaceView.setRenderer(this);
    }

    /**
     * Appends the resource line by line. It returns null if reading throws IOException, and the
     * finally block closes the stream in every case.
     */
    private String readRawResource(Context context, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resourceId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            StringBuilder body = new StringBuilder();

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;

            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
            }

            return body.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Direct buffers in native byte order are what GL's client-side vertex arrays read from. Each
     * float takes 4 bytes, so 8 floats allocate 32 bytes. flip leaves position 0 and limit at the
     * array length.
     */
    private static FloatBuffer toFloatBuffer(float[] floatArray) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(floatArray.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(floatArray);
        ((Buffer) buffer).flip();
        return buffer;
    }

    public void setBlurMask(final float[] region) {
        runWhenReady(new SurfaceCallback() {
            @Override
            public void onSurfaceCreated(VideoFrameListeners.FrameCallback renderer) {
                runSetMask(region, renderer);
            }
        });
    }

    /**
     * Acts on the renderer field, which is the same object that runWhenReady passes in.
     */
    private void runSetMask(float[] region, VideoFrameListeners.FrameCallback renderer) {
        this.renderer.setMaskRegion(region);
    }

    private void runClearMask(VideoFrameListeners.FrameCallback renderer) {
        this.renderer.clearMask();
    }

    public void clearBlurMask() {
        runWhenReady(new SurfaceCallback() {
            @Override
            public void onSurfaceCreated(VideoFrameListeners.FrameCallback renderer) {
                runClearMask(renderer);
            }
        });
    }

    /**
     * The returned controller sends strength changes through runWhenReady. Frames go straight to
     * the current renderer, or are discarded while none exists.
     */
    public BlurController createBlurController() {
        return new BlurController() {
            @Override
            public void setBlurStrength(final float strength) {
                runWhenReady(new SurfaceCallback() {
                    @Override
                    public void onSurfaceCreated(VideoFrameListeners.FrameCallback frameCallback) {
                        applyBlurStrength(strength, frameCallback);
                    }
                });
            }

            private void applyBlurStrength(float strength, VideoFrameListeners.FrameCallback renderer) {
                GlCameraRenderer.this.renderer.setBlurStrength(strength);
            }

            @Override
            public float getBlurStrength() {
                // Before the first surface exists this reports 0, not the renderer's starting
                // strength of 1.
                if (renderer != null)
                    return renderer.getBlurStrength();
                else {
                    return 0;
                }
            }

            @Override
            public void onFrame(VideoFrame.I420Buffer frameBuffer) {
                if (renderer != null)
                    renderer.onFrame(frameBuffer);
            }
        };
    }

    /**
     * The instance lock is shared with the GL callbacks, so a callback that runs here never
     * overlaps a draw. Example: calling setBlurMask and then setBlurStrength before the surface
     * exists leaves only the strength change, which is applied in onSurfaceCreated.
     */
    private synchronized void runWhenReady(SurfaceCallback callback) {
        if (renderer != null) {
            callback.onSurfaceCreated(renderer);
        } else {
            pendingAction = callback;
        }
    }

    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Has to run here, because glGetIntegerv needs a current GL context and this callback runs
        // on the GL thread that has one.
        updateLowQuality();
        // The region 0,0,100,100 covers the whole view in percent. A new instance starts again at
        // strength 1 with no mask.
        renderer = new FrameRenderer(surfaceView, 0, 0, 100, 100, lowQuality);
        for (Allocator program : programs) {
            program.allocate();
        }
        GlUtils.checkGlError();
        renderer.configure(yuvProgram, simpleProgram, hBlurProgram, vBlurProgram, maskProgram, colorProgram);
        GlUtils.checkGlError();
        glClearColor(0, 0, 0, 1.0f);
        // Runs after configure so the deferred action acts on a fully set up renderer. The reset
        // stops it from running again on a later surface creation.
        pendingAction.onSurfaceCreated(renderer);
        pendingAction = new EmptyCallback();
    }

    private void updateLowQuality() {
        boolean gles3 = GlesVersionChecker.supportsGles3(surfaceView.getContext());
        boolean sufficientVaryingCount = hasEnoughVaryingVectors();
        // Example: GLES 3 with 16 varying vectors gives false, so blur stays on. A GLES 2 context
        // gives true whatever the count, and drawFrame then skips the blur passes.
        lowQuality = !(gles3 && sufficientVaryingCount);
    }

    private boolean hasEnoughVaryingVectors() {
        int[] out = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, out, 0);
        return out[0] >= 15;
    }

    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        logger.trace("onSurfaceChanged: " + width + " x " + height + "  ");
        // Stored only for the final on-screen viewport. GLSurfaceView calls onSurfaceCreated
        // before this, so the renderer already exists.
        renderer.setViewSize(width, height);
    }

    public synchronized void onDrawFrame(GL10 gl) {
        glClear(GLES20.GL_COLOR_BUFFER_BIT);
        renderer.drawFrame();
    }

    interface SurfaceCallback {
        void onSurfaceCreated(VideoFrameListeners.FrameCallback renderer);
    }

    /**
     * Owns every GL object of the pipeline. All methods except onFrame, setBlurStrength and the
     * mask setters issue GL calls and must run on the GL thread.
     */
    public static class FrameRenderer implements BlurController, VideoFrameListeners.FrameCallback {
        private final Logger logger = LoggerFactory.getLogger(getClass().getName());
        private GLSurfaceView surfaceView;
        /**
         * Capacity 1: a frame stays here from onFrame until its planes are uploaded, and while it
         * waits, newer frames are dropped.
         */
        private final LinkedBlockingQueue<VideoFrame.I420Buffer> frameQueue;
        private int[] yuvTextures = {-1, -1, -1};
        private int yuvProgram;
        private int simpleProgram;
        private int hBlurProgram;
        private int vBlurProgram;
        private int maskProgram;
        private int colorProgram;
        /**
         * -1 until the first frame is actually uploaded, then it becomes the start time for the
         * FPS figure in logStats.
         */
        private long startNanos = -1;
        private FloatBuffer vertexCoords;
        /**
         * Paired one to one with the vertex order (x0,y0),(x0,y1),(x1,y0),(x1,y1), so texture
         * coordinate (0,0), the first uploaded row, lands at the top-left corner.
         */
        private final FloatBuffer texCoords = toFloatBuffer(new float[]{
                0, 0, 0, 1,
                1, 0, 1, 1}
        );
        private int framesReceived;
        private int framesDropped;
        private int framesRendered;
        private long drawNanos;
        private long copyNanos;
        private boolean maskActive;

        private FloatBuffer maskCoords;
        private VideoFrame.I420Buffer currentFrame;
        /**
         * Set on the first accepted frame and never cleared, so drawFrame keeps redrawing the last
         * frame after that.
         */
        boolean hasFrame;
        private float blurStrength = 1;

        /**
         * Both arrays are indexed by the STAGE constants, and textureSizes holds each stage's
         * square edge length.
         */
        IntBuffer[] pixelBuffers = new IntBuffer[STAGE_COUNT];
        int[] textureSizes = new int[STAGE_COUNT];
        /**
         * Comes from lowQuality. When true, drawFrame copies the YUV result straight to the final
         * stage.
         */
        private boolean noBlur;

        private FrameRenderer(GLSurfaceView surfaceView, int x, int y, int w, int h, boolean noBlur) {
            this.surfaceView = surfaceView;
            this.noBlur = noBlur;
            frameQueue = new LinkedBlockingQueue<VideoFrame.I420Buffer>(1);
            // Maps percent coordinates with a top-left origin to clip space, with y flipped.
            // Example: x=0, y=0, w=100, h=100 gives x0=-1, y0=1, x1=min(1,1)=1 and
            // y1=max(-1,-1)=-1, a full-screen quad.
            float x0 = (x - 50) / 50.0f;
            float y0 = (50 - y) / 50.0f;
            float x1 = Math.min(1, (x + w - 50) / 50.0f);
            float y1 = Math.max(-1, (50 - y - h) / 50.0f);
            vertexCoords = toFloatBuffer(new float[]{
                    x0, y0, x0, y1,
                    x1, y0, x1, y1}
            );
        }

        /**
         * Needs at least four elements, read as x0, y0, x1, y1, and builds them into the same
         * corner order as the frame quad. Through runWhenReady it runs under the outer renderer's
         * lock.
         */
        public void setMaskRegion(float[] region) {
            float x0 = region[0];
            float y0 = region[1];
            float x1 = region[2];
            float y1 = region[3];
            maskCoords = toFloatBuffer(new float[] {
                x0, y0, x0, y1,
                x1, y0, x1, y1
            });
            maskActive = true;
        }

        public void clearMask() {
            maskCoords = null;
            maskActive = false;
        }

        @Override
        public void setBlurStrength(float strength) {
            this.blurStrength = strength;
            // Asks for a redraw so the new strength shows even when no new frame arrives; the draw
            // reuses the last uploaded planes.
            surfaceView.requestRender();
        }

        public float getBlurStrength() {
            return blurStrength;
        }

        /**
         * Must run on the GL thread. The program ids have to be stored before the textures and
         * framebuffers are created, because those are built from these values.
         */
        private void configure(int yuvProgram, int simpleProgram, int hBlurProgram, int vBlurProgram, int maskProgram, int colorProgram) {
            this.yuvProgram = yuvProgram;
            this.simpleProgram = simpleProgram;
            this.hBlurProgram = hBlurProgram;
            this.vBlurProgram = vBlurProgram;
            this.maskProgram = maskProgram;
            this.colorProgram = colorProgram;
            createYuvTextures();
            createFramebuffers();
            GlUtils.checkGlError();
        }

        /**
         * Three luminance textures on units 0 to 2 for the Y, U and V planes. 128x128 is only
         * starting storage, and the first upload redefines each size.
         */
        private void createYuvTextures() {
            glGenTextures(3, yuvTextures, 0);
            for (int i = 0; i < 3; i++) {
                glActiveTexture(GL_TEXTURE0 + i);
                glBindTexture(GL_TEXTURE_2D, yuvTextures[i]);
                glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE, 128, 128, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, null);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            }
            GlUtils.checkGlError();
        }

        /**
         * The stage values index framebuffers, textures, textureSizes and pixelBuffers. NO_STAGE
         * means drawing to the default framebuffer.
         */
        private final static int NO_STAGE = -1;
        private final static int STAGE_YUV = 0;
        private final static int STAGE_BLUR_H = 1;
        private final static int STAGE_BLUR_V = 2;
        private final static int STAGE_MASK = 3;
        private final static int STAGE_FINAL = 4;
        private final static int STAGE_COUNT = STAGE_FINAL + 1;
        /**
         * The blur and mask stages work at a quarter of the edge length, which is a sixteenth of
         * the pixels.
         */
        private final static float QUARTER_SCALE = 0.25f;

        int[] framebuffers;
        int[] textures;

        private void createFramebuffers() {
            framebuffers = new int[STAGE_COUNT];
            textures = new int[STAGE_COUNT];
            glGenFramebuffers(STAGE_COUNT, framebuffers, 0);
            glGenTextures(STAGE_COUNT, textures, 0);
            // With 128 the YUV and final stages get 128x128 textures and the other three get
            // 32x32.
            allocateTextures(128, 128);
        }

        /**
         * Starts at 0, so the first call always allocates. Later calls reallocate only when the
         * rounded size changes.
         */
        private int allocatedSize;
        private void allocateTextures(int preferredWidth, int preferredHeight) {
            // Example: a 640x480 frame gives max 640, log2 about 9.32, rounded to 9, so 512. The
            // YUV and final stages become 512x512 and the blur and mask stages 128x128.
            int size = roundToPowerOfTwo(Math.max(preferredWidth, preferredHeight));
            if (allocatedSize != size) {
                allocatedSize = size;
                logger.debug("Renderer: allocating new textures ({})", size);
                for (int i = 0; i < STAGE_COUNT; i++) {
                    int stageSize = i == STAGE_YUV || i == STAGE_FINAL ?
                            size : (int) (size * QUARTER_SCALE);
                    glBindTexture(GL_TEXTURE_2D, textures[i]);
                    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
                    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
                    allocatePixelBuffer(i, stageSize);
                }
            }
        }

        /**
         * Redefines storage for whatever texture is currently bound, so the caller must bind
         * first. RGB 5_6_5 needs 2 bytes per pixel; 512 gives 524,288 bytes. A new direct buffer
         * is zero-filled, so the stage starts black.
         */
        private void allocatePixelBuffer(int which, int size) {
            textureSizes[which] = size;
            pixelBuffers[which] = ByteBuffer.allocateDirect(size * size * 2)
                    .order(ByteOrder.nativeOrder())
                    .asIntBuffer();
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGB,
                    size, size,
                    0, GL_RGB, GL_UNSIGNED_SHORT_5_6_5, pixelBuffers[which]);
        }

        /**
         * Rounds to the nearest power of two, not upward. Example: 700 has log2 about 9.45, giving
         * 512, while 750 has about 9.55, giving 1024.
         */
        private int roundToPowerOfTwo(int size) {
            double p = Math.pow(2, Math.round(log2(size)));
            return (int) p;
        }

        static float log2(int val) {
            return (float) Math.log(val) / (float) Math.log(2);
        }

        /**
         * Pipeline: YUV to RGB into STAGE_YUV, then a horizontal and a vertical blur at quarter
         * size, then a mask blend or plain copy into STAGE_FINAL, and finally a draw to the
         * screen.
         */
        private void drawFrame() {
            long start = System.nanoTime();
            // Until onFrame has accepted a frame, nothing is drawn beyond the clear in
            // onDrawFrame.
            if (!hasFrame)
                return;
            // Uses currentFrame's size, so the textures follow a change of resolution on the next
            // draw.
            allocateTextures(currentFrame.getWidth(), currentFrame.getHeight());
            glViewport(0, 0, textureSizes[STAGE_YUV], textureSizes[STAGE_YUV]);
            // Get new frame and convert to RGB to temp framebuffer
            VideoFrame.I420Buffer frame = uploadAndDrawFrame(start, STAGE_YUV);
            if (!noBlur && blurStrength > 0) {
                drawHorizontalBlur(STAGE_YUV, STAGE_BLUR_H);
                drawVerticalBlur(STAGE_BLUR_H, STAGE_BLUR_V);

                // Full strength, which rounds to 100 hundredths, with no mask skips blending and
                // shows the vertical blur result directly. Partial strengths and any active mask
                // go through drawBlendedMask.
                if (isBlurActive() || maskActive) {
                    drawBlendedMask(STAGE_BLUR_V, STAGE_YUV, STAGE_FINAL);
                } else {
                    // only V blur here
                    drawPass(STAGE_BLUR_V, STAGE_FINAL);
                }
            } else {
                drawPass(STAGE_YUV, STAGE_FINAL);
            }

            // The offscreen passes left the viewport at texture size; the on-screen pass needs the
            // view's size from onSurfaceChanged.
            glViewport(0, 0, viewWidth, viewHeight);
            drawToScreen(STAGE_FINAL);

            // Final
            if (frame != null) {
                framesRendered++;
                drawNanos += (System.nanoTime() - start);
                if (framesRendered % 150 == 0)
                    logStats();
            }
        }

        private void drawToScreen(int from) {
            drawPassWithProgram(from, NO_STAGE, simpleProgram, GL_TEXTURE4);
        }

        /**
         * Uploads the newest queued frame's planes, if any, and draws them through yuvProgram into
         * the target stage. It returns null when no new frame was waiting.
         */
        private VideoFrame.I420Buffer uploadAndDrawFrame(long start, int target) {
            bindTarget(target);
            glUseProgram(yuvProgram);
            VideoFrame.I420Buffer newFrame;
            synchronized (frameQueue) {
                // peek rather than poll keeps the one-slot queue full during the upload, so
                // onFrame drops frames that arrive meanwhile instead of replacing this one.
                newFrame = frameQueue.peek();
                if (newFrame != null && startNanos == -1)
                    startNanos = start;

                // Get frame planes
                for (int i = 0; i < 3; i++) {
                    // Chroma planes are half size in both directions. Example: 640x480 gives Y
                    // 640x480 and U and V 320x240 each.
                    int width = (i == 0 ? currentFrame.getWidth() : currentFrame.getWidth() / 2);
                    int height = (i == 0 ? currentFrame.getHeight() : currentFrame.getHeight() / 2);
                    glActiveTexture(GL_TEXTURE0 + i);
                    glBindTexture(GL_TEXTURE_2D, yuvTextures[i]);

                    // With no new frame, the plane textures keep the previous frame and are simply
                    // redrawn.
                    if (newFrame != null) {
                        ByteBuffer buffer = (i == 0 ? newFrame.getDataY() : i == 1 ? newFrame.getDataU() : newFrame.getDataV());
                        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,
                                width, height,
                                0, GL_LUMINANCE, GL_UNSIGNED_BYTE, buffer);
                    }
                }
                if (newFrame != null)
                    frameQueue.poll();
            }
            // Draw now

            int aPosition = glGetAttribLocation(yuvProgram, "in_pos");
            glEnableVertexAttribArray(aPosition);
            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, vertexCoords);
            int aTexCoord = glGetAttribLocation(yuvProgram, "in_tc");
            glEnableVertexAttribArray(aTexCoord);
            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, texCoords);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisableVertexAttribArray(aPosition);
            glDisableVertexAttribArray(aTexCoord);
            GlUtils.checkGlError();
            // Back to the default framebuffer
            unbindFramebuffer();

            return newFrame;
        }

        /**
         * Builds a mask texture at quarter size, then combines the full-size regular frame and the
         * blurred frame through maskProgram into the target. The blurred texture is stretched by
         * linear filtering.
         */
        private void drawBlendedMask(int blurred, int regular, int to) {
            // Draw the mask region into the mask buffer
            bindTarget(STAGE_MASK);
            // clear the mask buffer to the blur strength
            glClearColor(blurStrength, blurStrength, blurStrength, blurStrength);
            glClear(GLES20.GL_COLOR_BUFFER_BIT);
            drawMaskOverlay();
            bindTarget(to);
            // The three inputs sit on units 7, 8 and 9, apart from the units 0 to 6 used by the
            // other passes.
            glUseProgram(maskProgram);

            // regular frame on texture unit 7
            glActiveTexture(GL_TEXTURE7);
            glBindTexture(GL_TEXTURE_2D, textures[regular]);
            glUniform1i(glGetUniformLocation(maskProgram, "rgb_tex"), 7);

            // blurred frame on texture unit 8
            glActiveTexture(GL_TEXTURE8);
            glBindTexture(GL_TEXTURE_2D, textures[blurred]);
            glUniform1i(glGetUniformLocation(maskProgram, "blurred_tex"), 8);

            // mask buffer on texture unit 9
            glActiveTexture(GL_TEXTURE9);
            glBindTexture(GL_TEXTURE_2D, textures[STAGE_MASK]);
            glUniform1i(glGetUniformLocation(maskProgram, "mask_tex"), 9);

            // draw into the target buffer
            int aPosition = glGetAttribLocation(maskProgram, "in_pos");
            glEnableVertexAttribArray(aPosition);
            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, vertexCoords);
            int aTexCoord = glGetAttribLocation(maskProgram, "in_tc");
            glEnableVertexAttribArray(aTexCoord);
            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, texCoords);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisableVertexAttribArray(aPosition);
            glDisableVertexAttribArray(aTexCoord);
            GlUtils.checkGlError();
            // Back to the default framebuffer
            unbindFramebuffer();
        }

        /**
         * With no mask, the mask texture stays a uniform blurStrength fill.
         */
        private void drawMaskOverlay() {
            if (!maskActive) return;
            glUseProgram(colorProgram);
            int aPosition = glGetAttribLocation(colorProgram, "in_pos");
            glEnableVertexAttribArray(aPosition);
            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, maskCoords);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            GlUtils.checkGlError();
        }

        private void drawPass(int from, int to) {
            drawPassWithProgram(from, to, simpleProgram, GL_TEXTURE4);
        }

        private void drawVerticalBlur(int from, int to) {
            drawPassWithProgram(from, to, vBlurProgram, GL_TEXTURE6);
        }

        private void drawHorizontalBlur(int from, int to) {
            drawPassWithProgram(from, to, hBlurProgram, GL_TEXTURE5);
        }

        /**
         * True only when the strength rounds to a value strictly between 0 and 100 hundredths.
         * Example: 0.5 gives 50, which is true, and 0.996 gives 100, which is false.
         */
        private boolean isBlurActive() {
            int hundredths = Math.round(blurStrength * 100);
            boolean regular = hundredths == 0 || hundredths == 100;
            return !regular;
        }

        /**
         * from and to must differ, because sampling a texture that is also the render target is
         * undefined in GL. For NO_STAGE the viewport is not reset, so it keeps whatever the caller
         * last set.
         */
        private void drawPassWithProgram(int from, int to, int program, int glTextureName) {
            glUseProgram(program);
            if (to != NO_STAGE)
                bindTarget(to);
            else
                unbindFramebuffer();
            glActiveTexture(glTextureName);
            glBindTexture(GL_TEXTURE_2D, textures[from]);
            // The sampler takes a unit index, not the enum value. Example: GL_TEXTURE5 minus
            // GL_TEXTURE0 gives 5.
            glUniform1i(glGetUniformLocation(program, "rgb_tex"), glTextureName - GL_TEXTURE0);
            glClearColor(0, 0, 0, 1.0f);
            glClear(GLES20.GL_COLOR_BUFFER_BIT);
            int aPosition = glGetAttribLocation(program, "in_pos");
            glEnableVertexAttribArray(aPosition);
            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, vertexCoords);
            int aTexCoord = glGetAttribLocation(program, "in_tc");
            glEnableVertexAttribArray(aTexCoord);
            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, texCoords);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisableVertexAttribArray(aPosition);
            glDisableVertexAttribArray(aTexCoord);
            GlUtils.checkGlError();
        }

        /**
         * Sets the viewport to the target's square size and reattaches its texture on every bind.
         * An incomplete framebuffer is only logged, and drawing goes on.
         */
        private void bindTarget(int target) {
            glViewport(0, 0, textureSizes[target], textureSizes[target]);
            glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[target]);
            glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[target], 0);
            if (glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                    != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                logger.error("Framebuffer incomplete");
            }
            GLES20.glClearColor(0, 0, 0, 1.0f);
            glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        void unbindFramebuffer() {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        /**
         * Example: 150 frames rendered over 5,000,000,000 ns elapsed report 30 FPS. Draw time is
         * averaged per rendered frame and copy time per received frame, in microseconds.
         */
        private void logStats() {
            long elapsedNanos = System.nanoTime() - startNanos;
            logger.debug("Frames received: "+ framesReceived+ ". Dropped: "+ framesDropped+
                    ". Rendered: "+ framesRendered);
            if (framesReceived > 0 && framesRendered > 0) {
                logger.debug("Duration: "+ (int) (elapsedNanos / 1000000)+ " ms."+
                        " FPS: "+ ((float) framesRendered * 1E09 / elapsedNanos));
                logger.debug("Draw time: "+ (int) (drawNanos / (1000 * framesRendered))+" us."+
                        " Copy time: "+ (int) (copyNanos / (1000 * framesReceived))+" us");
            }
        }

        /**
         * Called on the frame source's thread. It only queues the frame and requests a render; the
         * GL upload happens later in drawFrame.
         */
        public synchronized void onFrame(VideoFrame.I420Buffer frame) {
            long start = System.nanoTime();
            framesReceived++;
            // The upload gives GL only the plane widths, so rows must be tightly packed with no
            // padding. Frames with any other stride are logged and discarded.
            if (frame.getStrideY() != frame.getWidth()
                    || frame.getStrideU() != frame.getWidth() / 2
                    || frame.getStrideV() != frame.getWidth() / 2) {
                logger.error("Incorrect strides "+ frame.getStrideY()+ ", "
                        + frame.getStrideU()+ ", "+ frame.getStrideV());
            } else if (frameQueue.size() > 0) {
                framesDropped++;
            } else {
                currentFrame = frame;
                copyNanos += (System.nanoTime() - start);
                frameQueue.offer(currentFrame);
                hasFrame = true;
                surfaceView.requestRender();
            }
        }

        /**
         * Both are 0 until onSurfaceChanged supplies the surface size.
         */
        int viewHeight;
        int viewWidth;
        public void setViewSize(int width, int height) {
            this.viewHeight = height;
            this.viewWidth = width;
        }
    }
}
