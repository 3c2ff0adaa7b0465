package de.lorletix.maze3d;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the maze from above (Maze3D_MapView). Back returns to the run screen; a game that ended
 * while this screen was hidden closes it on return, as on the run screen.
 */
public class Maze3D_Map_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mazeData.getInstance()._gameOver)
			finish();
	}
}
