/*
 * Takes a one-off signal strength reading in dBm. getSignalStrength closes a gate, schedules
 * listener registration on the executor and waits on the gate with 1000 as its limit. The
 * listener's callback converts the reading by network type into the shared signalStrength field,
 * then schedules stopListening, which unregisters and opens the gate. After a timeout the caller
 * gets whatever the field last held, which is NO_SIGNAL before any reading.
 */
package com.mivilin.rescuesdk.internal;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.google.inject.Inject;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class SignalStrengthProvider implements SignalStrengthSource
{
	/**
	 * Sentinel stored whenever no usable reading exists.
	 */
	private static final int NO_SIGNAL = Integer.MIN_VALUE + 1;
	private final TelephonyManager telephonyManager;
	private final Executor executor;

	private int signalStrength = NO_SIGNAL;
	/**
	 * Replaced by a new listener on each registration; stopListening unregisters the current one.
	 */
	private PhoneStateListener listener;
	private final ConditionGate signalReady;

	@Inject
	public SignalStrengthProvider(TelephonyManager telephonyManager,
								  @InternalBinding Executor executor,
								  ConditionGate signalReady)
	{
		this.telephonyManager = telephonyManager;
		this.executor = executor;
		this.signalReady = signalReady;
	}

	@Override
	public int getSignalStrength()
	{
		// Closed before scheduling, so only the stop that follows this registration can release
		// the wait.
		signalReady.close();
		executor.execute(this::register);
		signalReady.block(1000);
		return signalStrength;
	}

	private void register()
	{
		listener = new SignalListener();
		telephonyManager.listen(listener, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void stopListening()
	{
		telephonyManager.listen(listener, android.telephony.PhoneStateListener.LISTEN_NONE);
		signalReady.open();
	}

	private static int mapLevelToDbm(int level)
	{
		// Levels 1 to 4 map to fixed dBm steps, for example level 3 gives -99; any other level,
		// including 0, gives NO_SIGNAL.
		int rssi = NO_SIGNAL;
		switch (level)
		{
			case 4:
				rssi = -89;
				break;
			case 3:
				rssi = -99;
				break;
			case 2:
				rssi = -109;
				break;
			case 1:
				rssi = -119;
				break;
		}
		return rssi;
	}

	class SignalListener extends PhoneStateListener
	{
		private SignalListener()
		{
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength)
		{
			int networkType = telephonyManager.getNetworkType();
			switch (networkType)
			{
				// GSM-family types: ASU 20 gives 20 * 2 - 113 = -73 dBm.
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					// Get Signal Strength in ASU (arbitrary strength units) and convert to DBM:
					SignalStrengthProvider.this.signalStrength = signalStrength.getGsmSignalStrength();
					// By convention, 99 means no signal.
					if (SignalStrengthProvider.this.signalStrength != 99)
					{
						// DBM = (ASU * 2) + (-113)
						SignalStrengthProvider.this.signalStrength = SignalStrengthProvider.this.signalStrength * 2 - 113;
					}
					else
					{
						SignalStrengthProvider.this.signalStrength = NO_SIGNAL;
					}
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
					try
					{
						// The level is read by reflection; any failure, such as a missing method,
						// gives NO_SIGNAL.
						Method getLevel = android.telephony.SignalStrength.class.getMethod("getLevel");
						getLevel.setAccessible(true);
						int level = (Integer) getLevel.invoke(signalStrength);
						SignalStrengthProvider.this.signalStrength = mapLevelToDbm(level);
					}
					catch (Exception exc)
					{
						SignalStrengthProvider.this.signalStrength = NO_SIGNAL;
					}
					break;

				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					// CDMA is measured in dBm.
					SignalStrengthProvider.this.signalStrength = signalStrength.getCdmaDbm();
					break;
				default:
					// Network types not listed, including unknown, store NO_SIGNAL.
					SignalStrengthProvider.this.signalStrength = NO_SIGNAL;
					break;
			}
			// Stopping runs as a separate executor task after the value is stored, so the gate
			// opens only after the listener is unregistered.
			executor.execute(() -> SignalListener.finishListening(SignalStrengthProvider.this));
		}

		private static void finishListening(SignalStrengthProvider self)
		{
			self.stopListening();
		}
	}
}
