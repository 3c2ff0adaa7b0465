/*
 * Stand-in for a Google Play Games leaderboard entry.
 */
package com.google.android.gms.games.leaderboard;

/**
 * A class with three getters, while the public LeaderboardScore is an interface with more.
 */
public class LeaderboardScore {
	private final long _rank;
	private final long _rawScore;
	private final String _scoreHolderDisplayName;

	LeaderboardScore(long rank, long rawScore, String scoreHolderDisplayName) {
		_rank = rank;
		_rawScore = rawScore;
		_scoreHolderDisplayName = scoreHolderDisplayName;
	}

	public long getRank() {
		return _rank;
	}

	public long getRawScore() {
		return _rawScore;
	}

	public String getScoreHolderDisplayName() {
		return _scoreHolderDisplayName;
	}
}
