package de.lorletix.maze3d;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Result screen shown after a game. It draws the level bubble and the game number, then either a
 * frame-counted star animation or a failure blink, and finally the raster, replay and next
 * buttons. On the first frame it also decides whether a full-page ad is due.
 */
public class Maze3D_GameCeremonyView extends View {

	// debugging
	private static final String TAG = Maze3D_GameCeremonyView.class.getName();

	// paint for drawing
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// state handling members
	int _animCounter = -20;
	boolean _animFinished = false;
	boolean _animStar1_Sound = false;
	boolean _animStar2_Sound = false;
	boolean _animStar3_Sound = false;

	// clickable rectangles
	private Rect _rasterRect = null;
	private Rect _nextRect = null;
	private Rect _replayRect = null;

	// vertices of the bubble area
	float[] _mVerts = new float[8];

	// dummy rectangle for positioning bitmaps
	Rect _tmpRect = new Rect();
	
	// network time-thread/runnable
	Thread _rtdThr = null;
	Runnable _rtdRun = null;
	
	// show ad flag
	boolean _showAd = false;
	
	// icons/bitmaps to show
	int[] R_drawable_number = new int[] {0, 
			R.drawable.number1,
			R.drawable.number2,
			R.drawable.number3,
			R.drawable.number4,
			R.drawable.number5,
			R.drawable.number6,
			R.drawable.number7,
			R.drawable.number8,
			R.drawable.number9,
			R.drawable.number10,
			R.drawable.number11,
			R.drawable.number12, };
	
	int[] R_drawable_bubbles = new int[] {0, 
			R.drawable.bubble_yellow,
			R.drawable.bubble_green,
			R.drawable.bubble_blue,
			R.drawable.bubble_pink,
			R.drawable.bubble_red, };
	
	int[] R_drawable_stars = new int[] { 
			R.drawable.stars3_0,
			R.drawable.stars3_1,
			R.drawable.stars3_2,
			R.drawable.stars3_3, };
	
	int[] R_drawable_stars_big = new int[] { 
	0,
	R.drawable.stars3_1_big,
	R.drawable.stars3_2_big,
	R.drawable.stars3_3_big, };

	// constructor(s)
	public Maze3D_GameCeremonyView(Context context) {
		super(context);

		init();
	}

