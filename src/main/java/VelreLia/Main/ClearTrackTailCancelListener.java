/*
 * Cancels the clear-track-tail dialog on No, so the track tail file stays untouched.
 */
package VelreLia.Main;

import android.content.DialogInterface;

final class ClearTrackTailCancelListener implements DialogInterface.OnClickListener {

	/**
	 *	Dialog Listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
