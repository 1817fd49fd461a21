/*
 * A click on this dialog button only cancels the dialog; no track or menu state changes here.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class UnloadTracksCancelListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	UnloadTracksCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
	    dialog.cancel();
	}
}
