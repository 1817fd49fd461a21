/*
 * Cancel button for the waypoint editor: hands back the waypoint index under key "0" and the list
 * position under key "1", then closes.
 */
package VelreLia.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CancelWaypointEditListener implements android.view.View.OnClickListener
{
	final wpEdit editor;

	CancelWaypointEditListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
	{
		// Return to Activity
		Bundle bundle = new Bundle();
		bundle.putInt("0", editor.wpIndex);
		bundle.putInt("1", editor.listPosition);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// Code 0 equals RESULT_CANCELED; saving sends 1 with the same extras.
		editor.setResult(0, mIntent);
		editor.finish(); // Stop this activity
	}
}
