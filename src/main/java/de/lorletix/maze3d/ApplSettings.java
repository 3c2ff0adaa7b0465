/*
 * Holds app-wide state shared through one lazily created instance: user preferences kept in a
 * private name=value text file, the current game's maze size, wall texture and terminator flag,
 * the SoundPool with its loaded sample IDs, and static slots for bitmaps. initSound has to run
 * first, because it stores the activity that getAppVersion, playSound, changeTerminatorSound and
 * getApiClient read. Preferences for random games live in the *_random fields, which
 * readConfigFile and writeConfigFile load and save. Level games overwrite _mazeSize and
 * _wallTexture through GameLevel_Generic.prepareGameForStart. Bitmaps are decoded on demand
 * through getBitmap, which subsamples and then scales to the requested size.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ApplSettings {
	static final boolean _debug = false;
    static final boolean _gPlaySubmit = true;
	//
	static final String VENDOR = "lorleTix";
	static final String CONFIG_FILE = "Maze3D_v2.cfg";
	private static final String LOG_TAG = ApplSettings.class.getName();


	//Singleton
	static ApplSettings _instance = null;
	private ApplSettings() {
	}
	/**
	 * Creates the instance on the first call and returns the same object afterwards, so every
	 * caller reads and writes the same public fields.
	 */
	public static ApplSettings getInstance() {
		if(_instance == null) {
			_instance = new ApplSettings();
		}
		return _instance;
	}

	//
	public boolean _useNavigationControls = false;
	public boolean _useSound = true;
	/**
	 * Persisted under the key usedWallTexture. GameLevel_Generic.prepareGameForStart copies the
	 * level's own texture into _wallTexture when this is -1, and copies this value when it is 0 or
	 * more; any lower value leaves _wallTexture as it was.
	 */
	public int _useWallTexture = -1; //-1: texture of the level, >= 0: this texture for every level
	public boolean _useVibration = true;

	/**
	 * Saved preference for random games; setRunTerminatorForRandom copies it into _runTerminator,
	 * which holds the flag for the game being played.
	 */
	private boolean _runTerminator_random = true;
	/**
	 * Persisted under the key mazeSize and looked up in _mazeSizes by getMazeSizesIndex, while
	 * _mazeSize below is the size of the current game, which level games take from their
	 * LevelGame.
	 */
	public int _mazeSize_random = 15;
	public int[] _mazeSizes = new int[]{ 10, 15, 20, 25, 30 };

	public int _mazeSize = 15;
	private boolean _runTerminator = true;
	public int _wallTexture = 1;

	//Sound
	public Activity _mainActivity = null;
	public SoundPool _soundPool = null;
	public float _soundVolume = 0;
	public int _entranceSoundID = 0;
	public int _walkingSoundID = 0;
	public int _welldoneSoundID = 0;
	public int _catchedSoundID = 0;
	public int _terminatorSoundID = 0;
	/**
	 * Stream ID of the looping terminator sound, 0 while none is playing; changeTerminatorSound
	 * uses it to choose between starting the loop and adjusting its volume.
	 */
	public int _terminatorStreamID = 0;
	public int _seletionSoundID = 0;
	public int _benefitSoundID = 0;

	//Game Play Service
    public Boolean _isGooglePlayServicesAvailable = null;

	//Marker
	static int marker1 = 0xFF00FF00;
	static int marker2 = 0xFF0000FF;
	static int marker3 = 0xFFFF0000;
	/**
	 * Opaque green, blue and red as ARGB ints, gathered here in that order.
	 */
	static int[] marker = new int[] {marker1, marker2, marker3};

	//Bitmaps
	public static Bitmap bitmapMaze = null;
	public static Bitmap bitmapPlay = null;
	public static Bitmap bitmapSett = null;
	public static Bitmap bitmapNavi = null;
	public static Bitmap bitmapHelp = null;
	public static Bitmap bitmapPrev = null;
	public static Bitmap bitmapNext = null;
	public static Bitmap bitmapRaster = null;
	public static Bitmap bitmapReplay = null;
	public static Bitmap bitmapNextGreen = null;
	public static Bitmap bitmapPokal = null;
	public static Bitmap bitmapGeneralView = null;
	public static Bitmap bitmapCategorySelView = null;
	public static Bitmap bitmapSettView = null;
	public static Bitmap bitmapBrick = null;
	public static Bitmap bitmapDisabled = null;
	public static Bitmap bitmapBubbleYellow = null;
	public static Bitmap bitmapBubbleGreen = null;
	public static Bitmap bitmapBubbleBlue = null;
	public static Bitmap bitmapBubbleRed = null;
	public static Bitmap bitmapBubblePink = null;
	public static Bitmap bitmapRandomParamView = null;
	public static final int [] SKY_COLOR = {Color.rgb(86, 152, 202), Color.rgb(86, 152, 202), Color.rgb(121, 173, 213), Color.rgb(155, 194, 224)};
	public static Bitmap [] bitmapSky = new Bitmap[4];
	public static Bitmap [][] bitmapWall = new Bitmap[4][4];
	public static Bitmap bitmapBottom = null;
	public static Bitmap bitmapTerm = null;
	public static Bitmap bitmapLock = null;
	public static Bitmap[] bitmapBubbles = new Bitmap[6];
	public static Bitmap[] bitmapNumbers = new Bitmap[13];
	public static Bitmap[] bitmapStars = new Bitmap[4];
	public static Bitmap[] bitmapStarsBig = new Bitmap[4];
	public static Bitmap[] bitmapAvailMapViews = new Bitmap[7];
	public static Bitmap navctrl_left = null;
	public static Bitmap navctrl_right = null;
	public static Bitmap navctrl_top = null;
	public static Bitmap[] bitmap_level_title = new Bitmap[6];
	public static Bitmap boxControlSelected = null;
	public static Bitmap boxControlUnselected = null;
	public static Bitmap circleTextureSelected = null;
	public static Bitmap[] alarm_scala = new Bitmap[7];

	public String getAppVersion() {
		String version = "";
		//
		try {
			// Any failure, including a call made before initSound has set _mainActivity, is
			// swallowed, and the empty string is returned.
			PackageInfo pinfo = _mainActivity.getPackageManager().getPackageInfo(_mainActivity.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (Exception e) {}
		//
		return version;
	}
	/**
	 * Returns the position of _mazeSize_random in _mazeSizes, e.g. 20 gives 2; a size not in the
	 * table, such as 17, walks off the end and gives _mazeSizes.length, 5, which is not a valid
	 * index.
	 */
	public int getMazeSizesIndex(String mode) {
		int index = 0;
		//
		while(index < _mazeSizes.length && _mazeSize_random != _mazeSizes[index]) {
			index++;
		}
		//
		return index;
	}
	/**
	 * Stores the activity on every call but builds the pool and loads the samples only once, so
	 * repeated calls keep the same sample IDs. The pool allows at most 10 simultaneous streams on
	 * the music stream, and the volume control stream makes the hardware volume keys adjust that
	 * same stream.
	 */
	public void initSound(Activity mainActivity) {	
		this._mainActivity = mainActivity;
		//
		if(_soundPool == null) {
			mainActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			//
			_soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			_soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) 
				{
				}   
			}); 		
			//
			_entranceSoundID = _soundPool.load(this._mainActivity, R.raw.entrance, 1);
			_walkingSoundID = _soundPool.load(this._mainActivity, R.raw.walking, 2);
			_welldoneSoundID = _soundPool.load(this._mainActivity, R.raw.welldone, 2);
			_catchedSoundID = _soundPool.load(this._mainActivity, R.raw.catched, 3);
			_terminatorSoundID = _soundPool.load(this._mainActivity, R.raw.terminator, 3);
			_seletionSoundID = _soundPool.load(this._mainActivity, R.raw.beep, 2);
			_benefitSoundID = _soundPool.load(this._mainActivity, R.raw.benefit, 2);
		}
	}
	public void playSound(int soundID) {
		if(_soundPool != null) {
			AudioManager audioManager = (AudioManager) _mainActivity.getSystemService(Context.AUDIO_SERVICE);
			int actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume follows the system music volume as a fraction, e.g. 7 of 15 gives about 0.47
			// on both channels; the sound plays once (loop 0) at normal rate. Before initSound has
			// created the pool nothing is played.
			_soundVolume = (float)actualVolume / maxVolume;
			//
			_soundPool.play(soundID, _soundVolume, _soundVolume, 1, 0, 1.0f);
		}
	}
	public void changeTerminatorSound(float volumeDynamic) {
		if(_soundPool != null) {
			AudioManager audioManager = (AudioManager) _mainActivity.getSystemService(Context.AUDIO_SERVICE);
			int actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			_soundVolume = (float)actualVolume / maxVolume;
			// Scales the caller's factor by the system music volume ratio, e.g. 0.5 at 10 of 15
			// gives about 0.33.
			volumeDynamic *= _soundVolume;
			//
			if(_terminatorStreamID != 0) {
				_soundPool.setVolume(_terminatorStreamID, volumeDynamic, volumeDynamic);
			} else {
				_terminatorStreamID = _soundPool.play(_terminatorSoundID, volumeDynamic, volumeDynamic, 1, -1, 1.0f);
			}
		}
	}
	public void stopTerminatorSound() {
		if(_soundPool != null) {
			_soundPool.stop(_terminatorStreamID);
			// Resetting to 0 makes the next changeTerminatorSound start a new looping stream
			// instead of setting the volume of the stopped one.
			_terminatorStreamID = 0;
		}
	}
	public void readConfigFile(Context context) {
		FileInputStream fis = null;
		BufferedReader reader = null;
		String row;
		//
		try {
			fis = context.openFileInput(CONFIG_FILE);
		} catch (Exception e) {
			// A missing file is not an error: the defaults already in the fields stay.
			return;
		}
		//
		try {
			reader = new BufferedReader(new InputStreamReader(fis));
			while ((row = reader.readLine()) != null) {
				// Lines must be exactly name=value. A line without '=', with an empty value such
				// as mazeSize=, or with a second '=' splits into a count other than two and is
				// skipped, as are unknown names.
				String[] nv = row.split("=");
				if(nv.length == 2) {
					if(nv[0].equals("useSound")) {
						// Boolean.parseBoolean yields true only for true in any letter case; any
						// other value reads as false.
						_useSound = Boolean.parseBoolean(nv[1]);
					} else
					if(nv[0].equals("useNavigationControls")) {
						_useNavigationControls = Boolean.parseBoolean(nv[1]);
					} else 
					if(nv[0].equals("usedWallTexture")) {
						// A non-numeric value makes parseInt throw; the catch below logs it and
						// stops reading, keeping values already applied from earlier lines.
						_useWallTexture = Integer.parseInt(nv[1]);
					} else 
					if(nv[0].equals("useVibration")) {
						_useVibration = Boolean.parseBoolean(nv[1]);
					} else 
					if(nv[0].equals("mazeSize")) {
						_mazeSize_random = Integer.parseInt(nv[1]);
					} else 
					if(nv[0].equals("runTerminator")) {
						_runTerminator_random = Boolean.parseBoolean(nv[1]);
					}

				}
			}
		} catch (Exception e) {
			Log.d("Maze3D", "Error reading config file: " + e.toString());
			return;
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
	}
	public void writeConfigFile(Context context) {
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		//
		try {
			// MODE_PRIVATE replaces any earlier content, so each write leaves just the six lines
			// below.
			fos = context.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE);
		} catch (Exception e) {
			Log.d("Maze3D", "Error opening config file for write: " + e.toString());
			return;
		}
		//
		try {
			writer = new OutputStreamWriter(fos);
			// Names must match the ones readConfigFile compares against; the texture key is
			// usedWallTexture, and the size and terminator keys store the *_random preferences.
			writer.write("useSound="+_useSound+"\n");
			writer.write("useNavigationControls="+_useNavigationControls+"\n");
			writer.write("usedWallTexture="+_useWallTexture+"\n");
			writer.write("useVibration="+_useVibration+"\n");
			writer.write("mazeSize="+_mazeSize_random+"\n");
			writer.write("runTerminator="+_runTerminator_random+"\n");
			// Closing the writer flushes its buffered text into fos; the finally block then closes
			// fos as well, ignoring any error.
			writer.close();
		} catch (Exception e) {
			Log.d("Maze3D", "Error writing config file: " + e.toString());
			return;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	public void setRunTerminator(boolean value) {
		_runTerminator = value;
	}
	public boolean isRunTerminator() {
		return _runTerminator;
	}
	public void setRunTerminatorForRandom() {
		// Copies the saved random-game preference into the flag for the current game.
		_runTerminator = _runTerminator_random;
	}
	public void setRunTerminator_random(boolean value) {
		_runTerminator_random = value;
	}
	public boolean isRunTerminator_random() {
		return _runTerminator_random;
	}
	public void toggleRunTerminator_random() {
		_runTerminator_random = !_runTerminator_random;
	}

	//All in one
	public Bitmap getBitmap(Resources res, int resID, Bitmap bm, int dstWidth, int dstHeight) {
		// Lazy cache: decodes only when bm is null and otherwise returns it unchanged, so the
		// caller has to store the result in its field for the next call to reuse it.
		if(bm == null) {
			bm = decodeSampledBitmapFromResource(res, resID, dstWidth, dstHeight);
		}
		//
		return bm;
	}
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		Bitmap tmpBitmap = null;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource allocates no pixels and only fills outWidth
		// and outHeight for calculateInSampleSize.
		options.inJustDecodeBounds = true;
		tmpBitmap = BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// After this decode, outWidth and outHeight hold the subsampled size, which the check
		// below compares.
		tmpBitmap = BitmapFactory.decodeResource(res, resId, options);
		//
		if(options.outWidth > reqWidth && options.outHeight > reqHeight) {
			tmpBitmap = Bitmap.createScaledBitmap(tmpBitmap, reqWidth, reqHeight, false);
		}
		//
		return tmpBitmap;
	}
	/**
	 * Doubles the factor while both half-dimensions divided by it still exceed the request. E.g.
	 * 1000x800 for 200x200: halves are 500 and 400; factor 1 passes, giving 2; then 400/2=200 is
	 * not above 200, so 2 is returned and the image decodes at 500x400. An image within the
	 * request in both directions gets 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		//
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		//
		return inSampleSize;
	}
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect destRect, Paint _paint) {
		// An exact size match is drawn unscaled at the rectangle's top-left corner; any other size
		// is stretched to fill destRect.
		if(bitmap.getWidth() == (destRect.right - destRect.left) && bitmap.getHeight() == (destRect.bottom - destRect.top)) {
			canvas.drawBitmap(bitmap, destRect.left, destRect.top, _paint);
		} else {
			canvas.drawBitmap(bitmap, null, destRect, _paint);
		}
	}
	public static void recycleBitmap(Bitmap bm) {
	}
    public GoogleApiClient getApiClient() {
        if(_mainActivity!=null) {
            // The cast requires _mainActivity to be a BaseGameActivity, or it throws
            // ClassCastException; before initSound has run, null is returned.
            BaseGameActivity bga = (BaseGameActivity)_mainActivity;
            return bga.getGameHelper().getApiClient();
        } else {
            return null;
        }
    }
}
