/*
 * Stand-in for Google Play services' Status: the status code of an answer.
 */
package com.google.android.gms.common.api;

public class Status {
	private final int _statusCode;

	public Status(int statusCode) {
		_statusCode = statusCode;
	}

	public int getStatusCode() {
		return _statusCode;
	}
}
