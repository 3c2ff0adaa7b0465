/*
 * Builds the third level. The constructor passes numGames to GameLevel_Generic and then runs init,
 * so a new instance is complete on return. init sets the level's id, title and wall texture. It
 * then has initGames store twelve LevelGame objects in slots 1 to 12 of _levelGames, each with its
 * maze string and shortest move count. Last, one loop locks every game and gives it a 20x20 size
 * and four map views. The order inside init matters, because that loop only edits games that
 * initGames has already stored.
 */
package de.lorletix.maze3d;

/**
 * Third difficulty level. It holds twelve fixed 20x20 mazes, each with a terminator and four
 * map views, all locked at start.
 */
public class GameLevel_Medium extends GameLevel_Generic implements IGameLevel {

	/**
	 * initGames assigns slots 1 to 12 itself, so whatever the GameLevel_Generic constructor put in
	 * those slots is replaced.
	 */
	public GameLevel_Medium(int numGames) {
		super(numGames);
		init();
	}

	/**
	 * Calling init a second time rebuilds all twelve games from new LevelGame objects. The old
	 * objects, with whatever moves, stars or unlocks they held, are dropped, and every game is
	 * locked again.
	 */
	public void init() {
		_levelId = 3;
		_levelTitle = "Medium";
		// Very Easy and Very Hard both use texture 1; this level uses 3.
		_wallTexture = 3;

		// This must run before the loop below, because the loop dereferences every slot from 1 to
		// 12.
		initGames();

		// Each slot the loop visits must already hold a LevelGame, or the field write throws a
		// NullPointerException. GamePlay.NUM_GAMES must therefore not exceed the twelve games that
		// initGames stores.
		for (int g=1; g<=GamePlay.NUM_GAMES; g++) {
			// All twelve games start locked here, and unlike Very Easy, init opens none of them
			// afterwards.
			_levelGames[g]._isGameEnabled = false;
			// The size ties to the maze strings: each must hold 20*20 = 400 characters, so that
			// every index 20*y+x with x and y from 0 to 19 exists.
			_levelGames[g]._mazeSize = 20;
			_levelGames[g]._availableMapViews = 4;
		}
	}

