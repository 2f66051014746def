package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;

import java.util.List;

/**
 * The in-app platform for viewing only: it captures the app's windows like DefaultServiceFactory
 * but offers no display to inject input into.
 */
public class StubServiceFactory extends DefaultServiceFactory {

    @Inject
    public StubServiceFactory(Context context) {
        super(context);
    }

    @Override
    public List<InputController> getDisplays() {
        return null;
    }
}
