package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for confirming delete all waypoints action.
 */
final class DeleteWaypointsConfirmListener implements DialogInterface.OnClickListener {

	/**
	 *	Dialog Listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		// Delete all waypoints using cLib
		cLib.wpDeleteAllWaypoints();
		
		// Shown unconditionally; the native delete returns nothing to check here.
		AppSettings.showMessage(Localization.translate("Waypoints Deleted"));
	}
}
