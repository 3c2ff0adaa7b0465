/*
 * Builds the fifth level. The constructor hands numGames to GameLevel_Generic and then runs init.
 * init sets id 5, the title and wall texture 1, then calls initGames, which fills slots 1 to 12 of
 * _levelGames with new LevelGame objects, each holding a 30x30 maze string and the length of its
 * shortest way. A loop then locks each of those games and sets its size to 30 and its map views to
 * 6. That loop depends on initGames having run first, since it writes into the objects initGames
 * stored.
 */
package de.lorletix.maze3d;

/**
 * Fifth difficulty level. It holds twelve fixed 30x30 mazes, each with a terminator and six
 * map views, all locked at start.
 */
public class GameLevel_VeryHard extends GameLevel_Generic implements IGameLevel {

	/**
	 * numGames is used only by the GameLevel_Generic constructor. The twelve slots that initGames
	 * fills are assigned whatever that constructor left in them.
	 */
	public GameLevel_VeryHard(int numGames) {
		super(numGames);
		init();
	}

	/**
	 * Running init again replaces every game with a fresh LevelGame and locks it, so any progress
	 * held in the old objects is dropped.
	 */
	public void init() {
		_levelId = 5;
		_levelTitle = "Very Hard";
		// This is the same texture number that Very Easy uses; the Medium level uses 3.
		_wallTexture = 1;

		// This must run before the loop below, because the loop dereferences every slot from 1 to
		// 12.
		initGames();

		// Every slot from 1 to GamePlay.NUM_GAMES must already hold a game, or the field write
		// throws a NullPointerException. This holds only while NUM_GAMES stays within the twelve
		// games that initGames stores.
		for (int g=1; g<=GamePlay.NUM_GAMES; g++) {
			// No game of this level is unlocked here; all twelve stay locked after init.
			_levelGames[g]._isGameEnabled = false;
			// The size must match the strings: a 30x30 grid needs 30*30 = 900 characters, so that
			// every index 30*y+x with x and y from 0 to 29 is inside the string.
			_levelGames[g]._mazeSize = 30;
			// Six map views against four in Medium and two in Very Easy, so the count grows with
			// the maze size here.
			_levelGames[g]._availableMapViews = 6;
		}
	}

