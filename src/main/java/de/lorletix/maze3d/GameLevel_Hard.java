/*
 * Builds the fourth difficulty tier: twelve fixed mazes, each a LevelGame holding a layout string
 * and the move count that GamePlay's scoring treats as the minimum. The constructor hands the slot
 * count to the generic base class and then runs init. init sets the level's id, title and wall
 * texture and calls initGames, which fills slots 1 through 12 in the order written. Every game
 * then gets maze size 25 and five map views and starts locked. GamePlay unlocks the games one
 * after another and overwrites their flags from its saved status file.
 */
package de.lorletix.maze3d;

/**
 * GamePlay stores this level at index 4 of its level array, and scoring reads that index through
 * _currentLevel rather than _levelId; the two match here.
 */
public class GameLevel_Hard extends GameLevel_Generic implements IGameLevel {

	/**
	 * GamePlay passes NUM_GAMES+1, i.e. 13, matching the 1-based numbering that stores games at 1
	 * through 12. init runs only after the base constructor returns, so the base class sees no
	 * games yet.
	 */
	public GameLevel_Hard(int numGames) {
		super(numGames);
		
		init();
	}
	
	/**
	 * Rebuilds everything: a second call replaces all twelve LevelGame objects and drops their
	 * moves, stars, scores and unlock flags, so saved progress only returns by reading GamePlay's
	 * status file again.
	 */
	public void init() {
		// Same number as this level's slot in GamePlay._gameLevels.
		_levelId = 4;
		_levelTitle = "Hard";
		_wallTexture = 2;
		
		// Must run before the loop below, which dereferences the LevelGame objects that initGames
		// creates.
		initGames();
		
		// NUM_GAMES is 12, exactly the number of games initGames stores; raising it without adding
		// games would make the loop reach slots that were never filled.
		for (int g=1; g<=GamePlay.NUM_GAMES; g++) {
			_levelGames[g]._isGameEnabled = false;
			_levelGames[g]._mazeSize = 25;
			_levelGames[g]._availableMapViews = 5;
		}
	}
	
