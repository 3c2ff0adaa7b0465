/*
 * Stand-in for Google Play services' PendingResult: the in-memory service has its answer at once
 * and hands it to the callback when one is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R _result;

	public PendingResult(R result) {
		_result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(_result);
	}
}
