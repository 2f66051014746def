/*
 * Returns the shared no-operation logger for every name, so all log output is discarded.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public class NopLoggerFactory implements ILoggerFactory {

    @Override
    public Logger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }

}
