/*
 * Dialog button handler that cancels the dialog it was clicked in and takes no other action.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	DialogCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
	    dialog.cancel();
	}
}
