package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;

/**
 * The app id sent with the session requests: the app's package name.
 */
public class ApiIdProvider implements Provider<String> {
    private final Context context;

    @Inject
    public ApiIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String get() {
        return context.getPackageName();
    }
}
