/*
 * Cancels its dialog on any button press, ignoring the id; nothing else happens here.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class IndexMapsCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	IndexMapsCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
