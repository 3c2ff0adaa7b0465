/*
 * Shows one of several screens chosen by the VIEW_MODE intent extra, defaulting to category
 * selection, and ties per-mode behaviour to the activity lifecycle. onPause saves the
 * configuration after the random-parameter and settings screens and closes the ceremony screen,
 * while onResume sets a window title that depends on the mode.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Maze3D_GameSelection_Activity extends Activity {

	private final static String TAG = Maze3D_GameSelection_Activity.class
			.getName();

	/**
	 * Each instance keeps the mode it was created with, for its own onPause and onResume.
	 */
	private String __viewMode = "main";

	/**
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate() ...");

		// This is the default when no extra is given; it replaces the field's "main" before
		// onPause or onResume can read it.
		__viewMode = "categorySelect";

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String tmp = extras.getString("VIEW_MODE");
			if (tmp != null) {
				__viewMode = tmp;
			}
		}

		String window_title = getString(R.string.app_name);
		setTitle(window_title);

		// An unknown mode sets no content view at all.
		if (__viewMode.equals("categorySelect")) {
			if (Maze3D_Application.showAdBanner()) {
				setContentView(R.layout.category_select_ad);
			} else {
				setContentView(R.layout.category_select);
			}
		} else if (__viewMode.equals("gameSelect")) {
			setContentView(R.layout.game_select);
		} else if (__viewMode.equals("randomParamSelect")) {
			setContentView(R.layout.random_param);
		} else if (__viewMode.equals("gameSettings")) {
			setContentView(R.layout.settings);
		} else if (__viewMode.equals("gameCeremony")) {
			setContentView(R.layout.game_ceremony);
		}
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (__viewMode.equals("randomParamSelect") || __viewMode.equals("gameSettings")) {
			// Saves the random-maze parameters and the settings each time their screen is left.
			ApplSettings.getInstance().writeConfigFile(getBaseContext());
		} else if (__viewMode.equals("gameCeremony")) {
			// A ceremony activity is closed as soon as it is paused.
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		String str = getString(R.string.app_name);

		if (__viewMode.equals("gameSelect")) {
			setTitle(str + " - Level " + GamePlay.getInstance()._viewedLevel);
		} else if (__viewMode.equals("gameCeremony")) {
			// Built from the current game, the maze size and the move count.
			setTitle(str + " - "
					+ GamePlay.getInstance().getCurrentGameString() + " - [ "
					+ ApplSettings.getInstance()._mazeSize + " x "
					+ ApplSettings.getInstance()._mazeSize + " ] - moves: "
					+ mazeData.getInstance()._moves);
		} else {
			setTitle(str);
		}

	}

}