	/**
	 * Each string is read row by row, 20 characters per row (index 20*y+x). _absMiniRequiredMoves
	 * counts every step forward of the shortest way, the last one out of the exit included.
	 */
	public void initGames() {
		// Resetting the counter first makes the games land in slots 1 to 12 on every call; this
		// method never writes slot 0.
		_numberOfGames = 0;
		// One local is reused for all twelve games, but each block assigns a new LevelGame before
		// filling it, so no two slots share an object.
		LevelGame tmpGame;

		// Game 1
		tmpGame = new LevelGame();
		// Game 1 has the lowest count of the level, 31 forward steps.
		tmpGame._absMiniRequiredMoves = 31;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX         X       XXX XXX XXX X XXXXX XXX X X   X X X     XXX X XXX X X X XXX XXX     X X   X      XX XXXXX XXXXX XXXXXXX X     X  <X X    XXXX XXXXX XXX X XXXXX   X   X     X    XXXXXXXX X XXXXXXX XXX         X   X    XX XXX XXX X X X XXXXX X X   X   X X    XX X XXX XXXXX XXX XXX     X     X X   XXXXXXX XXX XXX XTX XXX       X       X XXX X XXX X X X X X XXXXXXXXXXXXXXXXXXX XX";
		// Incrementing before storing keeps the index 1-based: for Game 1 the counter goes from 0
		// to 1, and the game lands in _levelGames[1].
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 2
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 36;
		tmpGame._mazeStructure =
				"X XXXXXXXXXXXXXXXXXXX             X   XXX XXXXX XXX X X X XXX     X     X   X XXXXXXX XXXXXXXXXXX XXX   X   X X        XX X X X X X XXXXXXXXX X X X X    vX   XXX X XXX XXXXX XXX XXX X     X   X   X  XX X XXX X XXXXX X XXX X   X X   X     XXX X X X XXX XXXXX XXXTX X     X   X X  XX X XXXX XXXX X X XXX X X         X   XXX XXX XXX XXX X XXXXX       X     X    XX XXX XXX XXXXXXX XXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 3
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 41;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX     X            XX X XXX XXXXXXXXX XXX X X   X     X   XXX X X XXXXX X   XXXXX X   X     X X   XXXXX X X X XXXXX X XXX   X X X    vX   XXX XXX XXXXXXX X X XXX     X            X  XXXXX XXXXX XXXXXXX T X             XXXXX X XXX XXXXXXXXXXX X X   X          XX   XXX XXXXXXX X XXX X X     X   X X XXX X XXXXXXX X XXX XXX           X     XXX XXXXX X X XXX XXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 4
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 47;
		// Besides walls (X) and spaces, this string holds one '^' and one T. Every game of this
		// level likewise holds one arrow-shaped character and one T, while the Very Easy strings,
		// whose mazes have no terminator, hold no T.
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX X       X     X XXX X X XXX X XXX X XXX   X X  TX X X X XXX XXX X XXX X X X XXX     X     X X   XXX XXXXXXXXXXX XXX XXX   X             XXX X X XXXXXXXXXXXXXXX X X^X   X     X XXXXX X X X XXX X X XXX   X   X   X X X XXX XXXXXXXXX X X X XXX X         X X    XX XXXXX XXXXX XXX XXX     X       X   XXX XXX XXXXXXXXXXX XXX   X           X   XXXXXXX X X XXX XXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 5
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 52;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXX XXXXXXX   X     X       XXXXX X X XXX XXXXX XXX   X X   X   X X XXX XXXXXXX XXX X X XXX       X       X XXXXXXXXX XXX XXXXX XXX     X   X       XXX X X XXX XXX XXX XXX X X   X X   X X XXXXX X X X X X X X XXX   X   X   X   X XXX XXX X XXXXXXX X XXX     X         X  XX XXXXXXX X X XXX XXX X     X X   X    XX XXXXX X XXXXX XXXXX      <X     T    XXXXXX X X X X X X XXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 6
		tmpGame = new LevelGame();
		// Game 6 needs 44 moves, fewer than Game 5's 52, so the counts do not grow with the game
		// number.
		tmpGame._absMiniRequiredMoves = 44;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX             X    XX XXXXX XXXXX X XXXXX     X X     X   XXXXXXXXX X XXXXX X XXX       X   X   X XXX X XXX XXX X XXX XXX X         X  <X  XX X XXXXXXX XXXXX XXX X X     X        XX XXX XXX XXXXXXX XX  X T X X   X   X XXX X XXX XXX X X X XXX     X   X X X    XX XXX XXX X XXX XXXXX   X     X   X X  XX X XXXXXXXXX X X XXX X           X    XX X X X X XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 7
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 63;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX     X       X    XX X XXX XXXXX XXX XXX X X   X   X      XX XXX XXX X XXXXX XXX   X   X X   X    XX X XXX X X XXX XXXXX X X   X X X   X  XX X X XXX X X XXX XXX X X X   X        XXXX XvXXXXXXXXX X XXX   X         X X  XX X XXXXXX XX X X XXX   X         X X XXXXXTX XXXXXXXXX X XXX   X X     X   X  XX XXXXX XXXXX X X XX              X   XXXXX XXX X XXX XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 8
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 64;
		tmpGame._mazeStructure =
				"XXXXXXX XXXXXXXXXXXXX  T    X     X>  XXX XXXXX X X XXXXX XXX   X X X   X     XXXXX X X XXX X XXXXXXX   X X     X X   XXX XXX X XXXXX XXX XXX X     X   X X    XX XXXX XX X X X X XXX         X X   X  XX XXXXXXXXX XXXXX XXX     X   X   X    XXXXXX XXX XXX X X XXX   X   X X   X   XXX XXXXX X X XXXXX XXX     X   X        XX XXX XXX XXXXXXXXXXX   X             XXXXX XXXXX XXX XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 9
		tmpGame = new LevelGame();
		// At 34 moves, Game 9 is the second shortest of the level, after Game 1.
		tmpGame._absMiniRequiredMoves = 34;
		tmpGame._mazeStructure =
				"XXXXX XXXXXXXXXXXXXXX X           X   XXX X X XXXXXXX X XXXXX X X X   X X X    XX X X X X X X X X XXX X X   X X   X X XXX X X X X XXX XXX XXX   X   X   X     XXX XXXX XXXX XXXXX XXX   X     X   X X XXXXX X XXX XXX X X XXX   X   X X   X XT XX XXXXX X X XXX X XXX   XvX X   X      XXXX X X XXXXX XX XXXX X X X       X    XX X X XXX XXXXXXX XXX       X         XXX XXX XXXXX XXXXX XXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 10
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 69;
		tmpGame._mazeStructure =
				"XXXXXXX XXXXXXXXXXXXX     X       X    XX XXX   X X X X X XXX   X X X   X X X XXX X X X XXXXX X X XXX X X   X   X X X <XX X XXXXX XXX X XXXXX X X   X     X    XX X XXX X XXXXXXX XXX X X   X       X XXX   X X XXXXXXX X XXX X X X       X X  XXTX X XXXXXXXXX X XXX X X X   X     X XXXXX X X X X XXXXX XXX   X   X X X     XXX XXX XXX X X XXX XXX   X   X     X   XXXXX XXXXXXX X X X XXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 11
		tmpGame = new LevelGame();
		// Game 11 repeats Game 5's value of 52; the count is a plain per-game number, so equal
		// values are allowed.
		tmpGame._absMiniRequiredMoves = 52;
		tmpGame._mazeStructure =
				"XXXXXXXXX XXXXXXXXXXX         X        XX XXX XXXXX X XXX XXX  TX X   X X X X  XX X X X X X X X X XXX   X   X   X X   XXXXX XXXXXXXXX X XXXXXvX   X     X X    XX XXX X XXX X XXX XXX   X X X   X X    XXXX X X X X X XXXXXXX X X X X X X X   XXX X X XXX X X X X XXX   X X   X X     XXX XXX X XXXXXXXXX XXX X     X     X    XX XXXXX X XXX X X XXX         X     X XXXXXXX X XXXXXXX XXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 12
		tmpGame = new LevelGame();
		// Game 12 has the longest shortest way of the level, 87 steps, more than four times the
		// row width of 20.
		tmpGame._absMiniRequiredMoves = 87;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXX   X         X   XXX X XXXXX XXX XXX XXX X       X X     XXX XXXXX X X XXX X XXX   X   X X       XXXXX X XXX X XXXXXXXXX X X     X X   X XXX X XXXXXXX X X X XXX X   X   X   X X  XX XXX XXX XXXXX X XXX  TX   X     X    XX X XXX XXX XXXXX XXX     X  <X X      XX XXXXXXXXX X XXXXXXX X       X   X   XXX X X XXXXX XXX X XXX   X           X XXXXX XXX X X XXX X XXXXXXXXXXXXXXXXXXX XX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
	}
}
