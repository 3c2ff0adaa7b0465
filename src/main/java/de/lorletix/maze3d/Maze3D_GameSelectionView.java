/*
 * Draws the level-selection screen and turns taps and horizontal swipes on it into level changes
 * or game starts. onDraw scales a 720 x 1280 base layout to the view size. It draws the level
 * title, the previous and next buttons, and a 3 x 4 grid of bubbles showing game number, stars
 * and, for disabled games, a lock. Each draw stores the button and bubble rectangles in fields,
 * and the touch listener set up by init hit-tests against them, so onDraw must run before taps can
 * be resolved. The viewed level is shared through GamePlay, and bitmaps are fetched through
 * ApplSettings and kept in its static slots.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class Maze3D_GameSelectionView extends View {

	private final static String TAG = Maze3D_GameSelectionView.class.getName();
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap _bitmapTmp = null;

	private Rect _prevRect = null;
	private Rect _nextRect = null;

	/**
	 * Hit areas for games 1..12, rebuilt on every draw; index 0 is never set.
	 */
	private Rect _rectBubble[] = new Rect[13];

	/**
	 * Drawable ids by game number; index 0 stays 0 so the game number indexes directly.
	 */
	int numberDrawables[] = new int[13];

	/**
	 * Bubble drawable per level 1..5, picked by the viewed level; index 0 unused.
	 */
	int bubbleDrawables[] = new int[6];

	/**
	 * Indexed by a game's star count, so valid counts are 0 to 3.
	 */
	int starDrawables[] = new int[] {
			R.drawable.stars3_0, // 0
			R.drawable.stars3_1, // 1
			R.drawable.stars3_2, // 2
			R.drawable.stars3_3, // 3
	};

	/**
	 * Title drawable per level 1..5; index 0 unused.
	 */
	int titleDrawables[] = new int[6];

	/**
	 * Scale from the base layout to the view, recomputed at the start of each onDraw.
	 */
	private float _factorX = 0;
	private float _factorY = 0;

	/**
	 * Touch-down position, kept from ACTION_DOWN so ACTION_UP can measure the gesture.
	 */
	int _touchDownX = 0;
	int _touchDownY = 0;

	/**
	 * "RIGHT", "LEFT" or null for the current gesture; reset on each touch down.
	 */
	String _swipe = null;

	/**
	 * Default Constructor
	 * 
	 * @param context
	 */
	public Maze3D_GameSelectionView(Context context) {
		super(context);
		// All three constructors fill these same tables, so a change to them has to be repeated in
		// each.
		this.numberDrawables[1] = R.drawable.number1;
		this.numberDrawables[2] = R.drawable.number2;
		this.numberDrawables[3] = R.drawable.number3;
		this.numberDrawables[4] = R.drawable.number4;
		this.numberDrawables[5] = R.drawable.number5;
		this.numberDrawables[6] = R.drawable.number6;
		this.numberDrawables[7] = R.drawable.number7;
		this.numberDrawables[8] = R.drawable.number8;
		this.numberDrawables[9] = R.drawable.number9;
		this.numberDrawables[10] = R.drawable.number10;
		this.numberDrawables[11] = R.drawable.number11;
		this.numberDrawables[12] = R.drawable.number12;

		this.bubbleDrawables[1] = R.drawable.bubble_yellow;
		this.bubbleDrawables[2] = R.drawable.bubble_green;
		this.bubbleDrawables[3] = R.drawable.bubble_blue;
		this.bubbleDrawables[4] = R.drawable.bubble_pink;
		this.bubbleDrawables[5] = R.drawable.bubble_red;

		this.titleDrawables[1] = R.drawable.level1_title;
		this.titleDrawables[2] = R.drawable.level2_title;
		this.titleDrawables[3] = R.drawable.level3_title;
		this.titleDrawables[4] = R.drawable.level4_title;
		this.titleDrawables[5] = R.drawable.level5_title;

		init();
	}

	/**
	 * Context Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public Maze3D_GameSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.numberDrawables[1] = R.drawable.number1;
		this.numberDrawables[2] = R.drawable.number2;
		this.numberDrawables[3] = R.drawable.number3;
		this.numberDrawables[4] = R.drawable.number4;
		this.numberDrawables[5] = R.drawable.number5;
		this.numberDrawables[6] = R.drawable.number6;
		this.numberDrawables[7] = R.drawable.number7;
		this.numberDrawables[8] = R.drawable.number8;
		this.numberDrawables[9] = R.drawable.number9;
		this.numberDrawables[10] = R.drawable.number10;
		this.numberDrawables[11] = R.drawable.number11;
		this.numberDrawables[12] = R.drawable.number12;

		this.bubbleDrawables[1] = R.drawable.bubble_yellow;
		this.bubbleDrawables[2] = R.drawable.bubble_green;
		this.bubbleDrawables[3] = R.drawable.bubble_blue;
		this.bubbleDrawables[4] = R.drawable.bubble_pink;
		this.bubbleDrawables[5] = R.drawable.bubble_red;

		this.titleDrawables[1] = R.drawable.level1_title;
		this.titleDrawables[2] = R.drawable.level2_title;
		this.titleDrawables[3] = R.drawable.level3_title;
		this.titleDrawables[4] = R.drawable.level4_title;
		this.titleDrawables[5] = R.drawable.level5_title;

		init();
	}

	/**
	 * Defined Style Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public Maze3D_GameSelectionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.numberDrawables[1] = R.drawable.number1;
		this.numberDrawables[2] = R.drawable.number2;
		this.numberDrawables[3] = R.drawable.number3;
		this.numberDrawables[4] = R.drawable.number4;
		this.numberDrawables[5] = R.drawable.number5;
		this.numberDrawables[6] = R.drawable.number6;
		this.numberDrawables[7] = R.drawable.number7;
		this.numberDrawables[8] = R.drawable.number8;
		this.numberDrawables[9] = R.drawable.number9;
		this.numberDrawables[10] = R.drawable.number10;
		this.numberDrawables[11] = R.drawable.number11;
		this.numberDrawables[12] = R.drawable.number12;

		this.bubbleDrawables[1] = R.drawable.bubble_yellow;
		this.bubbleDrawables[2] = R.drawable.bubble_green;
		this.bubbleDrawables[3] = R.drawable.bubble_blue;
		this.bubbleDrawables[4] = R.drawable.bubble_pink;
		this.bubbleDrawables[5] = R.drawable.bubble_red;

		this.titleDrawables[1] = R.drawable.level1_title;
		this.titleDrawables[2] = R.drawable.level2_title;
		this.titleDrawables[3] = R.drawable.level3_title;
		this.titleDrawables[4] = R.drawable.level4_title;
		this.titleDrawables[5] = R.drawable.level5_title;

		init();
	}

	/**
	 * init
	 */
	protected void init() {

		Log.d(TAG, "onInit() ...");
		OnTouchListener touchListener = new OnTouchListener() {
			/**
			 * onTouch
			 */
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean refresh = false;
				// Only DOWN and UP are handled; every other action reaches default with refresh
				// still false and returns false.
				switch (event.getAction()) {
				/**
				 * ACTION DOWN
				 **/
				case MotionEvent.ACTION_DOWN: {
					_swipe = null;
					_touchDownX = (int) event.getX();
					_touchDownY = (int) event.getY();
					// Returning true on DOWN is what lets the view receive the matching UP.
					return true;
				}

				/**
				 * ACTION UP
				 **/
				case MotionEvent.ACTION_UP: {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// Swipe?
					if ((x - _touchDownX) >= (screenNavigation.getInstance()._width / 4)
							&& (x - _touchDownX) > Math.abs(y - _touchDownY)) {
						_swipe = "RIGHT";
					} else if ((_touchDownX - x) >= (screenNavigation
							.getInstance()._width / 4)
							&& (_touchDownX - x) > Math.abs(y - _touchDownY)) {
						_swipe = "LEFT";
					}

					// A tap on the previous button or a right swipe steps back one level; a
					// gesture sets at most one swipe direction, so a swipe triggers at most one of
					// this block and the next.
					if ((_prevRect != null && _prevRect.contains(x, y))
							|| (_swipe != null && _swipe.equals("RIGHT"))) {
						// previous level
						if (ApplSettings.getInstance()._useSound) {
							ApplSettings.getInstance().playSound(
									ApplSettings.getInstance()._seletionSoundID);
						}
						// The bound check keeps the viewed level at 1 or above; the sound still
						// plays when nothing changes.
						if (GamePlay.getInstance()._viewedLevel > 1) {
							GamePlay.getInstance()._viewedLevel--;
							((Activity) v.getContext())
									.setTitle("Maze 3D - Level "
											+ GamePlay.getInstance()._viewedLevel);

							refresh = true;
						}
					}
					if ((_nextRect != null && _nextRect.contains(x, y))
							|| (_swipe != null && _swipe.equals("LEFT"))) {
						// next level
						if (ApplSettings.getInstance()._useSound) {
							ApplSettings.getInstance().playSound(
									ApplSettings.getInstance()._seletionSoundID);
						}
						// The upper bound is GamePlay.NUM_LEVELS; the next button is only drawn
						// below it.
						if (GamePlay.getInstance()._viewedLevel < GamePlay.NUM_LEVELS) {
							GamePlay.getInstance()._viewedLevel++;
							((Activity) v.getContext())
									.setTitle("Maze 3D - Level "
											+ GamePlay.getInstance()._viewedLevel);

							refresh = true;
						}
					}
					// Bubble taps are ignored during a swipe, so a swipe ending on a bubble does
					// not start a game.
					if (_swipe == null) {
						// Needs _rectBubble filled by an earlier onDraw for every index up to
						// NUM_GAMES.
						for (int g = 1; g <= GamePlay.NUM_GAMES; g++) {
							if (_rectBubble[g].contains(x, y)) {
								if (GamePlay.getInstance().isGameEnabled(
										GamePlay.getInstance()._viewedLevel, g)) {
									Intent intent = new Intent(
											v.getContext(),
											Maze3D_Run_Activity.class);
									// Level and game are handed over through GamePlay, not as
									// intent extras.
									GamePlay.getInstance()
											.prepareGameForStart(
													GamePlay.getInstance()._viewedLevel,
													g);
									v.getContext().startActivity(intent);
								} else {
									// Tapping a locked game only plays the selection sound.
									if (ApplSettings.getInstance()._useSound) {
										ApplSettings
												.getInstance()
												.playSound(
														ApplSettings
																.getInstance()._seletionSoundID);
									}
								}
							}
						}
					}
				}

				// ACTION_UP has no break and falls through here, so it returns true and redraws
				// only when the viewed level changed; a game start or a locked tap returns false.
				default: {
					if (refresh) {
						invalidate();
						return true;
					} else {
						return false;
					}
				}
				}
			}
		};

		setOnTouchListener(touchListener);
	}

	/**
	 * Draw the View
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Log.d(TAG, "onDraw() ...");

		// All coordinates below are given in this base layout; a 1080 x 1920 view gives factors of
		// 1.5 and 1.5.
		final int WIDTH_BASE = 720;
		final int HEIGHT_BASE = 1280;

		// Display width
		int w = getWidth();
		// Display height
		int h = getHeight();
		// Display width factor
		_factorX = (float) w / WIDTH_BASE;
		// Display height factor
		_factorY = (float) h / HEIGHT_BASE;

		screenNavigation.getInstance().setScreenResolution(w, h);

		// get general screen
		ApplSettings.bitmapGeneralView = ApplSettings.getInstance().getBitmap(
				getResources(), R.drawable.view_general,
				ApplSettings.bitmapGeneralView, w, h);

		// draw general screen background
		ApplSettings.drawBitmap(canvas, ApplSettings.bitmapGeneralView,
				new Rect(0, 0, w, h), _paint);

		// title coordinates
		float titleRect[] = new float[8];
		// Corners are stored as x,y pairs: 0-1 top left, 2-3 top right, 4-5 bottom left, 6-7
		// bottom right; every title spans base y 75 to 175.
		titleRect[1] = 75 * _factorY;
		titleRect[3] = 75 * _factorY;
		titleRect[5] = 175 * _factorY;
		titleRect[7] = 175 * _factorY;
		// Only the x extent depends on the level; for level 1 at factor 1.5 the title covers x 75
		// to 750.
		switch (GamePlay.getInstance()._viewedLevel) {
		case 1:
			titleRect[0] = 50 * _factorX;
			titleRect[2] = 500 * _factorX;
			titleRect[4] = 50 * _factorX;
			titleRect[6] = 500 * _factorX;
			break;
		case 2:
			titleRect[0] = 220 * _factorX;
			titleRect[2] = 520 * _factorX;
			titleRect[4] = 220 * _factorX;
			titleRect[6] = 520 * _factorX;
			break;
		case 3:
			titleRect[0] = 163 * _factorX;
			titleRect[2] = 563 * _factorX;
			titleRect[4] = 163 * _factorX;
			titleRect[6] = 563 * _factorX;
			break;
		case 4:
			titleRect[0] = 220 * _factorX;
			titleRect[2] = 520 * _factorX;
			titleRect[4] = 220 * _factorX;
			titleRect[6] = 520 * _factorX;
			break;
		case 5:
			titleRect[0] = 233 * _factorX;
			titleRect[2] = 633 * _factorX;
			titleRect[4] = 233 * _factorX;
			titleRect[6] = 633 * _factorX;
			break;
		}

		// Width and height come from corner differences, and the returned bitmap goes into the
		// level's static slot as well as into _bitmapTmp for drawing.
		_bitmapTmp = ApplSettings.bitmap_level_title[GamePlay.getInstance()._viewedLevel] = ApplSettings
				.getInstance().getBitmap(
						getResources(),
						titleDrawables[GamePlay.getInstance()._viewedLevel],
						ApplSettings.bitmap_level_title[GamePlay
								.getInstance()._viewedLevel],
						(int) (titleRect[2] - titleRect[0]),
						(int) (titleRect[5] - titleRect[1]));

		// draw level title
		ApplSettings.drawBitmap(canvas, _bitmapTmp, new Rect((int) titleRect[0],
				(int) titleRect[1], (int) titleRect[6], (int) titleRect[7]),
				_paint);

		int level = GamePlay.getInstance()._viewedLevel;

		// The previous button exists only above level 1; _prevRect keeps its last value when it is
		// not drawn, and the level check in the touch handler stops any step below 1.
		if (level > 1) {
			// previous rectangle
			float[] cFrom=new float[8];
			cFrom[0] = 50 * _factorX; // top left point X
			cFrom[1] = 75 * _factorY; // top left point Y
			cFrom[2] = 170 * _factorX; // top right point X
			cFrom[3] = 75 * _factorY; // top right point Y
			cFrom[4] = 50 * _factorX; // bottom left point X
			cFrom[5] = 195 * _factorY; // bottom left point Y
			cFrom[6] = 170 * _factorX; // bottom right point X
			cFrom[7] = 195 * _factorY; // bottom right point Y
			// Built from the top-left and bottom-right corners, giving a base area of 120 x 120 at
			// 50,75.
			_prevRect = new Rect((int) cFrom[0], (int) cFrom[1], (int) cFrom[6],
					(int) cFrom[7]);

			// get previous button bitmap
			ApplSettings.bitmapPrev = ApplSettings.getInstance().getBitmap(
					getResources(), R.drawable.icon_prev,
					ApplSettings.bitmapPrev, _prevRect.right - _prevRect.left,
					_prevRect.bottom - _prevRect.top);

			ApplSettings.drawBitmap(canvas, ApplSettings.bitmapPrev, _prevRect,
					_paint);
		}

		if (level < GamePlay.NUM_LEVELS) {
			// next rectangle
			float[] cTo=new float[8];
			cTo[0] = 560 * _factorX; // top left point X
			cTo[1] = 75 * _factorY; // top left point Y
			cTo[2] = 670 * _factorX; // top right point X
			cTo[3] = 75 * _factorY; // top right point Y
			cTo[4] = 560 * _factorX; // bottom left point X
			cTo[5] = 195 * _factorY; // bottom left point Y
			cTo[6] = 670 * _factorX; // bottom right point X
			cTo[7] = 195 * _factorY; // bottom right point Y
			// Base area from x 560 to 670 and y 75 to 195, that is 110 x 120.
			_nextRect = new Rect((int) cTo[0], (int) cTo[1], (int) cTo[6],
					(int) cTo[7]);

			// get next button bitmap
			ApplSettings.bitmapNext = ApplSettings.getInstance().getBitmap(
					getResources(), R.drawable.icon_next,
					ApplSettings.bitmapNext, _nextRect.right - _nextRect.left,
					_nextRect.bottom - _nextRect.top);

			ApplSettings.drawBitmap(canvas, ApplSettings.bitmapNext, _nextRect,
					_paint);
		}

		// paint color
		_paint.setColor(Color.BLUE);
		_paint.setStyle(Paint.Style.FILL_AND_STROKE);

		// calc spaces between bubbles
		// horizontal per cent
		float per_x = 3.75f;
		// vertical per cent
		float per_y = 3.52f;

		// calc. bubbles size
		int buW = (int) (w * 0.85f / 3.0f);
		// Width takes 85% of the view over three columns; height is a quarter of 7/11 of the view
		// height, less 3.52%. At 720 x 1280 this gives buW 204 and buH 196.
		int buH = (int) (h * 7f / 11f / 4f * ((100f - per_y) / 100f));

		{
			// set bubble color
			int colorNr = GamePlay.getInstance()._viewedLevel;
			// One bubble bitmap in the level's colour, fetched at a size unrelated to the bubble
			// rect and drawn into all twelve cells.
			_bitmapTmp = ApplSettings.bitmapBubbles[colorNr] = ApplSettings
					.getInstance().getBitmap(getResources(),
							bubbleDrawables[colorNr],
							ApplSettings.bitmapBubbles[colorNr],
							(int) (w * 0.8f),
							(int) (h * 0.33f));
		}

		for (int x = 0; x < 3; x++) {

			for (int y = 0; y < 4; y++) {
				// Numbering is row-major from 1: column x=2 in row y=1 is game 6, and the last
				// cell is game 12.
				int gameNumber = x + y * 3 + 1;

				// A gap of 3.75% of the width comes before each column; at w 720 the lefts are 27,
				// 258 and 489, and three widths plus four gaps fill the 720 exactly.
				int _left = (int) (x * (buW + w / 100f * per_x) + w / 100f
						* per_x);
				// Rows are laid out upward from the bottom edge, each followed by a 3.52% gap; at
				// h 1280 row 0 starts at 315 and row 3 at 1038, ending 46 px above the bottom.
				int _top = (int) (h - (4 - y) * (buH + h / 100f * per_y));
				int _right = _left + buW;
				int _bottom = _top + buH;

				// These rects are what the touch handler hit-tests.
				_rectBubble[gameNumber] = new Rect(_left, _top, _right, _bottom);

				ApplSettings.drawBitmap(canvas, _bitmapTmp,
						_rectBubble[gameNumber], _paint);

				// get number bitmap
				ApplSettings.bitmapNumbers[gameNumber] = ApplSettings
						.getInstance().getBitmap(
								getResources(),
								numberDrawables[gameNumber],
								ApplSettings.bitmapNumbers[gameNumber],
								_rectBubble[gameNumber].right
										- _rectBubble[gameNumber].left,
								_rectBubble[gameNumber].bottom
										- _rectBubble[gameNumber].top);

				ApplSettings.drawBitmap(canvas,
						ApplSettings.bitmapNumbers[gameNumber],
						_rectBubble[gameNumber], _paint);

				// get stars bitmap
				ApplSettings.bitmapStars[GamePlay.getInstance()
						.getLevelGame(level, gameNumber)._stars] = ApplSettings
						.getInstance().getBitmap(
								getResources(),
								starDrawables[GamePlay.getInstance()
										.getLevelGame(level, gameNumber)._stars],
								ApplSettings.bitmapStars[GamePlay
										.getInstance()
										.getLevelGame(level, gameNumber)._stars],
								_rectBubble[gameNumber].right
										- _rectBubble[gameNumber].left,
								_rectBubble[gameNumber].bottom
										- _rectBubble[gameNumber].top);

				// Defaults to the shared paint; level 1 gets its own paint for each cell.
				Paint tmpPaint = _paint;
				// change color for first level
				if (GamePlay.getInstance()._viewedLevel == 1) {
					// The multiply colour has zero red, so level 1 stars are drawn with their red
					// channel removed; the add value 1 only touches blue.
					ColorFilter filter = new LightingColorFilter(0xFF00FFFF, 1);
					tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					tmpPaint.setColorFilter(filter);
				}
				ApplSettings.drawBitmap(canvas, ApplSettings.bitmapStars[GamePlay
						.getInstance()
						.getLevelGame(level, gameNumber)._stars],
						_rectBubble[gameNumber], tmpPaint);

				// Drawn last so the lock sits over the bubble, number and stars.
				if (!GamePlay.getInstance().isGameEnabled(level, gameNumber)) {
					// display lock symbol
					ApplSettings.bitmapLock = ApplSettings
							.getInstance()
							.getBitmap(
									getResources(),
									R.drawable.icon_lock,
									ApplSettings.bitmapLock,
									(_rectBubble[gameNumber].right - _rectBubble[gameNumber].left),
									(_rectBubble[gameNumber].bottom - _rectBubble[gameNumber].top));
					ApplSettings.drawBitmap(canvas, ApplSettings.bitmapLock,
							_rectBubble[gameNumber], _paint);
				}
			}
		}
	}
}
