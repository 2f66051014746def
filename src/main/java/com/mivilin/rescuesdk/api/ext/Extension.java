package com.mivilin.rescuesdk.api.ext;

/**
 * Marker of the session extensions, see
 * {@link com.mivilin.rescuesdk.api.session.SessionFactory#useExtension(Class)}.
 */
public interface Extension {
}
