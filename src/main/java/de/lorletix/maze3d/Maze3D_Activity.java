/*
 * Hosts the main game window, with its options menu and its sign-in handling for the games
 * service. After a successful sign-in with a nonzero total score, it submits two leaderboard
 * scores and posts a delayed runnable. That runnable reloads the player's achievements and unlocks
 * the level 1 to 5 achievements whose levels are completed locally but are not yet unlocked on the
 * server. The handler and runnable live on the activity, so repeated sign-ins reuse them.
 */
package de.lorletix.maze3d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Iterator;

public class Maze3D_Activity extends BaseGameActivity {

	
	private static final String TAG = Maze3D_Activity.class.getName();
	
	/**
	 * Created lazily on the first successful connected sign-in, so it is bound to the looper of
	 * the thread that delivered that callback and is then reused.
	 */
	private Handler _achievementSyncHandler;
	


	/**
	 * Brings server achievements in line with local level progress. It needs SDK 9 or later and a
	 * connected client from ApplSettings, and otherwise does nothing.
	 */
	private final Runnable _triggerAchievementSync = new Runnable() {
        public void run() {
        	Log.d(TAG,"run (II)");
	        if ( android.os.Build.VERSION.SDK_INT >= 9) {
		        GoogleApiClient apiClient = ApplSettings.getInstance().getApiClient();
		        if ( apiClient != null ) {
		        	Log.d(TAG,"apiClient.isConnected?  (II)");
		            if ( apiClient.isConnected() ) {
        	        	Log.d(TAG,"apiClient.isConnected (II)");
		            	// The true argument forces a fresh load rather than cached data, so
		            	// already-unlocked states are current before deciding what to unlock.
		            	PendingResult<Achievements.LoadAchievementsResult> achRet = 
		            		Games.Achievements.load(apiClient, true);
		            	achRet.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
							@Override
							public void onResult(Achievements.LoadAchievementsResult loadAchievementsResult) {
								Log.d(TAG,"onResult (II)");
								// Set after an unlock so the remaining id checks are skipped for
								// the same achievement, since one achievement can match only one
								// level id anyway.
								boolean oneAchievementRevealed = false;
								AchievementBuffer achBuff = loadAchievementsResult.getAchievements();
								Iterator<Achievement> achItr = achBuff.iterator();
								while ( achItr.hasNext() ) {
									Achievement achievement = achItr.next();
									Log.d(TAG,"achievement: (II) "+achievement.getName()+" -> " +achievement.getState() );									
									
									// Each block compares the achievement id with one level's id
									// string and unlocks only when that level is completed locally
									// and the achievement is not already unlocked. For example,
									// level 2 completed with the level 2 achievement still locked
									// leads to an unlock call, while a second sync after it is
									// unlocked changes nothing.
									if ( achievement.getAchievementId().equals(
											getResources().getString( R.string.achievement_completed_level_1 ) ) ) {
										Log.d(TAG,"achievement: (II) is 1");									
										// Index 1 corresponds to level 1, so _gameLevels must hold
										// at least indices 1 to 5 for this runnable.
										if ( GamePlay.getInstance()._gameLevels[1].isCompleted() && achievement.getState() != Achievement.STATE_UNLOCKED ) {
											Log.d(TAG,"achievement: (II) must be synced");									
											
											Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_completed_level_1));
											Log.d(TAG,"achievement: (II) after synced");									
											oneAchievementRevealed = true;
										}
									}
									
									if ( !oneAchievementRevealed && achievement.getAchievementId().equals(
											getResources().getString( R.string.achievement_completed_level_2 ) ) ) {
										Log.d(TAG,"achievement: (II) is 2");									
										if ( GamePlay.getInstance()._gameLevels[2].isCompleted() && achievement.getState() != Achievement.STATE_UNLOCKED ) {
											Log.d(TAG,"achievement: (II) must be synced");									
											
											Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_completed_level_2));
											Log.d(TAG,"achievement: (II) after synced");									
											oneAchievementRevealed = true;
										}
									}
									
									if ( !oneAchievementRevealed && achievement.getAchievementId().equals(
											getResources().getString( R.string.achievement_completed_level_3 ) ) ) {
										Log.d(TAG,"achievement: (II) is 3");									
										if ( GamePlay.getInstance()._gameLevels[3].isCompleted() && achievement.getState() != Achievement.STATE_UNLOCKED ) {
											Log.d(TAG,"achievement: (II) must be synced");									
											
											Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_completed_level_3));
											Log.d(TAG,"achievement: (II) after synced");									
											oneAchievementRevealed = true;
										}
									}
									
									if ( !oneAchievementRevealed && achievement.getAchievementId().equals(
											getResources().getString( R.string.achievement_completed_level_4 ) ) ) {
										Log.d(TAG,"achievement: (II) is 4");									
										if ( GamePlay.getInstance()._gameLevels[4].isCompleted() && achievement.getState() != Achievement.STATE_UNLOCKED ) {
											Log.d(TAG,"achievement: (II) must be synced");									
											
											Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_completed_level_4));
											Log.d(TAG,"achievement: (II) after synced");									
											oneAchievementRevealed = true;
										}
									}
									
									if ( !oneAchievementRevealed && achievement.getAchievementId().equals(
											getResources().getString( R.string.achievement_completed_level_5 ) ) ) {
										Log.d(TAG,"achievement: (II) is 5");									
										if ( GamePlay.getInstance()._gameLevels[5].isCompleted() && achievement.getState() != Achievement.STATE_UNLOCKED ) {
											
											Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_completed_level_5));
											Log.d(TAG,"achievement: (II) after synced");									
										}
									}

									
									// Reset per achievement so the next item is checked against
									// all five ids again.
									oneAchievementRevealed = false;
								}
								// Releases the buffer after the whole iteration; achievements must
								// not be read from it after this point.
								achBuff.release();
							}
		            		
		            	});		            									
	    				
		            }
		        }
	        }
		}
	};

	
	// Called on creation of the game activity window
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d( TAG, "onCreate() ..." );
        setContentView(R.layout.main);
        
        ApplSettings.getInstance().initSound(this);       
    }

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The memory info gathered here is not used by the rest of this method.
		ActivityManager amanager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		amanager.getMemoryInfo(mInfo);
		
		getMenuInflater().inflate(R.menu.mainoptionmenu, menu);
		
		// Returns whatever the base class decides, after the menu resource has been added.
		return super.onCreateOptionsMenu(menu);		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem mitem) {

        switch (mitem.getItemId()) {
        			
        	case R.id.opt_quit_id: {
        		
            	// Quit sends the whole task to the background rather than finishing this activity.
            	moveTaskToBack(true);
            	
            break;
            }        	
        	
        	case R.id.opt_settings_id: {
        		
        		Intent intent = new Intent( this, Maze3D_GameSelection_Activity.class );
        		// The VIEW_MODE extra tells the selection activity which screen to show;
        		// "gameSettings" selects the settings view.
        		intent.putExtra("VIEW_MODE", "gameSettings");
        		startActivity(intent);        		            	
            	
            break;
            }
        	        	
        	case R.id.opt_help_id: {
        		LayoutInflater inflater = getLayoutInflater();
        		
        		// Inflates the custom toast layout, attaching to the customtoast view only if it
        		// is found in the current content.
        		View layouttoast = inflater.inflate(R.layout.customtoast,
        				(ViewGroup) findViewById(R.id.customtoast));
        	
        		// get TextView from our layout, to set the text.
        		TextView textTV = (TextView) layouttoast.findViewById(R.id.texttoast);
        	
        		// The help text is followed by the app version and a closing parenthesis, so the
        		// help string is expected to end with an opening one.
        		textTV.setText(getResources().getString(R.string.help_main)+ApplSettings.getInstance().getAppVersion()+")");
        	
        		Toast mytoast = new Toast(getApplicationContext());
        		mytoast.setView(layouttoast);
        		mytoast.setDuration(Toast.LENGTH_LONG);
        		mytoast.setGravity(Gravity.CENTER, 0, 0);
        		mytoast.show();
        	
        	break;
        	}
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
    // Sign-in callbacks:
    @Override
    public void onSignInFailed() {
        Log.d(TAG, "onSignInFailed");
    }

    
    @Override
    public void onSignInSucceeded() {
        Log.d(TAG, "onSignInSucceeded");
        // Scores are only pushed when the player has a nonzero total, so a fresh install with no
        // progress submits nothing and schedules no achievement sync.
        if ( android.os.Build.VERSION.SDK_INT >= 9 ) {
	        if ( GamePlay.getInstance().getTotalScore() != 0 ) {

				GoogleApiClient apiClient = getApiClient();			
				if ( apiClient != null ) {
					Log.d(TAG,"apiClient.isConnected?");
					if ( apiClient.isConnected() ) {
						Log.d(TAG,"apiClient.isConnected");									
						Log.d(TAG,"apiClient do log ...");									

						// Submits the total score and the total random-mode score to their two
						// leaderboards.
						Games.Leaderboards.submitScore(apiClient, getResources().getString(R.string.leaderboard_highscore),GamePlay.getInstance().getTotalScore());
						Games.Leaderboards.submitScore(apiClient, getResources().getString(R.string.leaderboard_highscore_rand),GamePlay.getInstance().getTotalRandScore());			    				
						
							
						if ( _achievementSyncHandler == null ) {
							_achievementSyncHandler = new Handler();
						}
						// Runs the achievement sync 250 ms later on this handler, instead of
						// inside the sign-in callback.
						_achievementSyncHandler.postDelayed( _triggerAchievementSync, 250 );			
					}
							
				}
	        }
        }
    }

    
}
