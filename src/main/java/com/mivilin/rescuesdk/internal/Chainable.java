/*
 * Contract for an object whose chain call marks it and returns a Chainable.
 */
package com.mivilin.rescuesdk.internal;

public interface Chainable {

    Chainable chain();

}
