/*
 * Implements the app screen control extension without declaring any members of its own.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.mivilin.rescuesdk.api.ext.AppScreenControlExtension;

public class AppScreenControlExtensionImpl implements AppScreenControlExtension {
}
