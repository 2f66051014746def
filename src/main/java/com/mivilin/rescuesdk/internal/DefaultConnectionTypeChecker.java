package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.inject.Inject;

/**
 * Names the active network's type as ConnectivityManager does ("WIFI", "MOBILE"...), or "NONE".
 */
public class DefaultConnectionTypeChecker implements ConnectionTypeChecker {
    private final Context context;

    @Inject
    public DefaultConnectionTypeChecker(Context context) {
        this.context = context;
    }

    @Override
    public String getConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }
}
