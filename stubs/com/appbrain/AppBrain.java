/*
 * Stand-in for the AppBrain ad SDK (ad service, not to be had here): no network and no ads. Its
 * settings answer what was given to them or the default; an ad that would show is logged.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppBrain {
	static final String TAG = "AppBrain";

	public static class Settings {
		private final Map<String, String> _values = new HashMap<String, String>();

		public String get(String key, String defaultValue) {
			String value = _values.get(key);
			return value != null ? value : defaultValue;
		}

		public void set(String key, String value) {
			_values.put(key, value);
		}
	}

	public static class Ads {
		public void showInterstitial(Context context) {
			Log.i(TAG, "interstitial ad");
		}

		public void showOfferWall(Context context) {
			Log.i(TAG, "offer wall");
		}
	}

	private static final Settings _settings = new Settings();
	private static final Ads _ads = new Ads();

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void addTestDevice(String deviceId) {
		Log.i(TAG, "test device " + deviceId);
	}

	public static Settings getSettings() {
		return _settings;
	}

	public static Ads getAds() {
		return _ads;
	}
}
