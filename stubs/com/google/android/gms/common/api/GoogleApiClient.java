/*
 * Stand-in for Google Play services' GoogleApiClient (sign-in service, not to be had here):
 * a client of the in-memory Play Games service of this device. connect() connects at once.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean _connected = false;

	public void connect() {
		_connected = true;
	}

	public boolean isConnected() {
		return _connected;
	}
}
