package de.lorletix.maze3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Maze3D_ActivityTest extends Maze3D_TestBase {

	@Test
	public void startShowsTheMainScreenAndSignsIn() {
		Maze3D_Activity activity = start(Maze3D_Activity.class, null);
		assertTrue(screenView(activity) instanceof Maze3D_MainView);
		frame(screenView(activity));
		assertEquals("Maze 3D", activity.getTitle().toString());
		assertTrue(activity.getApiClient().isConnected());
	}
}
