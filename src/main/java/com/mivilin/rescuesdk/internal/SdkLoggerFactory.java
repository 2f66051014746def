/*
 * Returns the same SLF4J logger, named Rescue-SDK, whatever name is requested, so all SDK output
 * shares one logger.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdkLoggerFactory  implements ILoggerFactory {

    private static final String LOGGER_NAME = "Rescue-SDK";
    
    @Override
    public Logger getLogger(String name) {
        return LoggerFactory.getLogger(LOGGER_NAME);
    }
}
