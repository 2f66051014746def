package com.mivilin.rescuesdk.api.session;

/**
 * The technician who joined the session.
 */
public class Technician {
    private final String name;

    public Technician(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
