/*
 * These Robolectric tests start Maze3D_Activity through the Maze3D_TestBase helpers. They tap its
 * main view at pixel positions or click its menu items, then check which screen is started, which
 * toast is shown, what the game services recorded, and that progress and settings come back after
 * a restart. Two tests first save state, either as a raw status file through writeFile or through
 * the app's own writeGameStatusFile and writeConfigFile, then call restartApplication so that the
 * next start reads it. The static helpers read game-service results out of callbacks into
 * one-element arrays.
 */
package de.lorletix.maze3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStreamWriter;
import java.time.Duration;

/** Jobs 1 to 3 and 11: the start, the main screen, the sign-in and the files read at start. */
public class Maze3D_ActivityTest extends Maze3D_TestBase {

	@Test
	public void startBuildsTheLevelsShowsTheMainScreenAndSignsIn() {
		Maze3D_Activity activity = start(Maze3D_Activity.class, null);

		// The level titles checked here are the ones each level's init sets, so the levels must
		// already be built when start returns.
		assertTrue(screenView(activity) instanceof Maze3D_MainView);
		assertEquals("Very Easy", GamePlay.getInstance()._gameLevels[1].getLevelTitle());
		assertEquals("Very Hard", GamePlay.getInstance()._gameLevels[5].getLevelTitle());
		assertNotNull(ApplSettings.getInstance()._soundPool);
		assertTrue(ApplSettings.getInstance().getApiClient().isConnected());
	}

	@Test
	public void mainScreenOpensCategorySettingsHelpAndLeaderboards() {
		Maze3D_Activity activity = start(Maze3D_Activity.class, null);
		View main = screenView(activity);

		// After each tap, nextStarted gives the intent that the tap started, and the VIEW_MODE
		// extra alone tells the category screen from the settings screen.
		tap(main, 198, 1050);
		assertEquals("categorySelect", nextStarted().getStringExtra("VIEW_MODE"));
		tap(main, 522, 1050);
		assertEquals("gameSettings", nextStarted().getStringExtra("VIEW_MODE"));
		tap(main, 650, 70);
		// The toast must be help_main followed directly by "1.0)", so help_main must end where
		// that text is appended.
		assertEquals(activity.getString(R.string.help_main) + "1.0)", toastText());
		tap(main, 80, 77);
		// This button starts its activity for a result with request code 100, rather than with a
		// plain start.
		assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void optionsMenuOpensSettingsShowsHelpAndQuits() {
		Maze3D_Activity activity = start(Maze3D_Activity.class, null);

		shadowOf(activity).clickMenuItem(R.id.opt_settings_id);
		Intent settings = nextStarted();
		assertEquals(Maze3D_GameSelection_Activity.class.getName(), settings.getComponent().getClassName());
		assertEquals("gameSettings", settings.getStringExtra("VIEW_MODE"));
		shadowOf(activity).clickMenuItem(R.id.opt_help_id);
		assertTrue(toastText().endsWith("1.0)"));
		shadowOf(activity).clickMenuItem(R.id.opt_quit_id);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void signInSubmitsBothScoresAndUnlocksEarnedAchievementsLater() throws Exception {
		// level 2 completed, 77 random points
		StringBuilder status = new StringBuilder();
		for (int game = 1; game <= 12; game++) {
			// Each line holds level 2, the game number, true, 30, 3 and 100. Twelve games at 100
			// each give the 1200 expected on the highscore board below.
			status.append("2;").append(game).append(";true;30;3;100\n");
		}
		// Level 99 is outside the five levels; only the last field, 77, is checked, on the random
		// board.
		status.append("99;0;0;0;0;77\n");
		writeFile(GamePlay.GAME_STATUS_FILE, status.toString());
		// Restarting makes the next start read the status file written just above.
		restartApplication();

		Maze3D_Activity activity = start(Maze3D_Activity.class, null);

		assertEquals(1200, bestScore(activity.getString(R.string.leaderboard_highscore)));
		assertEquals(77, bestScore(activity.getString(R.string.leaderboard_highscore_rand)));
		String level1 = activity.getString(R.string.achievement_completed_level_1);
		String level2 = activity.getString(R.string.achievement_completed_level_2);
		assertEquals(Achievement.STATE_REVEALED, achievementState(level2));
		// Right after start, level 2's achievement is only revealed. Advancing the main looper by
		// 250 ms lets the delayed unlock run, while level 1 stays revealed because the file lists
		// no level 1 games.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(Achievement.STATE_UNLOCKED, achievementState(level2));
		assertEquals(Achievement.STATE_REVEALED, achievementState(level1));
	}

	@Test
	public void progressAndSettingsWrittenAreReadBackAtTheNextStart() {
		// As on a current platform, where files readable by all are refused
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
		GamePlay play = GamePlay.getInstance();
		play.getLevelGame(1, 1)._moves = 12;
		play.getLevelGame(1, 1)._stars = 3;
		play.getLevelGame(1, 1)._score = 250;
		play.getLevelGame(1, 2)._isGameEnabled = true;
		play._totalRandScore = 77;
		// Progress is saved first and the settings after; restartApplication then has both read
		// back together.
		play.writeGameStatusFile(RuntimeEnvironment.getApplication());
		ApplSettings settings = ApplSettings.getInstance();
		settings._useSound = false;
		settings._useNavigationControls = true;
		settings._useWallTexture = 2;
		settings._mazeSize_random = 25;
		settings.setRunTerminator_random(false);
		settings.writeConfigFile(RuntimeEnvironment.getApplication());

		restartApplication();

		LevelGame game = GamePlay.getInstance().getLevelGame(1, 1);
		assertEquals(12, game._moves);
		assertEquals(3, game._stars);
		assertEquals(250, game._score);
		assertTrue(GamePlay.getInstance().isGameEnabled(1, 2));
		// Game 3 was never enabled before saving, so it must read back locked.
		assertFalse(GamePlay.getInstance().isGameEnabled(1, 3));
		assertEquals(77, GamePlay.getInstance().getTotalRandScore());
		settings = ApplSettings.getInstance();
		assertFalse(settings._useSound);
		assertTrue(settings._useNavigationControls);
		assertEquals(2, settings._useWallTexture);
		assertEquals(25, settings._mazeSize_random);
		assertFalse(settings.isRunTerminator_random());
	}

	/**
	 * Writes content to the app's private file of that name, replacing any earlier content,
	 * because MODE_PRIVATE is used without append.
	 */
	static void writeFile(String name, String content) throws Exception {
		OutputStreamWriter out = new OutputStreamWriter(
				RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE));
		out.write(content);
		out.close();
	}

	static long bestScore(String leaderboardId) {
		// The one-element array lets the lambda hand back a value, since a lambda can only capture
		// effectively final locals. The value stays -1 if no score arrives.
		final long[] best = {-1};
		Games.Leaderboards.loadTopScores(null, leaderboardId, 2, 0, 30, true).setResultCallback(result -> {
			// The loop keeps the raw score of the last entry in the result.
			for (LeaderboardScore score : result.getScores()) {
				best[0] = score.getRawScore();
			}
		});
		// The value is read right after setResultCallback, so it is set only if the callback has
		// already run by then.
		return best[0];
	}

	static int achievementState(String achievementId) {
		// The state stays -1 unless the callback runs before the return and the list holds the
		// given id.
		final int[] state = {-1};
		Games.Achievements.load(null, true).setResultCallback(result -> {
			for (Achievement achievement : result.getAchievements()) {
				if (achievement.getAchievementId().equals(achievementId)) {
					state[0] = achievement.getState();
				}
			}
		});
		return state[0];
	}
}
