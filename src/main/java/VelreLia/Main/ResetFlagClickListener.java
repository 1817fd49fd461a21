/*
 * Dialog button handler that clears MainView.debugFlag, which UiHandler raises before showing its
 * alert, and turns off GPS following before cancelling the dialog.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class ResetFlagClickListener implements DialogInterface.OnClickListener {
	final UiHandler handler;
	ResetFlagClickListener(UiHandler uiHandler) {
		handler = uiHandler;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
		MainView.debugFlag = false;
		AppSettings.followGps = false;
	    dialog.cancel();
	}
}
