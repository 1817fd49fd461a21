/*
 * Dialog confirm handler that calls the native waypoint deletion routine and then shows a
 * "Waypoints Deleted" message.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class DeleteWaypointsListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	DeleteWaypointsListener(MainMenus m) {
		menus = m;
	}
	public void onClick(DialogInterface dialog,int id)
	{
		cLib.wpDeleteAllWaypoints();
		AppSettings.showMessage(Localization.translate("Waypoints Deleted"));
	}
}
