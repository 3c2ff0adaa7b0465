/*
 * Checks the game rules on the GamePlay, mazeData and ApplSettings singletons directly, with no
 * screen in between. The base class clears those singletons after each test, so every test begins
 * as a first start. The first test walks all 60 level games and checks each maze string with two
 * helpers: shortestWayOut, a breadth-first search from the start sign to the border, and count.
 * The other tests set fields such as _moves by hand, call the score, unlock or marker methods and
 * compare the results; prepareGameForStart has to come before getCurrentGame.
 */
package de.lorletix.maze3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;

/** The rules the jobs rest on: the levels' mazes, scores and stars, unlocking, files and markers. */
public class Maze3D_RulesTest extends Maze3D_TestBase {

	/** Steps forward of the shortest way out, the last one out of the exit included; -1 if none. */
	static int shortestWayOut(String maze, int size) {
		// Cells are indexed i = y * size + x, row by row as in the maze string; -1 marks a cell
		// not reached yet.
		int[] dist = new int[size * size];
		java.util.Arrays.fill(dist, -1);
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		for (int i = 0; i < maze.length(); i++) {
			// Every start sign seeds the queue at distance 0; a maze with none leaves the queue
			// empty, and the method returns -1.
			if ("<>v^".indexOf(maze.charAt(i)) >= 0) {
				dist[i] = 0;
				queue.add(i);
			}
		}
		while (!queue.isEmpty()) {
			int i = queue.poll(), x = i % size, y = i / size;
			// The first border cell taken from the queue is a nearest exit, because breadth-first
			// order takes cells by growing distance; the added 1 is the step out. Example: start
			// (2,2) with (2,3) and (2,4) open in a 5-wide maze gives 2 + 1 = 3.
			if (x == 0 || y == 0 || x == size - 1 || y == size - 1) {
				return dist[i] + 1;
			}
			// No bounds check is needed: only interior cells reach this line, so i ± 1 and i ±
			// size stay inside the string.
			for (int n : new int[] {i - 1, i + 1, i - size, i + size}) {
				// Any character but 'X' is open; the dist < 0 test queues each cell only once.
				if (maze.charAt(n) != 'X' && dist[n] < 0) {
					dist[n] = dist[i] + 1;
					queue.add(n);
				}
			}
		}
		return -1;
	}

