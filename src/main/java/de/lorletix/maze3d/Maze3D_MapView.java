/*
 * Draws a top-down map of the maze held in the mazeData singleton, scaled to the view: walls with
 * their markers, the visited track, start, exit, the player cursor and, when ApplSettings enables
 * it, the terminator. Each onDraw advances a three-state blink of cursor and terminator and, while
 * the game runs, posts one redraw 250 ms later through a Handler and Runnable. When the player's
 * position equals the terminator's, onDraw sets the game-over flag and runs an end animation that
 * grows the terminator's circle, fades in a loss text and finally starts the game selection
 * activity. onDraw writes the static mazeData.CELL_SIZE before calling the paint helpers, which
 * read it to place their shapes.
 */
package de.lorletix.maze3d;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

public class Maze3D_MapView extends View {
	
	private static final String TAG = Maze3D_MapView.class.getName();
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Handler _mHandler;
	static final int BLINK_FRAMES = 15;
	/**
	 * Frame counter of the end animation, starting at 0; it is added to the terminator's radius,
	 * so the circle grows faster as the counter speeds up.
	 */
	private int      blinkFramesCurrent=0;
	private int      WALL_COLOR=Color.rgb(198,131,131);
	private int      BG_CELL_COLOR=Color.rgb(225,225,255);
	private int      CURSOR_COLOR=Color.BLUE;
	private int      EXIT_COLOR=Color.GREEN;
	private int      TERMINATOR_COLOR=Color.rgb(225, 0, 0);
	private int 	 cursorColorDyn;
	private int 	 terminatorColorDyn;
	/**
	 * Written while drawing the terminator and read later in the same onDraw to decide whether the
	 * end animation goes on.
	 */
	private int 	 termRadius=0;
	
	private int      exitColorDyn = EXIT_COLOR;
	
    public Maze3D_MapView(Context context) {
        super(context);
        init();
    }

    public Maze3D_MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Maze3D_MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init()
    {
   	 	_mHandler = new Handler();
    }

	/**
	 * Red stays 225 while paintSorryHint raises green and blue with progress, so the loss text
	 * fades from red toward a pale color.
	 */
	int _finalAnimColorValR_text=225;
	int _finalAnimColorValG_text=0;
	int _finalAnimColorValB_text=0;
	/**
	 * Extra step added to blinkFramesCurrent each end-animation frame; it rises by one each time
	 * the counter lands on a multiple of 20.
	 */
	int _finalAccelarate=0;
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		mazeData mData = mazeData.getInstance();
		if (mData._gameOver==false)
		{
				// Three-frame cycle: cursor hidden, then terminator hidden, then both shown and
				// the terminator moves. The fields start at 0, which matches neither color, so the
				// first frame takes the last branch and shows both.
				if (cursorColorDyn==CURSOR_COLOR && terminatorColorDyn==TERMINATOR_COLOR)
				{
					cursorColorDyn=BG_CELL_COLOR;
					terminatorColorDyn=TERMINATOR_COLOR;
				} 
				else
					if (terminatorColorDyn==TERMINATOR_COLOR)
					{
						cursorColorDyn=CURSOR_COLOR;
						terminatorColorDyn=BG_CELL_COLOR;
					} else {
						cursorColorDyn=CURSOR_COLOR;
						terminatorColorDyn=TERMINATOR_COLOR;
						if (ApplSettings.getInstance().isRunTerminator()) {
							mData.genRandomTerminatorPoint();
						}
					}
		
		} else {
			cursorColorDyn=CURSOR_COLOR;
			terminatorColorDyn=TERMINATOR_COLOR;
		}


		int maxX = getWidth();
		int maxY = getHeight();
		
		// Scales the margin from a 720 x 1280 reference layout; on a 720 x 1280 view the margin is
		// 15 pixels each way.
		float factorX = (float)maxX/720;
		float factorY = (float)maxY/1280;

