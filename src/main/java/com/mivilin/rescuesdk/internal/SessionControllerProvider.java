package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

/**
 * Each call yields a new controller backed by its own media session from the given library.
 */
public interface SessionControllerProvider {

    /**
     * Creates a controller.
     *
     * @return controller instance
     */
    SessionController createController(MediaClientLib mediaClientLib);
}
