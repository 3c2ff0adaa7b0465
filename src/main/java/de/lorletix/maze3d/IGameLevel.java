/*
 * Contract for one difficulty level: id, title, image, 1-based games, completion, game start and
 * persistence.
 */
package de.lorletix.maze3d;

import android.graphics.Bitmap;

public interface IGameLevel {
	int getLevelId();
	String getLevelTitle();
	Bitmap getLevelBitmap();
	int getNumberOfGames();
	LevelGame getLevelGame( int gameNo );
	boolean isCompleted();
	void prepareGameForStart(int gameId);
	void saveToFile();
	void readFromFile();
}
