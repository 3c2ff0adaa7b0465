/*
 * Stand-in for Google Play Games' AchievementBuffer: loaded achievements, kept until released.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Offers only iteration and release; the public AchievementBuffer also has getCount and get.
 */
public class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> _achievements;

	AchievementBuffer(List<Achievement> achievements) {
		_achievements = new ArrayList<Achievement>(achievements);
	}

	@Override
	public Iterator<Achievement> iterator() {
		return _achievements.iterator();
	}

	public void release() {
		_achievements.clear();
	}
}
