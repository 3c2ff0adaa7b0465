/*
 * Application entry point that loads persisted settings and game status into process-wide
 * singletons and initializes the AppBrain ad SDK before any activity runs. It also offers static
 * helpers that pick an ad format from remote AppBrain settings and check network connectivity.
 */
package de.lorletix.maze3d;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.appbrain.AppBrain;

public class Maze3D_Application extends Application {
	
	static Maze3D_Application _application = null;
	
	static int completeGamesWithoutAds = 1;
	
	static boolean successfulBackFromRandomPlay = false;
	static double rtd = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The config file is read before GamePlay loads its status file, and the singletons are
		// all created here before _application is published.
		ApplSettings.getInstance();
		ApplSettings.getInstance().readConfigFile(this.getBaseContext());
		
		GamePlay.getInstance().init();
		GamePlay.getInstance().readGameStatusFile(this.getBaseContext());
		
		mazeData.getInstance();
		
		
		AppBrain.init(this);		
		AppBrain.addTestDevice("TEST_DEVICE_ID_1");
		AppBrain.addTestDevice("TEST_DEVICE_ID_2");
		
		
		_application = this;
	}
	
	public ApplSettings getApplSettings() {
		return ApplSettings.getInstance();
	}
	
	public GamePlay getGamePlay() {
		return GamePlay.getInstance();
	}
	
	public mazeData getMazeData() {
		return mazeData.getInstance();
	}



	/**
	 * Reads "showAdType", defaulting to "1"; a missing or non-numeric value leaves adType at 1 and
	 * shows an interstitial. A value of 2 shows the offer wall, and any other number such as 0
	 * shows nothing.
	 */
	public static void showFullPageAd(Context context) {
		int adType = 1;
		try {
			String adTypeStr = AppBrain.getSettings().get("showAdType", "1");
			Log.d("Maze3D_Application", "AppBrain.getSetting(showAdType): "+adTypeStr  );
			adType = Integer.parseInt(adTypeStr);
		} catch ( Exception e ) {
			Log.d("Maze3D_Application", "AppBrain.getSetting error: "+e  );			
		}
		
		if ( adType == 1 ) {
			AppBrain.getAds().showInterstitial(context);
		} else
		if ( adType == 2 ) {
			AppBrain.getAds().showOfferWall(context);
		}
		

	} 

	/**
	 * Returns true only when "showAdBanner" parses to 1; the default "1" or a parse failure also
	 * gives true, while "0" or "2" gives false.
	 */
	public static boolean showAdBanner() {	
		
		int show = 1;
		try {
			String showAdStr = AppBrain.getSettings().get("showAdBanner", "1");
			Log.d("Maze3D_Application", "AppBrain.getSetting(showAdBanner): "+showAdStr  );
			show = Integer.parseInt(showAdStr);
		
		} catch ( Exception e ) {
			Log.d("Maze3D_Application", "AppBrain.getSetting error: "+e  );			
		}
		if ( show == 1 ) {
			return true;
		}
		return false;
	}


	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager 
	          connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // False when there is no active network at all or the active one is not connected.
	    boolean ret = activeNetworkInfo != null && activeNetworkInfo.isConnected(); 
	    Log.d("Maze3D_Application","is there a network connection ? "+ret );
	    return ret;
	}


}
