/*
 * Stand-in for a Google Play Games achievement: its id, name and state.
 */
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String _achievementId;
	private final String _name;
	int _state;

	Achievement(String achievementId, String name, int state) {
		_achievementId = achievementId;
		_name = name;
		_state = state;
	}

	public String getAchievementId() {
		return _achievementId;
	}

	public String getName() {
		return _name;
	}

	public int getState() {
		return _state;
	}
}
