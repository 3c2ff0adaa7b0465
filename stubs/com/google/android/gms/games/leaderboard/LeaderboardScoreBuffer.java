/*
 * Stand-in for Google Play Games' LeaderboardScoreBuffer: one page of a leaderboard, kept until
 * released; it knows where the next page starts.
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
	final String _leaderboardId;
	final int _nextPosition;
	private final List<LeaderboardScore> _scores;

	LeaderboardScoreBuffer(String leaderboardId, int nextPosition, List<LeaderboardScore> scores) {
		_leaderboardId = leaderboardId;
		_nextPosition = nextPosition;
		_scores = new ArrayList<LeaderboardScore>(scores);
	}

	@Override
	public Iterator<LeaderboardScore> iterator() {
		return _scores.iterator();
	}

	public void release() {
		_scores.clear();
	}
}
