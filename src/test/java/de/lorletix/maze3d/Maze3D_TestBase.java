package de.lorletix.maze3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the tests: screens are started as the app starts them, drawn frame by frame and
 * tapped on the 720x1280 reference layout, scaled to the view. The app's singletons live as long as
 * Robolectric's class loader, so each test leaves them cleared for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Maze3D_TestBase {

	@After
	public void clearSingletons() {
		ApplSettings._instance = null;
		GamePlay._instance = null;
		mazeData._instance = null;
		screenNavigation._instance = null;
		Maze3D_Application.completeGamesWithoutAds = 1;
		Maze3D_Application.successfulBackFromRandomPlay = false;
		Games.Achievements = new Achievements();
		Games.Leaderboards = new Leaderboards();
	}

	/** The application starts again: the singletons are built anew and read the files. */
	static void restartApplication() {
		ApplSettings._instance = null;
		GamePlay._instance = null;
		mazeData._instance = null;
		RuntimeEnvironment.getApplication().onCreate();
	}

	static <T extends Activity> T start(Class<T> activityClass, String viewMode) {
		return launch(activityClass, viewMode).get();
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> activityClass, String viewMode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		if (viewMode != null) {
			intent.putExtra("VIEW_MODE", viewMode);
		}
		return Robolectric.buildActivity(activityClass, intent).setup();
	}

	static View screenView(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** One frame: the view draws itself, as the screen would. */
	static void frame(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps at (x, y) of the 720x1280 reference layout, after a frame has laid out the areas. */
	static void tap(View view, int x, int y) {
		frame(view);
		touch(view, x, y, x, y, 50);
	}

	/** Touches down at (x0, y0) and lifts at (x1, y1) of the reference layout after ms milliseconds. */
	static void touch(View view, int x0, int y0, int x1, int y1, long ms) {
		float fx = view.getWidth() / 720f;
		float fy = view.getHeight() / 1280f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * fx, y0 * fy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x1 * fx, y1 * fy, 0));
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
	}
}
