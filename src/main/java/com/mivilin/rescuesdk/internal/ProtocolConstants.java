/*
 * Holds the protocol's int codes and its String keys and values as compile-time constants, grouped
 * by name prefix. Some String constants carry the runtime-retained ExportedAction annotation, and
 * collectExportedActions gathers the values of exactly those through reflection. Java copies
 * compile-time constants into the classes that use them, so a changed value takes effect there
 * only after those classes are recompiled.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/***
 * Defining protocol Messages constants.
 */
public final class ProtocolConstants {

    /**
     * Reason codes are plain ints rather than an enum, so any int can be passed where one is
     * expected.
     */
    public static final int REASON_TIMEOUT = 5;
    public static final int REASON_NONE = 0;
    public static final int REASON_CLOSED = 2;
    public static final int REASON_ERROR = 3;
    public static final int REASON_ABORT = 4;
    public static final int REASON_LOCAL_CLOSE = 5;
    public static final int REASON_REMOTE_CLOSE = 6;
    public static final int REASON_IDLE = 7;
    public static final int REASON_LIMIT = 8;
    public static final int REASON_RETRY = 9;

    /**
     * Code values run from 0 to 2, with 0 named NONE, as in several other int groups.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    /**
     * The dotted OS keys are built from OS_KEY: OS_NAME is "OS" + ".NAME", which gives "OS.NAME".
     * Changing OS_KEY renames all four.
     */
    public static final String OS_KEY = "OS";
    public static final String OS_NAME = OS_KEY + ".NAME";
    public static final String OS_VERSION = OS_KEY + ".VER";
    public static final String OS_BASEBAND_NUMBER = OS_KEY + ".BASEBANDNUMBER";
    public static final String OS_BUILD_NUMBER = OS_KEY + ".BUILDNUMBER";
    /**
     * These version-part keys are written out without dots and do not derive from OS_KEY, so
     * changing OS_KEY leaves them untouched.
     */
    public static final String OS_VER_MAJOR = "OSVerMajor";
    public static final String OS_VER_MINOR = "OSVerMinor";
    public static final String OS_VER_BUILD = "OSVerBuild";
    public static final String OS_VER_BUG_FIX = "OSVerBugFix";

    /**
     * String keys with no shared prefix; unlike the OS group, each value is written out in full.
     */
    public static final String DEVICE_TYPE = "DeviceType";
    public static final String USER = "User";
    public static final String MODE = "Mode";
    public static final String EMBEDDED_SCRIPT = "EmbeddedScript";
    public static final String NICK = "Nick";
    public static final String CCK_MSP = "CckMsp";
    public static final String CCK_PASSCODE = "CckPasscode";
    public static final String LANGUAGE = "Language";
    public static final String CONNECTION_TYPE = "ConnectionType";
    public static final String OS_64_BIT = "OS64Bit";
    public static final String UAC = "UAC";
    public static final String MY_AGENT = "MyAgent";
    public static final String CC = "CC";
    public static final String UNATTENDED = "Unattended";

    /**
     * Level codes start at 10 rather than 0 and run through 13.
     */
    public static final int LEVEL_TEN = 10;
    public static final int LEVEL_ELEVEN = 11;
    public static final int LEVEL_TWELVE = 12;
    public static final int LEVEL_THIRTEEN = 13;

    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    /**
     * Role codes skip 1: the named values are 0, 2, 3 and 4.
     */
    public static final int ROLE_NONE = 0;
    public static final int ROLE_TWO = 2;
    public static final int ROLE_THREE = 3;
    public static final int ROLE_FOUR = 4;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;

    /**
     * Stage codes run from 0 to 5 and state codes from 0 to 6; both groups start with a zero
     * entry.
     */
    public static final int STAGE_NONE = 0;
    public static final int STAGE_ONE = 1;
    public static final int STAGE_TWO = 2;
    public static final int STAGE_THREE = 3;
    public static final int STAGE_FOUR = 4;
    public static final int STAGE_FIVE = 5;

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;

    /**
     * Carries ExportedAction, so collectExportedActions includes "ACTION.AppList". The next three
     * ACTION names lack the annotation and are left out.
     */
    @ExportedAction
    public static final String ACTION_APP_LIST = "ACTION.AppList";
    public static final String ACTION_STARTUP_LIST = "ACTION.StartupList";
    public static final String ACTION_EXTENSIONS = "ACTION.Extensions";
    public static final String ACTION_LOGIN_ITEMS = "ACTION.LoginItems";

    /**
     * None of the BB-prefixed actions is annotated, so none of them appears in the exported set.
     */
    public static final String ACTION_BB_SERVICE_BOOK = "ACTION.BBServiceBook";
    public static final String ACTION_BB_MODULES = "ACTION.BBModules";
    public static final String ACTION_BB_PROC_LIST = "ACTION.BBProcList";
    public static final String ACTION_BB_APP_LIST = "ACTION.BBAppList";