	/**
	 * Each block creates a fresh LevelGame, sets its minimum moves and layout, then bumps the
	 * counter and stores the game. Games therefore land at indexes 1 to 12 in the order written,
	 * _numberOfGames ends at 12, and index 0 is never touched here. That order is also the unlock
	 * order, because GamePlay.releaseNextGame enables game n+1 after game n.
	 */
	public void initGames() {
		// Reset first so that a repeated call refills from index 1 instead of continuing past 12.
		_numberOfGames = 0;
		LevelGame tmpGame;
		
		// Game 1
		tmpGame = new LevelGame();
		// GamePlay.calcScoreAndStars scales this by 1.3 + level/10. At level 4 the star cut-offs
		// are (int)(46*1.7)=78 and (int)(78*2.1)=163, so 78 moves or fewer earn three stars and
		// 164 or more earn one.
		tmpGame._absMiniRequiredMoves = 46;
		// Stored verbatim; nothing in this file checks its length or characters, so an edited
		// layout is not validated here.
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXX X   XXX  X XX   XX   XXX X X      X X    X  X  XX X XXXX X X   X XX  XX XX    X   X   X X       XXXXXX X X X X XX  X XXX  XX      X   X     X   X XXX X XXXX XXXX X XXX XX  XX^X X    X X  X        XXXXX   X  X   XXXX  X  XXXX     XX   X      XXX   XXXXX XX   XX XX X X   XXXX X   X  XXX X  XXX  XX XX X X   X    X  X     X XX   XXX   X  X    XXX   XXXX  X  XXXX   X  X   XXXXX        X  X X    X X  X  XX XXX X XXXX XXXX XTXXX X   X     X   X      XX  XXX X  XX X X X X XXXXXX       X X   X   X    XX XX  XX X   X X XXXX X XX  X  X    X X      X X XXX   XX   XX X  XXX   X XXXXXXXXXXXXXXXXXXXXXXXXXX";
		// Incrementing before the store keeps the numbering 1-based, matching GamePlay's game
		// numbers.
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;

		// Game 2
		tmpGame = new LevelGame();
		// Each move beyond 104 costs 3 points; the star cut-offs at level 4 come to 176 and 369
		// moves.
		tmpGame._absMiniRequiredMoves = 104;
		tmpGame._mazeStructure = 
				"XXXXXXX XXXXXXXXXXXXXXXXXXX <XXXTXXXX        X   XXX X        XXXX XX X X XXX X X XX X X XX XX     XXX X        X    XX XXX XXX  XX XX XXXXXX XX  XX XX X XX            X X   XX     XXXXXXXXXX XX X XXXX XXX XXX X    X X  X   XX  XX     X XXXX XXXXXX XXX XX XXXXX X         X XXX X        X XXXXXXXXX XX  XX XXXXX X X    X    XX XXX X  XXXX XXXX X XXXXX X   X X          X XXXXX X X X X XXXXXXXXXX    XX X X   X XXXXXX XXXXXX XX X X XXX             X XX X X XXXXXXXXXX XXXX X XX X            XXXXXX X XX XXX XXXXXXXX X      X XX   X X      X X XX XXX XXXX XXX XX X X X X X    XXXX        X     X   XXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 3
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 109;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXX   X   X   X   X   X   XX X   X X X   X   X X X XX^  X   X   X   X   X   XXX XXXXXXX XXX XXX XXX XXX   X   X   X   X   X   XX X   X   X X X X X   X XX   X   X   X   X   X   XXXXXXXXXXXXXXXXXXX XXX XXX   X   X   X   X   X   XX X   X   X   X   X X X XX   X   X   X   X   X   XXX XXXXXXX XXXXXXXXXXXXXXX   X   X   X   X   X   XX X   X X X X X X X   X XX   X   X   X   X   X   XXXXXXXXXXX XXX XXX XXX XXX   X   X   X   X   X  TXX X   X   X X X   X X X  X   X   X   X   X   X   XXX XXXXXXXXXXX XXXXXXX XXX   X   X   X   X   X   XX X   X   X   X X X   X XX   X   X   X   X   X   XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 4
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 60;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXX   X   X X     X X X   XXXX X X X X X X X X X X^XX X X X   X X X   X X XXXX   X X       X     X   XXXX    XXXX    XXX     XXX     X    XXX    XXXX  XX XXXXX X  X  X XX    X XX     X X  X  X   X XX  XXXXXX   X     X X X     XX     X   XXX   X     XXXXXX X XXX   X  XXX X    XX   X   XXXX X    XXXX XXX XX  X X    XX XX X    XX    XX   X   X X    XX XX XXX X X X X X X  X    XX       X   X   X  XXXX XXXXX X X XX XXX XX      X T   X X  X   X    X  XXXXXXXX  X  XX XXX XXX    XX        X   X X     XXXXXXX  X X X X X X X X    XX    X X X X   X X X X XXX  X   X X   X     X X  XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 5
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 96;
		tmpGame._mazeStructure = "XXXXXXXXXXXXXXXXXXXXXXXXXXX           XXXX       XX  X XXXXX X      XX XX XX X   X   XXXXXXXX   X  XX X   X X        XXXXX XXX  X XX XXXXXXXX X     XXXX X XX    X X   X XX XXXXX X XXXXX X X XX XXX XXXXX X     X X X    XX   <XX  XXXXX X X X XXXXX XXXXX XXX    X X X       XT  X XXX XXXX X XXXXXXXXX XXX X        X    X      XXX X X XXXXXX XX X XXXX XXX X X      X XX X   X   XX X  XXXXX       XX XXX XX  X X    XXXXXXXXX   X XXX X XXX XXX      X X   XXX X       XX XXX X   XXXXX  XXXXXX    X X X XXX XXXX X     XXXXX X X X   XX   XXX X XXXXX X   X XXXX XXXXX X       XXXXX X XX       XXXXXXX         XXXXXXXXXXXXXXXXXXXXXXXXXX";
	
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 6
		tmpGame = new LevelGame();
		// With 54 as the minimum, the level-4 star cut-offs are 91 and 191 moves.
		tmpGame._absMiniRequiredMoves = 54;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXX    X      XXX    X   X XX X X XXXX     XX X X X XXT  X X   XX XX   X X   XX XXX X XXXX XX XXX XXXXXX     X      XX         XXXXXX XXXXXX XXXXXXXXXX XX   X X    X      X   X XX X X X XX XX XXX X X X XX X   X X  XX X X X X X XX  XXXX XXXXX X   X XX  XXX XXXX       XXXXX XX XXXX      XXX X XXX      XXXX XX XXXXX       XXXX XXX  XX X   X XXXXX XXXX  XX X X X X X XX >X X   X XX X X X XXX XX XX X X X XX X   X      X    X X   XX XXXXXXXXXX XXXXXX XXXXXX         XX      X     XXXXXX XXX XX XXXX X XXX XX   X X   XX XX   X X   XX X X X XX     XXXX X XXXX X   X    XXX      X   XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 7
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 61;
		tmpGame._mazeStructure =
				"XXXXXXXXXXXXXXXXXXXXXXXXXX   XX    XX XXX  XX    XX X    X   X       X XX X TX  X XXX XX  XX  X  X XXXX XX   X    XX   XX X XX X  XXX   X   X X      XX XX X   X X X  XXX XXX XX  X    XX X XXX  X X X XX  XX XXX   X  X      XXXXX    X  XXXX  X XX X   XXXXX XXX  X X X   X XXX XX  X   X XX XXX XXX   X XX XX  XX    X   X   X X XX X      X XX X   XX    XX XXX XXXX    XX XX  XXXXX     X     XXX    X   XXXXX    X X X    XXX XX  XX X X X  XXX X XX    X  XX XXX XX   X X X   X XX XX      X X   X   XXX    XX X XX   XX X  X   XX XXXX X  X  XX  XX XXX X  XvXX XX X       X   X    X XX    XX  XXX XX    XX   XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 8
		tmpGame = new LevelGame();
		// The level-4 cut-offs are (int)(83*1.7)=141 and (int)(141*2.1)=296 moves.
		tmpGame._absMiniRequiredMoves = 83;
		tmpGame._mazeStructure = 
				"XXXXXXXXXXXXXXXXXXXXXXXXXX  >                    XX XXXX XXXXX XXX XXX X XXX  X         X X   X X XXXX X XXX XXX X   X XX   XXX   X X X X XXXXXXXXXXXXXXXXXX     X            XX    XXX XXX XXXXXXXXXX XX XX   X     X      X   XX XXX XX X X X XXXX X XXXX X      X X   X  X X X XX X X XXXXXX XXX XX X X XX X X        X        X XX X  XXXXXXX XXXXXX XXX XX X X      X            XX X X XXXX X XXXXXXXX XXXX X X        X     XX   XX X XXXXXX X X X X   XXXXX X        XXX X X X   T X XXXXXXXXX    X     X XXX   X     XXXX X XXXXX XXXXX X X X      X  X   X XX X XXX XXXXXXX XXX X X XX                   X   XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 9
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 90;
		tmpGame._mazeStructure = 
				"XXXXXXXXXXXXXXXXXXXXXXXXXX   X          X    X   XXXX X XXXXXXX  XX XXX X XX   X X      X        X XX X   X XXXX XXXXXX XXX XX XXXXX   XX   X    X   XXX    XXX X XX XXXXXX XXXX  XX   X X           X XXXX   X X X XXXXXX XX X X T  X     X X     XXX X XXXX   X XXX XXXX X    X XX  XX   X        X XXXX XXX    XX  XXX XXXX X    XXvXXXXX   X          XXXXX XX XXX  XXX XXXX X    XX       X   X X    XXXX XXXXXXXX XXX XXX XXX     XX   X   XXX   X   X X XXXX X X XX   XXXXXX X X XXXX   X XX X        X X   XXXX X XX XXXXXXXXXX XXX XX   X    X          X   XX XXXXXX XXXXXX XXXXX X XX                       XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 10
		tmpGame = new LevelGame();
		// This is the highest minimum in the level; its cut-offs become (int)(141*1.7)=239 and
		// (int)(239*2.1)=501.
		tmpGame._absMiniRequiredMoves = 141;
		tmpGame._mazeStructure = "XXXXXXXXXXXXXXXXXXXXX XXXX   XXX     XXX X   XTX XX X     XXX      X      XX  XXXXX   XXXXX  X  XX XX  X              X   X XX XX XXXXXXXXXXXXXXX    XX X  X         X    XX  XX XX X XXXX XXXXXXX   X XX  X   X  X    X  X X X XXX X XXX XXXX XXX   X X XX  X X X        X XXX X XX XXXX   X XXXX X X X X XX X  X X X X <X   X X X XX XX X XXX X XX XXX X X XX  X   X        X   X X XXX X XXX XXXXX XX X X X XX  X X            X X X XX XX X XXXXXXXXXXXX X X XX X  X              X X XX XX XXXXXXXXXX XXXXX X XX  X         X        X XX  XXX XXXXX   XXXXX X  XX X  XXX   XXXXX   XX   XX        X       X     XXXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 11
		tmpGame = new LevelGame();
		tmpGame._absMiniRequiredMoves = 80;
		tmpGame._mazeStructure = "XXXXXXXXXXXXXXXXXXXXXXXXXXvX X    XXX       X    XX   X XX X   XX XX X XX XX X X XX X XXXX XXXX X  XX X   X     X   X    X XXX X X XXXXXXX XXX XX   T X X X X         X XX XXXXX   X XX XXXXXXXX      XXX XXX XX X       XXXXX XXX X X    X XXXXXX  X   XXX X XXXXXX X         XXXXX          X XXXXXXXX   XX X X XXXX X    X    XX XX X X X    X XX X XX    XX X X  XX XXXXX X XXXXX XX X XX  X     X X       XX     X X XXX X XXXXX XXXX X X XXX X X X     X XXXX XXX     X X X XXX X   XX X XXXXXXX X X   X X XXXX   X       X XXXXX X XXXX X X XXXXXXX       X   XX X X X      XXXXXXXXXX XX X     XXXX            XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Game 12
		tmpGame = new LevelGame();
		// This is the last block: after it _numberOfGames is 12, equal to GamePlay.NUM_GAMES,
		// which bounds the loop below and every GamePlay scan.
		tmpGame._absMiniRequiredMoves = 76;
		tmpGame._mazeStructure = "XXXXXXXXXXXXXXXXXXXXXXXXXX       X X             XX XXXXX X X XXXXXXX XXX XX X   X X   X       X X XX X X X X XXX X X X X   XX X X X   X   X X X XXXXXX X XXXXXXX X X X X    <XX X         X   X XXXXXXXX XXXXX XXX X XXX X     XX     X X   X     X X X XXXXXX X XXX XXXXX X X  T X   X X   X       X X X XX X    XX X XXXXXXX X   XX X XXXXX X X       XXX XX   X     X XX XXXX     XXXXXX XXXXX  X X XXXXXXXXX          X X X        XX XXX XXXX X X X XXXXXX XX X X X  X X X X      X XX   X XX X X X X XXXX X XX XXX XX X XXX XX    XX XX   X    X        XX    XX X XXXXXX XXXXXXX  XXX XX X                     XXXXXXXXXXXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = tmpGame;
		
		// Disable all games and set their maze size and map views
		for (int g=1; g<=GamePlay.NUM_GAMES; g++) {
			// Locked by default; GamePlay.releaseNextGame and readGameStatusFile are what turn it
			// back on.
			_levelGames[g]._isGameEnabled = false;
			_levelGames[g]._mazeSize = 25;
			_levelGames[g]._availableMapViews = 5;
		}
	}
}
