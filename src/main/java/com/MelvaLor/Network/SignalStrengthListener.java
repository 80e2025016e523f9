/*
 * Receives telephony signal-strength callbacks and writes the GSM strength, or the CDMA dBm value
 * on non-GSM networks, into its monitor's signalStrength, which getNetworkDiagnostics reports.
 */
package com.MelvaLor.Network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
	final NetworkStateMonitor owner;

	SignalStrengthListener(NetworkStateMonitor monitor) {
		this.owner = monitor;
	}

	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
		if (signalStrength.isGsm()) {
			this.owner.signalStrength = signalStrength.getGsmSignalStrength();
		} else {
			this.owner.signalStrength = signalStrength.getCdmaDbm();
		}
	}
}
