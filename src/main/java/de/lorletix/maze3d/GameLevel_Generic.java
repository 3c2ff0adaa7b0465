/*
 * Base implementation of IGameLevel that keeps a level's ID, title, wall texture and its games in
 * a 1-based array whose slot 0 stays empty. Subclasses fill the array; prepareGameForStart then
 * pushes the chosen game's maze size, texture choice, layout and map view count into the
 * ApplSettings and mazeData singletons and marks the game as level-based in GamePlay.
 */
package de.lorletix.maze3d;

import android.graphics.Bitmap;

public class GameLevel_Generic implements IGameLevel {
	public int _levelId = 0;
	public String _levelTitle = null;
	public int _numberOfGames = 0;
	Bitmap _bitmap = null;
	public int _wallTexture = 0;
	//
	public LevelGame[] _levelGames = null;

	//Init
	public GameLevel_Generic(int numGames) {
		// One extra slot so game numbers 1 to numGames index the array directly.
		_levelGames = new LevelGame[numGames+1];
	}
	public void init(int numGames) {
	}

	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#getLevelId()
	 */
	@Override
	public int getLevelId() {
		return _levelId;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#getLevelTitle()
	 */
	@Override
	public String getLevelTitle() {
		return _levelTitle;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#getNumberOfGames()
	 */
	@Override
	public int getNumberOfGames() {
		return _numberOfGames;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#getLevelGame(int)
	 */
	@Override
	public LevelGame getLevelGame(int gameNo) {
		// No range check: gameNo 0 or an unfilled slot returns null, and an index past numGames
		// throws.
		return _levelGames[gameNo];
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#prepareGameForStart(int)
	 */
	@Override
	public void prepareGameForStart(int gameNo) {
		LevelGame lg = _levelGames[gameNo];
		//
		GamePlay.getInstance()._currentGameIsLevelbased = true;
		ApplSettings.getInstance()._mazeSize = lg._mazeSize;
		// -1 picks this level's texture and 0 or more forces the user's choice; lower values keep
		// whatever texture was set before.
		if(ApplSettings.getInstance()._useWallTexture == -1) {
			ApplSettings.getInstance()._wallTexture = _wallTexture;
		} else if(ApplSettings.getInstance()._useWallTexture >= 0) {
			ApplSettings.getInstance()._wallTexture = ApplSettings.getInstance()._useWallTexture;
		}
		mazeData.getInstance().reset(lg._mazeStructure);
		mazeData.getInstance()._availableMapViews = lg._availableMapViews;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#getLevelBitmap()
	 */
	@Override
	public Bitmap getLevelBitmap() {
		return _bitmap;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#isCompleted()
	 */
	@Override
	public boolean isCompleted() {
		// A single game with score 0 among 1 to GamePlay.NUM_GAMES makes the level incomplete; a
		// null slot in that range would throw.
		for(int i = 1; i <= GamePlay.NUM_GAMES; ++i) {
			if(getLevelGame(i)._score == 0) {
				return false;
			}
		}
		return true;
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#saveToFile()
	 */
	@Override
	public void saveToFile() {
	}
	/* (non-Javadoc)
	 * @see de.lorletix.maze3d.IGameLevel#readFromFile()
	 */
	@Override
	public void readFromFile() {
	}
}
