package com.mivilin.rescuesdk.api.session;

import android.content.Context;
import android.os.Build;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.internal.RescueSessionFactory;
import com.mivilin.rescuesdk.internal.SdkState;

import java.util.Locale;

/**
 * Session factory. To obtain a factory you must call the {@link
 * SessionFactory#newInstance()} method, then create {@link Session} objects with
 * {@link #create(Context, String, SessionCreationCallback)}. Extensions can be added
 * by using the {@link #useExtension(Class)} call.
 */
public abstract class SessionFactory {

    /**
     * Read once at class load; setMinSupportedApiLevel can replace it afterwards, and newInstance
     * always checks against the current value.
     */
    static private int minSupportedApiLevel = RescueSDK.getMinSupportedAndroidApiLevel();

    /**
     * Overrides the min supported API level.
     *
     * @param minSupportedApiLevel defines what will be the newly defined min supported API level.
     */
    static void setMinSupportedApiLevel(int minSupportedApiLevel) {
        // No bounds check; a value of 0 or less lets every device pass.
        SessionFactory.minSupportedApiLevel = minSupportedApiLevel;
    }

    /**
     * Creates a factory instance to build session objects from.
     *
     * @return a {@link SessionFactory} instance
     * @throws UnsupportedOperationException thrown if called when the API level of the device is
     *                                      lower than defined
     *                                      by {@link RescueSDK#getMinSupportedAndroidApiLevel()}.
     * @throws UnsupportedOperationException thrown if lifecycle reporter was not initialized
     */
    public static SessionFactory newInstance() {
        // Throw exception if API level lower than supported
        throwExceptionIfApiLevelIsBelowSupported();

        // Runs after the API level check, so an old device gets the API level error even when the
        // reporter is also missing.
        throwExceptionIfLifecycleRepoterNotInitialized();

        return new RescueSessionFactory();
    }

    /**
     * Throws an exception if the lifecycle reporter was not initialized.
     */
    private static void throwExceptionIfLifecycleRepoterNotInitialized() {
        // Checked on every call rather than cached, so a failed call can succeed later once the
        // reporter exists.
        if (SdkState.getLifecycleReporter() == null) {
            throw new UnsupportedOperationException("The lifecycle reporter was not initialized. "
                    + "Ensure you call RescueSDK.initializeLifecycleReporter() "
                    + "in your app's onCreate() method.");
        }
    }

    /**
     * Throws an exception if API level is lower than supported.
     */
    private static void throwExceptionIfApiLevelIsBelowSupported() {
        // With the default 16, a device on API 15 throws while API 16 passes; Locale.US keeps the
        // number formatting fixed whatever the device locale.
        if (Build.VERSION.SDK_INT < minSupportedApiLevel) {
            throw new UnsupportedOperationException(
                    String.format(Locale.US,
                            "Rescue SDK doesn't support API levels lower than %d",
                            minSupportedApiLevel));
        }
    }

    /**
     * Creates a {@link Session} instance asynchronously, and calls the specific {@link
     * SessionCreationCallback SessionCreationCallback} with it when it is finished.
     *
     * @param appContext the application level context which is going to be used for the asynchronous
     *                   task
     * @param config     {@link Session} configuration
     * @param callback   called with the created {@link Session}
     */
    public abstract void create(Context appContext, String config, SessionCreationCallback callback);


    /**
     * Enables the given extension on the {@link Session} instances created by the factory.
     *
     * @param extensionClass {@link Extension} implementation to be used by the {@link Session}
     */
    public abstract void useExtension(Class<? extends Extension> extensionClass);

    /**
     * Interface definition for a callback to be invoked when a {@link Session} is created.
     */
    public interface SessionCreationCallback {
        /**
         * Called when the {@link Session} is created.
         *
         * @param session the newly created {@link Session}
         */
        void onSessionCreated(Session session);

        /**
         * Called instead when the {@link Session} could not be created.
         *
         * @param error why it could not be created
         */
        default void onSessionCreationFailed(RuntimeException error) {
        }
    }
}
