/*
 * Dialog button handler that only cancels its dialog and leaves the route untouched.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class RouteCancelListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	RouteCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
	    dialog.cancel();
	}	
}
