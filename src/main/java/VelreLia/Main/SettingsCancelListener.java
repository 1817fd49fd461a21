package VelreLia.Main;

import android.content.DialogInterface;

class SettingsCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	SettingsCancelListener(MainMenus m) {
		menus = m;
	}
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