	/**
	 * Each string is read row by row, 30 characters per row (index 30*y+x). _absMiniRequiredMoves
	 * counts every step forward of the shortest way, the last one out of the exit included.
	 */
	public void initGames() {
		// The counter restarts at 0 on each call, so the twelve games are always written to slots
		// 1 to 12 and never to slot 0.
		_numberOfGames = 0;
		// tmpGame is reassigned to a new LevelGame at the start of each block, so each slot gets
		// its own object even though the variable is shared.
		LevelGame tmpGame;

		// Game 1
		tmpGame = new LevelGame();
		// Game 1 needs 61 forward steps, the lowest of the level. With rows of 30, index 30*y+x
		// places cell (x=3, y=1) at 33 in this string.
		tmpGame._absMiniRequiredMoves = 61;
		tmpGame._mazeStructure =
				"XXXXXX XXXXXXXXXXXXXXXXXXXXXXXX   X   X   X       X        XX XXX X X X X XXX X XXXXX XXXXX     X   X X X   X     X   XXX XX XX XXX X X XXXXXXX XXX XXX X       X   X X    vX   X XXX X XXXXX X XXX X XXX XXX X XXX X       X X   X   X   X X XXX XXX X XXXXX XXX X XXXXX X XXX X   X     X X   X     X   XXX X XXXX XX X X XXXXXXX X X XXX X X X   X X X X   X X     XXX X X X X X T X X X X XXXXXXXXX X X X X   X X X X     X    XX X X X XXXXX X X XXXXX XXX XXX X X   X     X X     X X   XXX X X XXXXX XXX XXXXX X X X XXX X X     X   X X     X   X  XXXX XXXXX XXX X X XXXXXXXXX XXX   X   X X   X   X X        XX X XXX X X XXXXXXX X XXXXXXXXX X X X X X   X   X X        XX XXX X X X X X X X XXXXXXX XXX X   X X X X X X X   X   X XXX X XXX X XXX X X XXX X X X XXX   X X   X   X X     X X    XXXXXX X XXX XXX XXXXXXX XXXXXXX           X               XXXXXXXXX X X XXX XXXXXXX X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		// The increment comes before the store, so for Game 1 the counter moves from 0 to 1 and
		// the game is placed in _levelGames[1].
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 2
		tmpGame = new LevelGame();
		// Game 2 needs 71 moves. Games 1 to 5 rise by 10, 10, 6 and 14, from 61 up to 101.
		tmpGame._absMiniRequiredMoves = 71;
		// Besides walls (X) and spaces, this string holds one '>' and one T. Each game of this
		// level holds exactly one arrow-shaped character and one T, while the Very Easy strings,
		// whose mazes have no terminator, hold no T.
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX       X   X         X   X XXX X X X X XXX X XXXXX X X X XXX X X   X     X     X   X X XXX X X XXXXX XXXXXXX XXXXX   XXX X X X   X       X X     X  XX X X X X XXXXXXXXX XXXXX X XXX X X   X     X>    X   X   XXX X XXXXXXXXX X X XXX X XXX XXX X     X X     X X   X X X  XX XXXXX X X XXXXXXX XXX X X XXX   X       X      T  X X X  XXXX X XXXXX X XXXXXXXXX X X XXX   X     X X   X   X   X    XX XXXXXXX XXXXX X X X XXX XXXXX X     X       X X X X X X XXX X XXX XXX XXXXX X X X X X XXX   X X   X     X X   X   X  XXXXXX XXX X XXXXX XXXXX XXX XXX X   X     X   X     X X   XXX X X X XXXXX X XXXXX X X X XXX   X   X     X       X X X XXXXXXXXXXX XXXXXXXXXX XX XXX XXX         X X         X   X  XX XXXXXXXXX X XX XX XXXXX X XXX X   X X     X   X   X   X  XX X X X X XXXXXXX XXX X XXX XXX   X   X           X         XXXXX X XXX XXX XXXXX XXX XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 3
		tmpGame = new LevelGame();
		// Game 3 needs 81 moves, ten more than Game 2.
		tmpGame._absMiniRequiredMoves = 81;
		tmpGame._mazeStructure =
				"X XXXXXXXXXXXXXXXXXXXXXXXXXXXXX       X   X           X   XXX X XXX XXX X XXXXX XXX X X XXX X  T      X X     X   X X XXX XXX XXXXXXX X XXXXX XXXXX XXX X X       X X X           XXX X XXXXXXX X X XXXXXXXXXXX XXX         X X X     X        XXXXXX XXXXX X XXXXX XXXXXXX XXX   X X   X       X       X XXX X X X X XXXXXXX XXXXXXX XXXXX X   X X X   X X       X   XXX XXXXX X X X X XXXXX X XXX XXX X     X   X X X         X  XXXX X X XXXXX X X XXXXXXXXX XXX   X   X     X     X   X   XXX XXXXXXX XX XXXXXX X X X X XXX     X X X     X   X X   X XXXX XX X X XXX X XXXXX XXXXX XXX   X X   X   X X     X      XX XXX X XXX XXX X XXXXX XXXXXXX X   X     X X   X   X     XXX XXXXXXXXX X XXXXXXX XXXXXvXXX           X       X X      XX XXXXXXX X X XXX X X   XXXXXXX X     X X   X   X   X X   XXX X XXX X XXXXX XXXXXXX X X XXX     X       X           X  XXXXXXXX X XXX X X X X X X X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 4
		tmpGame = new LevelGame();
		// Game 4 needs 87 moves, only six more than Game 3.
		tmpGame._absMiniRequiredMoves = 87;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX X   X   X               X XXX X X X X   X XXXXXXX XXX X XXX X X X X X   X   X   X      XX XXX X X XXX XXX X XXXXXXXXXXX   X X X   X     X          XX X X XXX XXXXX XXXXXX XXXX XXX X X   X     X X           XXX XXXXX X X XXX X XXXXXXXXX XXX     X X X X   X   X     T  XX XXX X XXX X XXXXX XXX XXXXXXX   X X   X   X   X   X   X XXXXX X XXX XXX X X XXX XXX X XXX   X   X   X   X^X   X X    XX XXXXX XXX X XXXXX XXX XXX XXX     X X   X X     X     X XXXXXXX X X XXXXX XXXXX XXXXX XXX   X X X X   X   X X        XX X X X X X X XXX X X XXXXXXXXX X   X X   X       X X       X XXXXX XXXXXXXXXXX X X X X XXX   X   X       X   X   X X  XX XXX X X X XXX X X XXX X XXXXX X   X   X X     X   X X    XX X XXXXXXX X XXXXXXX X XXX XXX   X   X   X   X X   X   X  XX X X X XXXXXXX X X XXXXX X XXX X   X           X         XXX X XXXXXXXXX X XXX XXX XXX XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 5
		tmpGame = new LevelGame();
		// Game 5 needs 101 moves. Game 9 later uses the same value; the count is stored per game,
		// so equal values are allowed.
		tmpGame._absMiniRequiredMoves = 101;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXX XXXXXXX         X     X       X    XX XXXXX XXX X X X X XXXXX X XXX X   X     X X   X X     X XXX X X X X XXX XXXXXXX XXXXX XXX X X X   X   X   X   X      XX X X XXXXX XXX X XXXXX XXXXXXX X X     X     X   X X      XX X XXXXX XXXXXXX X X XXXXX XXX X X   X   X   X X   X     XXX X XXX XXX X X X XXX X XXXXXXX X   X   X   X X X   X X    XX XXX X X X XXX X XXXXX X X XXX X   X X         X   X X X XXXXX XXX XXXXXXXXXXX X X XXX XXX   X   X   X   X   X X     XXX XXX XXX X X X X XXX XXXXX XXX   X X   X X X   X   X     XXXXX X X XXX X XXXXX X X XXXXXXX   X X       X X   X X      XX X XXX XXX X X X XXX XXXXX XXX X X < X       X   X   X    XX XXX XXX X XXX XXX XXX X XXXXX       X X   X X X   X X X  XX XXXXXXX XXX   X XXX XXX X XXX   X X   X   X     X   T X XXXXX X X XXXXXXXXXXX XXXXXXX XXX     X                     XXX XXX X X XXX X XXXXX X X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 6
		tmpGame = new LevelGame();
		// Game 6 drops to 74 moves after Game 5's 101, so the counts do not grow steadily with the
		// game number.
		tmpGame._absMiniRequiredMoves = 74;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX X             X     X      XX X XXX XXX XXX X X X XXX X XXX   X X X     X X X X   X^X XXX XXX X X X XXX XXX XXX XXX XXX     X X X   X       X   X  XXX XX X XXXXX XXXXXXX XXX X XXX   X X X   X           X X  XX X X   XXX X XXXXXXXXX X X XXX X   X X   X   X   X   X    XX XXXXX X XXXXX X XXX X XXX XXX   X   X     X   X   X   X XXXXXXX XXXXXXX XXX X XXX XXX XXX     X   X   X X X X   X   XXX XXXXX X X XXX X X X XXX XXXXX X   X X X   X   X X X   X XXX X X X X XXX XXXXX X X XXX XXX   X   X   X X     X X X   XXX XXXXXXX X X X XXXXXXX   XXXX T    X   X X X   X     X   XXX X XXX X XXX X X X XXXXXXX XXX X     X X   X X X          XX X XXXXX X XXXXX XXXXXXXXX XXX X   X   X X   X X       X  XXXXXX X XXX X X X X XXX XXX XXX     X   X   X   X X X X   XXX XXXXXXXXX X XXXXX X X X XXXXX           X         X      XXXXXX X X XXXXX X X XXXXXXX XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 7
		tmpGame = new LevelGame();
		// Game 7 needs 121 moves, which in a row width of 30 is just over four full rows of steps.
		tmpGame._absMiniRequiredMoves = 121;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX XXXXXXXXXXXXXXXXXXX         X   X   X X        XX XXX X XXX X XXX X X XXX XXXXX X   X X   X X   X X X X   XXX X XXX X XXX X XXX X X XXX XXX X X   X X X   X X       X  XXXX X XXX X XXXXX X XXXXX X XXX   X X   X           X      XX X XXX XXXXX X XXXXXXX XXX XXX X X   X   X X   X     X    XX X X XXX X X XXX X XXXXXXXXXXX X X     X   X   X          XX XXXXXXXXXXXXX XXX XXXXXXX XXX       < X   X X X   X   X  XX XXXXXXX X X X X X X X X X XXX X     X X X   X   X   XT   XX XXXXX X X XXXXX XXX XXXXXXXXX   X   X X X   X X   X      XXXX X X X X X X X X XXX XXX XXX X   X X X   X X X       X  XX XXXXX X XXXXX XXXXX XXXXX XXX   X   X     X     X X   X XXXXX X XXXXXXX XXXXX XXX X X XXX   X X     X X   X   X X   XXX X X X X XXX X X XXX X XXX XXX     X X X   X X X   X X X XXX XXXXX X X XXX X X XXX X X XXX       X X     X       X   XXXXXXX XXXXX X X X XXX X X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 8
		tmpGame = new LevelGame();
		// Game 8 needs 131 moves, the second highest of the level.
		tmpGame._absMiniRequiredMoves = 131;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX       X     X             XXX XXX X X XXX X X XXX XXXXX XXX     X X   X   X   X X   X XXXXX X X XXX XXXXXXX X X X XXXXX X X X     X   X   X   X    XX X X XX XXXX X X X X XXXXX XXX   X X       X X X       X XXX XXX X XXXXX XXX X XXXXXXX XXX   X X X   X X   X   X     XXXXX X XXX X XTX XXXXXXX X X XXX   X     X X   X       X X  XX XXXXX XXX X XXX X XXXXX X XXX X   X     X   X X X     X XXX X X X XXXXXXX XXX XXX X X XXX X X X     X X   X   X   X XXX XXX XXXXX X XXX XXX XXX X XXX       X X X         X X X XXXXXXXXX X X XXXXX XXXXX X X XXX X     X X X   X X   X^X    XX X XXXXX X X X XXX X X XXX XXX X X     X X X     X X X    XX X X XXXXX X XXXXXXX X X XXXXX X   X     X     X   X X    XX X X X XXX X XXX X XXX XXX XXX     X   X X     X X   X   XXX XXXXXXX XXX XXXXX X X X XXXXX               X   X X      XX X X XXX X XXX XXX X XXX X XXXXX XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 9
		tmpGame = new LevelGame();
		// Game 9 needs 101 moves, the same value as Game 5.
		tmpGame._absMiniRequiredMoves = 101;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX   X     X       X   X     XXXXX X X XXX X XXXXX X X XXX XXX   X X   X X       X X X    XX XXX XXX X XXXXXXXXX X X XXXXX     X   X X X       X^X    XX XXXXX XXX X X XXXXXXXXXXX XXX     X   X   X X         X XXXXXXX XXX XXX X X XXXXXXX X XXX   X     X   X X X       X XXX X XXX X X XXX X X XXXXXXX XXX X   X X X X     X       X XXX XXXXX X X X XXX XXXXXXX X XXX     X X   X X   X   X X X XXX XXX X XXXXXXX XXX X X X X XXX X X   X         X X   X    XX X XXXXX XXXXXXX X XXXXXXX XXX     X   X   T X X     X    XXXXXX X X XXX X X XXX X X XXXXX   X X X     X X   X X   X XXX X X X X XXXXX XXX XXXXX X XXX X   X   X   X X X     X   XXX X XXXXXXX XXX X XXXXX XXX XXX X                   X   X  XX XXXXXXX XXXXXXXXX XXXXX X XXX   X     X     X   X   X X XXX X X XXX X XXX X XXX X X X XXX X         X         X   X XXXXXXXXXXX XXX X X X XXX XXX XXXXXXXXXXXXXXXXXXXXX XXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 10
		tmpGame = new LevelGame();
		// Game 10 needs 110 moves, between Game 9's 101 and Game 11's 143.
		tmpGame._absMiniRequiredMoves = 110;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX XXXXXXXXXXXXXXXXXXX         X         X        XX XXXXXXX X XXXXXXX X XXX X XXX       X X X     X   X   X XXXXX XXXXX X XXXXX XXXXX XXX XXX   X   X             X X X XXXXXXX X XXXXXXX XXXXXXX X X XXX   X X       X X   X   X    XX X X XXXXXXX XXX X X XXX XXXXX X   X   X X     X   X      XX X XXX X X XXXXX XXXXXXX X XXX X X   X X       X     X   XXXTXXX XXX XXXXXXX XXXXX XXX XXX   X X X       X X     X X XXX X X X XXXXXXX X X XXXXX X XXX X X X       X     X X     XXXXX   X XXXXX XXXXXXX X XXXXXXX   X X     X X   X     X>   XX X X X XXX XXX X X XXXXXXX XXX X X X   X     X X   X      XX XXX XXX XX XXXX X X X XXXXXXX     X   X   X X   X X      XXXXXXXX XXX X X XXX X X X X XXX     X X   X X   X X X   X  XX XXX   X XXX XXX X X X XXX XXX X   X   X X   X X   X   X XXX X XXXXXXX XXX X XXXXXXXXX XXX X                         XXXXX XXX X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 11
		tmpGame = new LevelGame();
		// Game 11 needs 143 moves, the highest of the level and almost five times the row width of
		// 30.
		tmpGame._absMiniRequiredMoves = 143;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX           X       X        XXXXXXXXXX X X X X XXX XXX XXXXX         X X X X X   X X    XX XXXXXXX XXX X XXX XXX XXX XXX   X X   X   X           X  XX X X X XXX XXXXXXXXXXXXXXX XXX X X     X X   X   X     X  XX X X XXXXX X X X X X XXX X XXX X X XvX     X X X X X X X XXXXX X X X XXXXXXX X X X X X XXX   X   X X       X   X X X  XX XXXXXXX X XXXXXXXXXXX X X XXX X       X     X       X X XXX X XXXXXXXXXXX X XXX X X X XXX X   X   X     X X   X   X  XX X XXX X X XXXXXXX XXXXX X XXX   X   X X X     X X     X  XX XXX XXX X X XXXXX X XXXXX XXX X   X     X X   X X   X T  XX X XXX XXXXX X X X XXX X XXXXX X   X   X     X     X X    XX XXX XXXXX XXX XXXXXXX X X XXX X X     X   X         X X  XX X XXXXX XXX X X XXXXXXXXX XXX     X X     X X   X     X  XXXXXX X XXXXXXX X X X X X X XXX             X   X   X      XXXXXX X X X XXX X XXXXXXXXX XXXXXXXXXXXXXXXXXXX XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 12
		tmpGame = new LevelGame();
		// Game 12 needs 102 moves, back below Games 7, 8, 10 and 11.
		tmpGame._absMiniRequiredMoves = 102;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX         X     X  T         XX XXX XXX X XXX X XXXXX XXXXXXX   X X   X X X   X     X>  XXXXX   XXX X X XXX XXXXXXX X XXX X X   X   X     X     X   XXX X XXX XXX XXXXXXX XXX XXX XXX   X X X   X       X X      XX XXX X X XXX XXXXXXX XXXXXXXXX     X X X   X         X   XXXXXXX X X X XXX XXX XXX X X XXX     X X X   X X   X   X X  XX XXXXX X XXX XXX XXX XXXXX XXX X X   X   X     X X X   X XXX X X XXXXX X XXXXX X X X X XXX X X X   X   X     X   X X XXX X X X XXXXX X XXXXXXXXX X XXX   X X     X   X         X XXXXX X X XXX XXX X XXXXXXXXX XXX   X X   X     X   X   X   XXX XXX XXX XXXXXXXXX X X X X XXX       X     X   X   X   X  XXXX XXX X XXXXX X XXXXXXXXX XXX   X   X X     X         X XXX XXX X XXX XXXXXXX X XXXXX XXX   X X   X   X   X X X      XXXX X XXX XXX XXX X XXX XXXXXX        X         X          XXXX X XXX X XXX X XXX XXX X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		// With this last store the counter reads 12, matching the slots that the loop in init then
		// visits.
		_levelGames[_numberOfGames] = tmpGame;
	}
}
