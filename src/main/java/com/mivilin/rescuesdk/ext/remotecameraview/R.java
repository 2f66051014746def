package com.mivilin.rescuesdk.ext.remotecameraview;

/**
 * Resource ids of the camera stream view (layout, its two views and the GLSL shaders), pinned in
 * res/values/public.xml.
 */
@SuppressWarnings("unused")
public final class R {

    private R() {
    }

    public static final class layout {
        public static final int camera_stream_view = 0x7f0300f0;
    }

    public static final class id {
        public static final int vsv_camera_view = 0x7f0801f0;
        public static final int vsv_whiteboard_view = 0x7f0801f1;
    }

    public static final class raw {
        public static final int yuv_vs = 0x7f0e0000;
        public static final int yuv_fs = 0x7f0e0001;
        public static final int simple_vs = 0x7f0e0002;
        public static final int simple_fs = 0x7f0e0003;
        public static final int mask_fs = 0x7f0e0004;
        public static final int vblur_vs = 0x7f0e0005;
        public static final int hblur_vs = 0x7f0e0006;
        public static final int blur_fs = 0x7f0e0007;
        public static final int color_vs = 0x7f0e0008;
        public static final int color_fs = 0x7f0e0009;
    }
}
