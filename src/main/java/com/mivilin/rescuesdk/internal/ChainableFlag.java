/*
 * A Chainable that records whether chain was ever called; the flag only goes from false to true.
 */
package com.mivilin.rescuesdk.internal;

public class ChainableFlag implements Chainable {

    private boolean chained;

    @Override
    public Chainable chain() {
        this.chained = true;
        return this;
    }

    public boolean isChained() {
        return chained;
    }

}
