/*
 * Hook that breaks off the current connection when asked.
 */
package com.mivilin.rescuesdk.internal;

public interface ConnectionInterrupter {
    void interrupt();
}
