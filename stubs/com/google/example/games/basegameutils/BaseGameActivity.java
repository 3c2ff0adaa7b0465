/*
 * Stand-in for BaseGameActivity of Google's Play Games sample helper (sign-in, not to be had here):
 * the activity signs in to the in-memory Play Games service when it starts, then calls
 * onSignInSucceeded.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private GameHelper _gameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_gameHelper = new GameHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!getApiClient().isConnected()) {
			getApiClient().connect();
			onSignInSucceeded();
		}
	}

	public GameHelper getGameHelper() {
		return _gameHelper;
	}

	public GoogleApiClient getApiClient() {
		return _gameHelper.getApiClient();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
