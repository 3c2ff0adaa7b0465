/*
 * Renders a first-person pseudo-3D view of the maze held in the mazeData singleton. It turns
 * touches into turns, forward steps, wall markers, and map or help requests, and it plays the
 * startup door animation and the win or loss endings. onDraw resets the wall counters and checks
 * whether the terminator caught the player; paintComponent then draws the sky and, for each depth
 * level from farthest to nearest, the floor, the front walls, fog, the side walls and the
 * terminator, and last the overlays and icons whose hit rectangles the touch listener reads later.
 * Every size comes from calcLength, which shrinks the level-0 base width and height by a fixed
 * factor for each level of depth. A Handler reposts a runnable every 1500 ms to move the
 * terminator and repaint, while two more handlers post delayed leaderboard submissions after a
 * win; warped wall and floor bitmaps are cached per column and level, and OutOfMemoryErrors raise
 * a counter behind an on-screen warning.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Darstellung innerhalb Maze3D "RunMode" (View To Show)
 */
public class Maze3D_RunView extends View {

    /**
     * Log tag for the Log.d calls, taken from the fully qualified class name.
     */
    static private final String TAG = Maze3D_RunView.class.getName();

    /**
     * Handler for the 1500 ms redraw loop. freeHandlerCallbacks sets it to null and installHandler
     * creates a new one, so anything that posts to it has to run between those two calls.
     */
    private Handler _mHandler;
    /**
     * Body of the redraw loop. Each run posts itself again on _mHandler, so the single post made
     * by installHandler keeps it running until the handler's callbacks are removed.
     */
    final private Runnable _triggerRedraw;
    /**
     * Submits the level-game total score and any level achievement. paintCongratulationHint posts
     * it once, with a 1500 ms delay, after a level-based win.
     */
    private final Runnable _triggerHighscoreSubmit;
    /**
     * Counterpart for random games: submits only the random-game total to its own leaderboard,
     * also posted 1500 ms after the win.
     */
    private final Runnable _triggerHighscoreRandSubmit;
    /**
     * Handlers for the two submit runnables, created by installHandler when null.
     * paintCongratulationHint posts nothing while they are still null.
     */
    private Handler _highscoreSubmitHandler;
    private Handler _highscoreRandSubmitHandler;

    /**
     * Anti-aliased paints. Nearly every helper shares _paint and changes its color, style and
     * alpha, so each helper sets what it needs before drawing instead of relying on an earlier
     * state. init gives _paintFog white with alpha 5 out of 255.
     */
    private Paint    _paint     = new Paint(Paint.ANTI_ALIAS_FLAG),
                     _paintAnim = new Paint(Paint.ANTI_ALIAS_FLAG),
                     _paintFog  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int      _fogAlpha  =  0;
    /**
     * Reused for every perspective warp. Each user resets it before setPolyToPoly, so no transform
     * from an earlier face carries over.
     */
    private Matrix   _matrix    = new Matrix();
    /**
     * Holds the latest warped bitmap. It may be an entry of one of the caches, so it is recycled
     * only after marker overlays, which are built fresh and kept in no cache.
     */
    private Bitmap   _transformedBitmap = null;