    /**
     * Each annotated String constant adds its value to the exported set, for example
     * "ACTION.LogCat".
     */
    @ExportedAction
    public static final String ACTION_LOG_CAT = "ACTION.LogCat";
    @ExportedAction
    public static final String ACTION_STORAGE = "ACTION.Storage";
    @ExportedAction
    public static final String ACTION_L1_APP_IDS = "ACTION.L1AppIDs";
    @ExportedAction
    public static final String ACTION_L1_BATTERY = "ACTION.L1Battery";
    @ExportedAction
    public static final String ACTION_L1_SYSTEM = "ACTION.L1System";
    @ExportedAction
    public static final String ACTION_L1_MOBILE_NETWORK = "ACTION.L1MobileNetwork";
    @ExportedAction
    public static final String ACTION_L1_CONNECTION = "ACTION.L1Connection";
    @ExportedAction
    public static final String ACTION_L1_PROPS = "ACTION.L1Props";
    @ExportedAction
    public static final String ACTION_L1_SET_WIFI = "ACTION.L1SetWifi";
    @ExportedAction
    public static final String ACTION_L1_SET_APN = "ACTION.L1SetAPN";
    @ExportedAction
    public static final String ACTION_L1_SET_AUTOBRIGHTNESS = "ACTION.L1SetAutobrightness";
    @ExportedAction
    public static final String ACTION_L1_SET_BLUETOOTH = "ACTION.L1SetBluetooth";
    @ExportedAction
    public static final String ACTION_L1_SET_GPS = "ACTION.L1SetGPS";
    @ExportedAction
    public static final String ACTION_L1_SET_WEB_SHORTCUT = "ACTION.L1SetWebShortcut";
    @ExportedAction
    public static final String ACTION_L1_SET_SCREEN_TIMEOUT = "ACTION.L1SetScreenTimeout";
    @ExportedAction
    public static final String ACTION_EMAIL_ACCOUNTS = "ACTION.EmailAccounts";
    @ExportedAction
    public static final String ACTION_ADMIN_MODE = "ACTION.AdminMode";

    /**
     * Device and AMT key strings; they are not annotated, so they are never exported.
     */
    public static final String DEVICE_MANUFACTURER = "DEVICE.MANUFACTURER";
    public static final String AMT = "AMT";
    public static final String INITIAL_CHAT_STATE = "InitialChatState";

    /**
     * RC, DV, FM and "MediaStream" are exported just like the ACTION-prefixed names. The
     * annotation decides, not the prefix.
     */
    @ExportedAction
    public static final String RC = "RC";
    @ExportedAction
    public static final String DV = "DV";
    @ExportedAction
    public static final String MEDIA_STREAM = "MediaStream";
    /**
     * LAA sits among exported names but has no annotation, so it is not exported.
     */
    public static final String LAA = "LAA";
    @ExportedAction
    public static final String FM = "FM";
    @ExportedAction
    public static final String ACTION_KILL_PROCESS = "ACTION.KillProcess";
    @ExportedAction
    public static final String ACTION_UNINSTALL_APP = "ACTION.UninstallApp";
    @ExportedAction
    public static final String ACTION_LAUNCH_APP = "ACTION.LaunchApp";

    @ExportedAction
    public static final String ACTION_LAUNCH_SHORTCUT = "ACTION.LaunchShortcut";

    @ExportedAction
    public static final String ACTION_PROC_LIST = "ACTION.ProcList";
    @ExportedAction
    public static final String ACTION_SVC_LIST = "ACTION.SvcList";
    @ExportedAction
    public static final String ACTION_OS_INFO = "ACTION.OSInfo";
    /**
     * ACTION.CPUInfo has no annotation and is the only action in this run that is left out of the
     * exported set.
     */
    public static final String ACTION_CPU_INFO = "ACTION.CPUInfo";
    @ExportedAction
    public static final String ACTION_MEM_INFO = "ACTION.MemInfo";
    @ExportedAction
    public static final String ACTION_BATTERY_INFO = "ACTION.BatteryInfo";
    @ExportedAction
    public static final String ACTION_LINE_INFO = "ACTION.LineInfo";
    @ExportedAction
    public static final String ACTION_DRIVE_LIST = "ACTION.DriveList";
    /**
     * The actions from here through ACTION.AutoRun are not annotated and stay out of the exported
     * set.
     */
    public static final String ACTION_EVT_DASH = "ACTION.EvtDash";
    public static final String ACTION_EVT_DUMP = "ACTION.EvtDump";
    public static final String ACTION_EVT_INFO = "ACTION.EvtInfo";
    public static final String ACTION_TASK_LIST = "ACTION.TaskList";
    public static final String ACTION_DRV_LIST = "ACTION.DrvList";
    public static final String ACTION_SESS_TOKEN = "ACTION.SessToken";
    public static final String ACTION_AUTO_RUN = "ACTION.AutoRun";

