package com.mivilin.rescuesdk;

@SuppressWarnings("unused")
public final class R {

    private R() {
        // This private constructor ensures that no one can instantiate
        // this resource ID file.
    }

    public static final class string {

        public static final int rescuesdk_PERMISSION_MESSAGE = 0x7f0f00bf;
        public static final int rescuesdk_PERMISSION_TITLE = 0x7f0f00c0;

        private string() {
            // This private constructor ensures that no one can instantiate
            // this resource ID file.
        }
    }
}