		int marginX = (int)(15 * factorX);
		int marginY = (int)(15 * factorY);
		
		int mazeWidth  = maxX-marginX*2; 
		int mazeHeight = maxY-marginY*2;
		
		// Passes the current static bitmap and the view size to getBitmap and keeps the result in
		// the static field, so the background is stored for the next frame.
		ApplSettings.bitmapGeneralView = ApplSettings.getInstance().getBitmap(this.getResources(), R.drawable.view_general, ApplSettings.bitmapGeneralView, maxX, maxY);
		ApplSettings.drawBitmap(canvas, ApplSettings.bitmapGeneralView, new Rect(0,0,maxX,maxY), _paint);
      	
		
		int xOffs = marginX;
		int yOffs = marginY;
		
		// Cells are square, so the smaller per-cell size wins and the 2 pixels taken off leave a
		// one-pixel wall gap per cell. Example: 720 x 1280 with size 10 gives 69 and 125, so
		// CELL_SIZE is 67, xOffs 15 and yOffs (1280 - 720) / 2 = 280.
		int cellSizeH = mazeWidth  / ApplSettings.getInstance()._mazeSize;
		int cellSizeV = mazeHeight / ApplSettings.getInstance()._mazeSize;
		
		if (cellSizeH > cellSizeV)
		{
			mazeData.CELL_SIZE = cellSizeV - 2;
			xOffs=(int)((maxX - maxY)/2f);
			yOffs=marginY;
			
		} else 
		{
			mazeData.CELL_SIZE = cellSizeH - 2;
			xOffs=marginX;
			yOffs=(int)((maxY - maxX)/2f);
		}
		
       // Three nested one-pixel outlines, each one pixel further out, make a 3-pixel black frame
       // around the grid.
       _paint.setColor(Color.BLACK);
       _paint.setStyle(Paint.Style.STROKE);
       canvas.drawRect(xOffs-1, yOffs-1, xOffs-1 + ApplSettings.getInstance()._mazeSize*(mazeData.CELL_SIZE+2), yOffs-1 + ApplSettings.getInstance()._mazeSize *(mazeData.CELL_SIZE+2), _paint);
       canvas.drawRect(xOffs-2, yOffs-2, xOffs-1 + ApplSettings.getInstance()._mazeSize*(mazeData.CELL_SIZE+2)+1, yOffs-1 + ApplSettings.getInstance()._mazeSize *(mazeData.CELL_SIZE+2)+1, _paint);
       canvas.drawRect(xOffs-3, yOffs-3, xOffs-1 + ApplSettings.getInstance()._mazeSize*(mazeData.CELL_SIZE+2)+2, yOffs-1 + ApplSettings.getInstance()._mazeSize *(mazeData.CELL_SIZE+2)+2, _paint);
       
       // The whole grid is first filled with wall color; open cells are painted over below, so the
       // one-pixel gaps between them stay wall colored.
       _paint.setColor(WALL_COLOR);
       _paint.setStyle(Paint.Style.FILL_AND_STROKE);
       canvas.drawRect(xOffs, yOffs, xOffs-1 + ApplSettings.getInstance()._mazeSize*(mazeData.CELL_SIZE+2), yOffs-1 + ApplSettings.getInstance()._mazeSize *(mazeData.CELL_SIZE+2), _paint);
		
