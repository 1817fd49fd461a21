/*
 * A click on this dialog button only cancels the dialog; nothing else changes.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class NewVersionCloseListener implements DialogInterface.OnClickListener {
	final UiHandler handler;
	NewVersionCloseListener(UiHandler uiHandler) {
		handler = uiHandler;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
	    // Cancelling closes the dialog and runs any cancel listener set on it.
	    dialog.cancel();
	}
}
