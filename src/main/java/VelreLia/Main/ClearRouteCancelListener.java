/*
 * Cancels the clear-route dialog when No is pressed, leaving the route unchanged.
 */
package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for canceling clear-route dialog.
 */
final class ClearRouteCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
