/*
 * Holds the campaign state as a lazily created singleton: five level objects in 1-based slots, the
 * current level and game pointers, and a running score for random mazes. init must run before any
 * other method, because every accessor indexes _gameLevels, whose slots stay null until then.
 * Games are looked up through IGameLevel.getLevelGame, rated in calcScoreAndStars and unlocked in
 * sequence by releaseNextGame. They are saved to and restored from a private text file holding one
 * semicolon-separated row per game plus one random-score row.
 */
package de.lorletix.maze3d;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GamePlay {

	private static final String TAG = GamePlay.class.getName();
	
	static final int NUM_LEVELS = 5;
	/**
	 * Both counts are 1-based upper bounds; arrays get one extra slot, and index 0 is left unused.
	 */
	static final int NUM_GAMES = 12;
	
	IGameLevel[] _gameLevels = new IGameLevel[NUM_LEVELS+1];
	
	public int _currentLevel = 1;
	public int _currentGame = 1;
	public boolean _currentGameIsLevelbased = true;
	public int _viewedLevel = 1;
	public long _totalRandScore = 0;
	
	static final String GAME_STATUS_FILE = "Maze3D_GameStatus.txt";
	
	static GamePlay _instance = null;
	private GamePlay() {	
	}
	public static GamePlay getInstance() {
		if (_instance == null) {
			_instance = new GamePlay();
		}
		return _instance;
	}
	
	/**
	 * Builds fresh level objects whose games start locked, so calling this again wipes progress
	 * and readGameStatusFile has to come after it. _currentLevel keeps its value.
	 */
	void init() {
		GameLevel_VeryEasy vEasyGL = new GameLevel_VeryEasy(NUM_GAMES+1);
		GameLevel_Easy easyGL = new GameLevel_Easy(NUM_GAMES+1);
		GameLevel_Medium mediumGL = new GameLevel_Medium(NUM_GAMES+1);
		GameLevel_Hard hardGL = new GameLevel_Hard(NUM_GAMES+1);
		GameLevel_VeryHard vHardGL = new GameLevel_VeryHard(NUM_GAMES+1);
	
		_gameLevels[1] = vEasyGL;
		_gameLevels[2] = easyGL;
		_gameLevels[3] = mediumGL;
		_gameLevels[4] = hardGL;
		_gameLevels[5] = vHardGL;
		
		_currentGame = 1;
	}
	
	public boolean isGameEnabled(int gameNo) {
		return _gameLevels[_currentLevel].getLevelGame(gameNo)._isGameEnabled;
	}

	public boolean isGameEnabled(int level, int gameNo) {
		return _gameLevels[level].getLevelGame(gameNo)._isGameEnabled;
	}
	
	public LevelGame getCurrentGame() {
		return _gameLevels[_currentLevel].getLevelGame(_currentGame);
	}

	public LevelGame getLevelGame(int gameNo) {
		return _gameLevels[_currentLevel].getLevelGame(gameNo);
	}
	
	public LevelGame getLevelGame(int level, int gameNo) {
		return _gameLevels[level].getLevelGame(gameNo);
	}
	
	public void prepareGameForStart() {
		_gameLevels[_currentLevel].prepareGameForStart(_currentGame);
	}
	
	public void prepareGameForStart(int gameNo) {
		_gameLevels[_currentLevel].prepareGameForStart(gameNo);
	}
	
	/**
	 * Unlike the other overloads, this one also moves the current level and game pointers.
	 */
	public void prepareGameForStart(int level,int gameNo) {
		_gameLevels[level].prepareGameForStart(gameNo);
		
		_currentLevel = level;
		_currentGame = gameNo;
	}
	
	/**
	 * Rates a game of the current level. For example, at level 4 with a minimum of 46 and 80
	 * moves, the cut-offs 78 and 163 give two stars. The score is 410, minus (80-46)*3=102 for
	 * 308, plus 50 per leftover map view; with two left that is 408, which is raised to the floor
	 * of 560.
	 */
	public void calcScoreAndStars(int gameNo) {
		LevelGame lg = this.getLevelGame(gameNo);
		
		// Calculate stars depending on absolute minimum routes and number of moves
		int S1 = (int)(lg._absMiniRequiredMoves * (1.3F + _currentLevel/10.0F));
		int S2 = (int)(S1 * (1.7F + _currentLevel/10.0F));
		
		Log.d(TAG,"calculated boards: S1=" + S1 + ", S2=" + S2);
		if (lg._moves <= S1) {
			lg._stars = 3;
		} else if (lg._moves <= S2 && lg._moves > S1) {
			lg._stars = 2;
		} else {
			lg._stars = 1;
		}
		Log.d(TAG,"calculated stars: " + lg._stars);
		
		// Calculate score
		int score = _currentLevel*100 + gameNo*10;
		Log.d(TAG,"calculated basic score: " + score);
		
		int score_moves = 0;
		// Finishing under the stored minimum earns no bonus; only excess moves are penalised.
		if (lg._moves > lg._absMiniRequiredMoves) {
			score_moves += (lg._moves - lg._absMiniRequiredMoves) * -3; 
		}
		Log.d(TAG,"calculated moves score: " + score_moves);
		
		score += score_moves;
		
		int score_views = 0;
		// The map views still left at the end of the run, not the game's allotment.
		if (mazeData.getInstance()._availableMapViews > 0) {
			score_views += mazeData.getInstance()._availableMapViews * 50;
		}
		Log.d(TAG, "calculated view score: " + score_views);
		score += score_views;
		Log.d(TAG, "calculated pre-final score: " + score);
		
		// Guarantee a minimum score
		int minScore = (int)(_currentLevel*100 * ( 1.4f ) );
		if (score < minScore) {
			score = minScore;
		}
		Log.d(TAG, "calculated final score: " + score);

		lg._score = score;
	}
	
	/**
	 * Sums the scores of all 60 games and never returns 0: an all-zero total is reported as 1.
	 */
	public int getTotalScore() {
		int totalScore = 0;
		for(int level = 1; level <= NUM_LEVELS; level++) {
			for( int game = 1; game < NUM_GAMES+1; game++ ) {
				totalScore += _gameLevels[level].getLevelGame(game)._score;
			}
		}
		if (totalScore == 0) {
			totalScore = 1;
		}
		return totalScore;
	}
	
	/**
	 * For example, size 15, 41 moves, 3 map uses and terminator false give 250-82-15=153, then
	 * 153*0.7 truncated to 107. A result of 0 or less is replaced, so each call adds a positive
	 * amount.
	 */
	public void calcRandScore(int size, int moves, int mapUses, boolean terminator) {
		Log.d(TAG,"calculated rand score: " + size + ", " + moves + ", " + mapUses + ", " + terminator);
		int randScore = (size-5) * 25;
		Log.d(TAG,"calculated rand score: " + randScore);
		randScore -= moves * 2;
		Log.d(TAG,"calculated rand score: " + randScore);
		randScore -= mapUses * 5;
		Log.d(TAG,"calculated rand score: " + randScore);
		if (!terminator) {
			randScore *= 0.7f;
			Log.d(TAG,"calculated rand score: " + randScore);
		}
		Log.d(TAG,"calculated rand score: " + randScore);
		if (randScore <= 0) {
			randScore = 42;
		}
		Log.d(TAG,"calculated rand score (f): " + randScore);
		
		_totalRandScore += randScore;
	}
	
	public long getTotalRandScore() {
		// Same rule as getTotalScore: a total of 0 is reported as 1.
		return _totalRandScore == 0 ? 1 : _totalRandScore;
	}
	
	/**
	 * Within a level the next game is n+1; after game 12 it is game 1 of the next level.
	 */
	public void releaseNextGame() {
		
		// Determine the next game in the list and enable it
		int tmpLevel = _currentLevel;
		int tmpGame = 0;
		
		if ( _currentGame < NUM_GAMES ) {
			tmpGame = _currentGame + 1;
		} else {
			if ( _currentLevel < NUM_LEVELS ) {
				tmpLevel = _currentLevel + 1;
				tmpGame = 1;
			}
		}
		if (tmpGame != 0 || tmpLevel != 0) {
			_gameLevels[tmpLevel].getLevelGame(tmpGame)._isGameEnabled = true;
		}
		
		// This runs after any release, so level 5's first game always ends up disabled, even when
		// the step above just enabled it.
		_gameLevels[5].getLevelGame(1)._isGameEnabled = false;
	}
	
	/**
	 * At level 5 game 12 neither branch applies, and the pointers stay put.
	 */
	public void switchToNextGame() {
		if ( _currentGame < NUM_GAMES ) {
			_currentGame++;
		} else {
			if ( _currentLevel < NUM_LEVELS ) {
				_currentLevel++;
				_currentGame = 1;
			}
		}
	}

	/**
	 * Picks the highest level that holds any enabled game, falls back to 1 when none is enabled,
	 * and makes it the viewed level too.
	 */
	public void switchToLevelWithNextGameToPlay() {
		
		int lev = 1;
		for(int level = 1; level <= NUM_LEVELS; level++) {
			for( int game = 1; game < NUM_GAMES+1; game++ ) {
				if ( _gameLevels[level].getLevelGame(game)._isGameEnabled ) {
					lev = level;
				}	
			}
		}
		
		_currentLevel = lev;
		_viewedLevel = lev;
	}
	
	public String getCurrentGameString() {
		return getInstance()._currentGameIsLevelbased ? "L"+_currentLevel+"/"+_currentGame : "rand";
	}
	
	/**
	 * A missing file leaves the init state untouched. Rows read
	 * level;game;enabled;moves;stars;score, and a row starting with 99 carries the random score in
	 * its last field. Rows without six fields are skipped. A parse error or a level outside 1 to 5
	 * stops reading, and rows already applied are kept.
	 */
	public void readGameStatusFile( Context context ) {
		
		FileInputStream inStream = null;
		try {
			inStream = context.openFileInput(GAME_STATUS_FILE);
		} catch (Exception ex) {
			return;
		}
		
		try {
            BufferedReader read = new BufferedReader(new InputStreamReader(inStream));
            String[] nv;
            for (String row; (row = read.readLine()) != null; ) {
            	nv = row.split(";");
            	if (nv.length == 6) {
            		
            		// Read random score
            		if (Integer.parseInt(nv[0]) == 99 ) {
            			_totalRandScore = Integer.parseInt(nv[5]);
            		} else {
            		
	            		LevelGame lg = this.getLevelGame(Integer.parseInt(nv[0]),Integer.parseInt(nv[1]));
	            		// parseBoolean yields true only for the text true, ignoring case; anything
	            		// else locks the game.
	            		lg._isGameEnabled = Boolean.parseBoolean(nv[2]);
	            		lg._moves = Integer.parseInt(nv[3]);
	            		lg._stars = Integer.parseInt(nv[4]);
	            		lg._score = Integer.parseInt(nv[5]);
            		}
            		
            	}
            	
            }
        }
		catch (Exception e) {
			Log.d(TAG,"Error reading game status file: " + e.toString());
        } finally {
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * MODE_PRIVATE replaces the previous file. The method writes 60 game rows, then the 99 row, in
	 * the layout readGameStatusFile expects.
	 */
	public void writeGameStatusFile( Context context ) {
		FileOutputStream outStream = null;
		try {
			outStream = context.openFileOutput(GAME_STATUS_FILE, Context.MODE_PRIVATE);
		} catch (Exception ex) {
			Log.d(TAG,"Error opening game status file for write: " + ex.toString());
			return;
		}

		try {

			OutputStreamWriter wrt = new OutputStreamWriter(outStream);
			
			for (int level=1; level<=NUM_LEVELS; level++) {
				Log.d(TAG, "Write level " + level);
				for (int game=1; game<=NUM_GAMES; game++) {
					LevelGame lg = this.getLevelGame(level, game);
					String rowStr = level + 
							";" + game + 
							";" + lg._isGameEnabled + 
							";" + lg._moves + 
							";" + lg._stars + 
							";" + lg._score + "\n";
					wrt.write(rowStr);
				}
			}
			
			// Write random maze score as special
			wrt.write("99;0;0;0;0;" + _totalRandScore + "\n");
			
			wrt.close();
		}
		catch (Exception e) {
			Log.d("Maze3D","Error writing game status file: " + e.toString());
		} finally {
			try {
				outStream.close();
			} catch (Exception e) {
			}
		}
	}
}
