/*
 * Draws the main menu on a 720 by 1280 design grid scaled to the view, and turns taps on its drawn
 * buttons into actions. onDraw lays out each button image and stores its hit rectangle in a field.
 * The touch listener that init installs reads those same rectangles on ACTION_DOWN, so taps can
 * only match after a draw has sized them. Play and settings open the selection activity with
 * different VIEW_MODE extras, help shows a centred custom toast, and the trophy opens the games
 * leaderboards. A chain of four leaderboard page loads gathers score rows into a shared buffer and
 * writes them to a timestamped CSV file.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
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
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Shared state such as the sound flag, the cached button bitmaps and the games client lives in the
 * ApplSettings singleton, not in this view.
 */
public class Maze3D_MainView extends View {
	
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Hit areas in view pixels, rewritten on every onDraw; until the first draw they are empty, so
	 * contains() returns false for any tap.
	 */
	private Rect _helpButtonRect = null;
	private Rect _pokalButtonRect = null;
	/**
	 * Holds the trophy hit area moved down by 70 pixels; the 70 is not scaled by the screen
	 * factor.
	 */
	private Rect _pokalButtonRect2 = null;  //second line
	private Rect _playButtonRect = null;
	private Rect _settingsButtonRect = null;
	private static final String TAG = Maze3D_MainView.class.getName();
	/**
	 * Collects CSV rows across the asynchronous leaderboard callbacks and is replaced with a new
	 * buffer on each logLeaderboard call.
	 */
	public StringBuffer scoreStringBuilder = null;  //output string
	
	public Maze3D_MainView(Context context) {
        super(context);
        init();
    }
	
	public Maze3D_MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Maze3D_MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Every constructor calls this, so each way of creating the view allocates the rectangles and
     * installs the listener before any touch arrives.
     */
    protected void init() {
    	Log.d(TAG,"onInit() ...");
    	_helpButtonRect = new Rect();
    	_pokalButtonRect = new Rect();
    	_pokalButtonRect2 = new Rect();
    	_playButtonRect = new Rect();
    	_settingsButtonRect = new Rect();
    	
    	setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only play and settings set this to true; after a help or trophy tap the listener
				// returns false, so later events of that gesture are not delivered to it.
				boolean rc = false;
				switch (event.getAction()) {
		    	case MotionEvent.ACTION_DOWN:
		    		int x = (int)event.getX();
		    		int y = (int)event.getY();
		    		// The break inside this branch leaves the switch, so a play tap never reaches
		    		// the trophy check below; the settings branch does the same.
		    		if (_playButtonRect.contains(x, y)) {
		    			if (ApplSettings.getInstance()._useSound) {
		    				ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
		    			}
		    			
		    			Intent gameIntent = new Intent(v.getContext(), Maze3D_GameSelection_Activity.class);
		    			// Same target activity as the settings button; only the VIEW_MODE extra
		    			// differs.
		    			gameIntent.putExtra("VIEW_MODE", "categorySelect");
		    			v.getContext().startActivity(gameIntent);
		    			rc = true;
		    			break;
		    		}
		    		else if (_settingsButtonRect.contains(x, y)) {
		    			if (ApplSettings.getInstance()._useSound) {
		    				ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
		    			}
		    			
		    			Intent settingsIntent = new Intent(v.getContext(), Maze3D_GameSelection_Activity.class);
		    			settingsIntent.putExtra("VIEW_MODE", "gameSettings");
		    			v.getContext().startActivity(settingsIntent);
		    			rc = true;
		    			break;
		    		}
		    		else if (_helpButtonRect.contains(x, y)) {
		    			if (ApplSettings.getInstance()._useSound) {
		    				ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
		    			}
		    			
		    			// zeige Version und Help an
		    			LayoutInflater inflater = ((Activity)v.getContext()).getLayoutInflater();
		    			// The cast above requires the view's context to be an Activity, otherwise
		    			// it throws ClassCastException.
		    			View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.customtoast));
		    			TextView textview = (TextView)layouttoast.findViewById(R.id.texttoast);
		    			// The help text is followed by the app version and a closing parenthesis.
		    			textview.setText(getResources().getString(R.string.help_main) 
		    					+ ApplSettings.getInstance().getAppVersion() + ")");
		    			Toast mytoast = new Toast(v.getContext());
		    			mytoast.setView(layouttoast);
		    			mytoast.setDuration(Toast.LENGTH_LONG);
		    			mytoast.setGravity(Gravity.CENTER, 0, 0);
		    			mytoast.show();
		    		}		    	
		    		
