/*
 * Dialog button handler that cancels its dialog and leaves the track tail file as it is.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class TrackTailCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	TrackTailCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
