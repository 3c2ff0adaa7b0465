/*
 * Shows and edits the settings for a random maze, then starts a run with them. onDraw scales a
 * 720x1280 design layout to the view's size, draws the background, the size marker, the terminator
 * overlay and the play button, and stores each hot spot in a Rect field. The touch listener tests
 * a press against those Rects, writes the choice into the ApplSettings singleton and redraws.
 * Presses have no effect until the first onDraw, because the Rects start empty. onDraw also counts
 * finished random games for the full-page ad.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class Maze3D_RandomParamView extends View {

	private static final String TAG = Maze3D_RandomParamView.class.getName();

	private Paint _paint = null;  // hold on-the-fly allocated Paint object

	/**
	 * Ratios of the actual view size to the 720x1280 design; set in onDraw and read by the touch
	 * listener to scale the terminator text split.
	 */
	private float _factorX = 0;  // to calculate positions dynamically during onDraw
	private float _factorY = 0;  // to calculate positions dynamically during onDraw

	/**
	 * Hit areas in view pixels, rewritten on every onDraw so they follow size changes.
	 */
	private Rect _sizeButtonRect = null;
	private Rect _termButtonRect = null;
	private Rect _termTextRect = null;
	private Rect _playButtonRect = null;
	private Rect _sizeHelpRect = null;
	private Rect _termHelpRect = null;


	public Maze3D_RandomParamView(Context context) {
		super(context);
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		init();
	}

	public Maze3D_RandomParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		init();
	}

	public Maze3D_RandomParamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		init();
	}

	/**
	 * Called by all three constructors after the Paint is created. Allocates the hit Rects once,
	 * so onDraw only overwrites their coordinates, and installs the touch listener.
	 */
	protected void init() {
		_sizeButtonRect = new Rect();
		_termButtonRect = new Rect();
		_termTextRect = new Rect();
		_sizeHelpRect = new Rect();
		_termHelpRect = new Rect();
		_playButtonRect = new Rect();
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean needRefresh = false;
				// Only ACTION_DOWN is handled; moves and releases fall through and return false.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN :
					int x = (int)event.getX();
					int y = (int)event.getY();
					if(_sizeButtonRect.contains(x, y)) {
						if(ApplSettings.getInstance()._useSound)
							ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
						// The size bar is split into five equal segments, one per entry of
						// _mazeSizes. Example at 720 px width: the bar spans 120..610, elemWidth
						// is 98, and x=300 is below 120+98*2=316, so _mazeSizes[1] is chosen. A
						// press past left+5*elemWidth, which integer division can leave, changes
						// nothing but still redraws.
						int barWidth = _sizeButtonRect.right - _sizeButtonRect.left;
						int elemWidth = barWidth / 5;
						if(x < (_sizeButtonRect.left + elemWidth))
							ApplSettings.getInstance()._mazeSize_random =
								ApplSettings.getInstance()._mazeSizes[0];
						else
							if((x >= (_sizeButtonRect.left + elemWidth))
								&&(x < (_sizeButtonRect.left + (elemWidth * 2))))
								ApplSettings.getInstance()._mazeSize_random =
									ApplSettings.getInstance()._mazeSizes[1];
							else
								if((x >= (_sizeButtonRect.left + elemWidth))
									&&(x < (_sizeButtonRect.left + (elemWidth * 3))))
									ApplSettings.getInstance()._mazeSize_random =
										ApplSettings.getInstance()._mazeSizes[2];
								else
									if((x >= (_sizeButtonRect.left + elemWidth))
										&&(x < (_sizeButtonRect.left + (elemWidth * 4))))
										ApplSettings.getInstance()._mazeSize_random =
											ApplSettings.getInstance()._mazeSizes[3];
									else
										if(x < (_sizeButtonRect.left + (elemWidth * 5)))
											ApplSettings.getInstance()._mazeSize_random =
												ApplSettings.getInstance()._mazeSizes[4];
						needRefresh = true;
					}
					if(_termButtonRect.contains(x, y)) {
						if(ApplSettings.getInstance()._useSound)
							ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
						ApplSettings.getInstance().toggleRunTerminator_random();
						needRefresh = true;
					}
					// The terminator label is split at 220 and 250 design units: left of 220 turns
					// the terminator on, right of 250 turns it off, and a press in the gap changes
					// nothing but still redraws.
					if(_termTextRect.contains(x, y)) {
						if(ApplSettings.getInstance()._useSound)
							ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
						if(x < (220 * _factorX))
							ApplSettings.getInstance().setRunTerminator_random(true);
						else
							if(x > (int)(250 * _factorX))
								ApplSettings.getInstance().setRunTerminator_random(false);
						needRefresh = true;
					}
					// Both help areas share one custom toast layout; only the text differs.
					if(_sizeHelpRect.contains(x, y) || _termHelpRect.contains(x, y)) {
						if(ApplSettings.getInstance()._useSound)
							ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
						LayoutInflater inflater = ((Activity)v.getContext()).getLayoutInflater();
						View layouttoast = inflater.inflate(R.layout.customtoast,
							(ViewGroup)findViewById(R.id.customtoast));
						if(_sizeHelpRect.contains(x, y))
							((TextView)layouttoast.findViewById(R.id.texttoast)).setText(
								getResources().getString(R.string.help_random_maze_size));
						else
							if(_termHelpRect.contains(x, y))
								((TextView)layouttoast.findViewById(R.id.texttoast)).setText(
									getResources().getString(R.string.help_random_terminator));
						Toast mytoast = new Toast(v.getContext());
						mytoast.setView(layouttoast);
						mytoast.setDuration(Toast.LENGTH_LONG);
						mytoast.setGravity(Gravity.CENTER, 0, 0);
						mytoast.show();
					}
					// Starting a run does not set needRefresh, so the press returns false.
					if(_playButtonRect.contains(x, y)) {
						Intent intent = new Intent(v.getContext(), Maze3D_Run_Activity.class);
						GamePlay.getInstance()._currentGameIsLevelbased = false;
						// The run reads _mazeSize, so the random choice is copied over before the
						// activity starts.
						ApplSettings.getInstance()._mazeSize = ApplSettings.getInstance()._mazeSize_random;
						// A value of -1 picks texture 1, 2 or 3 at random; zero or more is used as
						// given; any other negative value keeps the previous _wallTexture.
						if(ApplSettings.getInstance()._useWallTexture == -1) {
							Random r = new Random();
							ApplSettings.getInstance()._wallTexture = r.nextInt(3) + 1;
						}
						else
							if(ApplSettings.getInstance()._useWallTexture >= 0)
								ApplSettings.getInstance()._wallTexture = ApplSettings.getInstance()._useWallTexture;
						// Clears the maze state before the run activity opens.
						mazeData.getInstance().reset(null);
						v.getContext().startActivity(intent);
					}
					break;
				}
				if(needRefresh) {
					invalidate();
					return(true);
				}
				return(false);
			}
		});
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d(TAG, "onDraw() ...");

		int width = getWidth();
		int height = getHeight();

		_factorX = (float)width / 720;  // screen width is the base for width
		_factorY = (float)height / 1280;  // screen height is the base for height

		// The background is fetched at full view size, drawn, and recycled right away, while the
		// smaller bitmaps are kept in ApplSettings static fields and passed back in for reuse.
		Bitmap bm = ApplSettings.getInstance().
			getBitmap(getResources(), R.drawable.view_random_params,
			ApplSettings.bitmapRandomParamView, width, height);
		ApplSettings.drawBitmap(canvas, bm,
			new Rect(0, 0, width, height), _paint);
		ApplSettings.recycleBitmap(bm);

		// Size

		int left = (int)(120 * _factorX);
		int top = (int)(200 * _factorY);
		int right = (int)(610 * _factorX);
		int bottom = (int)(360 * _factorY);
		_sizeButtonRect.left = left;
		_sizeButtonRect.top = top;
		_sizeButtonRect.right = right;
		_sizeButtonRect.bottom = bottom;

		// The returned index selects one of five marker positions, so it must lie in 0..4 or the
		// array access throws.
		int s = ApplSettings.getInstance().getMazeSizesIndex("");
		int[] xPos = new int[5];
		xPos[0] = 146;
		xPos[1] = 247;
		xPos[2] = 348;
		xPos[3] = 449;
		xPos[4] = 550;
		int yPos = 222;

		// The brick marker is 36x76 design units, placed at the chosen column's x and at y 222.
		left = (int)(xPos[s] * _factorX);
		top = (int)(yPos * _factorY);
		right = left + (int)(36 * _factorX);
		bottom = top + (int)(76 * _factorY);
		ApplSettings.bitmapBrick = ApplSettings.getInstance().
			getBitmap(getResources(), R.drawable.icon_brick,
			ApplSettings.bitmapBrick, right - left, bottom - top);
		ApplSettings.drawBitmap(canvas, ApplSettings.bitmapBrick,
			new Rect(left, top, right, bottom), _paint);

		_sizeHelpRect.left = (int)(530 * _factorX);
		_sizeHelpRect.top = (int)(130 * _factorY);
		_sizeHelpRect.right = (int)(615 * _factorX);
		_sizeHelpRect.bottom = (int)(180 * _factorY);

		// Terminator

		left = (int)(385 * _factorX);
		right = left + (int)(150 * _factorX);
		top = (int)(580 * _factorY);
		bottom = top + (int)(180 * _factorY);
		_termButtonRect.left = left;
		_termButtonRect.top = top;
		_termButtonRect.right = right;
		_termButtonRect.bottom = bottom;

		// The disabled overlay is drawn over the terminator button only while the terminator is
		// off.
		if(!ApplSettings.getInstance().isRunTerminator_random()) {
			ApplSettings.bitmapDisabled = ApplSettings.getInstance().
				getBitmap(getResources(), R.drawable.icon_disabled,
				ApplSettings.bitmapDisabled, right - left, bottom - top);
			ApplSettings.drawBitmap(canvas, ApplSettings.bitmapDisabled, _termButtonRect, _paint);
		}

		_termTextRect.left = (int)(100 * _factorX);
		_termTextRect.top = (int)(560 * _factorY);
		_termTextRect.right = (int)(350 * _factorX);
		_termTextRect.bottom = (int)(640 * _factorY);

		_termHelpRect.left = (int)(540 * _factorX);
		_termHelpRect.top = (int)(500 * _factorY);
		_termHelpRect.right = (int)(620 * _factorX);
		_termHelpRect.bottom = (int)(555 * _factorY);

		// Play

		_playButtonRect.left = (int)(270 * _factorX);
		_playButtonRect.top = (int)(960 * _factorY);
		_playButtonRect.right = (int)(450 * _factorX);
		_playButtonRect.bottom = (int)(1155 * _factorY);
		ApplSettings.bitmapPlay = ApplSettings.getInstance().
			getBitmap(getResources(), R.drawable.icon_play,
			ApplSettings.bitmapPlay, _playButtonRect.right - _playButtonRect.left,
			_playButtonRect.bottom - _playButtonRect.top);
		ApplSettings.drawBitmap(canvas, ApplSettings.bitmapPlay, _playButtonRect, _paint);
		
		// Runs once per return from a won random game, since the flag is cleared below. Every
		// third game resets the counter and shows an ad. With no network, the counter is set to 2,
		// so the next finished game reaches 3 and tries again.
		if(Maze3D_Application.successfulBackFromRandomPlay) {
			Maze3D_Application.completeGamesWithoutAds++;
			Log.d(TAG, "completeGamesWithoutAds has been increased to " +
				Maze3D_Application.completeGamesWithoutAds);
			if((Maze3D_Application.completeGamesWithoutAds % 3) == 0) {
				Maze3D_Application.completeGamesWithoutAds = 0;
				if(Maze3D_Application.isNetworkAvailable(getContext()))
					Maze3D_Application.showFullPageAd(getContext());
				else
					Maze3D_Application.completeGamesWithoutAds = 2;  // one more try next time
			}
			Maze3D_Application.successfulBackFromRandomPlay = false;
		}
	}
}