	static int count(String maze, String chars) {
		int n = 0;
		for (char c : maze.toCharArray()) {
			n += chars.indexOf(c) >= 0 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void everyLevelHoldsTwelveSolvableMazesWithOneStartAndOneExit() {
		// Both tables are indexed by level, with slot 0 unused: levels 1 to 5 have sizes 10 to 30,
		// and only levels 3 to 5 hold a terminator.
		int[] sizes = {0, 10, 15, 20, 25, 30};
		int[] terminators = {0, 0, 0, 1, 1, 1};
		for (int level = 1; level <= 5; level++) {
			for (int g = 1; g <= 12; g++) {
				LevelGame game = GamePlay.getInstance().getLevelGame(level, g);
				String maze = game._mazeStructure;
				int size = game._mazeSize;
				String where = "level " + level + " game " + g;
				assertEquals(where, sizes[level], size);
				assertEquals(where, size * size, maze.length());
				assertEquals(where, 1, count(maze, "<>v^"));
				assertEquals(where, terminators[level], count(maze, "T"));
				int openBorder = 0;
				for (int i = 0; i < size; i++) {
					// Sums the open cells of the top row, the bottom row, the left column and the
					// right column. A corner lies in both a row and a column and would count
					// twice, so only a single opening away from the corners gives 1.
					openBorder += (maze.charAt(i) != 'X' ? 1 : 0) + (maze.charAt(size * (size - 1) + i) != 'X' ? 1 : 0)
							+ (maze.charAt(size * i) != 'X' ? 1 : 0) + (maze.charAt(size * i + size - 1) != 'X' ? 1 : 0);
				}
				assertEquals(where, 1, openBorder);
				assertTrue(where, shortestWayOut(maze, size) > 0);
				// The stored minimum is compared with the search only for levels 1, 3 and 5.
				if (level % 2 == 1) {
					assertEquals(where, shortestWayOut(maze, size), game._absMiniRequiredMoves);
				}
			}
		}
	}

	@Test
	public void onlyLevelOneGameOneIsOpenAtTheFirstStart() {
		for (int level = 1; level <= 5; level++) {
			for (int g = 1; g <= 12; g++) {
				assertEquals(level == 1 && g == 1, GamePlay.getInstance().isGameEnabled(level, g));
			}
		}
	}

	@Test
	public void starsFollowTheMovesAndTheScoreHasAFloor() {
		GamePlay play = GamePlay.getInstance();
		play.prepareGameForStart(2, 3);
		LevelGame game = play.getCurrentGame();
		// minimum 26: three stars up to 39 moves, two up to 74
		int[][] movesStars = {{39, 3}, {40, 2}, {74, 2}, {75, 1}};
		for (int[] ms : movesStars) {
			// Each pair tests one side of a threshold; _moves is set directly and the stars are
			// recalculated each time.
			game._moves = ms[0];
			play.calcScoreAndStars(3);
			assertEquals(ms[1], game._stars);
		}
		game._moves = 26;
		play.calcScoreAndStars(3);
		// At 26 moves the expected score is 380. The next step removes one available map view, and
		// the score must drop by exactly 50, to 330.
		assertEquals(200 + 30 + 3 * 50, game._score);
		mazeData.getInstance()._availableMapViews--;
		play.calcScoreAndStars(3);
		assertEquals(200 + 30 + 2 * 50, game._score);
		// Far over the two-star bound, 200 moves still expect 280 rather than a lower or negative
		// score.
		game._moves = 200;
		play.calcScoreAndStars(3);
		assertEquals(280, game._score);
	}

	@Test
	public void randomScoreCountsSizeMovesMapUsesAndTerminator() {
		GamePlay play = GamePlay.getInstance();
		// The total is 1 on a first start. The three calls then expect 160, 272 and 314; the same
		// size, moves and map uses score 160 with a terminator and 112 without one.
		assertEquals(1, play.getTotalRandScore());
		play.calcRandScore(15, 40, 2, true);
		assertEquals(160, play.getTotalRandScore());
		play.calcRandScore(15, 40, 2, false);
		assertEquals(160 + 112, play.getTotalRandScore());
		play.calcRandScore(10, 200, 0, true);
		assertEquals(160 + 112 + 42, play.getTotalRandScore());
	}

	@Test
	public void winningTheLastGameOfALevelOpensTheNextLevelButNeverLevelFive() {
		GamePlay play = GamePlay.getInstance();
		play.prepareGameForStart(1, 12);
		play.releaseNextGame();
		assertTrue(play.isGameEnabled(2, 1));
		// Releasing after level 4 game 12 must leave level 5 game 1 locked.
		play.prepareGameForStart(4, 12);
		play.releaseNextGame();
		assertFalse(play.isGameEnabled(5, 1));
		// Level 2 game 1 is open after the first release, and the viewed level is expected to move
		// there. Releasing games leaves the total score at its starting 1.
		play.switchToLevelWithNextGameToPlay();
		assertEquals(2, play._viewedLevel);
		assertEquals(1, play.getTotalScore());
	}

	@Test
	public void statusFileRowsAreReadUpToTheFirstBadOne() throws Exception {
		// Rows are level;game;enabled;moves;stars;score, as the run tests read them back. The
		// second row has only four fields, the third has a non-number for moves and the fourth is
		// valid. Expected: game 1 read in full, game 2 still locked, game 3 opened but without
		// stars, and game 4, after the bad row, left locked.
		Maze3D_ActivityTest.writeFile(GamePlay.GAME_STATUS_FILE,
				"1;1;true;12;3;250\n1;2;true;9\n1;3;true;x;2;200\n1;4;true;20;2;180\n");
		// Rebuilds the singletons so that GamePlay reads the file just written.
		restartApplication();

		GamePlay play = GamePlay.getInstance();
		assertEquals(250, play.getLevelGame(1, 1)._score);
		assertFalse(play.isGameEnabled(1, 2));
		assertTrue(play.isGameEnabled(1, 3));
		assertEquals(0, play.getLevelGame(1, 3)._stars);
		assertFalse(play.isGameEnabled(1, 4));
	}

	@Test
	public void threeWallMarkersAtMostAndTheWayOutEndsTheGame() {
		// The size is set to 5 to match the 25-character maze passed to reset.
		ApplSettings.getInstance()._mazeSize = 5;
		mazeData data = mazeData.getInstance();
		// Rows from top to bottom: the player stands at (2,2) facing north, with walls to the
		// north, west and east, and an open way south through (2,3) to the border cell (2,4).
		data.reset("XXXXX" + "XXXXX" + "XX^XX" + "XX XX" + "XX XX");

		// A second marker on the same wall is refused, and so is one while facing south, where
		// there is no wall.
		assertTrue(data.setWallMarker());
		assertFalse(data.setWallMarker());
		data.changeDirection("LEFT");
		assertTrue(data.setWallMarker());
		data.changeDirection("LEFT");
		assertFalse(data.setWallMarker());
		data.changeDirection("LEFT");
		assertTrue(data.setWallMarker());
		// _maze is indexed [x][y], so this is the east wall, and it holds 3 as the third marker
		// set.
		assertEquals(3, data._maze[3][2]._isMarkedW);
		data.changeDirection("RIGHT");
		data.moveForward();
		data.changeDirection("RIGHT");
		// After one step south, the west wall there is refused because all three markers are used.
		assertFalse(data.setWallMarker());

		data.changeDirection("LEFT");
		data.moveForward();
		assertFalse(data._gameOver);
		// On the border cell a step forward is still allowed: it leaves the maze and ends the
		// game.
		assertTrue(data.isMoveForwardAllowed());
		data.moveForward();
		assertTrue(data._gameOver);
	}
}
