package VelreLia.Main;

import android.content.DialogInterface;

/**
 * "Close Application" on the start-up error dialog: closes the dialog and ends Main.
 */
class DontKeepCloseListener implements DialogInterface.OnClickListener {
	final Main activity;

	DontKeepCloseListener(Main m) {
		activity = m;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.finish();
	}
}
