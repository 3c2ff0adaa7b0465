/*
 * Defines the easy level: level ID 2, its title, wall texture 2, and a fixed set of maze games
 * filled into the 1-based _levelGames array inherited from GameLevel_Generic. The constructor
 * sizes the array through the superclass and then runs init, which builds the games from
 * hard-coded layout strings and afterwards gives every game up to GamePlay.NUM_GAMES the same
 * settings. prepareGameForStart in the superclass later copies a chosen game's layout, maze size
 * and map view count into the shared maze and settings objects.
 */
package de.lorletix.maze3d;

public class GameLevel_Easy extends GameLevel_Generic implements IGameLevel {
	public GameLevel_Easy(int numGames) {
		super(numGames);
		// Runs after super(numGames) because it writes into the array the superclass allocates;
		// numGames has to be at least 12, the number of games built below, or the stores go out of
		// bounds.
		init();
	}

	/**
	 * Calling this again replaces every game with a fresh LevelGame, so any state set on the old
	 * objects, such as _isGameEnabled, is lost.
	 */
	public void init() {
		this._levelId = 2;
		this._levelTitle = "Easy";
		this._wallTexture = 2;
		//
		initGames();
		//
		for(int i = 1; i <= GamePlay.NUM_GAMES; ++i) {
			// Runs after initGames because it changes the LevelGame objects created there: every
			// game starts disabled, with maze size 15 and 3 map views. Slots above the twelve
			// filled games hold null, so a GamePlay.NUM_GAMES above 12 would throw here.
			_levelGames[i]._isGameEnabled = false;
			_levelGames[i]._mazeSize = 15;
			_levelGames[i]._availableMapViews = 3;
		}
	}
	private void initGames() {
		LevelGame lg;
		//
		_numberOfGames = 0;
		//
		lg = new LevelGame();
		// Each game sets only a move count and a layout string; the layout is handed unchanged to
		// mazeData.reset when the game is prepared.
		lg._absMiniRequiredMoves = 38;
		lg._mazeStructure = 
				  "XXXXXXXXXXX XXXX         X X XX   X  X  X   XX  XX XXX XX  XXXXXX  X  XXX XX      X      XX  X   X   X  XX XXX XXX XXX XX  X   X   X  XX      X      XX XXX  X  XXXXXX  XX XXX XX  XX   X  X  X   XX X^X         XXXXXXXXXXXXXXXX";
		// Incrementing before the store keeps slot 0 empty: the first game lands in slot 1, and
		// _numberOfGames ends at 12, the index of the last game.
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 24;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX>    X       XXXXXX XXX XXX XX   X   X   X XX X XXX XXX X XX X           XX XXX XXX XXXXXX   X X   X   XXXX X X XXX X XX X     X   X XX XXX X   XXX XX   X XXX X   XXXX X   X X XXXXXX   X X   XXXXXXXXXX XXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 26;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX X         X XXvXX X XXXX X XX X  X      X XX    X X X    XXXXX X X X XXXXX      X      XX XXXX X XXXX XX             XXXX X XXXX XXXXX   X         XX X X   X XXX XX X X XXX  X  XX X     XX X XXXXXXXXXXXXXX XX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 25;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX < XX  XX    XXXX     XX XXXXXXX  XX       XX    XX  XX   XX XX     XX XXXX XX  XX      XX     XXX XX XXXX XX     XX XXXX XX XX      XX     XX XX XXXXXX      XX   XXXX XX X    X XX   XX X XX X XXXXXXXXXXXXXX X";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 23;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX  X       X> XX XX XX XX XX XX             XXXXX XXXXX XXXXX             XX XX X X X XX XX  X X X X X  XX XX X X X XX XX             XXXXX XXXXX XXXXX             XX XX XX XX XX XX  X       X  XXX XXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 28;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX   X   X   X XXXX X X X X X X  X   X   X   XX X X X X X X XX X X X X X X XX   X   X     XXXX XXX XXX XXXX     X   X   XX X X X X X X XX X X X X X X XX   X   X   X XX X X X X X XXXX X   X   X  <XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 24;
		lg._mazeStructure = 
				  "XXXXXXXXXXXX XXX   X  X X X  XX X X XX   XX XXXX    X X    XX   X X  XX XXXXX XX XX      XX        XX X XXXXX X X X XXXXXvX XX        XX      XX XX XXXXX XX  X X   XX    X X    XXXX XX   XX X X XX  X X X  X   XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 24;
		lg._mazeStructure = 
				  "XXXXXXXXXXX XXXX     XXX     XX XXX XXX XXX XX   X     X   XXXX XXX XXX XXXX   XX   XX   XX XXX  X  XXX XX     XXX     XXXX X  X  X XXXX   XX   XX   XX XXXXX XXXXX XX  <X   X   X XXXX X X X X X XXXX   X   X   XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 31;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXX   XXX   X   XX X     X   X  X XXXX XXXX XXXX   X  X  XXX XXXX  XXXX X   XX   XX  X X X XX X   X X   X XX   X > X X X XXXX  XXXX X   XX X       X X XX  XXX XXXX X XX    X    XXX XX XX   XX     XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 44;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXXvXXXXX    X   X     X XX X XXXXXXX X X    XXX  XX X X XXXXXX X   X X    XXX X XXXXXXXX XXX          X XXX XXXXX XX X  XX X XXX XX XX XX X     XX    XX X X XXXXXX XXX XXX   XXXX XXX     X      XXXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;		
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 66;
		lg._mazeStructure = 
				  "XXXXXXXXXXXXXXXXX       XX   XX  XXXXX    X XX X     XXXXX XX X XXX     X XX X   X XXX X XX X X     X   XX X X X X XXXXXX XXX X X     XX X   X XXXXX XX X XXX     X XX XX   XXXX X XX  X X X    X XXX   X X^XX   XXXXXXX XXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;		
		//
		lg = new LevelGame();
		lg._absMiniRequiredMoves = 46;
		lg._mazeStructure = 
				  "XXXXXXXXXX XXXXX          X  XX XXXXX XXXXX XX X   XXX   X XX   X     X X XX X   XXX   X XXXXXXXX XX XX XX     X X   X XX XX XX XX XX XX X   X X   X XX^X X     X X XX X   X X   X XX XXXXX XXXXX XX             XXXXXXXXXXXXXXXX";
		_numberOfGames++;
		_levelGames[_numberOfGames] = lg;
	}
}
