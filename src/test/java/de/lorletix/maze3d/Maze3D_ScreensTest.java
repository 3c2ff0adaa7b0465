/*
 * Tests the screens started through Maze3D_GameSelection_Activity, whose VIEW_MODE extra picks the
 * category, level selection, random maze, settings or result screen. Each test taps points of the
 * reference layout, then checks the singletons, the next started intent, toasts, sounds, and ad
 * requests seen as AppBrain log lines. Ad settings are written into AppBrain's settings and set
 * back after each test. Some tests restart the application to check that values set on a screen
 * are read again.
 */
package de.lorletix.maze3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.appbrain.AppBrain;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

/** Jobs 4 to 7 and 10: category, level selection, random maze, settings and result screens. */
public class Maze3D_ScreensTest extends Maze3D_TestBase {

	@After
	public void clearAdSettings() {
		// Sets both ad keys back to "1", so one test's values do not reach the next test.
		AppBrain.getSettings().set("showAdBanner", "1");
		AppBrain.getSettings().set("showAdType", "1");
	}

	/** The main screen, as every screen lies above it: it loads the sounds. */
	static ShadowSoundPool sounds() {
		// Starting the main screen loads the sound pool. Any intent it started is taken off, so
		// later nextStarted calls see only the screen under test.
		start(Maze3D_Activity.class, null);
		nextStarted();
		return shadowOf(ApplSettings.getInstance()._soundPool);
	}

	@Test
	public void categoryOpensTheLevelOfTheNextGameOrTheRandomScreen() {
		// Opening level 3 game 1 by hand makes level 3 the level with the next game to play.
		GamePlay.getInstance().getLevelGame(3, 1)._isGameEnabled = true;
		View category = screenView(start(Maze3D_GameSelection_Activity.class, "categorySelect"));
		assertTrue(category instanceof Maze3D_CategorySelectionView);

		// The upper area opens level selection; the lower area opens the random screen.
		tap(category, 360, 390);
		assertEquals("gameSelect", nextStarted().getStringExtra("VIEW_MODE"));
		assertEquals(3, GamePlay.getInstance()._viewedLevel);
		tap(category, 360, 890);
		assertEquals("randomParamSelect", nextStarted().getStringExtra("VIEW_MODE"));
	}

	@Test
	public void adServiceSettingsPickTheBannerAndTheFullPageAd() {
		// The banner is shown at first, hidden for "0", and shown again when the value is not a
		// number.
		assertTrue(Maze3D_Application.showAdBanner());
		AppBrain.getSettings().set("showAdBanner", "0");
		assertFalse(Maze3D_Application.showAdBanner());
		AppBrain.getSettings().set("showAdBanner", "no number");
		assertTrue(Maze3D_Application.showAdBanner());

		ShadowLog.clear();
		AppBrain.getSettings().set("showAdType", "2");
		// Type 2 logs nothing and type 3 logs one "offer wall" line; null is passed as the
		// activity.
		Maze3D_Application.showFullPageAd(null);
		AppBrain.getSettings().set("showAdType", "3");
		Maze3D_Application.showFullPageAd(null);
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
		assertEquals("offer wall", ShadowLog.getLogsForTag("AppBrain").get(0).msg);
	}

	@Test
	public void levelSelectionChangesLevelsStartsOpenGamesAndBeepsAtLockedOnes() {
		ShadowSoundPool sounds = sounds();
		GamePlay.getInstance()._viewedLevel = 1;
		ActivityController<Maze3D_GameSelection_Activity> screen = launch(Maze3D_GameSelection_Activity.class, "gameSelect");
		Activity activity = screen.get();
		View selection = screenView(activity);

		// The left arrow at level 1 stays at level 1, while the right arrow goes to level 2 and
		// sets the title. A swipe from left to right goes back one level.
		tap(selection, 110, 135);
		assertEquals(1, GamePlay.getInstance()._viewedLevel);
		tap(selection, 615, 135);
		assertEquals(2, GamePlay.getInstance()._viewedLevel);
		assertEquals("Maze 3D - Level 2", activity.getTitle().toString());
		frame(selection);
		touch(selection, 100, 700, 500, 700, 100);
		assertEquals(1, GamePlay.getInstance()._viewedLevel);

		sounds.clearPlayed();
		// The game at (360, 414) is locked, so the tap only beeps and starts nothing. Game 1
		// starts the run screen with a size 10 maze and 2 map views.
		tap(selection, 360, 414);
		assertNull(nextStarted());
		assertTrue(sounds.wasResourcePlayed(R.raw.beep));
		tap(selection, 129, 414);
		assertEquals(Maze3D_Run_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, GamePlay.getInstance()._currentGame);
		assertEquals(10, mazeData.getInstance()._maze.length);
		assertEquals(2, mazeData.getInstance()._availableMapViews);

		// A result screen opened later leaves this screen its own mode
		start(Maze3D_GameSelection_Activity.class, "gameCeremony");
		// Pausing and resuming the level screen after the result screen must keep it open, with
		// its own level title.
		screen.pause().resume();
		assertFalse(activity.isFinishing());
		assertEquals("Maze 3D - Level 1", activity.getTitle().toString());
	}

