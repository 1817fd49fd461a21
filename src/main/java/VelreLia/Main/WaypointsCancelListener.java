package VelreLia.Main;

import android.content.DialogInterface;

class WaypointsCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	WaypointsCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
