/*
 * Factory that builds a new MediaClientLib on each call.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

public interface MediaClientLibCreator {
    MediaClientLib create();
}
