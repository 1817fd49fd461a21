/*
 * Dialog confirm handler that clears the user tracks in the native library, shows a message and
 * sets tracksChanged to flag the change.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class UnloadTracksListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	UnloadTracksListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
		    cLib.trClearAllTracks();
		    AppSettings.showMessage(Localization.translate("All User Tracks Unloaded"));
		    AppSettings.tracksChanged = true;
	}
}
