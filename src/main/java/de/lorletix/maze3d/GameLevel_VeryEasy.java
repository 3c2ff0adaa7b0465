package de.lorletix.maze3d;

/**
 * First difficulty level. It holds twelve fixed 10x10 mazes without a terminator, each with
 * two map views. Game 1 is open from the first start; every other game starts locked.
 */
public class GameLevel_VeryEasy extends GameLevel_Generic implements IGameLevel {

	public GameLevel_VeryEasy(int numGames) {
		super(numGames);
		init();
	}

	public void init() {
		_levelId = 1;
		_levelTitle = "Very Easy";
		_wallTexture = 1;

		// This must run before the loop below, because the loop dereferences every slot from 1 to
		// 12.
		initGames();

		for (int g=1; g<=GamePlay.NUM_GAMES; g++) {
			_levelGames[g]._isGameEnabled = false;
			_levelGames[g]._mazeSize = 10;
			_levelGames[g]._availableMapViews = 2;
		}
		// Game 1 of the first level is open from the first start.
		_levelGames[1]._isGameEnabled = true;
	}

	/**
	 * Each string is read row by row, 10 characters per row (index 10*y+x). _absMiniRequiredMoves
	 * counts every step forward of the shortest way, the last one out of the exit included.
	 */
	public void initGames() {
		_numberOfGames = 0;
		LevelGame tmpGame;

		// Game 1
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 9;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX     X  XXXX X X XXX  ^  X  XX XXX X XXX X X     X X XXX XXX   X    XXXXXXXX XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 2
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 10;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX X      XX X X XXXXX   X   XXX XXXXX XXX   X X  XXXX X XXXXX       <XX X X X XXX XXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 3
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 11;
		tmpGame._mazeStructure =
				"XXXXX XXXXX       XXX XXXXX XXX X   X XXX X XXX XXX X   X XXX^XXX X XXX   X   XXXXX XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 4
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 12;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX   X   <XX X X XXXXX X X   XXX X XXX XXX X   X   X XXXXX XXX        XXXX XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 5
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 14;
		tmpGame._mazeStructure =
				"X XXXXXXXXX   X   XXX X X XXXXX X X   XXX XXXXX XXX   X    XX X X XXXXX X    vXXXXX XXX XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 6
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 15;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX   X   XXXXX XXXvXXX X X   XXX X X X XX  X   X  XX XXXXX XXX        XX X X X XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 7
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 16;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX     X  XX X X XvXXX   X    XXXXXXXX XXX X     XXX X XXXXXXX        XXXXXXXX XXXXXXXXX XX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 8
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 17;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX        XX XXXXX XXX     X> XX XXXXX XXX X   X  XX X XXX XXX X      XX XXX XXXXX XXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 9
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 19;
		tmpGame._mazeStructure =
				"XXXXXX XXXX        XXXXXXXX XXXvX   X XXX X X X XXX   X   XXXXXXX X XXX       XXXXXXXXX XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 10
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 20;
		tmpGame._mazeStructure =
				"XXXXXXXXXXX   X X  XX XXX X XXX   X   XXX X XXX XXX X       X XXXXXXXXX     < XXXXX XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 11
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 21;
		tmpGame._mazeStructure =
				"XXX XXXXXXX     X XXXXX X X XXX   X   XXXXXXXXX XXX X   X XXX X X X XXX > X   XXXXXXX X XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 12
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 19;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXvX X    XX X X X XXX X X X XXX X XXX XXX X X   XXX X X X XXX     X XXXXXXX X XXXXXXXXX XX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
	}
}