	public Maze3D_GameCeremonyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public Maze3D_GameCeremonyView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	// init this view
	protected void init() {

		Log.d(TAG, "onInit() ...");

		// on-touch listener for the buttons
		setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventAccepted = false;
				boolean needRefresh = false;

				// switch
				switch (event.getAction()) {

				// Only a press (ACTION_DOWN) on a drawn button is consumed; every other event
				// returns false.
				case MotionEvent.ACTION_DOWN:

					// get the relevant data from the viewer
					int x = (int) event.getX();
					int y = (int) event.getY();

					// handle touch event
					if (_rasterRect != null && _rasterRect.contains(x, y)) {

						// switch to the level with the next game to play
						GamePlay.getInstance().switchToLevelWithNextGameToPlay();

						// change activity
						Intent intent = new Intent(v.getContext(),
								Maze3D_GameSelection_Activity.class);
						// The level switch happens before the selection screen opens in
						// "gameSelect" mode.
						intent.putExtra("VIEW_MODE", "gameSelect");
						v.getContext().startActivity(intent);
						eventAccepted = true;

					} else if (_replayRect != null && _replayRect.contains(x, y)) {

						// change activity
						Intent intent = new Intent(v.getContext(),
								Maze3D_Run_Activity.class);
						
						// prepare the game for start
						GamePlay.getInstance().prepareGameForStart();
						
						// prepareGameForStart runs before the run activity starts, so it applies
						// to the game being replayed.
						v.getContext().startActivity(intent);
						eventAccepted = true;

					} else if (_nextRect != null && _nextRect.contains(x, y)) {

						// change activity
						Intent intent = new Intent(v.getContext(),
								Maze3D_Run_Activity.class);
						
						// change to next game
						GamePlay.getInstance().switchToNextGame();
						
						// prepare the game for start
						GamePlay.getInstance().prepareGameForStart();
						
						// The next game is selected before preparing, so the preparation applies
						// to the new game.
						v.getContext().startActivity(intent);
						eventAccepted = true;

					}
				}

				// request a repaint
				if (needRefresh) {
					invalidate();
				}

				return eventAccepted;
			}
		});
		
		_rtdRun = new Runnable() {
			@Override
			public void run() {
               try (Socket sock = new Socket()) {
                   SocketAddress sockaddr = new InetSocketAddress("www.google.com", 80);

                   // The connect gives up after 8000 ms. The elapsed time of the TCP connect to
                   // port 80 is used as a round-trip estimate in milliseconds.
                   int timeOut = 8000;
                   long timeStart = System.currentTimeMillis();
                   sock.connect(sockaddr, timeOut);
                   long timeEnd = System.currentTimeMillis();
                   // Written only on success. On an exception, rtd keeps the 0.0 set just before
                   // the thread was started.
                   Maze3D_Application.rtd = timeEnd - timeStart;
                   Log.d(TAG,"ping rtd = "+Maze3D_Application.rtd);
               }catch(Exception e){
                       Log.d(TAG,"rtd exception: " + e);
               }
		  }
		};
		
        // A Thread can be started only once; onDraw starts it only from the first-frame block.
        _rtdThr = new Thread(_rtdRun);		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// get available heigth and width in pixels
		int maxX = getWidth();
		int maxY = getHeight();

		// max x,y - factors
		float fx = maxX / 720.0f;
		float fy = maxY / 1280.0f;

		// standard rectangle for background
		float[] mVerts = new float[8];
		mVerts[0] = 0; // x
		mVerts[1] = 0; // y
		mVerts[2] = maxX; // x
		mVerts[3] = 0; // y
		mVerts[4] = 0; // x
		mVerts[5] = maxY; // y
		mVerts[6] = maxX; // x
		mVerts[7] = maxY; // y

		// fetch background image
		ApplSettings.bitmapGeneralView = ApplSettings.getInstance().getBitmap(
				getResources(), R.drawable.view_general,
				ApplSettings.bitmapGeneralView, maxX, maxY);

		// draw background
		ApplSettings
				.drawBitmap(canvas, ApplSettings.bitmapGeneralView, new Rect(0, 0,
						maxX, maxY), _paint);

		// draw the background (bubble)
		int cl = GamePlay.getInstance()._currentLevel;
		// cl must be 1..5 and cg below must be 1..12, since they index these tables directly. Slot
		// 0 of each table holds 0, not a drawable id.
		ApplSettings.bitmapBubbles[cl] = ApplSettings.getInstance()
				.getBitmap(
						getResources(),
						R_drawable_bubbles[cl],
						ApplSettings.bitmapBubbles[cl],
						(int) (maxX*0.80f),
						(int) (maxY*0.33f));

		_mVerts = new float[8];
		// The bubble area spans 10% to 90% of the width and 28% to 61% of the height; on 720x1280
		// that is (72,358)-(648,780). It also becomes _tmpRect, the frame for the number and the
		// star icons.
		_mVerts[0] = maxX * 0.10f; // x
		_mVerts[1] = maxY * 0.28f; // y
		_mVerts[2] = maxX * 0.90f; // x
		_mVerts[3] = maxY * 0.28f; // y
		_mVerts[4] = maxX * 0.10f; // x
		_mVerts[5] = maxY * 0.61f; // y
		_mVerts[6] = maxX * 0.90f; // x
		_mVerts[7] = maxY * 0.61f; // y
		
		_tmpRect = new Rect((int) _mVerts[0], (int) _mVerts[1], (int) _mVerts[6],
				(int) _mVerts[7]);

		ApplSettings.drawBitmap(canvas,
				ApplSettings.bitmapBubbles[cl], _tmpRect,
				_paint);

		// draw the number
		int cg = GamePlay.getInstance()._currentGame;
		
		ApplSettings.bitmapNumbers[cg] = ApplSettings.getInstance()
				.getBitmap(
						getResources(),
						R_drawable_number[cg],
						ApplSettings.bitmapNumbers[cg],
						_tmpRect.right-_tmpRect.left,
						_tmpRect.bottom-_tmpRect.top);

		ApplSettings.drawBitmap(canvas,
				ApplSettings.bitmapNumbers[cg], _tmpRect,
				_paint);

		// get number of stars
		int numStars = GamePlay.getInstance().getCurrentGame()._stars;
		
		// draw the stars and the success-/failure-anim
		if (numStars>0) {
			// draw success animation
			drawSucessAnimation(canvas, numStars, fx, fy);
		} else {
			// draw the failure animation --> blink the icon
			drawFailureAnimation(canvas, fx, fy);
		}
		
		// Each unfinished frame requests the next one through invalidate(), so the animation
		// advances one counter step per draw. Once finished, only the else branch runs on later
		// redraws, and it clears _showAd, so the ad is started at most once.
		if (!_animFinished) {
			
			// This block runs only on the first frame. The counter starts at -20 and is
			// incremented on every unfinished frame, so the ad bookkeeping and the thread start
			// happen once per view.
			if (_animCounter==-20) {

				// show an ad only every third completed game
				if (numStars > 0) {
					// increase the counter for completed games without showing any ads
					Maze3D_Application.completeGamesWithoutAds++;
					Log.d(TAG,"completeGamesWithoutAds has been increased to "+Maze3D_Application.completeGamesWithoutAds);
					// Only games with at least one star are counted. With the counter at 2 before
					// this game it reaches 3, an ad is requested and the counter goes back to 0,
					// so the next two completions pass without an ad.
					if (Maze3D_Application.completeGamesWithoutAds % 3 == 0) {
						// request fetch and remember
						_showAd = true;
						// reset
						Maze3D_Application.completeGamesWithoutAds = 0;
					}
				}
				
				// reset rtd
				Maze3D_Application.rtd = 0.0;
				// rtd was just zeroed and the thread writes it only on a successful connect. A
				// value of 0 later therefore means no measurement: not finished yet, timed out or
				// failed.
				if (_showAd) {
					// Without a network the ad is dropped and the counter is set to 2, so the very
					// next completed game requests it again.
					if (Maze3D_Application.isNetworkAvailable(getContext())) {
						// network is available -> get current ping in background
						_rtdThr.start();
					} else {
						// no network connection -> switch off ad request
						_showAd = false;

						// reset the counter
						Maze3D_Application.completeGamesWithoutAds = 2;
					}
				}
			}
			
			// increase the counter
			_animCounter++;

			// request a repaint/onDraw
			invalidate();

		} else {
			
			// start the ad (if necessary)
			if (_showAd) {
				  Log.d(TAG, "fetch current rtd: "+Maze3D_Application.rtd);
				  // The ad is shown only when a measured connect time exists and is at most 1100
				  // ms. The thread runs in parallel, so a connect still pending when the animation
				  // ends counts as no measurement. In every other case the counter is set to 2 and
				  // the next completed game retries.
				  if (Maze3D_Application.isNetworkAvailable(getContext()) && 
						  	Maze3D_Application.rtd!=0.0 && Maze3D_Application.rtd<=1100.0) {
					  Maze3D_Application.showFullPageAd(getContext());
				  } else {
					  // reset the counter
					  Maze3D_Application.completeGamesWithoutAds = 2;				  
				  }
			}
			
			// switch off
			_showAd = false;
		}
	}
	
