package VelreLia.Main;

import android.content.DialogInterface;

/**
 * A click on this dialog button only cancels the dialog and changes nothing else.
 */
class UpdateMessageCloseListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	UpdateMessageCloseListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
