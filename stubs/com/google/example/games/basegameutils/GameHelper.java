/*
 * Stand-in for the GameHelper of Google's BaseGameActivity sample helper (sign-in, not to be had
 * here): it holds the activity's client of the in-memory Play Games service. As the game's console
 * would, it defines the game's achievements, whose ids the game keeps in its string resources
 * achievement_*.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.lang.reflect.Field;

public class GameHelper {
	private final GoogleApiClient _apiClient = new GoogleApiClient();

	public GameHelper(Activity activity) {
		try {
			for (Field f : Class.forName(activity.getPackageName() + ".R$string").getFields()) {
				if (f.getName().startsWith("achievement_")) {
					Games.Achievements.define(activity.getString(f.getInt(null)), f.getName());
				}
			}
		} catch (Exception e) {
			// a game without string resources has no achievements
		}
	}

	public GoogleApiClient getApiClient() {
		return _apiClient;
	}
}
