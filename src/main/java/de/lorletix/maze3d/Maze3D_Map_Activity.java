package de.lorletix.maze3d;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the maze from above (Maze3D_MapView), which redraws itself while the game runs. Back
 * returns to the run screen.
 */
public class Maze3D_Map_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
	}
}
