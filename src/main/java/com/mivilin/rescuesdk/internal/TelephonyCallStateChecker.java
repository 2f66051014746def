/*
 * Reports being in a call whenever the TelephonyManager call state is anything other than idle, so
 * both ringing and off-hook count.
 */
package com.mivilin.rescuesdk.internal;

import android.telephony.TelephonyManager;

import com.google.inject.Inject;

public class TelephonyCallStateChecker implements CallStateChecker {

    private TelephonyManager telephonyManager;

    @Inject
    public TelephonyCallStateChecker(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public boolean isInCall() {return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
