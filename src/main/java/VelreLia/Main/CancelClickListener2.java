package VelreLia.Main;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final UiHandler handler;
	CancelClickListener2(UiHandler uiHandler) {
		handler = uiHandler;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    dialog.cancel();
	}
}
