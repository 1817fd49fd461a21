/*
 * Save button for the waypoint editor: writes name, description, position, proximity and both
 * colors for editor.wpIndex to the native store, then returns the index and list position with
 * result code 1 and closes. The position is parsed from lat/lon or UTM text according to
 * AppSettings.coordFormat.
 */
package VelreLia.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SaveWaypointListener implements android.view.View.OnClickListener
{
	final wpEdit editor;
	
	SaveWaypointListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
	{
		// Notify
		android.widget.Toast.makeText(editor, Localization.translate("Saved"),
				android.widget.Toast.LENGTH_LONG).show();

		// Get Name
		String sReturnedString = editor.nameEdit.getText().toString();
		cLib.wpSetWaypointName(editor.wpIndex, sReturnedString);

		// Get Description
		sReturnedString = editor.descEdit.getText().toString();
		cLib.wpSetWaypointDescription(editor.wpIndex, sReturnedString);

		// Get Position
		double dLat = -777;
		double dLon = -777;
		
		if (AppSettings.coordFormat == 0)
		{
			sReturnedString = editor.latEdit.getText().toString();
			dLat = AppSettings.parseLatLon(sReturnedString);

			sReturnedString = editor.lonEdit.getText().toString();
			dLon = AppSettings.parseLatLon(sReturnedString);
		}
		
		// Get Position (UTM)
		if (AppSettings.coordFormat == 1)
		{
			sReturnedString = editor.utmEdit.getText().toString();
			dLat = AppSettings.parseGridPosition(sReturnedString, 0);
			dLon = AppSettings.parseGridPosition(sReturnedString, 1);
		}
				
		// When either coordinate is -777 only the lat/lon write is skipped, with a message; the
		// other fields are still saved and the editor still closes with result 1.
		if ((dLat != -777) && (dLon != -777))
		{
			cLib.wpSetWaypointLatLon(editor.wpIndex, dLat, dLon);
		}
		else AppSettings.showMessage(Localization.translate("Invalid Position format"));

		// Get Proximity
		sReturnedString = editor.proximityEdit.getText().toString();
		int iProximity = AppSettings.parseInteger(sReturnedString);
		cLib.wpSetWaypointProximity(editor.wpIndex, iProximity);

		// Get Colours
		cLib.wpSetForeColor(editor.wpIndex, editor.foreColor);
		cLib.wpSetBackColor(editor.wpIndex, editor.backColor);

		// Return to Activity
		Bundle bundle = new Bundle();
		bundle.putInt("0", editor.wpIndex);
		bundle.putInt("1", editor.listPosition);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// Code 1 distinguishes a save from the cancel button's 0.
		editor.setResult(1, mIntent);
		editor.finish(); // Stop this activity
	}
}