/////////////////////////////////////////////////////////////////////////
///
///       SEQUENCE FOR SUCCESS-DRAW-ANIMATION
///
////////////////////////////////////////////////////////////////////////
	
	private void drawSucessAnimation(Canvas canvas, int numStars, float fx, float fy) {
		
		// tinted paint for the stars on level 1
		Paint p = new Paint (_paint);
		// numStars is 1..3 here and indexes the star tables directly.
		if (GamePlay.getInstance()._currentLevel==1) {
			// LightingColorFilter multiplies each channel by the mul color and then adds the add
			// color. 0xFF00FFFF zeroes red and keeps green and blue; the add of 1 raises blue by a
			// single step only.
			ColorFilter cf = new LightingColorFilter(0xFF00FFFF, 1);
			p.setColorFilter(cf);
		}

		// Success timeline in counter steps: -20..19 empty icon, 20..39 big first star, 40..79
		// small first star. Then 80..99 and 100..139 for the second star, 140..159 and 160..199
		// for the third, and 200 and above for the final icon and the buttons.
		if (_animCounter < 20) {

			// draw the icon for 0-stars
			ApplSettings.bitmapStars[0] = ApplSettings.getInstance()
					.getBitmap(
							getResources(),
							R_drawable_stars[0],
							ApplSettings.bitmapStars[0],
							_tmpRect.right - _tmpRect.left,
							_tmpRect.bottom - _tmpRect.top);

			ApplSettings.drawBitmap(canvas,
					ApplSettings.bitmapStars[0], _tmpRect,
					_paint);
			
		} else if (20 <= _animCounter && _animCounter < 40) {
			
			if (numStars>0) {
				// draw big animation (for first star)
				if (!_animStar1_Sound && ApplSettings.getInstance()._useSound) {
					ApplSettings.getInstance().playSound(ApplSettings.getInstance()._benefitSoundID);
					_animStar1_Sound = true;
				}
				
				ApplSettings.bitmapStarsBig[1] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_stars_big[1], ApplSettings.bitmapStarsBig[1], 
						_tmpRect.right - _tmpRect.left, _tmpRect.bottom - _tmpRect.top);
				ApplSettings.drawBitmap(canvas, ApplSettings.bitmapStarsBig[1], _tmpRect, p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				_animCounter += 20;
			}
			
		} else if (40 <= _animCounter && _animCounter < 80) {
			
			if (numStars>0) {
				// draw small animation (for first star)
				ApplSettings.bitmapStars[1] = ApplSettings
						.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[1],
								ApplSettings.bitmapStars[1],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[1], _tmpRect,
						p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				_animCounter += 40;
			}
			
		} else if (80 <= _animCounter && _animCounter < 100) {
			
			if (numStars>1) {
				// draw big animation (for second star)
				if (!_animStar2_Sound && ApplSettings.getInstance()._useSound) {
					ApplSettings.getInstance().playSound(ApplSettings.getInstance()._benefitSoundID);
					_animStar2_Sound = true;
				}
				
				ApplSettings.bitmapStarsBig[2] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_stars_big[2], ApplSettings.bitmapStarsBig[2], 
						_tmpRect.right - _tmpRect.left, _tmpRect.bottom - _tmpRect.top);
				ApplSettings.drawBitmap(canvas, ApplSettings.bitmapStarsBig[2], _tmpRect, p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				// When a star was not earned, the final icon is drawn and the counter jumps by the
				// width of the current window. This pushes it past all later windows within a few
				// frames. With one star, 80 becomes 101, then 142, 163 and 204, including the
				// per-frame increment, and then the final branch runs.
				_animCounter += 20;
			}
			
		} else if (100 <= _animCounter && _animCounter < 140) {
			
			if (numStars>1) {
				// draw small animation (for second star)
				ApplSettings.bitmapStars[2] = ApplSettings
						.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[2],
								ApplSettings.bitmapStars[2],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[2], _tmpRect,
						p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				_animCounter += 40;
			}
			
		} else if (140 <= _animCounter && _animCounter < 160) {

			if (numStars>2) {
				// draw big animation (for third star)
				if (!_animStar3_Sound && ApplSettings.getInstance()._useSound) {
					ApplSettings.getInstance().playSound(ApplSettings.getInstance()._benefitSoundID);
					_animStar3_Sound = true;
				}

				ApplSettings.bitmapStarsBig[3] = ApplSettings.getInstance().getBitmap(getResources(), R_drawable_stars_big[3], ApplSettings.bitmapStarsBig[3], 
						_tmpRect.right - _tmpRect.left, _tmpRect.bottom - _tmpRect.top);
				ApplSettings.drawBitmap(canvas, ApplSettings.bitmapStarsBig[3], _tmpRect, p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				_animCounter += 20;
			}
			
		} else if (160 <= _animCounter && _animCounter < 200) {

			// small anim (for 3rd star)
			if (numStars>2) {
				
				ApplSettings.bitmapStars[3] = ApplSettings
						.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[3],
								ApplSettings.bitmapStars[3],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);

				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[3], _tmpRect,
						p);
				
			} else {
				// quit animation cycle (since this is only for successful runs)
				ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[numStars],
								ApplSettings.bitmapStars[numStars],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);
				
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[numStars], _tmpRect,
						p);
				
				_animCounter += 40;
			}
			
		} else if (_animCounter >= 200) {

			// draw the icon for the earned stars
			ApplSettings.bitmapStars[numStars] = ApplSettings.getInstance()
					.getBitmap(
							getResources(),
							R_drawable_stars[numStars],
							ApplSettings.bitmapStars[numStars],
							_tmpRect.right - _tmpRect.left,
							_tmpRect.bottom - _tmpRect.top);

			ApplSettings.drawBitmap(canvas,
					ApplSettings.bitmapStars[numStars], _tmpRect,
					p);
			
			// draw surrounding (raster) icon
			float[] mVerts = new float[8];
			mVerts[0] = 145 * fx; // x
			mVerts[1] = 800 * fy; // y
			mVerts[2] = 265 * fx; // x
			mVerts[3] = 800 * fy; // y
			mVerts[4] = 145 * fx; // x
			mVerts[5] = 920 * fy; // y
			mVerts[6] = 265 * fx; // x
			mVerts[7] = 920 * fy; // y

			// Buttons become tappable only from here on. Before this, the rects are null and the
			// touch listener ignores taps.
			_rasterRect = new Rect((int) mVerts[0],
					(int) mVerts[1], (int) mVerts[6],
					(int) mVerts[7]);

			// get bitmap for this area
			ApplSettings.bitmapRaster = ApplSettings.getInstance()
					.getBitmap(getResources(), R.drawable.icon_raster,
							ApplSettings.bitmapRaster, _rasterRect.right-_rasterRect.left,
							_rasterRect.bottom-_rasterRect.top);
			// draw the bitmap
			ApplSettings.drawBitmap(canvas,
					ApplSettings.bitmapRaster, _rasterRect,
					_paint);

			// draw surrounding (replay) icon
			mVerts = new float[8];
			mVerts[0] = 295 * fx; // x
			mVerts[1] = 803 * fy; // y
			mVerts[2] = 415 * fx; // x
			mVerts[3] = 803 * fy; // y
			mVerts[4] = 295 * fx; // x
			mVerts[5] = 923 * fy; // y
			mVerts[6] = 415 * fx; // x
			mVerts[7] = 923 * fy; // y

			_replayRect = new Rect((int) mVerts[0],
					(int) mVerts[1], (int) mVerts[6],
					(int) mVerts[7]);

			// get bitmap for this area
			ApplSettings.bitmapReplay = ApplSettings.getInstance()
					.getBitmap(getResources(), R.drawable.icon_replay,
							ApplSettings.bitmapReplay, _replayRect.right-_replayRect.left,
							_replayRect.bottom-_replayRect.top);
			// draw the bitmap
			ApplSettings.drawBitmap(canvas,
					ApplSettings.bitmapReplay, _replayRect,
					_paint);

			// draw surrounding (next) icon 
			if (GamePlay.getInstance()._currentLevel!=4 || 
					(GamePlay.getInstance()._currentLevel==4 && GamePlay.getInstance()._currentGame!=12)) {
			
				// The next button is skipped only for level 4, game 12. In that case _nextRect
				// stays null and taps on that spot do nothing.
				mVerts = new float[8];
				mVerts[0] = 445 * fx; // x
				mVerts[1] = 800 * fy; // y
				mVerts[2] = 565 * fx; // x
				mVerts[3] = 800 * fy; // y
				mVerts[4] = 445 * fx; // x
				mVerts[5] = 920 * fy; // y
				mVerts[6] = 565 * fx; // x
				mVerts[7] = 920 * fy; // y

				_nextRect = new Rect((int) mVerts[0],(int) mVerts[1], 
						(int) mVerts[6],(int) mVerts[7]);

				// get bitmap for this area
				ApplSettings.bitmapNextGreen = ApplSettings.getInstance()
						.getBitmap(getResources(), R.drawable.icon_next_green,
								ApplSettings.bitmapNextGreen, _nextRect.right-_nextRect.left,
								_nextRect.bottom-_nextRect.top);
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapNextGreen, _nextRect,
						_paint);
			}
			
			// animation is finished
			_animFinished = true;
		}
	}
	