	@Test
	public void randomScreenSetsSizeAndTerminatorHelpsAndPlays() {
		ActivityController<Maze3D_GameSelection_Activity> screen = launch(Maze3D_GameSelection_Activity.class, "randomParamSelect");
		Activity activity = screen.get();
		View random = screenView(activity);
		ApplSettings settings = ApplSettings.getInstance();

		// One tap at each end of the size row gives the bounds, 10 and 30.
		tap(random, 169, 280);
		assertEquals(10, settings._mazeSize_random);
		tap(random, 561, 280);
		assertEquals(30, settings._mazeSize_random);
		// (460, 670) switches the terminator off, (150, 600) switches it on and (300, 600)
		// switches it off.
		tap(random, 460, 670);
		assertFalse(settings.isRunTerminator_random());
		tap(random, 150, 600);
		assertTrue(settings.isRunTerminator_random());
		tap(random, 300, 600);
		assertFalse(settings.isRunTerminator_random());
		tap(random, 572, 155);
		assertEquals(activity.getString(R.string.help_random_maze_size), toastText());
		tap(random, 580, 527);
		assertEquals(activity.getString(R.string.help_random_terminator), toastText());

		// Play starts a random run with the chosen size, and the random terminator setting carries
		// over into the run setting.
		tap(random, 360, 1050);
		assertEquals(Maze3D_Run_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(GamePlay.getInstance()._currentGameIsLevelbased);
		assertEquals(30, mazeData.getInstance()._maze.length);
		assertFalse(settings.isRunTerminator());

		// The screen is paused before the restart, and the values set here must be read back
		// afterwards.
		screen.pause();
		restartApplication();
		assertEquals(30, ApplSettings.getInstance()._mazeSize_random);
		assertFalse(ApplSettings.getInstance().isRunTerminator_random());
	}

	@Test
	public void everyThirdWonRandomGameAsksForAnAd() {
		View random = screenView(start(Maze3D_GameSelection_Activity.class, "randomParamSelect"));
		ShadowLog.clear();
		// With the ad counters as the base class leaves them, only the frame after the second of
		// three won random games logs an ad request.
		for (int won = 1; won <= 3; won++) {
			Maze3D_Application.successfulBackFromRandomPlay = true;
			frame(random);
			assertEquals(won == 2 ? 1 : 0, ShadowLog.getLogsForTag("AppBrain").size());
			ShadowLog.clear();
		}
	}

	@Test
	public void settingsScreenSetsWallsControlsAndSoundAndShowsHelp() {
		Activity activity = start(Maze3D_GameSelection_Activity.class, "gameSettings");
		View view = screenView(activity);
		assertTrue(view instanceof Maze3D_SettingsView);
		ApplSettings settings = ApplSettings.getInstance();

		// Each row holds the point tapped and the wall texture it selects; the last one selects
		// -1.
		int[][] walls = {{269, 269, 0}, {180, 426, 1}, {362, 427, 2}, {540, 428, 3}, {451, 270, -1}};
		for (int[] wall : walls) {
			tap(view, wall[0], wall[1]);
			assertEquals(wall[2], settings._useWallTexture);
		}
		tap(view, 492, 779);
		assertTrue(settings._useNavigationControls);
		tap(view, 225, 779);
		assertFalse(settings._useNavigationControls);
		// The same point toggles the sound off and then on; (300, 1055) sets it off and (150,
		// 1055) sets it on.
		tap(view, 460, 1105);
		assertFalse(settings._useSound);
		tap(view, 460, 1105);
		assertTrue(settings._useSound);
		tap(view, 300, 1055);
		assertFalse(settings._useSound);
		tap(view, 150, 1055);
		assertTrue(settings._useSound);

		// The help points show the toasts for walls, controls and sound.
		tap(view, 585, 207);
		assertEquals(activity.getString(R.string.help_settings_walls), toastText());
		tap(view, 567, 647);
		assertEquals(activity.getString(R.string.help_settings_control), toastText());
		tap(view, 567, 980);
		assertEquals(activity.getString(R.string.help_settings_sound), toastText());
	}

	@Test
	public void soundSwitchedOffInSettingsStaysOffAfterTheNextStart() {
		View main = screenView(start(Maze3D_Activity.class, null));
		// The main screen's button at (522, 1050) starts the settings screen, which is launched
		// here from its intent.
		tap(main, 522, 1050);
		ActivityController<Maze3D_GameSelection_Activity> settings =
				Robolectric.buildActivity(Maze3D_GameSelection_Activity.class, nextStarted()).setup();

		tap(screenView(settings.get()), 460, 1105);
		// The screen is paused before the restart, and the sound must still be off afterwards.
		settings.pause();
		restartApplication();

		assertFalse(ApplSettings.getInstance()._useSound);
	}

	/** Draws the result screen until its animation is over. */
	static Maze3D_GameCeremonyView ceremony(int level, int game, int stars) {
		GamePlay play = GamePlay.getInstance();
		play.prepareGameForStart(level, game);
		// The stars are set directly, so the result screen shows them without a played game; up to
		// 400 frames are drawn until _animFinished.
		play.getCurrentGame()._stars = stars;
		Maze3D_GameCeremonyView view = (Maze3D_GameCeremonyView) screenView(
				start(Maze3D_GameSelection_Activity.class, "gameCeremony"));
		for (int f = 0; f < 400 && !view._animFinished; f++) {
			frame(view);
		}
		assertTrue(view._animFinished);
		return view;
	}

	@Test
	public void wonResultShowsItsStarsWithSoundsThenLevelsReplayAndNext() {
		ShadowSoundPool sounds = sounds();
		Maze3D_GameCeremonyView view = ceremony(1, 3, 2);
		// One benefit sound plays per star. The completed game raises the count of games without
		// ads from 1 to 2.
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.benefit).size());
		assertEquals(2, Maze3D_Application.completeGamesWithoutAds);

