/*
 * Callback that receives a protocol Union value to act on.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Union;

public interface UnionHandler {
    void handle(Union event);
}
