/*
 * Stand-in for Google Play Games' achievements service (sign-in service, not to be had here):
 * the game's achievements on this device, as the game's console defines them, with their states.
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {

	public static class LoadAchievementsResult {
		private final AchievementBuffer _achievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			_achievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return _achievements;
		}
	}

	private final Map<String, Achievement> _achievements = new LinkedHashMap<String, Achievement>();

	/**
	 * The game's console defines an achievement; it starts revealed, not unlocked.
	 */
	public void define(String achievementId, String name) {
		if (!_achievements.containsKey(achievementId)) {
			_achievements.put(achievementId, new Achievement(achievementId, name, Achievement.STATE_REVEALED));
		}
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload) {
		List<Achievement> loaded = new ArrayList<Achievement>();
		for (Achievement a : _achievements.values()) {
			loaded.add(new Achievement(a.getAchievementId(), a.getName(), a.getState()));
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(loaded)));
	}

	/**
	 * An id that the console does not define is not the game's and is left alone.
	 */
	public void unlock(GoogleApiClient apiClient, String achievementId) {
		Achievement a = _achievements.get(achievementId);
		if (a != null) {
			a._state = Achievement.STATE_UNLOCKED;
		}
	}
}
