package com.mivilin.rescuesdk.internal;

import android.view.View;

import java.util.List;

/**
 * The root views of the app's windows, bottom window first.
 */
public interface ViewListSource {

    List<View> getViews();
}