/////////////////////////////////////////////////////////////////////////
///
///       SEQUENCE FOR FAILURE-DRAW-ANIMATION
///
////////////////////////////////////////////////////////////////////////
	
	private void drawFailureAnimation(Canvas canvas, float fx, float fy) {
		
			// animate the failure -->> blink the icon and draw replay button
			if (_animCounter < 20) {
				
				// draw the icon for 0-stars
				ApplSettings.bitmapStars[0] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[0],
								ApplSettings.bitmapStars[0],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);

				// Failure timeline: -20..19 plain empty icon, 20..29 red, 30..69 plain again, then
				// from 70 only the raster and replay buttons, with no next button.
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[0], _tmpRect,
						_paint);
	
			} else if (20 <= _animCounter && _animCounter < 30) {
				
				// draw red
				ColorFilter cf = new LightingColorFilter(0xFFFF0000, 1);
				// A separate paint is used for the red blink. Its filter keeps only the red
				// channel, plus 1 on blue, and it is shown for counter 20..29, which is 10 frames.
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setColorFilter(cf);

				// draw the icon for 0-stars
				ApplSettings.bitmapStars[0] = ApplSettings.getInstance()
						.getBitmap(getResources(),
								R_drawable_stars[0],
								ApplSettings.bitmapStars[0],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);

				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[0], _tmpRect,
						p);
				
			} else if (30 <= _animCounter && _animCounter < 70) {
				
				// draw the icon for 0-stars
				ApplSettings.bitmapStars[0] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[0],
								ApplSettings.bitmapStars[0],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);

				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[0], _tmpRect,
						_paint);
				
			} else if (_animCounter >= 70) {
				
				// draw the icon for 0-stars
				ApplSettings.bitmapStars[0] = ApplSettings.getInstance()
						.getBitmap(
								getResources(),
								R_drawable_stars[0],
								ApplSettings.bitmapStars[0],
								_tmpRect.right - _tmpRect.left,
								_tmpRect.bottom - _tmpRect.top);

				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapStars[0], _tmpRect,
						_paint);
				
				// draw surrounding (raster) icon
				float[] mVerts = new float[8];
				mVerts[0] = 145 * fx; // x
				mVerts[1] = 800 * fy; // y
				mVerts[2] = 265 * fx; // x
				mVerts[3] = 800 * fy; // y
				mVerts[4] = 145 * fx; // x
				mVerts[5] = 920 * fy; // y
				mVerts[6] = 265 * fx; // x
				mVerts[7] = 920 * fy; // y

				_rasterRect = new Rect((int) mVerts[0],
						(int) mVerts[1], (int) mVerts[6],
						(int) mVerts[7]);

				// get bitmap for this area
				ApplSettings.bitmapRaster = ApplSettings.getInstance()
						.getBitmap(getResources(), R.drawable.icon_raster,
								ApplSettings.bitmapRaster, _rasterRect.right-_rasterRect.left,
								_rasterRect.bottom-_rasterRect.top);
				// draw the bitmap
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapRaster, _rasterRect,
						_paint);

				// draw surrounding (replay) icon
				mVerts = new float[8];
				mVerts[0] = 295 * fx; // x
				mVerts[1] = 803 * fy; // y
				mVerts[2] = 415 * fx; // x
				mVerts[3] = 803 * fy; // y
				mVerts[4] = 295 * fx; // x
				mVerts[5] = 923 * fy; // y
				mVerts[6] = 415 * fx; // x
				mVerts[7] = 923 * fy; // y

				_replayRect = new Rect((int) mVerts[0],
						(int) mVerts[1], (int) mVerts[6],
						(int) mVerts[7]);

				// get bitmap for this area
				ApplSettings.bitmapReplay = ApplSettings.getInstance()
						.getBitmap(getResources(), R.drawable.icon_replay,
								ApplSettings.bitmapReplay, _replayRect.right-_replayRect.left,
								_replayRect.bottom-_replayRect.top);
				// draw the bitmap
				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapReplay, _replayRect,
						_paint);
				
				// animation is finished
				_animFinished = true;
			}
	}
	///////////////////////////////////////////////////////////////////////////
}
