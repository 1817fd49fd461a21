package VelreLia.Main;

import android.content.DialogInterface;

class UserTracksCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	UserTracksCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