    /**
     * Startup animation state. Type 2 slides two toothed door panels apart, with
     * _startupAnimCounter as the pixel offset and _startupAccelarate as a step that grows by one
     * per frame. Type 1 fades walls from the sky color to white, each channel stepping by its own
     * doubling step. The start colors are read from SKY_COLOR when the view is constructed, so
     * they follow the texture chosen at that moment.
     */
    int _startupAnimType = 2,   // 0=keine Animation; 1=Farb-Animation; 2=Tuer-Animation
        _startupAnimCounter  = 0,
        _startupAnimColorValR = Color.red(  ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _startupAnimColorValG = Color.green(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _startupAnimColorValB = Color.blue( ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _startupAccelarate    = 2,
        _startupAccelarateR   = 1,
        _startupAccelarateG   = 1,
        _startupAccelarateB   = 1;
    float _startupAnimRatio = 0;

    /**
     * Ending animation state. After a win the wall fill counts down from white to the sky color
     * while the text counts up from the sky color to white. After a loss the text keeps red at 200
     * while green and blue climb from 0 to 255, stepped by _finalAccelarate.
     */
    int _finalAnimColorValR      = 255,
        _finalAnimColorValG      = 255,
        _finalAnimColorValB      = 255,
        _finalAnimColorValR_text = Color.red(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _finalAnimColorValG_text = Color.green(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _finalAnimColorValB_text = Color.blue(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]),
        _finalAnimColorValR_text_term = 200,
        _finalAnimColorValG_text_term = 0,
        _finalAnimColorValB_text_term = 0,
        _finalAccelarate = 1;

    /**
     * At 0.25, a marker drawn without texture covers a quarter of its wall face's width and
     * height. getTransformedTopLeftPos or getTransformedTopRightPos centers it on the face.
     */
    static float  _shortening = 0.25f;   // soviel bleibt von der Laenge der Markierung uebrig
    /**
     * Angle in degrees used by calcLength. cos 75° is about 0.2588, so each level of depth keeps
     * about 74% of the previous level's length, and level -1 is about 126% of level 0.
     */
    static int    _alpha      = 75;
    /**
     * Set by paintComponent on every frame: the screen center and the level-0 face size, which is
     * 80% of the width and 95% of the height. Every wall, floor and terminator position is an
     * offset from _middle.
     */
    Point  _middle;
    float  _xyRatio;
    int    _baseWidthX;
    int    _baseHeightY;

    /**
     * Cloud images are indexed by view direction as paintSky maps it (N 0, W 1, S 2, O 3). Wall
     * textures are indexed by _wallTexture; entry 0 is a placeholder because texture 0 draws plain
     * polygons instead.
     */
    int[] R_drawable_sky_clouds = {R.drawable.cloud0,
                                   R.drawable.cloud1,
                                   R.drawable.cloud2,
                                   R.drawable.cloud3},
          R_drawable_wall_texture = new int[]{0,
                                             R.drawable.wall_stone,
                                             R.drawable.wall_stone_red,
                                             R.drawable.wall_wood};
    /**
     * Marker overlays indexed by [texture][marker number]. Row 0 and column 0 are placeholders,
     * since texture 0 draws colored polygons and marker number 0 means no marker.
     */
    int[][] R_drawable_wall_marker = {{0,0,0,0},
                                      {0,
                                       R.drawable.marker_stone_green,
                                       R.drawable.marker_stone_blue,
                                       R.drawable.marker_stone_red},
                                      {0,
                                       R.drawable.marker_stone_red_green,
                                       R.drawable.marker_stone_red_blue,
                                       R.drawable.marker_stone_red_red},
                                      {0,
                                       R.drawable.marker_wood_green,
                                       R.drawable.marker_wood_blue,
                                       R.drawable.marker_wood_red}};
    /**
     * Distance gauge images indexed by the clamped terminator distance, 0 to 6. Distance 0 picks
     * alarm_skala_6, and distance 6 or more picks alarm_skala_0.
     */
    int [] R_drawable_alarm_skala = new int[]{R.drawable.alarm_skala_6,
                                              R.drawable.alarm_skala_5,
                                              R.drawable.alarm_skala_4,
                                              R.drawable.alarm_skala_3,
                                              R.drawable.alarm_skala_2,
                                              R.drawable.alarm_skala_1,
                                              R.drawable.alarm_skala_0};
    /**
     * Map availability images, indexed directly by _availableMapViews in paintComponent. That
     * count has to stay within 0 to 6 whenever a level-based game is drawn.
     */
    int [] R_drawable_avail_views =  new int[]{R.drawable.availmapviews0,
                                               R.drawable.availmapviews1,
                                               R.drawable.availmapviews2,
                                               R.drawable.availmapviews3,
                                               R.drawable.availmapviews4,
                                               R.drawable.availmapviews5,
                                               R.drawable.availmapviews6};

    /**
     * Recorded on ACTION_DOWN and compared on ACTION_UP to tell a tap, a swipe and a hold of at
     * least 1000 ms apart.
     */
    long _touchDownTime  = 0,
         _touchMoveTime  = 0;
    int _touchDownX  = 0,
        _touchDownY  = 0;
    /**
     * Gesture result of the current touch. It is null for a tap, LEFT, RIGHT or OTHER for swipes
     * or button presses, and PSEUDO once reactOnTouch has acted, until the next ACTION_DOWN clears
     * it.
     */
    String _swipe              = null;
    /**
     * Hit areas written while drawing and read by the touch listener, so a touch is tested against
     * the layout of the last drawn frame. init allocates them, and each one is padded outwards
     * beyond its drawn icon.
     */
    private Rect _navButtonRect   = null,
                 _helpButtonRect  = null,
                 _leftNavCtrlRect = null,
                 _rightNavCtrlRect = null,
                 _topNavCtrlRect  = null;
    private Bitmap _tmpCanvasBitmap = null;

    // wg. Memoryproblemen: cache der transformierten Bitmaps je Spalte und Level
    private Bitmap   [][] _bitmapCacheLeft   = new Bitmap[16][16],
                          _bitmapCacheRight  = new Bitmap[16][16],
                          _bitmapCacheBottom = new Bitmap[16][16];
    /**
     * Counts OutOfMemoryErrors in the current frame. paintComponent resets it, and with a maximum
     * of 1 a single error makes lowMemoryWarning show its text at the end of that frame while the
     * game is running.
     */
    private long _lowMemoryWarningCounter = 0,
                 _lowMemoryWarningCounterMax = 1;

    /**
     * All three constructors build the same three runnables before calling init, because these
     * fields are final and Java requires every constructor to assign them.
     */
    public Maze3D_RunView(Context context) {
        super(context);

        _triggerRedraw = new Runnable() {
            public void run() {
                // Without a running terminator the loop still reposts itself, but it neither moves
                // anything nor repaints.
                if (ApplSettings.getInstance().isRunTerminator()) {
                    mazeData mData = mazeData.getInstance();
                    // during running the game and map is not active, move terminator randomly
                    if (!mData._gameStart && !mData._gameOver) {
                        // While the map activity is shown, the terminator stays put but the view
                        // is still invalidated. During the startup animation or after game over
                        // nothing changes here.
                        if (!mData._mapViewActive)
                            mazeData.getInstance().genRandomTerminatorPoint();
                        Maze3D_RunView.this.invalidate();
                    }
                }
                // The repost is unconditional, so the loop ends only when freeHandlerCallbacks
                // removes the pending callback.
                Maze3D_RunView.this._mHandler.postDelayed(Maze3D_RunView.this._triggerRedraw, 1500);
            }
        };
        // highscores will be submitted delayed
        _triggerHighscoreSubmit = new Runnable() {
            public void run() {
                // A null client means no Play Games submission for this win.
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    // GoogleApiClient.connect() starts connecting and returns before it completes,
                    // so the second isConnected check decides; if it is still false, this run
                    // submits nothing.
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        // Leaderboard and achievement ids come from string resources.
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore),
                                GamePlay.getInstance().getTotalScore());
                        //check if achievements successful
                        int levelCompleted = 0;
                        int curLevel = GamePlay.getInstance()._currentLevel;
                        int gameId   = GamePlay.getInstance()._currentGame;
                        LevelGame curGame = GamePlay.getInstance().getLevelGame(gameId);
                        // Decides which level counts as completed. Finishing the last game of a
                        // level with a non-zero score reports that level, and reaching game 1 with
                        // score 0 reports the level before it. For example, game NUM_GAMES with
                        // score 120 at level 3 gives 3, game 1 with score 0 at level 4 gives 3,
                        // and any other game gives 0.
                        if (gameId == GamePlay.NUM_GAMES && curGame._score != 0)
                            levelCompleted = curLevel;
                        else if (gameId == 1 && curGame._score == 0)
                            levelCompleted = curLevel - 1;
                        // Only values 1 to 5 have an achievement; 0 or anything above 5 unlocks
                        // nothing.
                        if ( levelCompleted == 1 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_1));
                        else if ( levelCompleted == 2 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_2));
                        else if ( levelCompleted == 3 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_3));
                        else if ( levelCompleted == 4 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_4));
                        else if ( levelCompleted == 5 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_5));
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        // No achievements here, only the random-game total on its own leaderboard.
        _triggerHighscoreRandSubmit = new Runnable() {
            public void run() {
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        Log.d(TAG, "before sumbitScore rand: " + GamePlay.getInstance().getTotalRandScore());
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore_rand),
                                GamePlay.getInstance().getTotalRandScore());
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        init();
    }

    /**
     * Same runnables as in the single-argument constructor, built again because final fields must
     * be assigned in every constructor. A change to one copy has to be made in all three.
     */
    public Maze3D_RunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _triggerRedraw = new Runnable() {
            public void run() {
                if (ApplSettings.getInstance().isRunTerminator()) {
                    mazeData mData = mazeData.getInstance();
                    // during running the game and map is not active, move terminator randomly
                    if (!mData._gameStart && !mData._gameOver) {
                        if (!mData._mapViewActive)
                            mazeData.getInstance().genRandomTerminatorPoint();
                        Maze3D_RunView.this.invalidate();
                    }
                }
                // As in the first constructor, the repost is unconditional and only handler
                // cleanup stops it.
                Maze3D_RunView.this._mHandler.postDelayed(Maze3D_RunView.this._triggerRedraw, 1500);
            } // end run
        };
        // highscores will be submitted delayed
        _triggerHighscoreSubmit = new Runnable() {
            public void run() {
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore),
                                GamePlay.getInstance().getTotalScore());
                        //check if achievements successful
                        int levelCompleted = 0;
                        int curLevel = GamePlay.getInstance()._currentLevel;
                        int gameId   = GamePlay.getInstance()._currentGame;
                        LevelGame curGame = GamePlay.getInstance().getLevelGame(gameId);
                        // Same level-completion rule as in the first constructor's copy.
                        if (gameId == GamePlay.NUM_GAMES && curGame._score != 0)
                            levelCompleted = curLevel;
                        else if (gameId == 1 && curGame._score == 0)
                            levelCompleted = curLevel - 1;
                        if ( levelCompleted == 1 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_1));
                        else if ( levelCompleted == 2 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_2));
                        else if ( levelCompleted == 3 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_3));
                        else if ( levelCompleted == 4 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_4));
                        else if ( levelCompleted == 5 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_5));
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        _triggerHighscoreRandSubmit = new Runnable() {
            public void run() {
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        Log.d(TAG, "before sumbitScore rand: " + GamePlay.getInstance().getTotalRandScore());
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore_rand),
                                GamePlay.getInstance().getTotalRandScore());
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        init();
    }

    /**
     * Third copy of the runnables; keep it identical to the other two constructors.
     */
    public Maze3D_RunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _triggerRedraw = new Runnable() {
            public void run() {
                if (ApplSettings.getInstance().isRunTerminator()) {
                    mazeData mData = mazeData.getInstance();
                    // during running the game and map is not active, move terminator randomly
                    if (!mData._gameStart && !mData._gameOver) {
                        if (!mData._mapViewActive)
                            mazeData.getInstance().genRandomTerminatorPoint();
                        Maze3D_RunView.this.invalidate();
                    }
                }
                Maze3D_RunView.this._mHandler.postDelayed(Maze3D_RunView.this._triggerRedraw, 1500);
            }
        };
        // highscores will be submitted delayed
        _triggerHighscoreSubmit = new Runnable() {
            public void run() {
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore),
                                GamePlay.getInstance().getTotalScore());
                        //check if achievements successful
                        int levelCompleted = 0;
                        int curLevel = GamePlay.getInstance()._currentLevel;
                        int gameId   = GamePlay.getInstance()._currentGame;
                        LevelGame curGame = GamePlay.getInstance().getLevelGame(gameId);
                        // Same level-completion rule as in the other two copies.
                        if (gameId == GamePlay.NUM_GAMES && curGame._score != 0)
                            levelCompleted = curLevel;
                        else if (gameId == 1 && curGame._score == 0)
                            levelCompleted = curLevel - 1;
                        if ( levelCompleted == 1 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_1));
                        else if ( levelCompleted == 2 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_2));
                        else if ( levelCompleted == 3 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_3));
                        else if ( levelCompleted == 4 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_4));
                        else if ( levelCompleted == 5 )
                            Games.Achievements.unlock(apiClient, getResources().getString(R.string.achievement_completed_level_5));
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        _triggerHighscoreRandSubmit = new Runnable() {
            public void run() {
                GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
                if (apiClient != null) {
                    Log.d(TAG, "apiClient.isConnected?");
                    if (!apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.connect() ...");
                        apiClient.connect();
                    }
                    if (apiClient.isConnected()) {
                        Log.d(TAG, "apiClient.isConnected");
                        Log.d(TAG, "apiClient do log ...");
                        Log.d(TAG, "before sumbitScore rand: " + GamePlay.getInstance().getTotalRandScore());
                        Games.Leaderboards.submitScore(apiClient,
                                getResources().getString(R.string.leaderboard_highscore_rand),
                                GamePlay.getInstance().getTotalRandScore());
                    } // end isConnected
                } // end apiClient
            } // end run
        };
        init();
    }

    /**
     * Does the setup every constructor needs: a fixed view id, the touch listener, release of all
     * shared ApplSettings bitmaps and of this view's caches so they are loaded again for the
     * current size, fresh hit rectangles, the fog paint and the handlers.
     */
    protected void init() {
        Log.d(TAG, "Maze3D_RunView::init() ... ");
        setId(200800900);

        // Only ACTION_DOWN and ACTION_UP are handled. Returning true for ACTION_DOWN keeps the
        // rest of the gesture coming to this view, while moves and other actions return false.
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // A new touch clears PSEUDO or any earlier gesture.
                        _swipe = null;
                        // getDownTime is the time of this gesture's first down event; ACTION_UP
                        // compares the event time against it to detect a hold.
                        _touchDownTime = event.getDownTime();
                        _touchDownX    = (int) event.getX();
                        _touchDownY    = (int) event.getY();
                        handled = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        int touchUpX = (int) event.getX();
                        int touchUpY = (int) event.getY();
                        // click on map button ?
                        if (_navButtonRect.contains(touchUpX, touchUpY)) {
                            if (GamePlay.getInstance()._currentGameIsLevelbased) {
                                // Level-based games ration map views. With none left the tap is
                                // swallowed; otherwise one is used up before the map opens.
                                if (mazeData.getInstance()._availableMapViews < 1) {
                                    handled = true;
                                    break;
                                } else {
                                    if (ApplSettings.getInstance()._useSound)
                                        ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
                                    mazeData.getInstance()._availableMapViews--;
                                }
                            } else
                                // map view for random navigation...
                                mazeData.getInstance()._availableMapViews++;
                            // The map opens as a separate activity on top; this view and its state
                            // remain.
                            Intent intent = new Intent(v.getContext(), Maze3D_Map_Activity.class);
                            v.getContext().startActivity(intent);
                            handled = true;
                            break;
                        }
                        // Help shows a centered long toast whose text depends on the navigation
                        // mode.
                        if (_helpButtonRect.contains(touchUpX, touchUpY)) {
                            if (ApplSettings.getInstance()._useSound)
                                ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
                            LayoutInflater inflater = ((Activity) v.getContext()).getLayoutInflater();
                            View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.customtoast));
                            if (ApplSettings.getInstance()._useNavigationControls)
                                ((TextView) layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_move_button));
                            else
                                ((TextView) layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_move_swipe));
                            Toast mytoast = new Toast(v.getContext());
                            mytoast.setView(layouttoast);
                            mytoast.setDuration(Toast.LENGTH_LONG);
                            mytoast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            mytoast.show();
                            handled = true;
                            break;
                        }
                        // Button mode uses only the release point. A release left of the left
                        // button's padded right edge turns left, and one right of the right
                        // button's padded left edge turns right. Both tests run, so the right one
                        // wins when both hold, and a release in between stays a tap.
                        if (ApplSettings.getInstance()._useNavigationControls) {
                            if (touchUpX < _leftNavCtrlRect.right )
                                _swipe = "LEFT";
                            if (touchUpX > _rightNavCtrlRect.left )
                                _swipe = "RIGHT";
                        } else {
                            // Swipe mode needs a horizontal travel of at least a quarter of the
                            // screen width that also exceeds the vertical travel. On a 720-wide
                            // screen, a finger moving 200 px right and 30 px down turns LEFT, and
                            // 200 px left turns RIGHT. Any other travel of more than 144 px
                            // sideways, or more than a fifth of the height vertically, counts as
                            // OTHER, which only repaints.
                            if ((touchUpX - _touchDownX) >= (screenNavigation.getInstance()._width / 4) &&
                                    (touchUpX - _touchDownX) > Math.abs(touchUpY - _touchDownY))
                                _swipe = "LEFT";
                            else if ((_touchDownX - touchUpX) >= (screenNavigation.getInstance()._width / 4) &&
                                    (_touchDownX - touchUpX) > Math.abs(touchUpY - _touchDownY))
                                _swipe = "RIGHT";
                            else if (Math.abs(touchUpX - _touchDownX) > (screenNavigation.getInstance()._width / 5) ||
                                    Math.abs(touchUpY - _touchDownY) > (screenNavigation.getInstance()._heigth / 5))
                                _swipe = "OTHER";
                        }
                        // A release that is not a swipe and comes at least 1000 ms after the down
                        // sets a wall marker instead of acting as a tap.
                        if ( _swipe == null && event.getEventTime() - _touchDownTime >= 1000 ) {
                            reactOnLongTouch(event);
                            handled = true;
                            break;
                        }
                        if (reactOnTouch(event, _swipe)) {
                            _touchDownTime = 0;
                            _swipe = "PSEUDO";   // to avoid further touch reactions, but not action=down (resets _swipe to null)
                            handled = true;
                        }
                        break;
                }

                // An ACTION_UP that changed nothing returns false.
                return handled;
            }
        });

        // init Bitmap Caches (free Resourcens)
        ApplSettings.recycleBitmap( ApplSettings.bitmapTerm);
        // Each shared bitmap is recycled and then set to null. The null makes getBitmap build it
        // again at the sizes this view asks for, and drops the reference to a recycled bitmap,
        // which could no longer be drawn.
        ApplSettings.bitmapTerm = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapSky[0]);
        ApplSettings.bitmapSky[0] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapSky[1]);
        ApplSettings.bitmapSky[1] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapSky[2]);
        ApplSettings.bitmapSky[2] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapSky[3]);
        ApplSettings.bitmapSky[3] = null;
        // Wall row 0 is not released here, since the drawing code loads bitmapWall only for
        // textures above 0. In rows 1 to 3, column 0 holds the plain texture and columns 1 to 3
        // hold the marker overlays.
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[1][0]);
        ApplSettings.bitmapWall[1][0] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[1][1]);
        ApplSettings.bitmapWall[1][1] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[1][2]);
        ApplSettings.bitmapWall[1][2] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[1][3]);
        ApplSettings.bitmapWall[1][3] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[2][0]);
        ApplSettings.bitmapWall[2][0] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[2][1]);
        ApplSettings.bitmapWall[2][1] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[2][2]);
        ApplSettings.bitmapWall[2][2] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[2][3]);
        ApplSettings.bitmapWall[2][3] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[3][0]);
        ApplSettings.bitmapWall[3][0] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[3][1]);
        ApplSettings.bitmapWall[3][1] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[3][2]);
        ApplSettings.bitmapWall[3][2] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapWall[3][3]);
        ApplSettings.bitmapWall[3][3] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapBottom);
        ApplSettings.bitmapBottom = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapNavi);
        ApplSettings.bitmapNavi = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapHelp);
        ApplSettings.bitmapHelp = null;
        ApplSettings.recycleBitmap( ApplSettings.navctrl_left);
        ApplSettings.navctrl_left = null;
        ApplSettings.recycleBitmap( ApplSettings.navctrl_right);
        ApplSettings.navctrl_right = null;
        ApplSettings.recycleBitmap( ApplSettings.navctrl_top);
        ApplSettings.navctrl_top = null;
        // Seven gauge images, matching the distance range 0 to 6.
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[0]);
        ApplSettings.alarm_scala[0] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[1]);
        ApplSettings.alarm_scala[1] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[2]);
        ApplSettings.alarm_scala[2] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[3]);
        ApplSettings.alarm_scala[3] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[4]);
        ApplSettings.alarm_scala[4] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[5]);
        ApplSettings.alarm_scala[5] = null;
        ApplSettings.recycleBitmap( ApplSettings.alarm_scala[6]);
        ApplSettings.alarm_scala[6] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[0]);
        ApplSettings.bitmapAvailMapViews[0] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[1]);
        ApplSettings.bitmapAvailMapViews[1] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[2]);
        ApplSettings.bitmapAvailMapViews[2] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[3]);
        ApplSettings.bitmapAvailMapViews[3] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[4]);
        ApplSettings.bitmapAvailMapViews[4] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[5]);
        ApplSettings.bitmapAvailMapViews[5] = null;
        ApplSettings.recycleBitmap( ApplSettings.bitmapAvailMapViews[6]);
        ApplSettings.bitmapAvailMapViews[6] = null;
        // Allocated here so the touch listener never finds them null. They stay empty until a
        // frame records the icon positions.
        _navButtonRect = new Rect();
        _helpButtonRect = new Rect();
        _leftNavCtrlRect = new Rect();
        _rightNavCtrlRect = new Rect();
        _topNavCtrlRect = new Rect();

        // init Fog Paint (= Transparency when looking far down the cube)
        _paintFog.setARGB(5, 255, 255, 255);

        // init (free Resources) Bitmap Caches for wall pics
        for (int i = 0; i < _bitmapCacheRight[0].length; i++) {
            for (int j = 0; j < _bitmapCacheRight[0].length; j++) {
                // All three caches are 16 by 16, so bounds taken from _bitmapCacheRight cover
                // every cell of each. Any cached warped bitmap is recycled and its slot cleared.
                ApplSettings.recycleBitmap( _bitmapCacheLeft[i][j] );
                _bitmapCacheLeft[i][j] = null;
                ApplSettings.recycleBitmap( _bitmapCacheRight[i][j] );
                _bitmapCacheRight[i][j] = null;
                ApplSettings.recycleBitmap( _bitmapCacheBottom[i][j] );
                _bitmapCacheBottom[i][j] = null;
            }
        }
        _lowMemoryWarningCounter = 0;
        // register redraw handler
        installHandler();
    }

    /**
     * Stops the redraw loop by removing every pending message on its handler, then drops the
     * handler; installHandler restarts the loop. The submit handlers are left alone, so a pending
     * score submission still runs. Calling this twice without installHandler in between would
     * dereference a null handler.
     */
    public void freeHandlerCallbacks() {
        _mHandler.removeCallbacksAndMessages(null);
        _mHandler = null;
    }

    /**
     * Safe to call repeatedly: each handler is created only when null, so repeated calls never
     * start a second redraw loop. new Handler() binds to the calling thread's Looper, so calling
     * this from the UI thread makes the runnables run there, where invalidate is allowed.
     */
    public void installHandler() {
        if ( _mHandler == null ) {
            _mHandler = new Handler();
            _mHandler.postDelayed(_triggerRedraw, 1500);
        }
        if ( _highscoreSubmitHandler == null ) {
            _highscoreSubmitHandler = new Handler();
        }
        if ( _highscoreRandSubmitHandler == null ) {
            _highscoreRandSubmitHandler = new Handler();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode, so the view claims all the space
        // its parent offers.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Per-frame statistics: the wall painters raise the potential and painted counts during
        // paintComponent.
        mazeData.getInstance()._potentialFrontWalls = 0;
        mazeData.getInstance()._potentialSideWalls  = 0;
        mazeData.getInstance()._paintedFrontWalls   = 0;
        mazeData.getInstance()._paintedSideWalls    = 0;
        // player caught by terminator?
        if (ApplSettings.getInstance().isRunTerminator()) {
            mazeData mData = mazeData.getInstance();
            // Capture is checked before drawing, so the frame in which the positions first match
            // already shows the loss. Both positions must be non-null for the check.
            if (mData._currentPos != null && mData._terminatorPos != null)
                if ( mData._currentPos.equals(mData._terminatorPos) ) {
                    mData._gameOver = true;
                    mData._failed   = true;
                    mData._failedAnimOff = true;
                }
        }
        paintComponent(canvas);
    }

    /**
     * Ignored during the startup animation and after game over. Swipes take precedence over the
     * touched control area. A blocked forward step still counts as handled: it vibrates and
     * repaints. Returns true whenever a repaint was requested.
     */
    private boolean reactOnTouch(MotionEvent motionEvent, String swipe) {
        boolean needRefresh = false;
        mazeData mData = mazeData.getInstance();
        if (mData._gameStart || mData._gameOver)
            return false;
        // The control area comes from screenNavigation, whose grid paintComponent sets from the
        // view size.
        String touch = screenNavigation.getInstance().whichControlAreaIsTouched(motionEvent);
        if (swipe != null && swipe.equals("LEFT")) {
            mData.changeDirection(swipe);
            needRefresh = true;
        } else if (swipe != null && swipe.equals("RIGHT")) {
            mData.changeDirection(swipe);
            needRefresh = true;
        } else if (swipe != null && swipe.equals("OTHER")) {
            // do nothing
            needRefresh = true;
        } else if (touch != null && touch.equals("Center_Touch")) {
            // A step raises the move count and rewrites the activity title with the game name, the
            // maze size shown as N x N from _mazeSize, and the moves so far.
            if (mData.isMoveForwardAllowed()) {
                mData.moveForward();
                if (ApplSettings.getInstance()._useSound)
                    ApplSettings.getInstance().playSound(ApplSettings.getInstance()._walkingSoundID);
                mData._moves++;
                // also update title bar
                ((Activity) getContext()).setTitle("Maze 3D - " + GamePlay.getInstance().getCurrentGameString() +
                        " - [ " + ApplSettings.getInstance()._mazeSize + " x "
                        + ApplSettings.getInstance()._mazeSize + " ] - moves: " + mData._moves);
                needRefresh = true;
            } else {
                if (ApplSettings.getInstance()._useVibration)
                    ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                needRefresh = true;
            }
        }

        // trigger redraw
        if (needRefresh) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Long presses set a wall marker through mazeData. Unlike taps, they also work during the
     * startup animation, and the view repaints only when setWallMarker reports a change.
     */
    private void reactOnLongTouch(MotionEvent motionEvent) {
        mazeData mData = mazeData.getInstance();
        if (mData._gameOver)
            return;
        if (mData.setWallMarker())
            invalidate();
    }

    /**
     * This function - called when draw() from the ui - renders the described scene into the specified canvas.
     * @param canvas
     */
    protected void paintComponent(Canvas canvas) {
        _lowMemoryWarningCounter = 0;    // re-init

        int maxX = getWidth();
        int maxY = getHeight();
        // set base (rest color)
        if (ApplSettings.getInstance()._wallTexture > 1) {    // not for "no texture" or for other ...
            _paint.setColor( ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture] );   // background is plain color
            _paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawRect(0,0, maxX, maxY, _paint);
        }
        // init navigationController -> grid/ hotzones calculation
        screenNavigation.getInstance().setScreenResolution(getWidth(), getHeight());

        // base sizes
        _middle = new Point(maxX / 2, maxY / 2);
        _xyRatio = 0.75f;
        // On a 720 x 1280 view, _middle is (360, 640), the level-0 width is 576 and the level-0
        // height is 1216.
        _baseWidthX = (int) (maxX * 0.80f);
        _baseHeightY = (int) (maxY * 0.95f);

        mazeData mData = mazeData.getInstance();
        // In the rotated maze the player looks toward row 0, so row y - level lies level steps
        // ahead, and the farthest visible level equals the player's own row index. Levels are
        // drawn from farthest to nearest so that nearer faces paint over farther ones.
        int maxLevel = mData._rotCurPos.y;
        int level;
        // Type 1 advances its colors before the scene, so walls use this frame's color. Type 2
        // doors are drawn after the scene so they cover it.
        if (mData._gameStart && _startupAnimType == 1)
            paintStartupAnim(canvas);
        paintSky(canvas, mData._currentDir);

        // For each level: the floor and front walls, a fog band of this level's height, the side
        // walls, the terminator in the player's column, then a fog band between this level and the
        // next nearer one. The fog paint has alpha 5, so content drawn early and far away lies
        // under more bands and looks paler. Level 0 gets no fog.
        for (level = maxLevel; level >= 0; level--) {
            paintHorizontalLevel(canvas, level);
            if (level > 0) {
                paintHorizontalFog(canvas, level, true);
            }

            paintVerticalLevel  (canvas, level);
            // The terminator in the player's own column is drawn after the side walls of its
            // level.
            if (!mData._gameStart &&
                 mData._rotMaze[mData._rotCurPos.x][mData._rotCurPos.y - level]._isTerminator)
              paintTerminator(canvas, level, 0, mData._rotCurPos.x );

            if (level > 0) {
                paintHorizontalFog(canvas, level, false);
            }
        }
        if (mData._gameStart && _startupAnimType == 2)
            paintStartupAnim2(canvas);

        // Game over replaces the navigation buttons with the ending animation, which chooses
        // between loss and win.
        if (mData._gameOver) {   // Congratulation Hint ...
            if (mData._failed)
                paintSorryHint(canvas);
            else
                paintCongratulationHint(canvas);
        }
        else if (ApplSettings.getInstance()._useNavigationControls) {
            // In button mode this draws the turn and walk buttons and updates their hit
            // rectangles; in swipe mode those rectangles keep their earlier values.
            drawNavigationSymbols(canvas);
        }

        // icons only while game is running
        if ( !mData._gameStart && !mData._gameOver ) {
            // Draw alarm scala
            paintDistanceIndicator(canvas);
            // The icon size is a sixth of the shorter side. On 720 x 1280 it is 120, which puts
            // the compass at 564..684 x 36..156 with its hit rectangle 10 px larger on every side.
            int smallViewPort = maxY > maxX ? maxX / 6 : maxY / 6;   // size=maxX or maxY have to be the minimum !
            // navigation icon always shown
            int left   = maxX - (int) (smallViewPort *1.3),
                top    = (int) (smallViewPort * 0.3),
                right  = left + smallViewPort,
                bottom = top + smallViewPort;
            // getBitmap receives the current shared bitmap and the wanted size, and its result
            // replaces the shared field; every ApplSettings bitmap in this view is loaded this
            // way.
            ApplSettings.bitmapNavi = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.icon_compass, ApplSettings.bitmapNavi, right - left, bottom - top);
            ApplSettings.drawBitmap(canvas, ApplSettings.bitmapNavi, new Rect(left, top, right, bottom), _paint);
            // also show availability of map (if restricted map function) by "hints"
            if (GamePlay.getInstance()._currentGameIsLevelbased) {
                // The availability image for the remaining map views is drawn over the compass, in
                // the same rectangle.
                ApplSettings.bitmapAvailMapViews[mazeData.getInstance()._availableMapViews] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_avail_views[mazeData.getInstance()._availableMapViews], ApplSettings.bitmapAvailMapViews[mazeData.getInstance()._availableMapViews], getWidth(), getHeight());
                ApplSettings.drawBitmap(canvas, ApplSettings.bitmapAvailMapViews[mazeData.getInstance()._availableMapViews], new Rect(left, top, right, bottom), _paint);
            }
            // record rect for touchListender
            _navButtonRect.left   = left   - 10;
            _navButtonRect.top    = top    - 10;
            _navButtonRect.right  = right  + 10;
            _navButtonRect.bottom = bottom + 10;

            // Draw Help Icon
            smallViewPort = maxY > maxX ? maxX / 8 : maxY / 8;   // size=maxX or maxY have to be the minimum !
            // The help icon uses an eighth of the shorter side. On 720 x 1280 that is 90, so it
            // spans 54..144 x 54..114, its height being two thirds of its width in integer
            // arithmetic.
            left   = (int) (smallViewPort * 0.6);
            top    = (int) (smallViewPort * 0.6);
            right  = left + smallViewPort;
            bottom = top + smallViewPort * 2/3;
            ApplSettings.bitmapHelp = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.icon_help, ApplSettings.bitmapHelp, right - left, bottom - top);
            ApplSettings.drawBitmap(canvas, ApplSettings.bitmapHelp, new Rect(left, top, right, bottom), _paint);
            // record rect for touchListender
            _helpButtonRect.left   = left   - 10;
            _helpButtonRect.top    = top    - 10;
            _helpButtonRect.right  = right  + 10;
            _helpButtonRect.bottom = bottom + 10;

            // display warning hint for low memory
            lowMemoryWarning(canvas);
        }
    }

    /**
     * For every maze column at this depth, draws the front wall face in the row beyond the level's
     * cell and the floor of the cell itself. deltaX is the column offset from the player, negative
     * to the left.
     */
    protected void paintHorizontalLevel(Canvas canvas, int level) {

        mazeData mData = mazeData.getInstance();

        // Draw Level wall ('ground/floor, e.g. in stage 0, or wall, e.g. in stage 1') / bottom
        int wallRowY;
        for (int x = 0; x < ApplSettings.getInstance()._mazeSize; x++) {

            // At the farthest level wallRowY becomes -1, so no front wall is drawn there.
            wallRowY = mData._rotCurPos.y - level -1;   // steht am Wuerfelrand -> Mauer liegt eins dahinter...
            // Draw the following part only - if it is wall
            if ( wallRowY >= 0 && mData._rotMaze[x][wallRowY]._isWall ) {
                // Occlusion is checked only in the player's column, where a wall in any nearer row
                // hides this one; for level 2, rows y - 2 and y - 1 are checked. Other columns
                // rely on the far-to-near drawing order.
                boolean paintIt = true;
                if (x == mData._rotCurPos.x)
                  for (int lev = level -1; lev >= 0; lev--)
                    if (mData._rotMaze[x][mData._rotCurPos.y - lev -1]._isWall)
                        paintIt = false;
                if (paintIt)
                    paintHorizontalWall(canvas, level, x - mData._rotCurPos.x, x, wallRowY);
            }
            paintBottom(canvas, level, x - mData._rotCurPos.x, mData._rotMaze[x][mData._rotCurPos.y - level]._isWall );
        }
    }

    /**
     * Draws the side faces visible at this level. On the left half a face is drawn wherever cell x
     * is open and cell x - 1 is wall; on the right half, wherever cell x is open and x + 1 is
     * wall. Each side is walked from the outer edge toward the player's column, so inner faces are
     * drawn last, and a terminator in an open neighbouring cell is drawn beside them.
     */
    protected void paintVerticalLevel(Canvas canvas, int level) {

        mazeData mData = mazeData.getInstance();
        int maxLeft = mData._rotCurPos.x,
            startRight = mData._rotCurPos.x;
        for (int x = 0; x <= maxLeft; x++) {
            // Linke Mauer
            if ( x - 1 >= 0 && (mData._rotMaze[x - 1][mData._rotCurPos.y - level]._isWall && !mData._rotMaze[x][mData._rotCurPos.y - level]._isWall) )
                paintVerticalLeftWall(canvas, level, x - mData._rotCurPos.x, x-1, mData._rotCurPos.y - level);

            if ( !mData._gameStart &&
                  x - 1 >= 0 && !mData._rotMaze[x - 1][mData._rotCurPos.y - level]._isWall
                   && mData._rotMaze[x-1][mData._rotCurPos.y - level]._isTerminator )
                paintTerminatorLeft(canvas, level, x - mData._rotCurPos.x);
        }
        for (int x = ApplSettings.getInstance()._mazeSize-1; x >= startRight; x--) {
        // Rechte Mauer
            if ( x + 1 < ApplSettings.getInstance()._mazeSize && (mData._rotMaze[x + 1][mData._rotCurPos.y - level]._isWall && !mData._rotMaze[x][mData._rotCurPos.y - level]._isWall) )
                paintVerticalRightWall(canvas, level, x - mData._rotCurPos.x, x+1, mData._rotCurPos.y - level);

            if ( !mData._gameStart &&
                  x + 1 < ApplSettings.getInstance()._mazeSize && !mData._rotMaze[x + 1][mData._rotCurPos.y - level]._isWall
                   && mData._rotMaze[x+1][mData._rotCurPos.y - level]._isTerminator )
              paintTerminatorRight( canvas, level, x - mData._rotCurPos.x );
        }
    }

    /**
     * Maps the wall texture onto a trapezoid. The far edge is the left edge of column deltaX at
     * this level, and the near edge is the same edge at level - 1. On 720 x 1280, with deltaX 0
     * and level 1, the far edge is x 147 from y 190 to 1090, and the near edge is x 72 from y 32
     * to 1248.
     */
    private void paintVerticalLeftWall(Canvas canvas, int level, int deltaX, int cell_x, int cell_y) {
        mazeData.getInstance()._potentialSideWalls++;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        int leftX1 = (int) (xm - w / 2), topLeftY1 = (int) (ym - h / 2), bottomLeftY1 = (int) (ym + h / 2);
        w = calcLength(_baseWidthX, level - 1);
        h = calcLength(_baseHeightY, level - 1);
        xm = (_middle.x + deltaX * (float) w);
        ym = _middle.y;
        int leftX2 = (int) (xm - w / 2), topLeftY2 = (int) (ym - h / 2), bottomLeftY2 = (int) (ym + h / 2);

        if ( leftX2 > getWidth() || leftX1 < 0 )
            return;
        // transparency of walls
        setAlpha();
        // Faces narrower than 4 px or with no height are skipped, yet the count below still counts
        // them as painted; only off-screen faces return before that count.
        if (leftX1 - leftX2 > 3 && bottomLeftY1 - topLeftY2 > 1) {
            // Textures above 0 warp bitmaps. Texture 0 draws a white polygon with a black border,
            // plus a colored marker polygon.
            if (ApplSettings.getInstance()._wallTexture > 0) {
                _matrix.reset();
                try {
                    ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0] =
                            ApplSettings.getInstance().getBitmap(getResources(),
                                    R_drawable_wall_texture[ApplSettings.getInstance()._wallTexture],
                                    ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], getWidth(), getHeight());
                    // Source corners run top-left, top-right, bottom-right, bottom-left, in the
                    // same order as the target corners.
                    float[] src    = new float[]{0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(), 0,
                                                 ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(),
                                                 ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight(), 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight() };
                    // The texture corners map to a trapezoid. The near edge (leftX2) spans the
                    // taller level-1 height and the far edge (leftX1) the shorter level height.
                    float[] target = new float[]{leftX2, topLeftY2, leftX1, topLeftY1, leftX1, bottomLeftY1, leftX2, bottomLeftY2 };
                    // With four point pairs, setPolyToPoly builds a perspective transform. It
                    // returns false when the points don't define one, and then nothing is drawn
                    // for this face.
                    if (_matrix.setPolyToPoly(src, 0, target, 0, src.length >> 1)) {
                        // Warped faces are cached by level and column offset, so a face seen again
                        // at the same place in a later frame skips createBitmap.
                        _transformedBitmap = getCachedVerticalLeftBitmap(level, deltaX);
                        if ( _transformedBitmap == null ) {
                            _transformedBitmap = Bitmap.createBitmap(ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], 0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(), ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight(),
                                    _matrix, false);
                            setCachedVerticalLeftBitmap(level, deltaX, _transformedBitmap);
                        }
                        if (_transformedBitmap.getWidth() > 0 && _transformedBitmap.getHeight() > 0) {
                            // Bitmap.createBitmap with a matrix keeps only the bounding box of the
                            // transformed image, dropping the translation. It is therefore drawn
                            // back at the box's top-left, which for a left wall is the near edge
                            // leftX2 and its top topLeftY2.
                            canvas.drawBitmap(_transformedBitmap, leftX2, topLeftY2, _paint );
                            // A marker overlay uses the same matrix but is built anew each time
                            // and recycled right after drawing, since no cache holds it.
                            int n = hasVerticalLeftMarker(cell_x, cell_y);
                            if (n > 0) {
                                ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n] =
                                        ApplSettings.getInstance().getBitmap(getResources(),
                                                R_drawable_wall_marker[ApplSettings.getInstance()._wallTexture][n],
                                                ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], getWidth(), getHeight());
                                _transformedBitmap = Bitmap.createBitmap(ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], 0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n].getWidth(),
                                        ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n].getHeight(), _matrix, false);
                                canvas.drawBitmap(_transformedBitmap, leftX2, topLeftY2, _paint );
                                ApplSettings.recycleBitmap(_transformedBitmap);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("warning: " + e.toString());
                } catch (OutOfMemoryError err){
                    System.out.println("OOME: (lw)" + err.toString());
                    _lowMemoryWarningCounter++;
                }
            }
            else {
                // Corners run far top, near top, near bottom, far bottom, closing the trapezoid.
                int x[] = new int[]{leftX1, leftX2, leftX2, leftX1};
                int y[] = new int[]{topLeftY1, topLeftY2, bottomLeftY2, bottomLeftY1};
                drawPoly(Color.WHITE,
                          canvas, x, y);
                paintVerticalLeftWallMarker(canvas, level, deltaX, cell_x, cell_y);
            }

        }
        mazeData.getInstance()._paintedSideWalls++;

    }

    /**
     * Draws the terminator standing in the open cell left of column deltaX. Its left edge is
     * halfway between that neighbour's left edges at this level and at level - 1. Its top is a
     * third of the way from the far top toward the near top, and its size is the mean of the face
     * sizes at the two depths. It is skipped when its right edge lies left of the screen.
     */
    protected void paintTerminatorLeft(Canvas canvas, int level, int deltaX) {
        if (ApplSettings.getInstance().isRunTerminator()) {

            int w = calcLength(_baseWidthX, level);
            int h = calcLength(_baseHeightY, level);
            int w1, h1, w2, h2, leftX1, topLeftY1, bottomLeftY1, leftX1l, leftX2l;   // x-target-Position1.level
            int leftX2, topLeftY2, bottomLeftY2;   // x-target-Position2.level
            float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
            w1 = w;
            h1 = h;
            leftX1 = (int) (xm - w / 2);     // left
            topLeftY1 = (int) (ym - h / 2);
                  bottomLeftY1 = (int) (ym + h / 2);

            w = calcLength(_baseWidthX, level - 1);
            h = calcLength(_baseHeightY, level - 1);
            w2 = w;
            h2 = h;
            xm = (_middle.x + deltaX * (float) w);
            ym = _middle.y;
            leftX2 = (int) (xm - w / 2);        // left
            topLeftY2 = (int) (ym - h / 2);
                  bottomLeftY2 = (int) (ym + h / 2);

            w = calcLength(_baseWidthX, level);
            h = calcLength(_baseHeightY, level);
            xm = (_middle.x + (deltaX - 1) * (float) w);
            leftX1l = (int) (xm - w / 2);     // left
            w = calcLength(_baseWidthX, level - 1);
            h = calcLength(_baseHeightY, level - 1);
            xm = (_middle.x + (deltaX - 1) * (float) w);
            leftX2l = (int) (xm - w / 2);     // left

                    float bitmapLeftTopX = (float) (leftX1l+leftX2l) / 2;
                    float bitmapLeftTopY = (float) (topLeftY1*2+topLeftY2) / 3;
                    Matrix matrix = new Matrix();
                    Bitmap resizedBitmap = null;
                    // The source image is loaded at half the view size, but the scale factors come
                    // from its actual size, so the drawn result matches the target size either
                    // way.
                    ApplSettings.bitmapTerm =
                            ApplSettings.getInstance().getBitmap(getResources(),
                                    R.drawable.terminator,
                                    ApplSettings.bitmapTerm, getWidth()/2, getHeight()/2);

                    // calculate perspective (not planar) scale !!
                    float bitmapTerm_scaledWidth  = (w1+w2)/2.0f, bitmapTerm_scaledHeight = (h1+h2)/2.0f;
                    // For level 1 on 720 x 1280, the widths 426 and 576 give a 501 px wide
                    // terminator, and the heights 901 and 1216 give 1058.5 px.
                    float scale_factor_x = bitmapTerm_scaledWidth  / ApplSettings.bitmapTerm.getWidth(),
                          scale_factor_y = bitmapTerm_scaledHeight / ApplSettings.bitmapTerm.getHeight();

                    if (bitmapLeftTopX + ApplSettings.bitmapTerm.getWidth()*scale_factor_x < 0)
                      return;
                    try {
                        matrix.postScale(scale_factor_x, scale_factor_y);
                        // create a new bitmap from the original using the matrix to transform the result
                        resizedBitmap = Bitmap.createBitmap(ApplSettings.bitmapTerm, 0, 0, ApplSettings.bitmapTerm.getWidth(), ApplSettings.bitmapTerm.getHeight(), matrix, true);
                    } catch (Exception e) {
                        System.out.println("warning: " + e.toString());
                    } catch (OutOfMemoryError err){
                        System.out.println("OOME (lt): " + err.toString());
                        _lowMemoryWarningCounter++;
                    }
                    if (resizedBitmap != null) {
                        canvas.drawBitmap(resizedBitmap, bitmapLeftTopX, bitmapLeftTopY, null);
                        // The scaled copy is drawn with a null paint, so it ignores the wall
                        // alpha, and it is recycled at once.
                        ApplSettings.recycleBitmap( resizedBitmap );
                    }
        }    // endif isRunTerminator
    }


    /**
     * Returns the marker on the side of wall cell (x, y) that faces the player's left, which
     * depends on the view direction. Looking N it is the east (O) side, looking S the west side,
     * looking W the north side and looking O the south side; the result is 0 when there is none.
     */
    private int hasVerticalLeftMarker(int x, int y) {
        int tmpMarker = 0;

        mazeData mData = mazeData.getInstance();

        if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedO > 0)      // set NORTH Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedO;
        else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedW > 0)    //set SOUTH Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedW;
        else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedN > 0)    //set WEST Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedN;
        else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedS > 0)    //set OST Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedS;

        return tmpMarker;
    }

    /**
     * Texture-0 counterpart of the left marker. It picks the same side as hasVerticalLeftMarker
     * and draws a quarter-size polygon in ApplSettings.marker[n - 1], so marker numbers start at
     * 1.
     */
    private void paintVerticalLeftWallMarker(Canvas canvas, int level, int deltaX, int x, int y) {
        int n = 0;

        mazeData mData = mazeData.getInstance();

        if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedO > 0)      // set NORTH Marker for ...
            n = mData._rotMaze[x][y]._isMarkedO;
        else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedW > 0)    //set SOUTH Marker for ...
            n = mData._rotMaze[x][y]._isMarkedW;
        else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedN > 0)    //set WEST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedN;
        else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedS > 0)    //set OST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedS;
        else
            return;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        int x1, x2, y2;
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        x1 = (int) (xm - w / 2);
        int w2 = calcLength(_baseWidthX, level - 1);
        int h2 = calcLength(_baseHeightY, level - 1);
        xm = (_middle.x + deltaX * (float) w2);
        ym = _middle.y;
        x2 = (int) (xm - w2 / 2);
        y2 = (int) (ym - h2 / 2);

        // re-translate to new top/left, length, height
        Point newTopLeft = getTransformedTopLeftPos(x2, y2, x1-x2, h2);
        int xPoly[] = new int[]{newTopLeft.x,
                            newTopLeft.x + (int)((x1 - x2)*_shortening),
                            newTopLeft.x + (int)((x1 - x2)*_shortening),
                            newTopLeft.x};
        // The far side is shorter, following the taper. With h 901 and h2 1216, the near side
        // spans 0..304 below the start and the far side spans 39..264.
        int yPoly[] = new int[]{newTopLeft.y,
                            newTopLeft.y + (int)((h2 - h)*_shortening/2.0),             // cutting corners
                            newTopLeft.y + (int)((h2 - h)*_shortening/2.0 + h*_shortening),
                            newTopLeft.y + (int)(h2*_shortening) };
        drawPolyPlain(canvas,
                      xPoly, yPoly,
                      ApplSettings.marker[n - 1]);
    }

    /**
     * Moves a top-left corner inward so that a box shrunk by _shortening stays centered in the
     * original width and height.
     */
    private Point getTransformedTopLeftPos(int x_orig, int y_orig, int width, int height) {
        int w_new = (int)(width*_shortening),
            h_new = (int)(height*_shortening);
        Point newPoint = new Point();
        newPoint.x = x_orig + (width - w_new)/2;
        newPoint.y = y_orig + (height - h_new) / 2;
        return newPoint;
    }

    /**
     * Mirror of paintVerticalLeftWall: the far edge is the right edge of column deltaX at this
     * level, and the near edge is the right edge at level - 1. The face is culled when the far
     * edge lies right of the screen or the near edge lies left of it.
     */
    private void paintVerticalRightWall(Canvas canvas, int level, int deltaX, int cell_x, int cell_y) {
        mazeData.getInstance()._potentialSideWalls++;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        int rightX1, topRightY1;   // x-target-Position1.level
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        rightX1 = (int) (xm + w / 2);
        topRightY1 = (int) (ym - h / 2);
        int bottomRightY1;            bottomRightY1 = (int) (ym + h / 2);
        w = calcLength(_baseWidthX, level - 1);
        h = calcLength(_baseHeightY, level - 1);
        int rightX2, topRightY2, bottomRightY2;    // x-target-Position2.level
        xm = (_middle.x + deltaX * (float) w);
        ym = _middle.y;
        rightX2 = (int) (xm + w / 2);
        topRightY2 = (int) (ym - h / 2);            bottomRightY2 = (int) (ym + h / 2);

        if ( rightX1 > getWidth() || rightX2 < 0 )
            return;

        setAlpha();

        // Same minimum size as the left wall: at least 4 px wide and some height.
        if (rightX2 - rightX1 > 3 && bottomRightY1 - topRightY2 > 1) {
            if (ApplSettings.getInstance()._wallTexture > 0) {
                _matrix.reset();
                try {
                    ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0] = ApplSettings.getInstance().getBitmap(getResources(),
                            R_drawable_wall_texture[ApplSettings.getInstance()._wallTexture],
                            ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], getWidth(), getHeight());
                    float[] src    = new float[]{0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(), 0,
                                                 ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(),
                                                 ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight(), 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight() };
                    // The mirror of the left wall: the far edge rightX1 is left and the near edge
                    // rightX2 is right, so the box's top-left is (rightX1, topRightY2).
                    float[] target = new float[]{rightX1, topRightY1, rightX2, topRightY2, rightX2, bottomRightY2, rightX1, bottomRightY1 };
                    if (_matrix.setPolyToPoly(src, 0, target, 0, src.length >> 1)) {
                        _transformedBitmap = getCachedVerticalRightBitmap(level, deltaX);
                        if ( _transformedBitmap == null ) {
                            _transformedBitmap = Bitmap.createBitmap(ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], 0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getWidth(),
                                    ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0].getHeight(), _matrix, false);
                            setCachedVerticalRightBitmap(level, deltaX, _transformedBitmap);
                        }
                        if (_transformedBitmap.getWidth() > 0 && _transformedBitmap.getHeight() > 0) {
                            canvas.drawBitmap(_transformedBitmap, rightX1, topRightY2, _paint );
                            int n = hasVerticalRightMarker(cell_x, cell_y);
                            if (n > 0) {
                                ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n] = ApplSettings.getInstance().getBitmap(getResources(),
                                                                                                                                           R_drawable_wall_marker[ApplSettings.getInstance()._wallTexture][n],
                                                                                                                                           ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], getWidth(), getHeight());
                                _transformedBitmap = Bitmap.createBitmap(ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], 0, 0, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n].getWidth(),
                                                                                ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n].getHeight(), _matrix, false);
                                canvas.drawBitmap(_transformedBitmap, rightX1, topRightY2, _paint );
                                ApplSettings.recycleBitmap(_transformedBitmap);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("warning: " + e.toString());
                } catch (OutOfMemoryError err){
                    System.out.println("OOME (rw): " + err.toString());
                    _lowMemoryWarningCounter++;
                }
            } else {
                int x[] = new int[]{rightX1, rightX2, rightX2, rightX1};
                int y[] = new int[]{topRightY1, topRightY2, bottomRightY2, bottomRightY1};
                drawPoly(Color.WHITE,
                          canvas, x , y);
                paintVerticalRightWallMarker(canvas, level, deltaX, cell_x, cell_y);
            }

        }
        mazeData.getInstance()._paintedSideWalls++;
    }

    /**
     * Draws the terminator in the open cell right of column deltaX. Its left edge is halfway
     * between that column's right edges at the two depths, and it uses the same height and scale
     * rules as paintTerminatorLeft. It is skipped when that edge lies beyond the right side of the
     * screen.
     */
    protected void paintTerminatorRight(Canvas canvas, int level, int deltaX ) {
        if (ApplSettings.getInstance().isRunTerminator()) {

            int w = calcLength(_baseWidthX, level);
            int h = calcLength(_baseHeightY, level);
            int w1, h1, w2, h2, rightX1, topY1, rightX2, topY2;
            float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
            w1 = w;
            h1 = h;
            rightX1 = (int) (xm + w / 2);
            topY1 = (int) (ym - h / 2);
            w = calcLength(_baseWidthX, level - 1);
            h = calcLength(_baseHeightY, level - 1);
            w2 = w;
            h2 = h;
            xm = (_middle.x + deltaX * (float) w);
            ym = _middle.y;
            rightX2 = (int) (xm + w / 2);
            topY2 = (int) (ym - h / 2);

            w = calcLength(_baseWidthX, level);
            h = calcLength(_baseHeightY, level);
            xm = (_middle.x + (deltaX + 1) * (float) w);
            w = calcLength(_baseWidthX, level - 1);
            h = calcLength(_baseHeightY, level - 1);
            xm = (_middle.x + (deltaX + 1) * (float) w);

            float bitmapLeftTopX = (float) (rightX1+rightX2) / 2;
            float bitmapLeftTopY = (float) (topY1*2+topY2) / 3;

            if (bitmapLeftTopX > getWidth() )
              return;

            Matrix matrix = new Matrix();
            Bitmap resizedBitmap = null;
            ApplSettings.bitmapTerm =
                    ApplSettings.getInstance().getBitmap(getResources(),
                            R.drawable.terminator,
                            ApplSettings.bitmapTerm, getWidth()/2, getHeight()/2);

            // calculate perspective (not planar) scale !!
            float bitmapTerm_scaledWidth  = (w1+w2)/2.0f, bitmapTerm_scaledHeight = (h1+h2)/2.0f;
            float scale_factor_x = bitmapTerm_scaledWidth  / ApplSettings.bitmapTerm.getWidth(),
                  scale_factor_y = bitmapTerm_scaledHeight / ApplSettings.bitmapTerm.getHeight();

            try {
                matrix.postScale(scale_factor_x, scale_factor_y);
                // create a new bitmap from the original using the matrix to transform the result
                resizedBitmap = Bitmap.createBitmap(ApplSettings.bitmapTerm, 0, 0, ApplSettings.bitmapTerm.getWidth(), ApplSettings.bitmapTerm.getHeight(), matrix, true);
            } catch (Exception e) {
                System.out.println("warning: " + e.toString());
            } catch (OutOfMemoryError err){
                System.out.println("OOME (rt): " + err.toString());
                _lowMemoryWarningCounter++;
            }
            if (resizedBitmap != null) {
                canvas.drawBitmap(resizedBitmap, bitmapLeftTopX, bitmapLeftTopY, null);
                ApplSettings.recycleBitmap( resizedBitmap );
            }
        }    // endif isRunTerminator
    }

    /**
     * Marker on the side of wall cell (x, y) facing the player's right: the west side looking N,
     * the east side looking S, the south side looking W and the north side looking O; 0 if
     * unmarked.
     */
    private int hasVerticalRightMarker(int x, int y) {
        int tmpMarker = 0;

        mazeData mData = mazeData.getInstance();

        if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedW > 0)      // set NORTH Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedW;
        else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedO > 0)    //set SOUTH Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedO;
        else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedS > 0)   //set WEST Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedS;
        else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedN > 0)   //set OST Marker for ...
            tmpMarker = mData._rotMaze[x][y]._isMarkedN;

        return tmpMarker;
    }

    /**
     * Texture-0 right marker, mirrored from the left one. The box is anchored at the near
     * top-right corner and extends leftwards by a quarter of the face width.
     */
    private void paintVerticalRightWallMarker(Canvas canvas, int level, int deltaX, int x, int y) {
        int n = 0;

        mazeData mData = mazeData.getInstance();

        if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedW > 0)      // set NORTH Marker for ...
            n = mData._rotMaze[x][y]._isMarkedW;
        else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedO > 0)    //set SOUTH Marker for ...
            n = mData._rotMaze[x][y]._isMarkedO;
        else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedS > 0)    //set WEST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedS;
        else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedN > 0)    //set OST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedN;
        else
            return;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        int x1, x2, y2;
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        x1 = (int) (xm + w / 2);
        int w2 = calcLength(_baseWidthX, level - 1);
        int h2 = calcLength(_baseHeightY, level - 1);
        xm = (_middle.x + deltaX * (float) w2);
        ym = _middle.y;
        x2 = (int) (xm + w2 / 2);
        y2 = (int) (ym - h2 / 2);

        // re-translate to new top/left, length, height
        Point newTopLeft = getTransformedTopRightPos(x2, y2, x2-x1, h2);
        int xPoly[] = new int[]{newTopLeft.x,
                            newTopLeft.x - (int)((x2 - x1)*_shortening),
                            newTopLeft.x - (int)((x2 - x1)*_shortening),
                            newTopLeft.x};
        int yPoly[] = new int[]{newTopLeft.y,
                            newTopLeft.y + (int) ((h2 - h) * _shortening/2.0),             // cutting corners
                            newTopLeft.y + (int) ((h2 - h) * _shortening/2.0 + h*_shortening),
                            newTopLeft.y + (int)(h2 * _shortening) };
        drawPolyPlain(canvas,
                      xPoly, yPoly,
                      ApplSettings.marker[n - 1]);
    }

    /**
     * Moves a top-right corner inward to center a box shrunk by _shortening; x decreases where the
     * left-hand version increases it.
     */
    private Point getTransformedTopRightPos(int x_orig, int y_orig, int width, int height) {
        int w_new = (int)(width*_shortening),
            h_new = (int)(height*_shortening);
        Point newPoint = new Point();
        newPoint.x = x_orig - (width - w_new)/2;
        newPoint.y = y_orig + (height - h_new) / 2;
        return newPoint;
    }

    /**
     * Lays out the turn and walk buttons on a 720 x 1280 reference grid scaled to the view. On
     * 1080 x 1920 both factors are 1.5, so the left button spans 60..150 x 900..975. After
     * drawing, each rectangle grows by 50 unscaled pixels per side to become its touch area.
     */
    protected void drawNavigationSymbols(Canvas canvas) {

        if ( mazeData.getInstance()._gameStart )
            return;

        int maxX = getWidth();
        int maxY = getHeight();

        final float FACTOR_X = maxX / 720.0f;
        final float FACTOR_Y = maxY / 1280.0f;

        _paint.setColor( Color.CYAN );
        _paint.setStyle(Paint.Style.STROKE);

        // left
        _leftNavCtrlRect.left   = (int) ( 40.0f* FACTOR_X);
        _leftNavCtrlRect.top    = (int) (600.0f* FACTOR_Y);
        _leftNavCtrlRect.right  = (int) (100.0f* FACTOR_X);
        _leftNavCtrlRect.bottom = (int) (650.0f* FACTOR_Y);
        ApplSettings.navctrl_left = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.navctrl_left, ApplSettings.navctrl_left, _leftNavCtrlRect.right - _leftNavCtrlRect.left, _leftNavCtrlRect.bottom - _leftNavCtrlRect.top);
        ApplSettings.drawBitmap(canvas, ApplSettings.navctrl_left, _leftNavCtrlRect, _paint);
        _leftNavCtrlRect.left   -= 50;
        _leftNavCtrlRect.top    -= 50;
        _leftNavCtrlRect.right  += 50;
        _leftNavCtrlRect.bottom += 50;

        // right
        _rightNavCtrlRect.left   = (int) (620.0f* FACTOR_X);
        _rightNavCtrlRect.top    = (int) (600.0f* FACTOR_Y);
        _rightNavCtrlRect.right  = (int) (680.0f* FACTOR_X);
        _rightNavCtrlRect.bottom = (int) (650.0f* FACTOR_Y);
        ApplSettings.navctrl_right = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.navctrl_right, ApplSettings.navctrl_right, _rightNavCtrlRect.right - _rightNavCtrlRect.left, _rightNavCtrlRect.bottom - _rightNavCtrlRect.top);
        ApplSettings.drawBitmap(canvas, ApplSettings.navctrl_right, _rightNavCtrlRect, _paint);
        _rightNavCtrlRect.left   -= 50;
        _rightNavCtrlRect.top    -= 50;
        _rightNavCtrlRect.right  += 50;
        _rightNavCtrlRect.bottom += 50;

        // top/walk
        if ( mazeData.getInstance().isMoveForwardAllowed() ) {
            _topNavCtrlRect.left   = (int) (280.0f* FACTOR_X);
            _topNavCtrlRect.top    = (int) (600.0f* FACTOR_Y);
            _topNavCtrlRect.right  = (int) (440.0f* FACTOR_X);
            _topNavCtrlRect.bottom = (int) (650.0f* FACTOR_Y);
            ApplSettings.navctrl_top = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.navctrl_top, ApplSettings.navctrl_top, _topNavCtrlRect.right - _topNavCtrlRect.left, _topNavCtrlRect.bottom - _topNavCtrlRect.top);
            ApplSettings.drawBitmap(canvas, ApplSettings.navctrl_top, _topNavCtrlRect, _paint);
            _topNavCtrlRect.left   -= 50;
            _topNavCtrlRect.top    -= 50;
            _topNavCtrlRect.right  += 50;
            _topNavCtrlRect.bottom += 50;
        }

    }

    /**
     * Type-1 startup step. The end test comes before the update, so the frame after all channels
     * reach 255 clears _gameStart and stops requesting frames. Each channel adds its own doubling
     * step and snaps to 255 once the gap is no larger than the step: from 100, red goes 101, 103,
     * 107, 115, 131, 163, 227, then 255.
     */
    protected void paintStartupAnim(Canvas canvas) {

        if ( _startupAnimColorValR >= 255 &&
             _startupAnimColorValG >= 255 &&
             _startupAnimColorValB >= 255 )
            mazeData.getInstance()._gameStart = false;
        else
            invalidate();

        if ( _startupAnimColorValR < 255 ) {
            if ( 255 - _startupAnimColorValR > _startupAccelarateR )   {
                _startupAnimColorValR += _startupAccelarateR;
                _startupAccelarateR *= 2;
            }
            else
                _startupAnimColorValR = 255;
        }
        if ( _startupAnimColorValG < 255 ) {
            if ( 255 - _startupAnimColorValG > _startupAccelarateG )   {
                _startupAnimColorValG += _startupAccelarateG;
                _startupAccelarateG *= 2;
            }
            else
                _startupAnimColorValG = 255;
        }
        if ( _startupAnimColorValB < 255 )   {
            if ( 255 - _startupAnimColorValB > _startupAccelarateB ) {
                _startupAnimColorValB += _startupAccelarateB;
                _startupAccelarateB *= 2;
            }
            else
                _startupAnimColorValB = 255;
        }
    }


    /**
     * Type-2 startup: two door panels with interlocking teeth meet in the middle and slide apart.
     * On 720 x 1280, the narrow part is 288 wide, the wide part 432, and each tooth row 256 high.
     * The left panel starts at x = -counter, and the right panel's edges at 288 + counter and 432
     * + counter.
     */
    protected void paintStartupAnim2(Canvas canvas) {

        int smallBox_width = (getWidth()/5*2),
            bigBox_width   = (getWidth()/5*3),
            box_height     = (getHeight()/5);

        int XPos_leftDoor  = -_startupAnimCounter,
            XPos_rightDoorS = (bigBox_width   + _startupAnimCounter),
            XPos_rightDoorB = (smallBox_width + _startupAnimCounter);

        int YPos_1 = 0,
                YPos_2 =  box_height,
                YPos_3 =  box_height*2,
                YPos_4 =  box_height*3,
                YPos_5 =  box_height*4,
                YPos_6 =  getHeight();

        // left door: toothed outline, sliding out to the left
        int x_l[] = new int[] {XPos_leftDoor, XPos_leftDoor + smallBox_width, XPos_leftDoor + smallBox_width,
                               XPos_leftDoor + bigBox_width, XPos_leftDoor + bigBox_width, XPos_leftDoor + smallBox_width,
                               XPos_leftDoor + smallBox_width, XPos_leftDoor + bigBox_width, XPos_leftDoor + bigBox_width,
                               XPos_leftDoor + smallBox_width, XPos_leftDoor + smallBox_width, XPos_leftDoor, XPos_leftDoor};
        int y_l[] = new int[] {YPos_1, YPos_1, YPos_2, YPos_2, YPos_3, YPos_3, YPos_4, YPos_4, YPos_5, YPos_5,
                               YPos_6, YPos_6, YPos_1};
        // drawPoly keeps this blue during the type-2 startup and adds the black outline, since it
        // swaps the fill only after a win or during type 1.
        drawPoly(Color.rgb(86,152,202), canvas, x_l, y_l);

        // right door: counterpart, sliding out to the right
        int x_r[] = new int[] {XPos_rightDoorB, XPos_rightDoorB, XPos_rightDoorS, XPos_rightDoorS, XPos_rightDoorB,
                               XPos_rightDoorB, XPos_rightDoorS, XPos_rightDoorS, XPos_rightDoorB, XPos_rightDoorB,
                               XPos_rightDoorB + bigBox_width, XPos_rightDoorB + bigBox_width, XPos_rightDoorB};
        int y_r[] = new int[] {YPos_1, YPos_2, YPos_2, YPos_3, YPos_3, YPos_4, YPos_4, YPos_5, YPos_5, YPos_6,
                               YPos_6, YPos_1, YPos_1};
        drawPoly(Color.rgb(86,152,202), canvas, x_r, y_r);

        // when slide out of screen
        if ( _startupAnimCounter > getWidth() / 5 * 3 ) {
            mazeData.getInstance()._gameStart = false;
        }
        else {
            // The counter grows by a step that starts at 2 and rises by one per frame: 0, 2, 5, 9,
            // 14 and so on. When the distance left to three fifths of the width is no larger than
            // the step, it jumps just past that point, so the next frame clears _gameStart.
            if ( getWidth() / 5.0 * 3.0 - _startupAnimCounter > _startupAccelarate ) {
                _startupAnimCounter += _startupAccelarate;
                _startupAccelarate++;
            }
            else
                _startupAnimCounter = getWidth() / 5 * 3 + 1;
            _startupAnimRatio = 1.0f *_startupAnimCounter / getWidth() / 5 * 3;
            invalidate();
        }
    }

    /**
     * Called on each frame after a win. The block below runs only on the first frame, detected by
     * the wall red still being at its start value 255; the frame lowers it at its end, as long as
     * the sky red is below 255. Level games release the next game and store moves, score and
     * stars, while random games compute the random score. Both write the status file, schedule the
     * submission 1500 ms later and play the well-done sound.
     */
    protected void paintCongratulationHint(Canvas canvas) {

        if ( _finalAnimColorValR == 255 ) {
            // save results for catched level game
            if (GamePlay.getInstance()._currentGameIsLevelbased) {
                GamePlay.getInstance().releaseNextGame();
                GamePlay.getInstance().getLevelGame(GamePlay.getInstance()._currentGame)._moves = mazeData.getInstance()._moves;
                GamePlay.getInstance().calcScoreAndStars(GamePlay.getInstance()._currentGame);
                // finally copy results to persistent file
                GamePlay.getInstance().writeGameStatusFile(getContext());
                // trigger high score submit to google play service
                if ( Build.VERSION.SDK_INT >= 9  )  {
                    ApplSettings.getInstance().getApiClient();
                    if ( _highscoreSubmitHandler != null )
                        _highscoreSubmitHandler.postDelayed(_triggerHighscoreSubmit, 1500);
                }
            } else {   // Random game
                // The random score takes the maze length, the moves, the map-view count and
                // whether the terminator ran.
                GamePlay.getInstance().calcRandScore(mazeData.getInstance()._maze.length, mazeData.getInstance()._moves,
                                                     mazeData.getInstance()._availableMapViews, ApplSettings.getInstance().isRunTerminator());
                // finally update persistent ...
                GamePlay.getInstance().writeGameStatusFile(getContext());
                // trigger high score submit to google play service
                if ( Build.VERSION.SDK_INT >= 9 )  {
                    ApplSettings.getInstance().getApiClient();
                    if ( _highscoreRandSubmitHandler != null )
                        _highscoreRandSubmitHandler.postDelayed(_triggerHighscoreRandSubmit, 1500);
                }
            }
            // only once : sound
            if (ApplSettings.getInstance()._useSound) {
                ApplSettings.getInstance().stopTerminatorSound();
                ApplSettings.getInstance().playSound(ApplSettings.getInstance()._welldoneSoundID);
            }
        }
        // The ending is over once the wall color has fallen to the sky color and the text has
        // risen to white. At one step per channel per frame, a channel starting at 100 needs 155
        // frames. Game selection then opens: for level games this activity finishes, and for
        // random games it stays while Maze3D_Application.successfulBackFromRandomPlay is set.
        if (_finalAnimColorValR <= Color.red(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]) &&
            _finalAnimColorValG <= Color.green(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]) &&
            _finalAnimColorValB <= Color.blue(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture]) &&
            _finalAnimColorValR_text >= 255 &&
            _finalAnimColorValG_text >= 255 &&
            _finalAnimColorValB_text >= 255 ) {
            // continue to levels view /or to random select...
            if (GamePlay.getInstance()._currentGameIsLevelbased) {
                Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
                intent.putExtra("VIEW_MODE", "gameCeremony");
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            }
            else {
                Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
                intent.putExtra("VIEW_MODE", "randomParamSelect");
                Maze3D_Application.successfulBackFromRandomPlay = true;
                getContext().startActivity(intent);
            }
        }
        else
            invalidate();

        // draw Congratulation message -- set the text color and size
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.rgb(_finalAnimColorValR_text, _finalAnimColorValG_text, _finalAnimColorValB_text));

        // Text placement: on 720 x 1280 the size is 90, 'Well' sits at (260, 480) and 'done!!!' at
        // (210, 800). Views 480 px wide or less use size 45 with offsets of 50 and 75.
        int w = getWidth(),
            h = getHeight(),
            w1 = w/2-50,
            w2 = w/2-75,
            h1 = h/8*3,
            h2 = h/8*5;
        mPaint.setTextSize(45);
        if (w > 480) {
            mPaint.setTextSize(90);
            w1 = w/2-100;
            w2 = w/2-150;
        }
        mPaint.setStrokeWidth(2);

        canvas.drawText("Well", w1, h1, mPaint);
        canvas.drawText("done!!!", w2, h2, mPaint);

        // animate color
        if (_finalAnimColorValR > Color.red( ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture] )) {
            // Each wall channel falls by one per frame and stops at the matching channel of the
            // sky color.
            _finalAnimColorValR--;
            if (_finalAnimColorValR < 0)
                _finalAnimColorValR = 0;
        }
        if (_finalAnimColorValG > Color.green( ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture] )) {
            _finalAnimColorValG--;
            if (_finalAnimColorValG < 0)
                _finalAnimColorValG = 0;
        }
        if (_finalAnimColorValB > Color.blue(ApplSettings.SKY_COLOR[ApplSettings.getInstance()._wallTexture])) {
            _finalAnimColorValB--;
            if (_finalAnimColorValB < 0)
                _finalAnimColorValB = 0;
        }
        // animate text
        if (_finalAnimColorValR_text < 255) {
            // Text channels rise by one per frame up to 255, so the text brightens while the walls
            // fade.
            _finalAnimColorValR_text++;
            if (_finalAnimColorValR_text > 255)
                _finalAnimColorValR_text = 255;
        }
        if (_finalAnimColorValG_text < 255) {
            _finalAnimColorValG_text++;
            if (_finalAnimColorValG_text > 255)
                _finalAnimColorValG_text = 255;
        }
        if (_finalAnimColorValB_text < 255) {
            _finalAnimColorValB_text++;
            if (_finalAnimColorValB_text > 255)
                _finalAnimColorValB_text = 255;
        }
        // in any case : animation accelerator
        if (_finalAnimColorValR % 10 == 0) {
            // _finalAccelarate grows whenever the wall red lands on a multiple of 10;
            // paintSorryHint reads it.
            _finalAccelarate++;
        }

    }


    /**
     * Loss ending, called on each frame after capture. The first frame, detected by green still
     * being 0, plays the caught sound and a 200 ms vibration. Green and blue then rise by 1 plus
     * _finalAccelarate per frame, and the accelerator grows whenever green lands on a multiple of
     * 10: 0, 2, 4, 6, 8, 10, 13 and so on. The frame after green reaches 255 opens game selection
     * and requests no further frame; for level games the stars are zeroed and this activity
     * finishes.
     */
    protected void paintSorryHint(Canvas canvas) {

        if ( _finalAnimColorValG_text_term == 0 ) {
            // only once : sound and vibration
            if (ApplSettings.getInstance()._useSound) {
                ApplSettings.getInstance().stopTerminatorSound();
                ApplSettings.getInstance().playSound(ApplSettings.getInstance()._catchedSoundID);
            }
            if (ApplSettings.getInstance()._useVibration)
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        else if ( _finalAnimColorValG_text_term == 255 ) {
            // director to level- or random game selection view
            if (GamePlay.getInstance()._currentGameIsLevelbased) {
                Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
                GamePlay.getInstance().getCurrentGame()._stars = 0;
                intent.putExtra("VIEW_MODE", "gameCeremony");
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            }
            else {
                Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
                intent.putExtra("VIEW_MODE", "randomParamSelect");
                getContext().startActivity(intent);
            }
        }
        if (_finalAnimColorValG_text_term < 255) {
            _finalAnimColorValG_text_term++;
            _finalAnimColorValG_text_term += _finalAccelarate;
            if (_finalAnimColorValG_text_term > 255)
                _finalAnimColorValG_text_term = 255;
            invalidate();
        }
        if (_finalAnimColorValB_text_term < 255) {
            _finalAnimColorValB_text_term++;
            _finalAnimColorValB_text_term += _finalAccelarate;
            if (_finalAnimColorValB_text_term > 255)
                _finalAnimColorValB_text_term = 255;
        }
        // in any case : animation accelerator
        if (_finalAnimColorValG_text_term % 10 == 0) {
            _finalAccelarate++;
        }

        // draw terminator message -- set the text color and size
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Red stays at 200 while green and blue climb, so the text moves from dark red toward
        // (200, 255, 255).
        mPaint.setColor(Color.rgb(_finalAnimColorValR_text_term, _finalAnimColorValG_text_term, _finalAnimColorValB_text_term));

        int w = getWidth(),
                h = getHeight(),
                w1 = w/2-50,
                w2 = w/2-75,
                h1 = h/8*3,
                h2 = h/8*5;
        mPaint.setTextSize(45);
        if (w > 480) {
            mPaint.setTextSize(90);
            w1 = w/2-100;
            w2 = w/2-150;
        }
        mPaint.setStrokeWidth(2);

        canvas.drawText("You", w1, h1, mPaint);
        canvas.drawText("lost !!!", w2, h2, mPaint);
    }

    /**
     * Draws the cloud image for the view direction across the full width in the top band. The
     * band's height is the center y divided by 1.5, which is 426 px on a view 1280 px high.
     * Texture 0 has no sky, and directions other than W, S and O use image 0.
     */
    protected void paintSky(Canvas canvas, String dir) {
        if (ApplSettings.getInstance()._wallTexture != 0) {
            int cloud = 0;
            if (dir.equals("W")) {
                cloud = 1;
            } else if (dir.equals("S")) {
                cloud = 2;
            } else if (dir.equals("O")) {
                cloud = 3;
            }

            int w = getWidth(),
                y = getHeight();

            float ym = _middle.y;
            setAlpha();
            // The image is loaded at the view width by half that width, then stretched into the
            // band.
            ApplSettings.bitmapSky[cloud] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_sky_clouds[cloud], ApplSettings.bitmapSky[cloud], getWidth(), getWidth()/2);
            ApplSettings.drawBitmap(canvas, ApplSettings.bitmapSky[cloud], new Rect(0, 0, w, (int)(ym / 1.5)), _paint);
        }
    }

    /**
     * Draws the front face of a wall as an upright rectangle of the level's size; at level 0 on
     * 720 x 1280 with deltaX 0 it covers 72..648 x 32..1248. After a win front walls are no longer
     * drawn, though they are still counted as painted.
     */
    protected void paintHorizontalWall(Canvas canvas, int level, int deltaX, int cell_x, int cell_y) {
        mazeData.getInstance()._potentialFrontWalls++;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;

        // Culled when the face lies wholly right or wholly left of the screen.
        if ( (int) (xm - w / 2 ) > getWidth() || (int)(xm + w / 2) < 0 )
            return;

        setAlpha();

        if ( ! mazeData.getInstance()._gameOver || mazeData.getInstance()._failed ) {   // don't paint walls, if the player has won the game...
            if (ApplSettings.getInstance()._wallTexture > 0) {
                // The texture is scaled straight into the face rectangle; front faces get no
                // perspective warp.
                ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_wall_texture[ApplSettings.getInstance()._wallTexture], ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], getWidth(), getHeight());
                ApplSettings.drawBitmap(canvas, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][0], new Rect((int) (xm - w / 2), (int) (ym - h / 2), (int) (xm - w / 2) + w, (int) (ym - h / 2) + h), _paint);
                // A texture marker is drawn as a full overlay image in the same rectangle.
                int n = hasHorizontalMarker(cell_x, cell_y);
                if ( n > 0 ) {
                    ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_wall_marker[ApplSettings.getInstance()._wallTexture][n], ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], getWidth(), getHeight());
                    ApplSettings.drawBitmap(canvas, ApplSettings.bitmapWall[ApplSettings.getInstance()._wallTexture][n], new Rect((int) (xm - w / 2), (int) (ym - h / 2), (int) (xm - w / 2) + w, (int) (ym - h / 2) + h), _paint);
                }
            } else {
                drawRect(canvas, (int) (xm - w / 2), (int) (ym - h / 2), w, h);
                paintHorizontalMarker(canvas, level, deltaX, cell_x, cell_y);
            }
        }
        mazeData.getInstance()._paintedFrontWalls++;
    }

    /**
     * Draws the floor trapezoid of a cell, from the bottom edge of its face at this level (far) to
     * the bottom edge at level - 1 (near). Level 0 widens the near edge by 1.5, pushing it below
     * the screen: on a view 1280 px high, the near height 1530 becomes 2295, so y5 is 1787.
     */
    protected void paintBottom(Canvas canvas, int level, int deltaX, boolean isWall) {
        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        int x1, y1, x2, y2, x3, y3;   // x-target-Position1.level
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        x1 = (int) (xm - w / 2);                x3 = (int) (w / 2 + xm);
        y1 = y3 = (int) (ym - h / 2);           y2 = (int) (ym + h / 2);
        w = calcLength(_baseWidthX, level - 1);
        h = calcLength(_baseHeightY, level - 1);
                   // lowest level looks a little bit tricky...
        if ( level == 0 ) {
            h *= 1.5;
            w *= 1.5;
        }
        int x4, y4, y5, x6, y6; // x-target-Position2.level
        xm = (_middle.x + deltaX * (float) w);
        ym = _middle.y;
        x4 = (int) (xm - w / 2);             x6 = (int) (w / 2 + xm);
        y4 = y6 = (int) (ym - h / 2);        y5 = (int) (ym + h / 2);

        // Skipped only when both the near edge and the far edge are off-screen.
        if ( ( x4 > getWidth() || x6 < 0 ) && ( x1 > getWidth() || x3 < 0 ) )
            return;

        setAlpha();

        if (ApplSettings.getInstance()._wallTexture != 0 && y5 - y2 >= 4 && !isWall ) {   // if image per parameter and not too small and not wall
                                                                        //            -> otherwise (wall or normal bottom ) paint single collored polygon
            _matrix.reset();

            try {

                ApplSettings.bitmapBottom = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.ground, ApplSettings.bitmapBottom, getWidth(), getWidth()/2);
                float[] src    = new float[]{0, 0, ApplSettings.bitmapBottom.getWidth(), 0, ApplSettings.bitmapBottom.getWidth(), ApplSettings.bitmapBottom.getHeight(), 0, ApplSettings.bitmapBottom.getHeight() };
                // Target corners: far left and far right at y2, then near right and near left at
                // y5.
                float[] target = new float[]{x1, y2, x3, y2, x6, y5, x4, y5 };
                if (_matrix.setPolyToPoly(src, 0, target, 0, src.length >> 1)) {
                    _transformedBitmap = getCachedBottomBitmap(level, deltaX);
                    if ( _transformedBitmap == null ) {
                        _transformedBitmap = Bitmap.createBitmap(ApplSettings.bitmapBottom, 0, 0, ApplSettings.bitmapBottom.getWidth(), ApplSettings.bitmapBottom.getHeight(),
                                _matrix, false);
                        setCachedBottomBitmap(level, deltaX, _transformedBitmap);
                    }
                    boolean paintIt = true;
                    // The warped bitmap is placed at the top-left of its bounding box. For columns
                    // at or left of the player, the near left corner x4 is leftmost; for columns
                    // to the right, the far left corner x1 is.
                    if ( paintIt && _transformedBitmap.getWidth() > 0 && _transformedBitmap.getHeight() > 0  )
                        if (deltaX <= 0) {
                            canvas.drawBitmap(_transformedBitmap, x4, y2, _paint );
                        }
                        else {
                            canvas.drawBitmap(_transformedBitmap, x1, y2, _paint );
                        }
                }
            }
            catch (Exception e) {     // Exception here = no paint, no error
            }
            catch (OutOfMemoryError err){
                System.out.println("OOME (rw): " + err.toString());
                _lowMemoryWarningCounter++;
            }
        }
        else if ((!isWall || !mazeData.getInstance()._gameOver) && (!isWall || ApplSettings.getInstance()._wallTexture == 3)) {
          int x[] = new int[]{x1, x4, x6, x3};
          int y[] = new int[]{y2, y5, y5, y2};
          _paint.setStyle(Paint.Style.FILL_AND_STROKE);
          if ( ApplSettings.getInstance()._wallTexture == 0 )
            drawPoly (Color.LTGRAY, canvas, x , y );
          else
            drawPoly(Color.rgb(155,155,155), canvas, x , y, false );
        }
    }

    /**
     * Draws a full-width translucent band centered vertically. With normalLevel its height is that
     * of this level's face; otherwise it is 98% of the mean of this level's and the next nearer
     * level's heights. On a view 1280 px high at level 1, that gives 190..1090 and 122..1158.
     */
    protected void paintHorizontalFog(Canvas canvas, int level, boolean normalLevel) {

        int w = calcLength(_baseWidthX, level);
        int h = w;
        if (! normalLevel)
            w = h = (int)((calcLength(_baseWidthX, level) + calcLength(_baseWidthX, level -1)) / 2 * 0.98f);
        else
            h = calcLength(_baseHeightY, level);
        if (! normalLevel)
            h = (int)((calcLength(_baseHeightY, level) + calcLength(_baseHeightY, level -1)) / 2 * 0.98f);

        float ym = _middle.y;

        canvas.drawRect( 0, (int) (ym - h/2),
                            getWidth(),
                            (int) (ym + h/2),
                            _paintFog);

    }

    /**
     * Draws the terminator in the player's column at this level; paintComponent passes that
     * column, so the line-of-sight test always runs. The terminator is hidden when a wall lies in
     * any row of the column from y - level to y - 1. Placement and scale follow
     * paintTerminatorLeft, using the face's own left edges.
     */
    protected void paintTerminator(Canvas canvas, int level, int deltaX, int x ) {
        if (ApplSettings.getInstance().isRunTerminator()) {

            mazeData mData = mazeData.getInstance();

            boolean drawIt = true;

            if ( drawIt ) {
                // Draw only, if no wall in "line of sight"
                int wallRowY = mData._rotCurPos.y - level -1;
                if (x == mData._rotCurPos.x)
                  for (int lev = level -1; lev >= 0; lev--)
                    if (mData._rotMaze[x][mData._rotCurPos.y - lev -1]._isWall)
                        drawIt = false;
            }

            if ( drawIt ) {
                int w  = calcLength   (_baseWidthX, level);
                int h  = calcLength   (_baseHeightY, level);
                int w1, h1, w2, h2, x1, topY1, bottomY1, x2, topY2, bottomY2;   // x-target-Position1.level
                float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
                w1 = w;
                h1 = h;
                x1    = (int) (xm - w / 2);
                topY1 = (int) (ym - h / 2);
                bottomY1 = (int) (ym + h / 2);
                w  = calcLength   (_baseWidthX, level-1);
                h  = calcLength   (_baseHeightY, level-1);
                w2 = w;
                h2 = h;
                xm = (_middle.x + deltaX * (float) w);
                ym = _middle.y;
                x2    = (int) (xm - w / 2);
                topY2 = (int) (ym - h / 2);
                bottomY2 = (int) (ym + h / 2);

                Matrix matrix = new Matrix();
                Bitmap resizedBitmap = null;
                ApplSettings.bitmapTerm =
                        ApplSettings.getInstance().getBitmap(getResources(),
                                R.drawable.terminator,
                                ApplSettings.bitmapTerm, getWidth()/2, getHeight()/2);

                // calculate perspective (not planar) scale !!
                float bitmapTerm_scaledWidth  = (w1+w2)/2.0f, bitmapTerm_scaledHeight = (h1+h2)/2.0f;
                float scale_factor_x = bitmapTerm_scaledWidth  / ApplSettings.bitmapTerm.getWidth(),
                      scale_factor_y = bitmapTerm_scaledHeight / ApplSettings.bitmapTerm.getHeight();

                try {
                    matrix.postScale(scale_factor_x, scale_factor_y);
                    // create a new bitmap from the original using the matrix to transform the result
                    resizedBitmap = Bitmap.createBitmap(ApplSettings.bitmapTerm, 0, 0, ApplSettings.bitmapTerm.getWidth(), ApplSettings.bitmapTerm.getHeight(), matrix, true);
                } catch (Exception e) {
                    System.out.println("warning: " + e.toString());
                } catch (OutOfMemoryError err){
                    System.out.println("OOME (t): " + err.toString());
                    _lowMemoryWarningCounter++;
                }
                if (resizedBitmap != null) {
                    canvas.drawBitmap(resizedBitmap, (float)(x1+x2)/2, (float)(topY1*2+topY2)/3, null);
                    ApplSettings.recycleBitmap( resizedBitmap );
                }
            }
        }    // endif isRunTerminator
    }

    /**
     * Marker on the side of wall cell (x, y) that faces the player: the south side looking N,
     * north looking S, east looking W and west looking O. The result is 0 for open cells or when
     * there is no marker.
     */
    private int hasHorizontalMarker(int x, int y) {
        int tmpMarker = 0;

        mazeData mData = mazeData.getInstance();

        if (mData._rotMaze[x][y]._isWall) {
            if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedS > 0)      // set NORTH Marker for MazeCell
                tmpMarker = mData._rotMaze[x][y]._isMarkedS;
            else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedN > 0)    //set SOUTH Marker for ...
                tmpMarker = mData._rotMaze[x][y]._isMarkedN;
            else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedO > 0)    //set WEST Marker for ...
                tmpMarker = mData._rotMaze[x][y]._isMarkedO;
            else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedW > 0)    //set OST Marker for ...
                tmpMarker = mData._rotMaze[x][y]._isMarkedW;
        }

        return tmpMarker;
    }

    /**
     * Texture-0 front marker: a square centered on the face, scaled by calcLength with level 5 to
     * about 22% of the face, so a 576-wide face gets a 128-wide mark. The paint color is set back
     * to black afterwards.
     */
    private void paintHorizontalMarker(Canvas canvas, int level, int deltaX, int x, int y) {

        mazeData mData = mazeData.getInstance();

        if ( ! mData._rotMaze[x][y]._isWall )
            return;

        int n = 0;
        if (mData._currentDir.equals("N") && mData._rotMaze[x][y]._isMarkedS > 0)      // set NORTH Marker for MazeCell
            n = mData._rotMaze[x][y]._isMarkedS;
        else if (mData._currentDir.equals("S") && mData._rotMaze[x][y]._isMarkedN > 0)    //set SOUTH Marker for ...
            n = mData._rotMaze[x][y]._isMarkedN;
        else if (mData._currentDir.equals("W") && mData._rotMaze[x][y]._isMarkedO > 0)    //set WEST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedO;
        else if (mData._currentDir.equals("O") && mData._rotMaze[x][y]._isMarkedW > 0)    //set OST Marker for ...
            n = mData._rotMaze[x][y]._isMarkedW;
        else
            return;

        int w = calcLength(_baseWidthX, level);
        int h = calcLength(_baseHeightY, level);
        float xm = (_middle.x + deltaX * (float) w), ym = _middle.y;
        w = calcLength(w, 5);
        h = calcLength(h, 5);
        _paint.setColor( ApplSettings.marker[n - 1] );
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect( (int) (xm - w/2), (int) (ym - h/2), (int) (xm - w/2) + w, (int) (ym - h/2) + h, _paint );
        _paint.setColor( Color.BLACK );
    }

    /**
     * Shows the terminator distance gauge during play and after a loss. While the game runs it
     * also sets the terminator sound volume to (6 - distance) * 0.2: 1.2 at distance 0, 1.0 at 1,
     * 0.2 at 5, and silence from 6 on. The gauge sits at 246..474 x 1160..1280 of the 720 x 1280
     * reference grid.
     */
    private void paintDistanceIndicator(Canvas canvas) {
        if (ApplSettings.getInstance().isRunTerminator() &&
            !mazeData.getInstance()._gameStart &&
            (!mazeData.getInstance()._gameOver || mazeData.getInstance()._failed) ) {
            int dist = mazeData.getInstance().getTerminatorDistance();

            if (ApplSettings.getInstance()._useSound) {
                if (dist < 6) {
                    if (!mazeData.getInstance()._gameOver)
                        ApplSettings.getInstance().changeTerminatorSound((6 - dist)* 0.2f);
                }
                else {
                    if (!mazeData.getInstance()._gameOver)
                        ApplSettings.getInstance().changeTerminatorSound(0.0f);
                }
            }

            int maxX = getWidth();
            int maxY = getHeight();

            final float FACTOR_X = maxX / 720.0f;
            final float FACTOR_Y = maxY / 1280.0f;

            // Clamped so that the image index stays within 0..6.
            if ( dist > 6 )
                dist = 6;

            // use pictures to show different distances
            ApplSettings.alarm_scala[dist] =
                ApplSettings.getInstance().getBitmap(getResources(),
                                                    R_drawable_alarm_skala[dist],
                                                    ApplSettings.alarm_scala[dist],
                                                    (int)(474*FACTOR_X)-(int)(246*FACTOR_X),
                                                    (int)(1280*FACTOR_Y-1160*FACTOR_Y) );
            ApplSettings.drawBitmap(   canvas,
                                       ApplSettings.alarm_scala[dist],
                                       new Rect((int) (246*FACTOR_X),
                                                (int) (1160*FACTOR_Y),
                                                (int) (474*FACTOR_X),
                                                (int) (1280*FACTOR_Y)),
                                       _paint);
        }
    }

    /**
     * Draws a white rectangle with a black outline. During the type-1 startup the fill follows the
     * animated color and the outline is left out.
     */
    private void drawRect(Canvas canvas, int x, int y, int w, int h ) {
        _paint.setColor( Color.WHITE );
        if (mazeData.getInstance()._gameStart && _startupAnimType == 1)
            _paint.setColor(Color.rgb(_startupAnimColorValR, _startupAnimColorValG, _startupAnimColorValB));

        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(x, y, x + w, y + h, _paint);

        if (!mazeData.getInstance()._gameStart || _startupAnimType != 1) {
            // draw black edges
            _paint.setColor(Color.BLACK);
            _paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x, y, x + w, y + h, _paint);
        }
    }

    /**
     * Fills a rectangle in the door blue of paintStartupAnim2.
     */
    private void drawDoorRect(Canvas canvas, int x, int y, int w, int h ) {
        _paint.setColor( Color.rgb(86,152,202) );
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(x, y, x + w, y + h, _paint);
    }

    /**
     * Draws with a black border by default.
     */
    private void drawPoly(int colorFill, Canvas canvas, int x[], int y[]) {
        drawPoly(colorFill, canvas, x, y, true );
    }

    /**
     * Fills the closed polygon through all given points. After a win the fill becomes the fading
     * wall color, and during the type-1 startup the animated color, whatever colorFill was passed.
     * The black outline is added only when requested and neither of those animations is running.
     */
    private void drawPoly(int colorFill, Canvas canvas, int x[], int y[], boolean boarder ) {
        Path path = new Path();
        for (int i = 0; i < x.length; i++) {
            if (i == 0) {
                path.moveTo(x[i], y[i]);
            } else {
                path.lineTo(x[i], y[i]);
            }
        }

        mazeData mData = mazeData.getInstance();

        // Congratulation animation when player finish the game ...
        if (mData._gameOver && !mData._failed)
            colorFill = Color.rgb(_finalAnimColorValR, _finalAnimColorValG, _finalAnimColorValB);
        else if (mData._gameStart && _startupAnimType == 1)
            colorFill = Color.rgb(_startupAnimColorValR, _startupAnimColorValG, _startupAnimColorValB);

        path.lineTo(x[0], y[0]);
        _paint.setColor( colorFill );
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, _paint);

        if (boarder && (! mData._gameOver || mData._failed) && (!mData._gameStart || _startupAnimType != 1)) {
            _paint.setColor(Color.BLACK);
            _paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, _paint);
        }
    }

    /**
     * Fills the first four points only, with the given color and no outline. Unlike drawPoly it
     * never swaps the color, so markers keep theirs during animations.
     */
    private void drawPolyPlain(Canvas canvas, int x[], int y[], int color) {
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                path.moveTo(x[i], y[i]);
            } else {
                path.lineTo(x[i], y[i]);
            }
        }
        path.lineTo(x[0], y[0]);
        _paint.setColor(color);
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, _paint);
    }

    /**
     * Strokes a cyan triangle at (x_st, y_st). Center_Touch points up and is 6 sizes wide and 2
     * high; Left_Touch and Right_Touch point left or right and extend 2 sizes each way. The size
     * is 10, or 20 on views wider than 480 px.
     */
    private void drawTriangle(Canvas canvas, int x_st, int y_st, String dir) {
        Path path = new Path();
        int size = 10;
        if (getWidth() > 480)
            size = 20;
        int x_s = 0,
                x_e = 0,
                y_s = 0,
                y_e = 0;

        if (dir.equals("Center_Touch")) {
            x_s = x_st + 3 * size;
            x_e = x_st - 3 * size;
            y_s = y_st - 1 * size;
            y_e = y_st + 1 * size;

            path.moveTo(x_st, y_s);
            path.lineTo(x_e, y_e);
            path.lineTo(x_s, y_e);
            path.lineTo(x_st, y_s);
        }
        if (dir.equals("Left_Touch")) {
            x_s = x_st - 1 * size;
            x_e = x_st + 1 * size;
            y_s = y_st - 1 * size;
            y_e = y_st + 1 * size;
        }
        if (dir.equals("Right_Touch")) {
            x_s = x_st + 1 * size;
            x_e = x_st - 1 * size;
            y_s = y_st - 1 * size;
            y_e = y_st + 1 * size;
        }
        if (!dir.equals("Center_Touch")) {
            path.moveTo(x_e, y_s);
            path.lineTo(x_e, y_e);
            path.lineTo(x_s, y_st);
            path.lineTo(x_e, y_s);
        }

        _paint.setColor(Color.CYAN);
        _paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, _paint);
    }

    /**
     *
     * @param length Basislaenge bei Level 0
     * @param level > 0 if point is farer away (pyramid...), -1 = the longer one arround the base cube
     */
    private  static int calcLength(int length, int level) {
        float returnLength = length;    // since level 0 is the length of the singular basis
                                        // level 1 is the one beneath ...
        if (level >= 0) {
            // Each step removes cos 75° times the current length, keeping about 0.7412 of it. The
            // float is truncated only at the end, so 576 gives 426 at level 1 and 316 at level 2.
            for (int l = 1; l < level + 1; l++) {
                returnLength -= (float) ( ((Math.cos(Math.toRadians(_alpha)) * returnLength) / 2 ) * 2);
            }
            return (int) returnLength;
        } else {
            // Any negative level enlarges the length once by the same fraction, so 576 gives 725
            // and 1216 gives 1530.
            return (int) (returnLength + (float) ( ((Math.cos(Math.toRadians(_alpha)) * returnLength) / 2 ) * 2));
        }
    }

    /**
     * After a win, walls fade out as the text brightens: alpha is 255 minus the text red, so a
     * text red of 200 gives 55. Paint.setColor also sets alpha, so this alpha holds only for draws
     * that set no color afterwards, such as the bitmap draws.
     */
    private void setAlpha() {
        if (mazeData.getInstance()._gameOver && !mazeData.getInstance()._failed) {
            _paint.setAlpha( 255 - _finalAnimColorValR_text);
        }
        else {
            _paint.setAlpha( 255);
        }
    }

    /**
     * The column is deltaX + 8, so offsets -8 to 7 and levels 0 to 15 are cached; deltaX -3 at
     * level 2 uses [5][2]. Outside that range the getter returns null and the setter stores
     * nothing, so such faces are warped on every frame.
     */
    private Bitmap getCachedVerticalRightBitmap(int level, int deltaX) {
        int column = deltaX + _bitmapCacheRight[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheRight[0].length)  &&
             ( column >= 0 && column < _bitmapCacheRight[0].length) )
            return _bitmapCacheRight[column][level];
        else
            return null;
    }

    /**
     * Same indexing as the getter. The cache keeps the reference, and only init releases entries.
     */
    private void setCachedVerticalRightBitmap(int level, int deltaX, Bitmap bitmap) {
        int column = deltaX + _bitmapCacheRight[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheRight[0].length)  &&
             ( column >= 0 && column < _bitmapCacheRight[0].length) )
            _bitmapCacheRight[column] [level] = bitmap;
    }

    /**
     * Left-wall cache, indexed like the right one.
     */
    private Bitmap getCachedVerticalLeftBitmap(int level, int deltaX) {
        int column = deltaX + _bitmapCacheLeft[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheLeft[0].length) &&
             ( column >= 0 && column < _bitmapCacheLeft[0].length) )
            return _bitmapCacheLeft[column][level];
        else
            return null;
    }

    /**
     * Stores a warped left face; out-of-range positions are ignored.
     */
    private void setCachedVerticalLeftBitmap(int level, int deltaX, Bitmap bitmap) {
        int column = deltaX + _bitmapCacheLeft[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheLeft[0].length) &&
             ( column >= 0 && column < _bitmapCacheLeft[0].length) )
            _bitmapCacheLeft[column][level] = bitmap;
    }

    /**
     * Floor cache, indexed like the wall caches.
     */
    private Bitmap getCachedBottomBitmap(int level, int deltaX) {
        int column = deltaX + _bitmapCacheBottom[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheBottom[0].length) &&
             ( column >= 0 && column < _bitmapCacheBottom[0].length) )
            return _bitmapCacheBottom[column][level];
        else
            return null;
    }

    /**
     * Stores a warped floor; out-of-range positions are ignored.
     */
    private void setCachedBottomBitmap(int level, int deltaX, Bitmap bitmap) {
        int column = deltaX + _bitmapCacheBottom[0].length / 2;
        if ( ( level  >= 0 && level  < _bitmapCacheBottom[0].length) &&
             ( column >= 0 && column < _bitmapCacheBottom[0].length) )
            _bitmapCacheBottom[column][level] = bitmap;
    }

    /**
     * When the frame's OutOfMemoryError count reaches the maximum, draws red text near the
     * bottom-left corner, 25 px above the bottom.
     */
    private void lowMemoryWarning(Canvas canvas) {
        if ( _lowMemoryWarningCounter >= _lowMemoryWarningCounterMax ) {
            // draw low memory warning  -- set the text color and size
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor( Color.RED );

            int h = getHeight();

            mPaint.setTextSize(40);
            canvas.drawText("LOW MEMORY !!!",   20,   h-25,  mPaint);
        }
    }

    /**
     * Logs how many cache slots are filled in each cache and their total pixel counts; the sizes
     * are width times height, not bytes.
     */
    private void cacheStatistics() {
        int cacheCounterRW = 0,
                cacheCntBytesRW = 0,
                cacheCounterLW = 0,
                cacheCntBytesLW = 0,
                cacheCounterBO = 0,
                cacheCntBytesBO = 0;
        for (int i = 0; i < _bitmapCacheRight[0].length; i++) {
            for (int j = 0; j < _bitmapCacheRight[0].length; j++) {
                if (_bitmapCacheLeft[i][j] != null) {
                    cacheCounterLW++;
                    cacheCntBytesLW += ( _bitmapCacheLeft[i][j].getHeight() *
                                         _bitmapCacheLeft[i][j].getWidth() );
                }
                if (_bitmapCacheRight[i][j] != null) {
                    cacheCounterRW++;
                    cacheCntBytesRW += ( _bitmapCacheRight[i][j].getHeight() *
                                         _bitmapCacheRight[i][j].getWidth() );
                }
                if (_bitmapCacheBottom[i][j] != null) {
                    cacheCounterBO++;
                    cacheCntBytesBO += ( _bitmapCacheBottom[i][j].getHeight() *
                                         _bitmapCacheBottom[i][j].getWidth() );
                }
            }
        }
        int cacheCounter = cacheCounterLW +
                           cacheCounterRW +
                           cacheCounterBO;
        int cacheCntBytes = cacheCntBytesLW +
                            cacheCntBytesRW +
                            cacheCntBytesBO;

        Log.d(TAG, "used cache elements (l/r/b/sum/all) = " + cacheCounterLW + "/" + cacheCounterRW + "/" + cacheCounterBO
                +  "/" + cacheCounter + "//" + (_bitmapCacheRight[0].length * _bitmapCacheRight[0].length * _bitmapCacheRight[0].length));
        Log.d(TAG, "used cache bytes    (l/r/b/sum) = " + cacheCntBytesLW + "/" + cacheCntBytesRW + "/" + cacheCntBytesBO + "/" + cacheCntBytes);
    }

    /**
     * Logs the pixel count, width times height, of each group of shared ApplSettings bitmaps and
     * their sum; a null bitmap counts as 0.
     */
    private void showMemoryOfUncachedPics() {
        int byteSize = 0,
            byteSizeAll = 0;

        if (ApplSettings.bitmapTerm != null) {
            byteSize += ApplSettings.bitmapTerm.getWidth() * ApplSettings.bitmapTerm.getHeight();
        }
        Log.d(TAG, "used pic bytes (term): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.bitmapSky[0] != null) {
            byteSize += ApplSettings.bitmapSky[0].getWidth() * ApplSettings.bitmapSky[0].getHeight();
        }
        if (ApplSettings.bitmapSky[1] != null) {
            byteSize += ApplSettings.bitmapSky[1].getWidth() * ApplSettings.bitmapSky[1].getHeight();
        }
        if (ApplSettings.bitmapSky[2] != null) {
            byteSize += ApplSettings.bitmapSky[2].getWidth() * ApplSettings.bitmapSky[2].getHeight();
        }
        if (ApplSettings.bitmapSky[3] != null) {
            byteSize += ApplSettings.bitmapSky[3].getWidth() * ApplSettings.bitmapSky[3].getHeight();
        }
        Log.d(TAG, "used pic bytes (skys): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.bitmapWall[1][0] != null) {
            byteSize += ApplSettings.bitmapWall[1][0].getWidth() * ApplSettings.bitmapWall[1][0].getHeight();
        }
        if (ApplSettings.bitmapWall[1][1] != null) {
            byteSize += ApplSettings.bitmapWall[1][1].getWidth() * ApplSettings.bitmapWall[1][1].getHeight();
        }
        if (ApplSettings.bitmapWall[1][2] != null) {
            byteSize += ApplSettings.bitmapWall[1][2].getWidth() * ApplSettings.bitmapWall[1][2].getHeight();
        }
        if (ApplSettings.bitmapWall[1][3] != null) {
            byteSize += ApplSettings.bitmapWall[1][3].getWidth() * ApplSettings.bitmapWall[1][3].getHeight();
        }
        if (ApplSettings.bitmapWall[2][0] != null) {
            byteSize += ApplSettings.bitmapWall[2][0].getWidth() * ApplSettings.bitmapWall[2][0].getHeight();
        }
        if (ApplSettings.bitmapWall[2][1] != null) {
            byteSize += ApplSettings.bitmapWall[2][1].getWidth() * ApplSettings.bitmapWall[2][1].getHeight();
        }
        if (ApplSettings.bitmapWall[2][2] != null) {
            byteSize += ApplSettings.bitmapWall[2][2].getWidth() * ApplSettings.bitmapWall[2][2].getHeight();
        }
        if (ApplSettings.bitmapWall[2][3] != null) {
            byteSize += ApplSettings.bitmapWall[2][3].getWidth() * ApplSettings.bitmapWall[2][3].getHeight();
        }
        if (ApplSettings.bitmapWall[3][0] != null) {
            byteSize += ApplSettings.bitmapWall[3][0].getWidth() * ApplSettings.bitmapWall[3][0].getHeight();
        }
        if (ApplSettings.bitmapWall[3][1] != null) {
            byteSize += ApplSettings.bitmapWall[3][1].getWidth() * ApplSettings.bitmapWall[3][1].getHeight();
        }
        if (ApplSettings.bitmapWall[3][2] != null) {
            byteSize += ApplSettings.bitmapWall[3][2].getWidth() * ApplSettings.bitmapWall[3][2].getHeight();
        }
        if (ApplSettings.bitmapWall[3][3] != null) {
            byteSize += ApplSettings.bitmapWall[3][3].getWidth() * ApplSettings.bitmapWall[3][3].getHeight();
        }
        Log.d(TAG, "used pic bytes (walls): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.bitmapBottom != null) {
            byteSize += ApplSettings.bitmapBottom.getWidth() * ApplSettings.bitmapBottom.getHeight();
        }
        Log.d(TAG, "used pic bytes (bottom): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.bitmapNavi != null) {
            byteSize += ApplSettings.bitmapNavi.getWidth() * ApplSettings.bitmapNavi.getHeight();
        }
        if (ApplSettings.bitmapHelp != null) {
            byteSize += ApplSettings.bitmapHelp.getWidth() * ApplSettings.bitmapHelp.getHeight();
        }
        Log.d(TAG, "used pic bytes (navi,help): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.navctrl_left != null) {
            byteSize += ApplSettings.navctrl_left.getWidth() * ApplSettings.navctrl_left.getHeight();
        }
        if (ApplSettings.navctrl_right != null) {
            byteSize += ApplSettings.navctrl_right.getWidth() * ApplSettings.navctrl_right.getHeight();
        }
        if (ApplSettings.navctrl_top != null) {
            byteSize += ApplSettings.navctrl_top.getWidth() * ApplSettings.navctrl_top.getHeight();
        }
        Log.d(TAG, "used pic bytes (navctrl): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.alarm_scala[0] != null) {
            byteSize += ApplSettings.alarm_scala[0].getWidth() * ApplSettings.alarm_scala[0].getHeight();
        }
        if (ApplSettings.alarm_scala[1] != null) {
            byteSize += ApplSettings.alarm_scala[1].getWidth() * ApplSettings.alarm_scala[1].getHeight();
        }
        if (ApplSettings.alarm_scala[2] != null) {
            byteSize += ApplSettings.alarm_scala[2].getWidth() * ApplSettings.alarm_scala[2].getHeight();
        }
        if (ApplSettings.alarm_scala[3] != null) {
            byteSize += ApplSettings.alarm_scala[3].getWidth() * ApplSettings.alarm_scala[3].getHeight();
        }
        if (ApplSettings.alarm_scala[4] != null) {
            byteSize += ApplSettings.alarm_scala[4].getWidth() * ApplSettings.alarm_scala[4].getHeight();
        }
        if (ApplSettings.alarm_scala[5] != null) {
            byteSize += ApplSettings.alarm_scala[5].getWidth() * ApplSettings.alarm_scala[5].getHeight();
        }
        if (ApplSettings.alarm_scala[6] != null) {
            byteSize += ApplSettings.alarm_scala[6].getWidth() * ApplSettings.alarm_scala[6].getHeight();
        }
        Log.d(TAG, "used pic bytes (scala): " + byteSize);
        byteSizeAll += byteSize;
        byteSize = 0;
        if (ApplSettings.bitmapAvailMapViews[0] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[0].getWidth() * ApplSettings.bitmapAvailMapViews[0].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[1] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[1].getWidth() * ApplSettings.bitmapAvailMapViews[1].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[2] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[2].getWidth() * ApplSettings.bitmapAvailMapViews[2].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[3] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[3].getWidth() * ApplSettings.bitmapAvailMapViews[3].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[4] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[4].getWidth() * ApplSettings.bitmapAvailMapViews[4].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[5] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[5].getWidth() * ApplSettings.bitmapAvailMapViews[5].getHeight();
        }
        if (ApplSettings.bitmapAvailMapViews[6] != null) {
            byteSize += ApplSettings.bitmapAvailMapViews[6].getWidth() * ApplSettings.bitmapAvailMapViews[6].getHeight();
        }
        Log.d(TAG, "used pic bytes (availMapViews): " + byteSize);
        byteSizeAll += byteSize;

        Log.d(TAG, "used pic bytes (ALL): " + byteSizeAll);
    }
}
