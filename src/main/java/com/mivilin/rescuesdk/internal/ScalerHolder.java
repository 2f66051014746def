/*
 * Gives access to a ScaleController.
 */
package com.mivilin.rescuesdk.internal;

public interface ScalerHolder {
    ScaleController getScaler();
}
