/*
 * Dialog button handler whose only action is cancelling the dialog, whatever the id.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class GpsDisabledCancelListener implements DialogInterface.OnClickListener {
	final Main activity;
	GpsDisabledCancelListener(Main m) {
		activity = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {dialog.cancel();}
	
}