    /**
     * State values as lowercase strings. They form a separate group from the int STATE_ constants
     * above, which share the prefix.
     */
    public static final String STATE_DISABLED = "disabled";
    public static final String STATE_ENABLED = "enabled";
    public static final String STATE_IN_PROGRESS = "inprogress";
    public static final String STATE_ADMIN_NEEDED = "admin_needed";
    /**
     * Values naming an OS, as distinct from the OS.* keys above.
     */
    public static final String OS_WIN_9X = "Win9x";
    public static final String OS_WIN_NT = "WinNT";
    public static final String OS_WIN_MOBILE = "WinMobile";
    public static final String OS_MAC = "MAC";
    public static final String OS_SYMBIAN = "Symbian";
    public static final String OS_BLACKBERRY = "BlackBerry";
    public static final String OS_ANDROID = "Android";
    /**
     * Mode values as strings. They are separate from the int MODE_NONE and MODE_ONE codes and from
     * the key "Mode".
     */
    public static final String MODE_RESTRICTED = "Restricted";
    public static final String MODE_ADMIN = "Admin";
    public static final String MODE_RADMIN = "RAdmin";
    public static final String MODE_STANDALONE = "Standalone";
    public static final String MODE_SERVICE = "Service";

    /**
     * AMT version parts use the same undotted style as the OSVer keys.
     */
    public static final String AMT_VER_MAJOR = "AMTVerMajor";
    public static final String AMT_VER_MINOR = "AMTVerMinor";
    public static final String AMT_VER_BUILD = "AMTVerBuild";
    public static final String AMT_VER_HOT_FIX = "AMTVerHotFix";
    public static final String AMT_CONTRACTS = "AMTContracts";
    public static final String DEVICE_MODEL = "DEVICE.MODEL";

    /**
     * Dotted values grouped under the EVT, REBOOT and DEPLOY prefixes, each written out in full
     * rather than built from a prefix constant.
     */
    public static final String EVT_APPLICATION = "EVT.Application";
    public static final String EVT_SECURITY = "EVT.Security";
    public static final String EVT_SYSTEM = "EVT.System";
    public static final String REBOOT_NORMAL = "REBOOT.Normal";
    public static final String REBOOT_HARD = "REBOOT.Hard";
    public static final String REBOOT_SAFE = "REBOOT.Safe";
    public static final String AUTO_LOGON = "AutoLogon";
    public static final String DEPLOY_SCRIPT = "DEPLOY.Script";
    public static final String DEPLOY_CC = "DEPLOY.CC";

    public static final String TECH_COLLAB = "TechCollab";
    public static final String TWO_WAY_RC = "TwoWayRC";
    /**
     * Of the names from TECH_COLLAB to APN_MNC, only this one is annotated, so
     * "PushCustomerSurvey" is exported and "CustomerSurvey" is not.
     */
    @ExportedAction
    public static final String PUSH_CUSTOMER_SURVEY = "PushCustomerSurvey";
    public static final String CUSTOMER_SURVEY = "CustomerSurvey";
    public static final String DEVICE_CONFIG = "DeviceConfig";
    public static final String DEVICE_CONFIG_WIFI = "DeviceConfigWifi";
    public static final String DEVICE_CONFIG_BT = "DeviceConfigBT";
    public static final String DEVICE_CONFIG_APN = "DeviceConfigAPN";
    public static final String APN_MCC = "APNMCC";
    public static final String APN_MNC = "APNMNC";
    /**
     * FileRecv, CaptureLog and L1Dashboard are exported; ManualChat and NoVisualEffects are not.
     */
    @ExportedAction
    public static final String FILE_RECV = "FileRecv";
    @ExportedAction
    public static final String CAPTURE_LOG = "CaptureLog";
    public static final String MANUAL_CHAT = "ManualChat";
    @ExportedAction
    public static final String L1_DASHBOARD = "L1Dashboard";
    public static final String NO_VISUAL_EFFECTS = "NoVisualEffects";

    /**
     * Returns a new HashSet on each call, so callers may change it without affecting later calls;
     * its iteration order is not defined.
     */
    public static Set<String> collectExportedActions() {
        Set<String> exported = new HashSet<String>();
        // getDeclaredFields also returns non-public fields but not inherited ones. Every field
        // this class declares is static, which is why the get(null) below works.
        for (Field declaredField : ProtocolConstants.class.getDeclaredFields()) {
            // The type check skips every int constant before the annotation is examined.
            if (declaredField.getType().equals(String.class)) {
                // Works only because ExportedAction has RUNTIME retention; with a shorter
                // retention this check would find nothing and the set would be empty.
                if (declaredField.isAnnotationPresent(ExportedAction.class)) {
                    try {
                        // A null receiver reads a static field, and toString on a String returns
                        // the same value. An access failure silently skips that field.
                        exported.add(declaredField.get(null).toString());
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
        // Duplicate values collapse into one entry, so the set may hold fewer items than there are
        // annotated fields.
        return exported;
    }
}
