package VelreLia.Main;

import android.content.DialogInterface;

class MapIndexCancelListener  implements DialogInterface.OnClickListener {
	final MainMenus menus;
	MapIndexCancelListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
