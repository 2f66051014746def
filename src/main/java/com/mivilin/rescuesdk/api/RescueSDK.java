package com.mivilin.rescuesdk.api;

import android.app.Application;

import com.mivilin.rescuesdk.internal.SdkState;

/**
 * Utility class for the {@link RescueSDK} initialization and configuration.
 */
@SuppressWarnings("WeakerAccess")
public final class RescueSDK {

    /**
     * SessionFactory copies this value through getMinSupportedAndroidApiLevel when it loads and
     * uses it to reject older devices in newInstance.
     */
    private static final int MIN_SUPPORTED_API_LEVEL = 16;
    /**
     * Created once when the class loads and shared by every static call here, so initialization
     * and customization always go to the same instance.
     */
    private static SdkState impl = new SdkState();

    private RescueSDK() {
        // prevent instantiation
    }

    /**
     * Initializes the lifecycle reporter on the Rescue SDK.
     * @param app The {@link Application} object of your app
     */
    public static void initializeLifecycleReporter(Application app) {
        impl.initializeLifecycleReporter(app);
    }

    /**
     * Customizes the permission required notification.
     * @param customizer A {@link NotificationCustomizer} implementation
     */
    public static void customizePermissionNotification(NotificationCustomizer customizer) {
        impl.customizePermissionNotification(customizer);
    }

    /**
     * Defines the minimum SDK level supported by the SDK. This getter will
     * return {@link #MIN_SUPPORTED_API_LEVEL}
     *
     * @return Min supported Android API level
     */
    public static int getMinSupportedAndroidApiLevel() {
        return MIN_SUPPORTED_API_LEVEL;
    }

    /**
     * Gets the SDK version number
     *
     * @return Currently used SDK version
     */
    public static String getSDKVersion() {
        return "3.6.0";
    }
}
