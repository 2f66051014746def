/*
 * Immutable holder for a PIN string, which PinRequest reads; toString renders it as "pinCode =
 * <value>".
 */
package com.mivilin.rescuesdk.internal;

public final class PinCode {

    private final String pin;

    public PinCode(final String pin) {
        this.pin = pin;
    }

    public String getPinCode() {
        return pin;
    }

    @Override
    public String toString() {
        return String.format("pinCode = %s", pin);
    }
}