       _paint.setColor(BG_CELL_COLOR);
       for (int x=0;x<ApplSettings.getInstance()._mazeSize;x++)
       {
       		for (int y=0;y<ApplSettings.getInstance()._mazeSize;y++)
       		{
   				mazeCell cell = mData._maze[x][y];
               	if (cell._isWall)
               	{
               		int col = WALL_COLOR;
                    
   					int xstart = (mazeData.CELL_SIZE+2)*x + xOffs;
                    int ystart = (mazeData.CELL_SIZE+2)*y + yOffs;
                    
                    // Zeigt die 4 verschiedenen Markerpunkte in jede Richtung an
                    if (cell._isMarkedN!=0)
                    {
                    	// A marker value of 0 means no marker; any other value is a 1-based index
                    	// into ApplSettings.marker, and each side fills a quarter-wide strip along
                    	// that edge of the wall cell.
                    	col = ApplSettings.marker[cell._isMarkedN-1];
                        _paint.setColor(col);
                        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawRect(xstart, ystart, xstart+mazeData.CELL_SIZE, ystart + mazeData.CELL_SIZE/4, _paint);
                    }
                    if (cell._isMarkedS!=0)
                    {
                    	col = ApplSettings.marker[cell._isMarkedS-1];
                        _paint.setColor(col);
                        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawRect(xstart, ystart+mazeData.CELL_SIZE*3/4+1, xstart+mazeData.CELL_SIZE, ystart+mazeData.CELL_SIZE*3/4+1+mazeData.CELL_SIZE/4, _paint);
                    }
                    if (cell._isMarkedW!=0)
                    {
                    	col = ApplSettings.marker[cell._isMarkedW-1];
                        _paint.setColor(col);
                        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawRect(xstart, ystart, xstart+mazeData.CELL_SIZE/4, ystart+mazeData.CELL_SIZE, _paint);
                    }
                    if (cell._isMarkedO!=0)
                    {
                    	col = ApplSettings.marker[cell._isMarkedO-1];
                        _paint.setColor(col);
                        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawRect(xstart+mazeData.CELL_SIZE*3/4+1, ystart, xstart+mazeData.CELL_SIZE*3/4+1+mazeData.CELL_SIZE/4, ystart+mazeData.CELL_SIZE, _paint);
                    }

				} else {
	     			_paint.setColor(BG_CELL_COLOR);
	     			canvas.drawRect((mazeData.CELL_SIZE+2)*x + xOffs, (mazeData.CELL_SIZE+2)*y + yOffs, (mazeData.CELL_SIZE+2)*x + xOffs+mazeData.CELL_SIZE+1, (mazeData.CELL_SIZE+2)*y + yOffs +mazeData.CELL_SIZE+1, _paint);
					if (cell._isVisited)
					{
						_paint.setColor(Color.BLUE);
						// The visited dot is a square one seventh of a cell wide, at least 1
						// pixel, set in from the top-left by three sevenths; with CELL_SIZE 67 it
						// is 9 pixels at offset 28.
						int trackSize = 1*mazeData.CELL_SIZE/7;
						if (trackSize<1) trackSize=1;
						canvas.drawRect((mazeData.CELL_SIZE+2)*x + xOffs+3*mazeData.CELL_SIZE/7, (mazeData.CELL_SIZE+2)*y + yOffs+3*mazeData.CELL_SIZE/7, 
								(mazeData.CELL_SIZE+2)*x + xOffs+3*mazeData.CELL_SIZE/7+trackSize, (mazeData.CELL_SIZE+2)*y + yOffs +3*mazeData.CELL_SIZE/7+trackSize, _paint);
					}

					if (cell._isStart)
					{
						_paint.setColor(Color.WHITE);
						paintCurrentMarker(canvas, (mazeData.CELL_SIZE+2)*x + xOffs+1, (mazeData.CELL_SIZE+2)*y+yOffs+1, mData._startDir);
					}
					if (cell._isExit)
					{
						_paint.setColor(exitColorDyn);
						paintExit(canvas, x, y, xOffs, yOffs);
					} 
					if (x==mData._currentPos.x && y==mData._currentPos.y)
					{
						
						Point p = new Point(x,y);
							// After the game ends the cursor is drawn on the outside neighbor of a
							// border cell, as if the player had walked out of the exit.
							if (mData._gameOver==true)
							{
							p=getExitPoint(x,y);
							}
						
						_paint.setColor(cursorColorDyn);
						paintCurrentMarker(canvas, p.x * (mazeData.CELL_SIZE+2) +xOffs+1, p.y * (mazeData.CELL_SIZE+2) + yOffs+1, mData._currentDir);
					} 
					
				}
       		}
		}
        
