/*
 * Click handler whose only action is cancelling its dialog, whatever the button id; no waypoints
 * are touched.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class DeleteAllWaypointsCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	DeleteAllWaypointsCancelListener(MainMenus m) {
		menus = m;
	}
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
