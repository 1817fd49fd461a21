/*
 * Answers Yes in the quit confirmation dialog by calling AppSettings.quit, with no further checks.
 */
package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for confirming quit dialog.
 */
final class QuitConfirmListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		AppSettings.quit();
	}
}
