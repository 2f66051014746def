/*
 * Implements ConditionGate by passing each call to an Android ConditionVariable: open releases
 * blocked threads and lets later block calls pass until close is called.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

public class ConditionGateImpl implements  ConditionGate {
    ConditionVariable condition = new ConditionVariable();

    @Override
    public void open() {
        condition.open();
    }

    @Override
    public void block() {
        condition.block();
    }

    @Override
    public boolean block(long timeout) {
        return condition.block(timeout);
    }

    @Override
    public void close() {
        condition.close();
    }
}
