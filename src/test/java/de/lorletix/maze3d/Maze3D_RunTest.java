/*
 * Drives the run screen and the map screen as a player would. Base-class helpers draw frames and
 * send taps and swipes on the 720x1280 layout, while the mazeData singleton is read directly for
 * position, direction, moves and game state. runScreen prepares a level game, starts the run
 * activity and draws frames until the doors are open. shortestWay finds the directions to the exit
 * by breadth-first search, face turns with left swipes, and a middle tap steps forward. After a
 * win or a catch, frames are drawn until the next activity starts, then stars, score, status file
 * and leaderboard are checked.
 */
package de.lorletix.maze3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/** Jobs 8, 9 and 11: the run screen, the map screen and what a won game stores. */
public class Maze3D_RunTest extends Maze3D_TestBase {

	/**
	 * FACING and STEP share their index. Index 0 is N with dy -1, because y grows downward; O, S
	 * and W follow clockwise.
	 */
	static final String[] FACING = {"N", "O", "S", "W"};
	static final int[][] STEP = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};

	/** The main screen (sounds, sign-in), then the run screen of a level game, its doors opened. */
	static Maze3D_RunView runScreen(int level, int game) {
		start(Maze3D_Activity.class, null);
		GamePlay.getInstance().prepareGameForStart(level, game);
		return openDoors(start(Maze3D_Run_Activity.class, null));
	}

	static Maze3D_RunView openDoors(Activity run) {
		Maze3D_RunView view = (Maze3D_RunView) run.findViewById(200800900);
		// Each draw advances the door animation; if it has not ended after 100 frames, the
		// assertion fails.
		for (int f = 0; f < 100 && mazeData.getInstance()._gameStart; f++) {
			frame(view);
		}
		assertFalse(mazeData.getInstance()._gameStart);
		return view;
	}

	static void swipeToTurnLeft(View view) {
		// A frame first lays out the touch areas. The swipe then runs from x 100 to x 500 at mid
		// height in 100 ms, which the run view takes as a left turn.
		frame(view);
		touch(view, 100, 640, 500, 640, 100);
	}

	static void face(View view, String direction) {
		// Four turns bring the player back to the first direction, so more turns cannot help; the
		// assertion then reports a direction that was never reached.
		for (int turn = 0; turn < 4 && !mazeData.getInstance()._currentDir.equals(direction); turn++) {
			swipeToTurnLeft(view);
		}
		assertEquals(direction, mazeData.getInstance()._currentDir);
	}

	/** Directions of the shortest way from the player to the exit, the last one out of the maze. */
	static LinkedList<String> shortestWay() {
		mazeData data = mazeData.getInstance();
		int size = data._maze.length;
		Map<Point, Point> from = new HashMap<>();
		ArrayDeque<Point> queue = new ArrayDeque<>();
		// from serves both as the visited set and as the link to the previous cell, with null at
		// the player. Point works as a key because it compares by x and y. The whole maze is
		// searched, so bounds are checked here.
		from.put(data._currentPos, null);
		queue.add(data._currentPos);
		while (!queue.isEmpty()) {
			Point p = queue.poll();
			for (int[] step : STEP) {
				Point n = new Point(p.x + step[0], p.y + step[1]);
				if (n.x >= 0 && n.y >= 0 && n.x < size && n.y < size && !data._maze[n.x][n.y]._isWall && !from.containsKey(n)) {
					from.put(n, p);
					queue.add(n);
				}
			}
		}
		LinkedList<String> way = new LinkedList<>();
		Point e = data._exitPos;
		// The list ends with the step out of the exit. That step is chosen by the border the exit
		// lies on, tried in the order left, top, right, bottom. Walking back from the exit puts
		// each step in front. Example: with the player at (2,2) and the exit at (2,4), the list is
		// S, S, then S out of the maze.
		way.add(e.x == 0 ? "W" : e.y == 0 ? "N" : e.x == size - 1 ? "O" : "S");
		for (Point p = e; from.get(p) != null; p = from.get(p)) {
			Point q = from.get(p);
			for (int d = 0; d < 4; d++) {
				// Finds the direction whose step leads from the previous cell q to p.
				if (q.x + STEP[d][0] == p.x && q.y + STEP[d][1] == p.y) {
					way.addFirst(FACING[d]);
				}
			}
		}
		return way;
	}

	/** Faces a wall next to the player; false where none is. */
	static boolean faceAWall(View view) {
		mazeData data = mazeData.getInstance();
		for (int turn = 0; turn < 4; turn++) {
			// The check runs before any turn, so a wall already ahead needs none; false means
			// every side was open.
			if (!data.isMoveForwardAllowed()) {
				return true;
			}
			swipeToTurnLeft(view);
		}
		return false;
	}

	static Vibrator vibrator() {
		// Robolectric's shadow of this service keeps the length of the last vibration, which the
		// tests read.
		return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void walkingLevelOneGameOneOutOpensGameTwoStoresTheResultAndSubmitsIt() throws Exception {
		Maze3D_RunView view = runScreen(1, 1);
		Activity run = (Activity) view.getContext();
		// Game 2 is locked before the win, so its later opening comes from winning game 1.
		assertFalse(GamePlay.getInstance().isGameEnabled(1, 2));

		for (String direction : shortestWay()) {
			face(view, direction);
			// A tap in the middle of the screen steps forward; the last tap leaves the maze.
			tap(view, 360, 640);
		}
		LevelGame game = GamePlay.getInstance().getLevelGame(1, 1);
		assertTrue(mazeData.getInstance()._gameOver);
		// Walking the shortest way takes exactly the stored minimum number of moves.
		assertEquals(game._absMiniRequiredMoves, mazeData.getInstance()._moves);
		assertTrue(run.getTitle().toString().endsWith("moves: " + game._absMiniRequiredMoves));

		Intent next = null;
		// Up to 400 frames are drawn until an intent appears, because the result screen starts
		// only after the closing animation.
		for (int f = 0; f < 400 && next == null; f++) {
			frame(view);
			next = nextStarted();
		}
		assertEquals("gameCeremony", next.getStringExtra("VIEW_MODE"));
		assertTrue(GamePlay.getInstance().isGameEnabled(1, 2));
		assertEquals(3, game._stars);
		// Three stars at the minimum number of moves give a score of 210 here.
		assertEquals(210, game._score);
		BufferedReader status = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().openFileInput(GamePlay.GAME_STATUS_FILE)));
		// The next game's row is written as open, with zeros.
		assertEquals("1;1;true;" + game._absMiniRequiredMoves + ";3;210", status.readLine());
		assertEquals("1;2;true;0;0;0", status.readLine());
		// Lets up to 1.5 s of main-thread work run, so that the score reaches the leaderboard
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(210, Maze3D_ActivityTest.bestScore(run.getString(R.string.leaderboard_highscore)));
	}

	@Test
	public void wonRandomGameAddsItsScoreWritesTheFileAndSubmitsIt() throws Exception {
		start(Maze3D_Activity.class, null);
		// Size and terminator are set before the random screen opens. Its button at (360, 1050)
		// starts the run, whose intent is then launched here by hand.
		ApplSettings.getInstance()._mazeSize_random = 10;
		ApplSettings.getInstance().setRunTerminator_random(false);
		tap(screenView(start(Maze3D_GameSelection_Activity.class, "randomParamSelect")), 360, 1050);
		Maze3D_RunView view = openDoors(Robolectric.buildActivity(Maze3D_Run_Activity.class, nextStarted()).setup().get());

		for (String direction : shortestWay()) {
			face(view, direction);
			tap(view, 360, 640);
		}
		// The expected random score for size 10 without a terminator is (125 - 2 * moves) * 0.7,
		// cut to an int and never below 0, and 42 when that gives 0. Example: 10 moves give 105 *
		// 0.7 = 73.5, so 73.
		int score = Math.max((int) ((125 - 2 * mazeData.getInstance()._moves) * 0.7f), 0);
		score = score == 0 ? 42 : score;
		Intent next = null;
		for (int f = 0; f < 400 && next == null; f++) {
			frame(view);
			next = nextStarted();
		}
		assertEquals("randomParamSelect", next.getStringExtra("VIEW_MODE"));
		assertTrue(Maze3D_Application.successfulBackFromRandomPlay);
		assertEquals(score, GamePlay.getInstance()._totalRandScore);
		BufferedReader status = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().openFileInput(GamePlay.GAME_STATUS_FILE)));
		String row = null;
		for (String line; (line = status.readLine()) != null; ) {
			row = line;
		}
		// The random game is the last row: level 99, zeros, and the score at the end.
		assertEquals("99;0;0;0;0;" + score, row);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(score, Maze3D_ActivityTest.bestScore(view.getContext().getString(R.string.leaderboard_highscore_rand)));
	}

	@Test
	public void blockedStepVibratesAndLongPressMarksTheWallOnce() {
		Maze3D_RunView view = runScreen(1, 2);
		mazeData data = mazeData.getInstance();
		// The test relies on level 1 game 2 having a wall next to the start.
		assertTrue(faceAWall(view));

		// The step into the wall is refused, costs no move and vibrates for 50 ms.
		tap(view, 360, 640);
		assertEquals(0, data._moves);
		assertEquals(50, shadowOf(vibrator()).getMilliseconds());
		// Pressing for 1000 ms at one point is a long press. A second long press on the same wall
		// leaves the count at 1.
		touch(view, 360, 640, 360, 640, 1000);
		assertEquals(1, data._wallMarkerUsed);
		touch(view, 360, 640, 360, 640, 1000);
		assertEquals(1, data._wallMarkerUsed);
	}

	@Test
	public void buttonControlsTurnAtTheSidesAndStepInTheMiddle() {
		// This is set before the run screen starts, so the screen opens with buttons.
		ApplSettings.getInstance()._useNavigationControls = true;
		Maze3D_RunView view = runScreen(1, 3);
		mazeData data = mazeData.getInstance();
		String facing = data._currentDir;

		// The left edge turns one way and the right edge turns back, so the first direction
		// returns.
		tap(view, 50, 625);
		assertNotEquals(facing, data._currentDir);
		tap(view, 690, 625);
		assertEquals(facing, data._currentDir);
		face(view, shortestWay().getFirst());
		tap(view, 360, 640);
		assertEquals(1, data._moves);
		// This top-left point shows the help for the move buttons.
		tap(view, 99, 84);
		assertEquals(view.getContext().getString(R.string.help_move_button), toastText());
	}

	@Test
	public void compassSpendsTheMapViewsOfALevelGameAndCountsThoseOfARandomGame() {
		Maze3D_RunView view = runScreen(1, 1);
		mazeData data = mazeData.getInstance();

		// The compass at (624, 96) opens the map. This game starts with two views, so two opens
		// use them up and the third starts nothing.
		tap(view, 624, 96);
		assertEquals(Maze3D_Map_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, data._availableMapViews);
		tap(view, 624, 96);
		nextStarted();
		tap(view, 624, 96);
		assertNull(nextStarted());
		assertEquals(0, data._availableMapViews);

		// In a random game the map opens even at 0 views, and the count goes up instead, from 0 to
		// 1.
		GamePlay.getInstance()._currentGameIsLevelbased = false;
		tap(view, 624, 96);
		assertNotNull(nextStarted());
		assertEquals(1, data._availableMapViews);
	}

	@Test
	public void terminatorWalksIsHeardAndCatchesThePlayer() {
		Maze3D_RunView view = runScreen(3, 1);
		ShadowSoundPool sounds = shadowOf(ApplSettings.getInstance()._soundPool);
		mazeData data = mazeData.getInstance();
		// A copy of the start point, so that the later check compares positions and not one shared
		// object.
		Point terminator = new Point(data._terminatorPos);

		// Lets 1.5 s of posted main-thread work run, in which the terminator must move; the next
		// frame plays its sound.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNotEquals(terminator, data._terminatorPos);
		frame(view);
		assertTrue(sounds.wasResourcePlayed(R.raw.terminator));

		// Putting the terminator on the player's cell makes the following frames detect a catch.
		data._terminatorPos = new Point(data._currentPos);
		Intent next = null;
		for (int f = 0; f < 400 && next == null; f++) {
			frame(view);
			next = nextStarted();
		}
		assertTrue(data._failed);
		assertTrue(sounds.wasResourcePlayed(R.raw.catched));
		// A catch vibrates for 200 ms, against 50 ms for a bump into a wall.
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
		assertEquals("gameCeremony", next.getStringExtra("VIEW_MODE"));
		assertEquals(0, GamePlay.getInstance().getLevelGame(3, 1)._stars);
	}

	@Test
	public void menuShowsHelpAndMapAndAbortAsksWhileRunning() {
		Maze3D_RunView view = runScreen(1, 1);
		Activity run = (Activity) view.getContext();

		// With navigation controls off, the help tells the player to swipe.
		shadowOf(run).clickMenuItem(R.id.opt_help_id);
		assertEquals(run.getString(R.string.help_move_swipe), toastText());
		shadowOf(run).clickMenuItem(R.id.opt_showmap_id);
		assertEquals(Maze3D_Map_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(mazeData.getInstance()._mapViewActive);

		// While the game runs, abort asks first: the negative button keeps the screen. Back asks
		// the same question, and its positive button finishes the screen.
		shadowOf(run).clickMenuItem(R.id.opt_abort_id);
		assertFalse(run.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(run.isFinishing());
		run.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(run.isFinishing());
	}

	@Test
	public void backLeavesAtOnceWhenTheGameIsOver() {
		Activity run = (Activity) runScreen(1, 1).getContext();
		mazeData.getInstance()._gameOver = true;
		// Clears earlier dialogs, so that null afterwards shows back asked nothing.
		ShadowAlertDialog.reset();

		run.onBackPressed();
		assertTrue(run.isFinishing());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void mapShowsTheTerminatorWalkingAndItsCatch() {
		runScreen(3, 2);
		ShadowSoundPool sounds = shadowOf(ApplSettings.getInstance()._soundPool);
		mazeData data = mazeData.getInstance();
		Point terminator = new Point(data._terminatorPos);
		// The map is started over the run screen of level 3 game 2, and drawing the map also moves
		// the terminator.
		Maze3D_MapView map = (Maze3D_MapView) screenView(start(Maze3D_Map_Activity.class, null));

		frame(map);
		assertNotEquals(terminator, data._terminatorPos);
		// Compares the main queue's size after one frame with its size after the next: a second
		// frame must not queue another redraw while one is waiting.
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		int queued = queue.internalGetSize();
		frame(map);
		assertEquals("one redraw waits", queued, queue.internalGetSize());
		data._terminatorPos = new Point(data._currentPos);
		// The catch is detected on the map's own frame.
		frame(map);
		assertTrue(data._gameOver);
		Intent next = null;
		// Up to 500 frames are drawn until the result screen is started.
		for (int f = 0; f < 500 && next == null; f++) {
			frame(map);
			next = nextStarted();
		}
		assertTrue(sounds.wasResourcePlayed(R.raw.catched));
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
		assertEquals("gameCeremony", next.getStringExtra("VIEW_MODE"));
		assertEquals(0, GamePlay.getInstance().getLevelGame(3, 2)._stars);
	}
}
