package com.mivilin.rescuesdk.internal;

/**
 * Empty placeholder class.
 */
class SessionPlaceholder {
}
