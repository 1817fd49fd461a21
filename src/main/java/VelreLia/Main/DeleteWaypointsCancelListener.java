/*
 * Handles No in the delete-all-waypoints dialog by cancelling it, so no waypoint gets deleted.
 */
package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for canceling delete-all-waypoints dialog.
 */
final class DeleteWaypointsCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