		    		// Separate from the else-if chain above, so this check runs after a help tap
		    		// or after a tap that matched nothing.
		    		if (_pokalButtonRect.contains(x, y)) {
		    			GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
		    			// Without a connected client the tap does nothing, not even the selection
		    			// sound.
		    			if ((apiClient != null) && (apiClient.isConnected())) {
		    				if (ApplSettings.getInstance()._useSound) {
		    					ApplSettings.getInstance().playSound(ApplSettings.getInstance()._seletionSoundID);
		    				}
		    			
		    				// Same API level gate as onDraw, which draws the trophy icon only from
		    				// level 9 on.
		    				if (Build.VERSION.SDK_INT >= 9) {
		    					Intent i = Games.Leaderboards.getAllLeaderboardsIntent(ApplSettings.getInstance().getApiClient());
		    					((Activity)v.getContext()).startActivityForResult(i, 100);		    					
		    				}
		    			}
		    		}
		    		
		    		if ((x > v.getWidth()/2-75) && (x < v.getWidth()/2+75)
		    				&& (y > v.getHeight()/2-75) && (y < v.getHeight()/2+75)) {
		    		}
		    		break;
		    	}

		    	return rc;
			}
		});
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	Log.d(TAG,"onDraw() ...");
    	
    	int maxX = this.getWidth();
    	int maxY = this.getHeight();
    	// Scale factors map design coordinates to pixels; on a 1080x1920 view both are 1.5.
    	float factorX = maxX / 720.0f;
    	float factorY = maxY / 1280.0f;
    	
    	// Hintergrundbild
    	_paint.setColor(Color.WHITE);
    	_paint.setStyle(Paint.Style.FILL_AND_STROKE);
    	    	
    	// The background is recycled right after drawing, while the button bitmaps below are
    	// stored back into ApplSettings fields and passed in again on the next draw.
    	Bitmap bm = ApplSettings.getInstance().getBitmap(
    			getResources(), R.drawable.view_main, ApplSettings.bitmapMaze, maxX, maxY);    	
    	ApplSettings.drawBitmap(canvas, bm, new Rect(0, 0, maxX, maxY), _paint);
		ApplSettings.recycleBitmap(bm);
		
		//Help-Button
		int left   = (int)(610 * factorX);
		int top    = (int)(40 * factorY);
		int width  = (int)(91 * factorX);
		int height = (int)(67 * factorY);
		int right  = left + width;
		int bottom = top + height;
    	// The previous bitmap is passed in and the result is stored back in the same field. For
    	// 1080x1920, left is 915, width 136 and right 1051.
    	ApplSettings.bitmapHelp = ApplSettings.getInstance().getBitmap(
    			getResources(), R.drawable.icon_help, ApplSettings.bitmapHelp, right - left, bottom - top);
    	ApplSettings.drawBitmap(canvas, ApplSettings.bitmapHelp, new Rect(left, top, right, bottom), _paint);
    	// The hit area extends 10 pixels past the icon on each side, so 905 to 1061 in the
    	// example.
    	_helpButtonRect.left = left-10;
		_helpButtonRect.top = top-10;
		_helpButtonRect.right = right+10;
		_helpButtonRect.bottom = bottom+10;
				
		//Pokal
		left   = (int)(45 * factorX);
		top    = (int)(42 * factorY);
		width  = (int)(70 * factorX);
		height = (int)(70 * factorY);
		right  = left + width;
		bottom = top + height;
		if (Build.VERSION.SDK_INT >= 9) {
			ApplSettings.bitmapPokal = ApplSettings.getInstance().getBitmap(
					getResources(), R.drawable.icon_pokal, ApplSettings.bitmapPokal, right - left, bottom - top);
			ApplSettings.drawBitmap(canvas, ApplSettings.bitmapPokal, new Rect(left, top, right, bottom),
					_paint);
		}
    	// Set even below API level 9, when no trophy icon was drawn.
    	_pokalButtonRect.left = left-10;
		_pokalButtonRect.top = top-10;
		_pokalButtonRect.right = right+10;
		_pokalButtonRect.bottom = bottom+10;
		_pokalButtonRect2.left = left-10;
		_pokalButtonRect2.top = top-10 + 70;
		_pokalButtonRect2.right = right+10;
		_pokalButtonRect2.bottom = bottom+10 + 70;
    	
		//Play-Button
		int square = (int)(maxX * 0.275f);
		int width2 = (int)(maxX * 0.25f);
		int height2 = (int)(maxY * 0.75f / 2.0f);
		if (width2 > height2) width2 = height2;
		int centerY = (int)(maxY * 0.75f) + width2/2;
		left   = square - width2/2;
		top    = (int)(960 * factorY);   // 960
		width  = width2;
		right  = left + width;
		bottom = (int)(1155 * factorY);
		_playButtonRect.left = left;
		_playButtonRect.top = top;
		_playButtonRect.right = right;
		_playButtonRect.bottom = bottom;
		
		// The bitmap is requested at the hit rectangle's size and drawn into it, so the drawn area
		// and the tap area are the same.
		ApplSettings.bitmapPlay = ApplSettings.getInstance().getBitmap(
    			getResources(), R.drawable.icon_play, ApplSettings.bitmapPlay,
    			_playButtonRect.right - _playButtonRect.left,
    			_playButtonRect.bottom - _playButtonRect.top);
    	ApplSettings.drawBitmap(canvas, ApplSettings.bitmapPlay, _playButtonRect, _paint);   				   		
    	
    	//Settings-Button
		square = (int)(maxX * 0.725f);
		left   = square - width2/2;
		top    = (int)(960 * factorY);   // 960
		width  = width2;
		right  = left + width;
		bottom = (int)(1155 * factorY);
		_settingsButtonRect.left = left;
		_settingsButtonRect.top = top;
		_settingsButtonRect.right = right;
		_settingsButtonRect.bottom = bottom;
		
		ApplSettings.bitmapSett = ApplSettings.getInstance().getBitmap(
    			getResources(), R.drawable.icon_settings, ApplSettings.bitmapSett,
    			_settingsButtonRect.right - _settingsButtonRect.left,
    			_settingsButtonRect.bottom - _settingsButtonRect.top);
		ApplSettings.drawBitmap(canvas, ApplSettings.bitmapSett, _settingsButtonRect, _paint); 
    }
    
    /**
     * Writes str to a new CSV in the app's external files directory, named with a timestamp
     * accurate to the second.
     */
    private void writeLeaderboardToFile(Context context, String str) {
    	String timeStamp = new SimpleDateFormat("_yyyyMMdd_HHmmss").format(new Date());

    	FileOutputStream fOut;
		try {
			File extSdCard = context.getExternalFilesDir(null);
			File lbFile = new File( extSdCard.getAbsolutePath() + "/leaderboard" + timeStamp + ".csv" );
			
			// A second call within the same second produces the same name, so the earlier file is
			// deleted and replaced.
			if ( lbFile.isFile() ) {
				lbFile.delete();
			}
			
			fOut = new FileOutputStream( lbFile );	
			
		} catch (Exception e1) {
			// If the directory or stream cannot be opened, the error is only logged and nothing is
			// written.
			Log.d(TAG, "Error opening leaderboard file for write: " + e1.toString() );
			return;
		}
    	  	
    	try {
			// The writer uses the platform default charset, and closing it also closes fOut. The
			// finally block closes fOut again and ignores any error.
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
	    	myOutWriter.write( str );
	    	myOutWriter.close();
		 } catch (Exception e) {
			 Log.d(TAG, "Error writing leaderboard file: " + e.toString() );
		 } finally {
			 try {
				 fOut.close();
			 } catch (Exception e) {
			 }
		 }
	}

	/**
	 * Loads up to four pages of 30 scores, at most 120 rows, in a chain where each callback starts
	 * the next load. The file is written only from the fourth callback, so it exists only if all
	 * four pages succeed.
	 */
	private void logLeaderboard() {
    	if (Build.VERSION.SDK_INT >= 9) {
	    	GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
			if (apiClient != null) {
				if (apiClient.isConnected()) {
					// A fresh buffer is created on each call, starting with a semicolon-separated
					// header. Each page appends its rows in its callback.
					scoreStringBuilder = new StringBuffer();
					scoreStringBuilder.append("Rank;Score;Player\n");
					// Retrieve the top 30 all-time public scores.
					PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards.loadTopScores(ApplSettings.getInstance().getApiClient(),
					        getResources().getString(R.string.leaderboard_highscore), 2, 0, 30, true);
					result.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
					    @Override
					    public void onResult(Leaderboards.LoadScoresResult scoreResults) {
					        // A null result or a non-OK status ends the chain here, leaving the
					        // buffer partly filled and writing no file.
					        if (scoreResults != null && scoreResults.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
					            LeaderboardScoreBuffer scoreBuffer = scoreResults.getScores();
					            Iterator<LeaderboardScore> it = scoreBuffer.iterator();
					            LeaderboardScore temp;
					            while(it.hasNext()) {
					            	temp = it.next();					            	
					            	// Each row is rank, raw score and display name, separated by
					            	// semicolons to match the header.
					            	scoreStringBuilder.append(temp.getRank() + ";" + temp.getRawScore() + ";" + temp.getScoreHolderDisplayName() + "\n");
					            }
					            // fetch next 30 entries
								PendingResult<Leaderboards.LoadScoresResult> result2 = Games.Leaderboards.loadMoreScores(ApplSettings.getInstance().getApiClient(),
								        scoreBuffer, 30, 0);
								result2.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
								    @Override
								    public void onResult(Leaderboards.LoadScoresResult scoreResults) {
								        if (scoreResults != null && scoreResults.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
								            LeaderboardScoreBuffer scoreBuffer = scoreResults.getScores();
								            Iterator<LeaderboardScore> it = scoreBuffer.iterator();
								            LeaderboardScore temp;
								            while(it.hasNext()) {
								            	temp = it.next();					            	
								            	scoreStringBuilder.append(temp.getRank() + ";" + temp.getRawScore() + ";" + temp.getScoreHolderDisplayName() + "\n");
								            }
								         	// fetch next 30 entries
											PendingResult<Leaderboards.LoadScoresResult> result3 = Games.Leaderboards.loadMoreScores(ApplSettings.getInstance().getApiClient(),
											        scoreBuffer, 30, 0);
											result3.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
											    @Override
											    public void onResult(Leaderboards.LoadScoresResult scoreResults) {
											        if (scoreResults != null && scoreResults.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
											            LeaderboardScoreBuffer scoreBuffer = scoreResults.getScores();
											            Iterator<LeaderboardScore> it = scoreBuffer.iterator();
											            LeaderboardScore temp;
											            while(it.hasNext()) {
											            	temp = it.next();					            	
											            	scoreStringBuilder.append(temp.getRank() + ";" + temp.getRawScore() + ";" + temp.getScoreHolderDisplayName() + "\n");
											            }
											         // fetch next 30 entries
														PendingResult<Leaderboards.LoadScoresResult> result4 = Games.Leaderboards.loadMoreScores(ApplSettings.getInstance().getApiClient(),
														        scoreBuffer, 30, 0);
														result4.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
														    @Override
														    public void onResult(Leaderboards.LoadScoresResult scoreResults) {
														        if (scoreResults != null && scoreResults.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
														            LeaderboardScoreBuffer scoreBuffer = scoreResults.getScores();
														            Iterator<LeaderboardScore> it = scoreBuffer.iterator();
														            LeaderboardScore temp;
														            while(it.hasNext()) {
														            	temp = it.next();					            	
														            	scoreStringBuilder.append(temp.getRank() + ";" + temp.getRawScore() + ";" + temp.getScoreHolderDisplayName() + "\n");
														            }
														            
														            // The last page's buffer is released before writing,
														            // because the rows have already been copied into the
														            // string buffer.
														            scoreBuffer.release();
														            
														            // Uses the view's own context to find the external
														            // files directory.
														            writeLeaderboardToFile(getContext(), scoreStringBuilder.toString());
														        }
														    }
														    });      
														
											            // Released after result4 has been requested from it.
											            scoreBuffer.release();
											        }
											    }
											    });      
											
								            // Released after result3 has been requested from it.
								            scoreBuffer.release();
								        }
								    }
								    });       
								
					            // Released after result2 has been requested from it.
					            scoreBuffer.release();
					        }
					    }
					    });
				}
				else {
					// A client that exists but is not connected only logs a message and skips the
					// load.
					Log.d("Maze3D", "apiClient not connected");
				}
			}
			else {
				Log.d("Maze3D", "apiClient null");			
			}
		}
	}
}
