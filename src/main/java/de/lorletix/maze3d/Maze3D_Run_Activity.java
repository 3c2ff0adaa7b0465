/*
 * Hosts a maze run inside the run layout and handles its options menu, title and leaving. onResume
 * puts the game name, maze size and move count in the title, closes the activity if the game is
 * already over, and installs the handler of the run view. onPause frees the handler again and
 * stops the terminator sound. The abort menu item and the back key both ask for confirmation while
 * the game is running and close at once when it is over.
 */
package de.lorletix.maze3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Maze3D_Run_Activity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.run);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.runoptionmenu, menu);
		MenuItem mItem = menu.findItem(R.id.opt_abort_id);		
		// Once the game is over, the abort item leaves without a question, so its title changes.
		if(mazeData.getInstance()._gameOver)
			mItem.setTitle("Back");  // TODO translation
		return(super.onCreateOptionsMenu(menu));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem mitem) {
		
		switch (mitem.getItemId()) {
		case R.id.opt_help_id:
			{
				LayoutInflater inflater = getLayoutInflater();
				View layouttoast = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.customtoast));
				if(ApplSettings.getInstance()._useNavigationControls)
					((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_move_button));
				else
					((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.help_move_swipe));
				Toast mytoast = new Toast(getApplicationContext());
				mytoast.setView(layouttoast);
				mytoast.setDuration(Toast.LENGTH_LONG);
				mytoast.setGravity(Gravity.CENTER, 0, 0);
				mytoast.show();
			}
			break;
		case R.id.opt_showmap_id:
			{
				Intent intent = new Intent(this, Maze3D_Map_Activity.class);
				this.startActivity(intent);
				// Marks the map as open; onResume clears the flag when this activity comes back.
				mazeData.getInstance()._mapViewActive = true;
			}
			break;
		case R.id.opt_abort_id:
			{
				if(!mazeData.getInstance()._gameOver) {
					LayoutInflater inflater = getLayoutInflater();
					View layouttoast = inflater.inflate(R.layout.customdialog, (ViewGroup)findViewById(R.id.customtoast));
					((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.alert_question));
					new AlertDialog.Builder(this)
						.setView(layouttoast)
					 	.setPositiveButton(R.string.alert_quit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
					 	.setNegativeButton(R.string.alert_cancel, null)
					 	.show();
				}
				else
					finish();
			}
			break;
		default:
			break;
		}
		
		// Every item is reported as handled, including unknown ids.
		return(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String appName = getString(R.string.app_name);
		setTitle(appName + " - " +
			GamePlay.getInstance().getCurrentGameString() +
			" - [ " + ApplSettings.getInstance()._mazeSize + " x " +
			ApplSettings.getInstance()._mazeSize + " ]" +
				" - moves: " + mazeData.getInstance()._moves);
		mazeData.getInstance()._mapViewActive = false;
		// finish() does not stop this method, so the handler below is still installed and onPause
		// later frees it.
		if(mazeData.getInstance()._gameOver)
			finish();
		((Maze3D_RunView)(findViewById(200800900))).installHandler();
		// The entrance sound plays only while mazeData reports a game start, not on every resume.
		if(ApplSettings.getInstance()._useSound && mazeData.getInstance()._gameStart)
			ApplSettings.getInstance().playSound(ApplSettings.getInstance()._entranceSoundID);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		((Maze3D_RunView)(findViewById(200800900))).freeHandlerCallbacks();
		ApplSettings.getInstance().stopTerminatorSound();
	}

	@Override
	public void onBackPressed() {
        // Same confirmation as the abort menu item; Cancel passes a null listener, so it only
        // closes the dialog.
        if (!mazeData.getInstance()._gameOver) {
        	LayoutInflater inflater = getLayoutInflater();
			View layouttoast = inflater.inflate(R.layout.customdialog, (ViewGroup)findViewById(R.id.customtoast));
			((TextView)layouttoast.findViewById(R.id.texttoast)).setText(getResources().getString(R.string.alert_question));
			new AlertDialog.Builder(this)
				.setView(layouttoast)
			 	.setPositiveButton(R.string.alert_quit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
			 	.setNegativeButton(R.string.alert_cancel, null)
			 	.show();
        }
        else
			finish();
    }
}
