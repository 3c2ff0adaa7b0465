/*
 * Stand-in for Google Play Games services (sign-in service, not to be had here): the in-memory
 * Play Games service of this device, its achievements and leaderboards.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {
	public static Achievements Achievements = new Achievements();
	public static Leaderboards Leaderboards = new Leaderboards();
}
