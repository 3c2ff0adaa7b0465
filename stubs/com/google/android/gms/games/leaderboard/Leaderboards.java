/*
 * Stand-in for Google Play Games' leaderboards service (sign-in service, not to be had here): it
 * keeps the best score of this device's player on each leaderboard. The leaderboard screen itself
 * is not rebuilt.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
	static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
	static final String PLAYER = "Player";

	public static class LoadScoresResult {
		private final Status _status;
		private final LeaderboardScoreBuffer _scores;

		LoadScoresResult(Status status, LeaderboardScoreBuffer scores) {
			_status = status;
			_scores = scores;
		}

		public Status getStatus() {
			return _status;
		}

		public LeaderboardScoreBuffer getScores() {
			return _scores;
		}
	}

	private final Map<String, Long> _bestScores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
		Long best = _bestScores.get(leaderboardId);
		if (best == null || score > best) {
			_bestScores.put(leaderboardId, score);
		}
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
		return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient apiClient, String leaderboardId,
			int span, int leaderboardCollection, int maxResults, boolean forceReload) {
		return loadPage(leaderboardId, 0, maxResults);
	}

	public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient apiClient, LeaderboardScoreBuffer buffer,
			int maxResults, int pageDirection) {
		return loadPage(buffer._leaderboardId, buffer._nextPosition, maxResults);
	}

	/**
	 * This device knows its own player only, so a leaderboard holds at most one entry, rank 1.
	 */
	private PendingResult<LoadScoresResult> loadPage(String leaderboardId, int from, int maxResults) {
		List<LeaderboardScore> page = new ArrayList<LeaderboardScore>();
		Long best = _bestScores.get(leaderboardId);
		if (best != null && from == 0 && maxResults > 0) {
			page.add(new LeaderboardScore(1, best, PLAYER));
		}
		LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(leaderboardId, from + page.size(), page);
		return new PendingResult<LoadScoresResult>(new LoadScoresResult(new Status(GamesStatusCodes.STATUS_OK), buffer));
	}
}