		// Replay at x 355 restarts game 3. Next at x 505 starts game 4 with a size 10 maze, and x
		// 205 returns to level selection.
		tap(view, 355, 863);
		assertEquals(Maze3D_Run_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(3, GamePlay.getInstance()._currentGame);
		tap(view, 505, 860);
		assertEquals(Maze3D_Run_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(4, GamePlay.getInstance()._currentGame);
		assertEquals(10, mazeData.getInstance()._maze.length);
		tap(view, 205, 860);
		assertEquals("gameSelect", nextStarted().getStringExtra("VIEW_MODE"));
	}

	@Test
	public void withoutNetworkTheDueAdWaitsForTheNextCompletedGame() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, no AppBrain line is logged, and the count stays at 2 for the
		// next completed game.
		shadowOf(network).setActiveNetworkInfo(null);
		Maze3D_Application.completeGamesWithoutAds = 2;
		ShadowLog.clear();

		ceremony(1, 3, 2);
		assertEquals(2, Maze3D_Application.completeGamesWithoutAds);
		assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
	}

	@Test
	public void lostResultAndTheLastGameOfLevelFourOfferNoNextGame() {
		// The next button starts nothing after a lost game (0 stars) or after level 4 game 12.
		// After level 4 game 11 it starts the run screen.
		tap(ceremony(2, 5, 0), 505, 860);
		assertNull(nextStarted());
		tap(ceremony(4, 12, 3), 505, 860);
		assertNull(nextStarted());
		// no ad due (it would measure the network)
		Maze3D_Application.completeGamesWithoutAds = 1;
		tap(ceremony(4, 11, 3), 505, 860);
		assertEquals(Maze3D_Run_Activity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
