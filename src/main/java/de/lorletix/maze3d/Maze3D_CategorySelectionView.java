/*
 * Full-screen menu view with two touch regions: one enters level-based play and one enters random
 * maze setup, and both open the game selection activity with a different VIEW_MODE. onDraw scales
 * a background bitmap to the view and recomputes both hit rectangles from a 720 by 1280 reference
 * layout. The touch listener tests against those rectangles, so hits only work after the first
 * draw.
 */
package de.lorletix.maze3d;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class Maze3D_CategorySelectionView extends View {

	
	private static final String TAG = Maze3D_CategorySelectionView.class.getName();
	
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Hit areas in view pixels. They stay empty until onDraw fills them, so touches before the
	 * first draw match neither.
	 */
	private Rect _levelBased = new Rect();
	private Rect _randomBased = new Rect();
	
	/**
	 * Scale from the 720 by 1280 reference layout to the current view size, updated on every draw.
	 */
	private float _factorX = 0;
	private float _factorY = 0;
	
	public Maze3D_CategorySelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Maze3D_CategorySelectionView(Context context) {
		super(context);
		init();
	}

	public Maze3D_CategorySelectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	protected void init() {
		Log.d(TAG, "onInit() ...");		
		setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				boolean needRefresh = false;
				// Only ACTION_DOWN is handled; moves and releases fall through.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						int x = ( int )event.getX();
						int y = ( int )event.getY();						

						if ( _levelBased.contains(x,y)) {
							
							// play selection sound when the button is touched
							if (ApplSettings.getInstance()._useSound) {
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							}							

							// Moves the game state to the level that holds the next game to play
							// before the selection screen opens.
							GamePlay.getInstance().switchToLevelWithNextGameToPlay();
							
							Intent intent = new Intent(v.getContext(), Maze3D_GameSelection_Activity.class);
							intent.putExtra("VIEW_MODE", "gameSelect");
							v.getContext().startActivity( intent );
						}
										
						// The two rectangles do not overlap (reference heights 235 to 545 and 740
						// to 1040), so a single touch starts at most one activity.
						if ( _randomBased.contains(x,y)) {
							if (ApplSettings.getInstance()._useSound) {
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							}							
							
							Intent intent = new Intent(v.getContext(), Maze3D_GameSelection_Activity.class);
							intent.putExtra("VIEW_MODE", "randomParamSelect");
							v.getContext().startActivity( intent );
						}
						
					break;
	            }
				}
	            
	            // needRefresh is never set in this listener, so it always returns false and does
	            // not consume the event.
	            if ( needRefresh ) {
	            	invalidate();
	            	return true;
	            }
	            return false;				
				
			}
		});
		
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	    Log.d(TAG, "onDraw() ...");		
     
	    int maxX = this.getWidth();
	    int maxY = this.getHeight();
	    
	    _factorX = (float)maxX / 720;
	    _factorY = (float)maxY / 1280;
	    
		
		// Loads the background scaled to the full view size and frees it right after drawing.
		Bitmap bm = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.view_category_sel,ApplSettings.bitmapCategorySelView, maxX,   maxY);
		ApplSettings.drawBitmap(canvas, bm, new Rect( 0,0,maxX,maxY  ), _paint);
		ApplSettings.recycleBitmap(bm);		
		
		
		// Example: a 1080 by 1920 view gives factors of 1.5, so the level rectangle spans x 127 to
		// 952 and y 352 to 817, and the random rectangle spans y 1110 to 1560.
		_levelBased.left = (int)( _factorX * 85 );
		_levelBased.right = (int)( _factorX * 635 );		
		_levelBased.top = (int)( _factorY * 235 );
		_levelBased.bottom = (int)( _factorY * 545 );		
	    
		_randomBased.left = (int)( _factorX * 85 );
		_randomBased.right = (int)( _factorX * 635 );		
		_randomBased.top = (int)( _factorY * 740 );
		_randomBased.bottom = (int)( _factorY * 1040 );		
	    
	}

}
