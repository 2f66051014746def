/*
 * Event carrying one address string, fixed at construction and read back unchanged.
 */
package com.mivilin.rescuesdk.internal;

public class AddressEvent extends SdkEvent{

    private String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
