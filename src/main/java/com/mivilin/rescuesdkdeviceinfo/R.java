package com.mivilin.rescuesdkdeviceinfo;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int rescuesdk_PERMISSION_TITLE = 2131689664;
        public static final int rescuesdk_PERMISSION_MESSAGE = 2131689663;
    }
}
