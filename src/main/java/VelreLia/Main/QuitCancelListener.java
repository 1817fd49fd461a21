package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for canceling quit confirmation dialog.
 */
final class QuitCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Only closes the dialog; the application keeps running.
		dialog.cancel();
	}
}
