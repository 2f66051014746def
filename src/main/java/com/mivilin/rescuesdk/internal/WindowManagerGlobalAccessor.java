/*
 * Reads, by reflection, the mViews field of the hidden android.view.WindowManagerGlobal singleton,
 * so subclasses can list views from it. The reflective handles are looked up once, when the class
 * loads. Constructing an instance fails with UnsupportedOperationException if any of them could
 * not be found.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WindowManagerGlobalAccessor implements ViewListSource {
    private static Field viewsField;
    private static Class<?> windowManagerGlobalClass;
    private static Method getInstanceMethod;

    static {
        init();
    }

    private static void init() {
        try {
            windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            viewsField = windowManagerGlobalClass.getDeclaredField("mViews");
            // setAccessible lets get read the field whatever its access modifier is.
            viewsField.setAccessible(true);
            getInstanceMethod = windowManagerGlobalClass.getMethod("getInstance");
        } catch (NullPointerException | NoSuchMethodException | NoSuchFieldException | ClassNotFoundException e) {
            // Not available on some devices; the constructor then throws UnsupportedOperationException.
        }
    }

    public WindowManagerGlobalAccessor() {
        requireAvailable(windowManagerGlobalClass);
        requireAvailable(viewsField);
        requireAvailable(getInstanceMethod);
    }

    private void requireAvailable(Object object) {
        if (object == null) {
            throw new UnsupportedOperationException();
        }
    }

    protected Object readRawViews() {
        Object views = null;
        try {
            // getInstance is static, so it is invoked with a null receiver.
            Object instance = getInstanceMethod.invoke(null);
            views = viewsField.get(instance);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // Views are not accessible; null is returned
        }
        // The result is untyped, and it is null when the reflective read fails.
        return views;
    }


}
