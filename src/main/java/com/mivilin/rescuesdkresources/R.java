package com.mivilin.rescuesdkresources;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int rescuesdk_CHAT_HOLD = 2131689637;
        public static final int rescuesdk_CHAT_URLPUSH = 2131689639;
        public static final int rescuesdk_CHAT_SAYS = 2131689638;
        public static final int rescuesdk_CHAT_DISCONNECTED = 2131689636;

        public static final int rescuesdk_SESSION_SESSIONACTIVE = 2131689676;
        public static final int rescuesdk_GW_CLOSED = 2131689660;

        public static final int rescuesdk_STATUS_CONNECTING = 2131689678;
        public static final int rescuesdk_STATUS_RECONNECTING = 2131689681;
        public static final int rescuesdk_STATUS_CONNECTED = 2131689677;
        public static final int rescuesdk_STATUS_TYPING = 2131689683;
        public static final int rescuesdk_STATUS_TRANSFER = 2131689682;
        public static final int rescuesdk_STATUS_DISCONNECTING = 2131689680;
        public static final int rescuesdk_STATUS_DISCONNECTED_SHORT = 2131689679;
        public static final int rescuesdk_STATUS_WAITING_FOR_TECHNICIAN = 2131689684;

        public static final int rescuesdk_DEVICEINFO_REQUESTED = 2131689640;
        public static final int rescuesdk_DEVICEINFO_SENT = 2131689641;
        public static final int rescuesdk_ACTION_L1CONNECTION = 2131689625;
        public static final int rescuesdk_ACTION_L1MOBILENETWORK = 2131689626;
        public static final int rescuesdk_ACTION_L1SYSTEM = 2131689627;
        public static final int rescuesdk_ACTION_TYPE_BATTERYINFO = 2131689628;
        public static final int rescuesdk_ACTION_TYPE_DRIVELIST = 2131689629;
        public static final int rescuesdk_ACTION_TYPE_MEMINFO = 2131689630;
        public static final int rescuesdk_ACTION_TYPE_OSINFO = 2131689631;
        public static final int rescuesdk_DR_LOCAL = 2131689648;
        public static final int rescuesdk_DR_TECHCLOSE = 2131689651;
        public static final int rescuesdk_DR_REMOTE = 2131689650;

        //errors
        public static final int rescuesdk_ERROR = 2131689653;
        public static final int rescuesdk_ERROR_NO_TECHNICIAN = 2131689654;
        public static final int rescuesdk_DIALOG_CANTCONNECT = 2131689642;
        public static final int rescuesdk_DIALOG_PINEXPIRED = 2131689645;
        public static final int rescuesdk_DIALOG_INVALIDPIN = 2131689644;

        //views
        public static final int rescuesdk_DIALOG_ENTERPIN = 2131689643;
        public static final int rescuesdk_DIALOG_PRIVACYPOLICY = 2131689646;
        public static final int rescuesdk_DIALOG_UPDATE = 2131689647;

        //general strings
        public static final int rescuesdk_GENERAL_ACCEPT = 2131689655;
        public static final int rescuesdk_GENERAL_OK = 2131689658;
        public static final int rescuesdk_GENERAL_UPDATE = 2131689659;
        public static final int rescuesdk_GENERAL_DECLINE = 2131689657;
        public static final int rescuesdk_GENERAL_CANCEL = 2131689656;

        public static final int rescuesdk_INVALID_PIN = 2131689662;
        public static final int rescuesdk_INCORRECT_APP_FOR_PINCODE = 2131689661;

        public static final int rescuesdk_PRIVACY_1 = 2131689665;
        public static final int rescuesdk_PRIVACY_2 = 2131689666;

        //camera strings
        public static final int rescuesdk_CAMERA_FROZEN = 2131689632;
        public static final int rescuesdk_CAMERA_PAUSED = 2131689633;
        public static final int rescuesdk_CAMERA_STOPPED = 2131689634;
        public static final int rescuesdk_CAMERA_STREAMING = 2131689635;

        //remote control strings
        public static final int rescuesdk_RC_ENDDV = 2131689667;
        public static final int rescuesdk_RC_ENDRC = 2131689668;
        public static final int rescuesdk_RC_PAUSEDDV = 2131689669;
        public static final int rescuesdk_RC_PAUSEDRC = 2131689670;
        public static final int rescuesdk_RC_RESUMEDDV = 2131689671;
        public static final int rescuesdk_RC_RESUMEDRC = 2131689672;
        public static final int rescuesdk_RC_STARTEDDV = 2131689673;
        public static final int rescuesdk_RC_STARTEDRC = 2131689674;

        public static final int rescuesdk_DR_NETWORK = 2131689649;
        public static final int rescuesdk_DR_TRANSFER = 2131689652;

        public static final int rescuesdk_SERVICE_UNAVAILABLE = 2131689675;
    }
}
