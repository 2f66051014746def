package com.mivilin.rescuesdk.internal;

/**
 * A technician's command: an id and its text parameters.
 */
public interface Command {

    String getId();

    int getParameterCount();

    String getParameter(int index);
}
