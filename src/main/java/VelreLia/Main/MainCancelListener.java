package VelreLia.Main;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
	final Main activity;
	MainCancelListener(Main m) {
		activity = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {dialog.cancel();}
	
}
