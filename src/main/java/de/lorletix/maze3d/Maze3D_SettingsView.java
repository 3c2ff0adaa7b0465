/*
 * Draws the settings screen and turns touches on it into changes of the shared ApplSettings
 * singleton. onDraw scales a 720x1280 reference layout to the view's size. It paints the
 * background and the markers for the current wall texture, control mode and sound state, and
 * stores each touchable area in a Rect field. The touch listener tests touch-down points against
 * those same Rects, so touches only work after at least one draw; before that every Rect is empty
 * and contains() is false. A change to a setting calls invalidate(), which triggers a redraw that
 * shows the new selection.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class Maze3D_SettingsView extends View {
	private static final String       TAG          = Maze3D_SettingsView.class.getName();
	private Paint     _paint       = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Scale from the 720x1280 reference layout to the view's real pixels. Both are set in onDraw
	 * and stay 0 until the first draw; the touch handler reuses them to split the sound text area.
	 */
	private float     _factorX     = .0f;
	private float     _factorY     = .0f;
	/**
	 * Hit areas in view pixels, created empty in init() and given real bounds on every onDraw.
	 * _wallTextRect0 belongs to texture value -1, and _wallTextRect to value 0.
	 */
	private Rect      _wallTextRect        = null;
	private Rect      _wallTextRect0       = null;
	private Rect      _wallTextRect1       = null;
	private Rect      _wallTextRect2       = null;
	private Rect      _wallTextRect3       = null;
	private Rect      _ctrlSwipeRect       = null;
	private Rect      _ctrlButtonRect      = null;
	private Rect      _soundButtonRect     = null;
	private Rect      _soundTextRect       = null;
	private Rect      _wallHelpRect        = null;
	private Rect      _ctrlHelpRect        = null;
	private Rect      _soundHelpRect       = null;
	
	public Maze3D_SettingsView(Context context) 
	{
		super(context);
		init();
	}
	
	public Maze3D_SettingsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();		
	}
	
	public Maze3D_SettingsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();		
	}
	
	/**
	 * Creates every Rect up front so the touch handler never meets a null field, then installs the
	 * listener that edits ApplSettings.
	 */
	@SuppressWarnings("unused")
	protected void init()													
	{
		_wallTextRect    = new Rect();
		_wallTextRect0   = new Rect();
		_wallTextRect1   = new Rect();
		_wallTextRect2   = new Rect();
		_wallTextRect3   = new Rect();
		_wallHelpRect    = new Rect();
		_ctrlSwipeRect   = new Rect();
		_ctrlButtonRect  = new Rect();
		_ctrlHelpRect    = new Rect();
		_soundButtonRect = new Rect();
		_soundTextRect   = new Rect();
		_soundHelpRect   = new Rect();

		// Only ACTION_DOWN is handled; each area is tested on its own, so overlapping areas would
		// all react to one touch.
		setOnTouchListener(new OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				boolean needRefresh = false;
				
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
					{
						int x = (int)event.getX();
						int y = (int)event.getY();
						
						// Each wall-texture test also requires that the texture is not already
						// selected, so tapping the current choice plays no sound and causes no
						// redraw.
						if (_wallTextRect.contains(x,y) && 0 != ApplSettings.getInstance()._useWallTexture)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							ApplSettings.getInstance()._useWallTexture = 0;
							needRefresh = true;
						}
						if (_wallTextRect0.contains(x,y) && -1 != ApplSettings.getInstance()._useWallTexture)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							ApplSettings.getInstance()._useWallTexture = -1;
							needRefresh = true;
						}
						if (_wallTextRect1.contains(x,y) && 1 != ApplSettings.getInstance()._useWallTexture)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							ApplSettings.getInstance()._useWallTexture = 1;
							needRefresh = true;
						}
						if (_wallTextRect2.contains(x,y) && 2 != ApplSettings.getInstance()._useWallTexture)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							ApplSettings.getInstance()._useWallTexture = 2;
							needRefresh = true;
						}
						if (_wallTextRect3.contains(x,y) && 3 != ApplSettings.getInstance()._useWallTexture)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							ApplSettings.getInstance()._useWallTexture = 3;
							needRefresh = true;
						}
						// The two control boxes act as a radio pair. The swipe box only reacts
						// while _useNavigationControls is true and the button box only while it is
						// false, so each effective tap flips the flag once.
						if (_ctrlSwipeRect.contains(x, y) && ApplSettings.getInstance()._useNavigationControls == true)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);

							ApplSettings.getInstance()._useNavigationControls = !ApplSettings.getInstance()._useNavigationControls;
							needRefresh = true;
						}
						if (_ctrlButtonRect.contains(x, y) && ApplSettings.getInstance()._useNavigationControls == false)
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);

							ApplSettings.getInstance()._useNavigationControls = !ApplSettings.getInstance()._useNavigationControls;
							needRefresh = true;
						}
						// The click sound is checked before the toggle, so switching sound off
						// plays a click and switching it on is silent.
						if (_soundButtonRect.contains(x, y))
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);

							ApplSettings.getInstance()._useSound = !ApplSettings.getInstance()._useSound;
							needRefresh = true;
						}						
						if (_soundTextRect.contains(x, y))
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							// The text area is split in thirds by x. With a 1080-wide view (factor
							// 1.5) the area spans 150..540, x below 307.5 turns sound on, x above
							// 352.5 turns it off, and a tap in between changes nothing but still
							// redraws.
							if (x < 205 * _factorX)
								ApplSettings.getInstance()._useSound = true;
							else if (x > 235 * _factorX)
								ApplSettings.getInstance()._useSound = false;
							
							needRefresh = true;
						}
						if (_wallHelpRect.contains(x, y))
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							// The view's context must be an Activity for this cast. The three help
							// areas differ only in the string shown in the centred long toast.
							LayoutInflater inflater = ((Activity)v.getContext()).getLayoutInflater();
							View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.customtoast));
							
							if (_wallHelpRect.contains(x,y))
								((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_settings_walls));

							Toast mytoast = new Toast(v.getContext());
							mytoast.setView(layouttoast);
							mytoast.setDuration(Toast.LENGTH_LONG);
							mytoast.setGravity(Gravity.CENTER, 0, 0);
							mytoast.show();							
						}
						if (_ctrlHelpRect.contains(x, y))
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							LayoutInflater inflater = ((Activity)v.getContext()).getLayoutInflater();
							View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.customtoast));

							if (_ctrlHelpRect.contains(x,y))
								((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_settings_control));
							
							Toast mytoast = new Toast(v.getContext());
							mytoast.setView(layouttoast);
							mytoast.setDuration(Toast.LENGTH_LONG);
							mytoast.setGravity(Gravity.CENTER, 0, 0);
							mytoast.show();
						}
						if (_soundHelpRect.contains(x, y))
						{
							if (ApplSettings.getInstance()._useSound)
								ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
							
							LayoutInflater inflater = ((Activity)v.getContext()).getLayoutInflater();
							View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.customtoast));

							if (_soundHelpRect.contains(x,y))
								((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_settings_sound));
							
							Toast mytoast = new Toast(v.getContext());
							mytoast.setView(layouttoast);
							mytoast.setDuration(Toast.LENGTH_LONG);
							mytoast.setGravity(Gravity.CENTER, 0, 0);
							mytoast.show();
						}
					}
					break;
					
					default:
						break;
				}				
				// Help toasts leave needRefresh false, so they neither redraw nor make the
				// listener report the event as consumed.
				if (needRefresh == true)
				{
					invalidate();
				}
				return needRefresh;
			}
		});		
	}
	
	/**
	 * Recomputes all scale factors and hit Rects on every draw, so they follow any size change
	 * before the next touch is tested.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		Log.d(TAG, "onDraw() ...");
		
		int maxX = getWidth();
		int maxY = getHeight();
		
		// For example, a 1080x1920 view gives factors 1.5 and 1.5, and a 540x960 view gives 0.75
		// and 0.75.
		_factorX = (maxX / 720f);
		_factorY = (maxY / 1280f);
		
		_paint.setColor(Color.WHITE);
		_paint.setStyle(Style.FILL_AND_STROKE);	

		// The background is fetched at full view size, drawn, and then handed to recycleBitmap
		// right away.
		Bitmap bm = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.view_settings, ApplSettings.bitmapSettView, maxX, maxY);
		
		ApplSettings.drawBitmap(canvas, bm, new Rect(0,0,maxX,maxY), _paint);
		
		ApplSettings.recycleBitmap(bm);

		// With factor 1.5 the first texture circle becomes left 291, top 291, right 516, bottom
		// 516; the five circles are 150 reference units square.
		_wallTextRect.left   = (int)(194 * _factorX);
		_wallTextRect.top    = (int)(194 * _factorY);
		_wallTextRect.right  = (int)(344 * _factorX);
		_wallTextRect.bottom = (int)(344 * _factorY);
		
		_wallTextRect0.left   = (int)(376 * _factorX);
		_wallTextRect0.top    = (int)(195 * _factorY);
		_wallTextRect0.right  = (int)(526 * _factorX);
		_wallTextRect0.bottom = (int)(345 * _factorY);
		
		_wallTextRect1.left   = (int)(105 * _factorX);
		_wallTextRect1.top    = (int)(351 * _factorY);
		_wallTextRect1.right  = (int)(255 * _factorX);
		_wallTextRect1.bottom = (int)(501 * _factorY);
		
		_wallTextRect2.left   = (int)(287 * _factorX);
		_wallTextRect2.top    = (int)(352 * _factorY);
		_wallTextRect2.right  = (int)(437 * _factorX);
		_wallTextRect2.bottom = (int)(502 * _factorY);
		
		_wallTextRect3.left   = (int)(465 * _factorX);
		_wallTextRect3.top    = (int)(353 * _factorY);
		_wallTextRect3.right  = (int)(615 * _factorX);
		_wallTextRect3.bottom = (int)(503 * _factorY);
		
		// Picks the Rect that matches the current texture value; any value outside -1..3 leaves it
		// as an empty Rect.
		Rect tmpRect = new Rect();
		
		if(ApplSettings.getInstance()._useWallTexture == 0)
			tmpRect = _wallTextRect;
		else if(ApplSettings.getInstance()._useWallTexture == -1)
			tmpRect = _wallTextRect0;
		else if(ApplSettings.getInstance()._useWallTexture == 1)
			tmpRect = _wallTextRect1;
		else if(ApplSettings.getInstance()._useWallTexture == 2)
			tmpRect = _wallTextRect2;
		else if(ApplSettings.getInstance()._useWallTexture == 3)
			tmpRect = _wallTextRect3;
		
		// The marker bitmap is requested at the size of the chosen circle, and the returned bitmap
		// is stored back in the static ApplSettings field.
		ApplSettings.circleTextureSelected   = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.circle_texture_selected, ApplSettings.circleTextureSelected,   tmpRect.right-tmpRect.left, tmpRect.bottom-tmpRect.top);
		ApplSettings.drawBitmap(canvas, ApplSettings.circleTextureSelected, tmpRect, _paint);
		
		_wallHelpRect.left   = (int)(540f * _factorX);
		_wallHelpRect.top    = (int)(175f * _factorY);
		_wallHelpRect.right  = (int)(630f * _factorX);
		_wallHelpRect.bottom = (int)(240f * _factorY);
		
		_ctrlSwipeRect.left   = (int)(105f * _factorX);
		_ctrlSwipeRect.top    = (int)(698f * _factorY);
		_ctrlSwipeRect.right  = (int)(345f * _factorX);
		_ctrlSwipeRect.bottom = (int)(860f * _factorY);
		
		// A true flag draws the swipe box as unselected and the button box as selected, and a
		// false flag does the reverse, so exactly one box looks chosen.
		if(ApplSettings.getInstance()._useNavigationControls == true)
		{
			ApplSettings.boxControlUnselected = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.box_control_unselected, ApplSettings.boxControlUnselected, _ctrlSwipeRect.right-_ctrlSwipeRect.left, _ctrlSwipeRect.bottom-_ctrlSwipeRect.top);
			ApplSettings.drawBitmap(canvas, ApplSettings.boxControlUnselected, _ctrlSwipeRect, _paint);
		}
		else
		{
			ApplSettings.boxControlSelected = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.box_control_selected, ApplSettings.boxControlSelected, _ctrlSwipeRect.right-_ctrlSwipeRect.left, _ctrlSwipeRect.bottom-_ctrlSwipeRect.top);
			ApplSettings.drawBitmap(canvas, ApplSettings.boxControlSelected, _ctrlSwipeRect, _paint);
		}
		
		_ctrlButtonRect.left   = (int)(372f * _factorX);
		_ctrlButtonRect.top    = (int)(698f * _factorY);
		_ctrlButtonRect.right  = (int)(612f * _factorX);
		_ctrlButtonRect.bottom = (int)(860f * _factorY);
		
		if(ApplSettings.getInstance()._useNavigationControls == true)
		{
			ApplSettings.boxControlSelected = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.box_control_selected, ApplSettings.boxControlSelected, _ctrlButtonRect.right-_ctrlButtonRect.left, _ctrlButtonRect.bottom-_ctrlButtonRect.top);
			ApplSettings.drawBitmap(canvas, ApplSettings.boxControlSelected, _ctrlButtonRect, _paint);
		}
		else
		{
			ApplSettings.boxControlUnselected = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.box_control_unselected, ApplSettings.boxControlUnselected, _ctrlButtonRect.right-_ctrlButtonRect.left, _ctrlButtonRect.bottom-_ctrlButtonRect.top);
			ApplSettings.drawBitmap(canvas, ApplSettings.boxControlUnselected, _ctrlButtonRect, _paint);
		}
		
		_ctrlHelpRect.left   = (int)(525f * _factorX);
		_ctrlHelpRect.top    = (int)(615f * _factorY);
		_ctrlHelpRect.right  = (int)(610f * _factorX);
		_ctrlHelpRect.bottom = (int)(680f * _factorY);
		
		// Width and height are scaled on their own and added to the scaled corner, so truncation
		// can differ by a pixel from the corner-to-corner form used elsewhere.
		int xLeft = (int) (385f * _factorX);
		int yTop = (int) (1015f * _factorY);
		int xRight = xLeft + ((int)(150f * _factorX));
		int yBottom = yTop + ((int)(180f * _factorY));

		_soundButtonRect.left   = xLeft;
		_soundButtonRect.top    = yTop;
		_soundButtonRect.right  = xRight;
		_soundButtonRect.bottom = yBottom;
		
		// The disabled icon is painted over the sound button only while sound is off; when sound
		// is on, only the background shows.
		if (ApplSettings.getInstance()._useSound == false)
		{
			ApplSettings.bitmapDisabled = ApplSettings.getInstance().getBitmap(getResources(), R.drawable.icon_disabled, ApplSettings.bitmapDisabled, _soundButtonRect.right-_soundButtonRect.left, _soundButtonRect.bottom-_soundButtonRect.top);
			ApplSettings.drawBitmap(canvas, ApplSettings.bitmapDisabled, _soundButtonRect, _paint);
		}
		
		// This Rect must match the layout split used in the touch handler at 205 and 235 reference
		// units.
		_soundTextRect.left   = (int)(100f * _factorX);
		_soundTextRect.top    = (int)(1020f * _factorY);
		_soundTextRect.right  = (int)(360f * _factorX);
		_soundTextRect.bottom = (int)(1090f * _factorY);	
		
		_soundHelpRect.left   = (int)(525f * _factorX);
		_soundHelpRect.top    = (int)(950f * _factorY);
		_soundHelpRect.right  = (int)(610f * _factorX);
		_soundHelpRect.bottom = (int)(1010f * _factorY);		
	}
}