       	if (ApplSettings.getInstance().isRunTerminator())
       	{
			for (int x=0;x<ApplSettings.getInstance()._mazeSize;x++)
			{
				for (int y=0;y<ApplSettings.getInstance()._mazeSize;y++)
				{
					if (mData._maze[x][y]._isTerminator == true)
					{
						_paint.setColor(terminatorColorDyn);
						
						// The base radius is a third of a cell; during the end animation it grows
						// by blinkFramesCurrent, so the circle spreads over the whole map.
						termRadius = (mazeData.CELL_SIZE/3);
						if (mData._currentPos.equals(mData._terminatorPos))
						{
							if (!mData._failedAnimOff)
							  termRadius += blinkFramesCurrent;
						}
						
						canvas.drawCircle((mazeData.CELL_SIZE+2)*x +xOffs +mazeData.CELL_SIZE/2+1, (mazeData.CELL_SIZE+2)*y + yOffs+mazeData.CELL_SIZE/2+1, termRadius, _paint);
					}
				}
			}
	        // Set after the terminator is drawn, so the end-animation branch below runs already in
	        // this same frame.
	        if (mData._currentPos.equals(mData._terminatorPos))
	        {
	        	mData._gameOver = true;
	        }
		}
		
		
		if (!mData._gameOver) 
        {
			// About four redraws per second drive the blink cycle and the terminator moves while
			// the game runs. Only one redraw waits, however often the map is drawn.
			_mHandler.removeCallbacks(_triggerRedraw);
			_mHandler.postDelayed(_triggerRedraw, 250);
        }
		else {
	 		if (ApplSettings.getInstance().isRunTerminator()) {
				if (mData._currentPos.equals(mData._terminatorPos) && !mData._failedAnimOff)
				{
					
					// The counter is 0 only on the first end-animation frame, so the catch sound
					// and the vibration happen once.
					if (blinkFramesCurrent==0)
					{
						if (ApplSettings.getInstance()._useSound)
						{
							ApplSettings.getInstance().stopTerminatorSound();
							ApplSettings.getInstance().playSound(ApplSettings.getInstance()._catchedSoundID);
						}
						if (ApplSettings.getInstance()._useVibration)
						{
							Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
							v.vibrate(200);
						}
					}

					// BEGIN End Animation
					
					int width;
        	        // The animation uses the larger side of the view as its limit.
        	        if (getHeight()<getWidth())
        	        	width=getWidth(); else width=getHeight();
        		 
        			// Redraws go on until the radius reaches that limit; the frame that reaches it
        			// posts no further redraw.
        			if (termRadius<(width))
        			{
        				invalidate();
        			}

        			// Progress runs from 0 at a third of the limit to 1 at the full limit, e.g.
        			// with limit 1280 a radius of 853 gives about 0.5.
        			if (termRadius>(width/3))
        			{
        				
        				paintSorryHint(canvas, ((termRadius-(width/3f))/((width*2)/3f)));
        			
        			}

        			// END End Animation
        			
        			blinkFramesCurrent++;
        			if (blinkFramesCurrent%20==0)
        				_finalAccelarate++;
        			
        			// From 19 the counter becomes 20, the step rises to 1 and the counter ends at
        			// 21; after that it grows by 2 per frame until the step rises again.
        			blinkFramesCurrent += _finalAccelarate;

				}}

		}

	} // ende onDraw
	
	
	
	
	/**
	 * Fills a triangle inside the cell whose top-left corner is at x, y, with its point toward dir
	 * ("N" up, "S" down, "W" left, "O" right), using the 1/5, 1/2 and 4/5 marks of the cell size.
	 */
	private void paintCurrentMarker(Canvas canvas, int x, int y, String dir)
	{
		int [] px = new int[3];
		int [] py = new int[3];
    	if (dir.equals("N"))
    	{
    		px[0] = mazeData.CELL_SIZE/2 + x;
    		py[0] = mazeData.CELL_SIZE/5 + y;
    		px[1] = mazeData.CELL_SIZE*4/5 + x;
    		py[1] = mazeData.CELL_SIZE*4/5 + y;
    		px[2] = mazeData.CELL_SIZE/5 + x;
    		py[2] = mazeData.CELL_SIZE*4/5 + y;
    	}
    	if (dir.equals("S"))
    	{
    		px[0] = mazeData.CELL_SIZE/5 + x;
    		py[0] = mazeData.CELL_SIZE/5 + y;
    		px[1] = mazeData.CELL_SIZE*4/5 + x;
    		py[1] = mazeData.CELL_SIZE/5 + y;
    		px[2] = mazeData.CELL_SIZE/2 + x;
    		py[2] = mazeData.CELL_SIZE*4/5 + y;
    	}

    	if (dir.equals("W"))
    	{
    		px[0] = mazeData.CELL_SIZE/5 + x;
    		py[0] = mazeData.CELL_SIZE/2 + y;
    		px[1] = mazeData.CELL_SIZE*4/5 + x;
    		py[1] = mazeData.CELL_SIZE/5 + y;
    		px[2] = mazeData.CELL_SIZE*4/5 + x;
    		py[2] = mazeData.CELL_SIZE*4/5 + y;
    	}
    	
    	if (dir.equals("O"))
    	{
    		px[0] = mazeData.CELL_SIZE/5 + x;
    		py[0] = mazeData.CELL_SIZE/5 + y;
    		px[1] = mazeData.CELL_SIZE*4/5 + x;
    		py[1] = mazeData.CELL_SIZE/2 + y;
    		px[2] = mazeData.CELL_SIZE/5 + x;
    		py[2] = mazeData.CELL_SIZE*4/5 + y;
    	}
    	

        Path path = new Path();
        for (int i=0; i < 3; i++) {
            if (i == 0) {
                path.moveTo(px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }
        // Closing back to the first point makes the outline a full triangle before it is filled.
        path.lineTo(px[0], py[0]);
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, _paint);		
	}
	
	
	/**
	 * Opens the maze's outer wall beside the exit cell by painting the cell just outside the grid,
	 * then, while the game runs, draws an arrow out through the opening.
	 */
	private void paintExit(Canvas canvas, int cx, int cy, int xOffs, int yOffs)
	{
		int matrixSize=ApplSettings.getInstance()._mazeSize;
		_paint.setColor(WALL_COLOR);
		
		int xdiff=0;
		int ydiff=0;
		String dir= "";
		// Later checks override earlier ones, so on a corner both offsets are set and the N or S
		// direction wins over W or O.
		if (cx==0) {xdiff=-1; dir="W";}
		if (cx==matrixSize-1) {xdiff=1; dir="O";}
		if (cy==0) {ydiff=-1; dir="N";}
		if (cy==matrixSize-1) {ydiff=1; dir="S";}
		

		// The wall-colored block is shifted one pixel back toward the grid so it also covers the
		// gap line next to the exit cell.
		canvas.drawRect((cx+xdiff)*(mazeData.CELL_SIZE+2) + xOffs+xdiff*-1,
						(cy+ydiff)*(mazeData.CELL_SIZE+2) + yOffs+ydiff*-1,
						(cx+xdiff)*(mazeData.CELL_SIZE+2) + xOffs+xdiff*-1+mazeData.CELL_SIZE+1,
						(cy+ydiff)*(mazeData.CELL_SIZE+2) + yOffs+ydiff*-1+mazeData.CELL_SIZE+1,
						_paint);
		
		_paint.setColor(BG_CELL_COLOR);

		// Inner cell of the exit opening
		canvas.drawRect((cx+xdiff)*(mazeData.CELL_SIZE+2) + xOffs,
				(cy+ydiff)*(mazeData.CELL_SIZE+2) + yOffs,
				(cx+xdiff)*(mazeData.CELL_SIZE+2) + xOffs+mazeData.CELL_SIZE+1,
				(cy+ydiff)*(mazeData.CELL_SIZE+2) + yOffs+mazeData.CELL_SIZE+1,
				_paint);
		
        if (mazeData.getInstance()._gameOver==false)
        {
        	_paint.setColor(exitColorDyn);
        	// ydiff / 2 is 0 in integer division for -1 and 1, so both coordinates start at the
        	// exit cell and only the 2/3-cell shift moves the arrow across the border.
        	paintCurrentMarker(canvas, 
        					(cx)*(mazeData.CELL_SIZE+2) +xOffs+1+(mazeData.CELL_SIZE*xdiff*2/3), 
        					(cy+ydiff/2)*(mazeData.CELL_SIZE+2) + yOffs+1+(mazeData.CELL_SIZE*ydiff*2/3), 
        					dir);
        }
		
	}
	
	
	/**
	 * Draws the loss text in two lines at 3/8 and 5/8 of the height, colored by progress; once
	 * progress reaches 1 it starts the game selection activity.
	 */
	protected void paintSorryHint(Canvas canvas, float progress)
	{
		// A level-based game sets the current game's stars to 0 and opens the ceremony view; any
		// other game opens the random-parameter selection.
		if (progress>=1f)
		{
			if (GamePlay.getInstance()._currentGameIsLevelbased)
			{
				Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
				GamePlay.getInstance().getCurrentGame()
						._stars = 0;
		        intent.putExtra("VIEW_MODE", "gameCeremony");
		        getContext().startActivity(intent);
			} else {
		        Intent intent = new Intent(getContext(), Maze3D_GameSelection_Activity.class);
		        intent.putExtra("VIEW_MODE", "randomParamSelect");
		        getContext().startActivity(intent);
			}
		}
		
		// Green and blue follow progress and are clamped at 255, since the radius can pass the
		// limit by a few pixels.
		_finalAnimColorValG_text = (int)(255f * progress);
		if (_finalAnimColorValG_text>255)
			_finalAnimColorValG_text=255;

		_finalAnimColorValB_text = (int)(255f * progress);
		if (_finalAnimColorValB_text>255)
			_finalAnimColorValB_text=255;
		
		
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);

		int w = getWidth();
		int h = getHeight();

		mPaint.setColor(Color.rgb(_finalAnimColorValR_text, _finalAnimColorValG_text, _finalAnimColorValB_text));
		int w1=w/2-50;
		int w2=w/2-75;
		int h1=h/8*3;
		int h2=h/8*5;
		mPaint.setTextSize(45);

		// Views wider than 480 pixels get double-size text and positions moved further left to
		// keep the words near the center.
		if (w>480)
		{
			mPaint.setTextSize(90);
			w1=w/2-100;
			w2=w/2-150;
		}
		mPaint.setStrokeWidth(2f);
		canvas.drawText("You", w1, h1, mPaint);
		canvas.drawText("lost !!!", w2, h2, mPaint);
	}
	
    /**
     * Posted by onDraw to run on the Handler's thread; each run invalidates the view, so onDraw
     * runs again and reschedules it while the game lasts.
     */
    private final Runnable _triggerRedraw = new Runnable() {

	        public void run() {
	                invalidate();
	        }

	};
	
 
	 
	    /**
	     * Moves a border cell one step outside the grid on each border it touches, matching the
	     * side paintExit opens; an inner cell comes back unchanged.
	     */
	    private Point getExitPoint (int cx, int cy)
	    {
    		int matrixSize=ApplSettings.getInstance()._mazeSize;
			Point p = new Point(cx,cy);
			if (cx==0) p.x=cx-1;
			if (cx==matrixSize-1) p.x=cx+1;
			if (cy==0) p.y=cy-1;
			if (cy==matrixSize-1) p.y=cy+1;
			return p;
	    }
	    

}
