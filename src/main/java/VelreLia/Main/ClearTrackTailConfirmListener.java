package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for confirming clear track tail action.
 */
final class ClearTrackTailConfirmListener implements DialogInterface.OnClickListener {

	/**
	 *	Dialog Listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		boolean l;

		// Check if Track Tail file exists		
		l = AppSettings.fileExists(AppSettings.dataDir + "/TrackTail.ttb");
		// A missing file counts as already cleared, so the same success message is shown.
		if (l) {
			// Delete the Track Tail file
			l = AppSettings.deleteFile(AppSettings.dataDir + "/TrackTail.ttb");
			if (l) {
				// if successful Clear the Track Tail list
				TrackRecorder.resetTrackTail();
				AppSettings.showMessage(Localization.translate("Track Tail Cleared"));					
			} else {
				AppSettings.showMessage(Localization.translate("Track Tail could not be Cleared"));
			}
		} else {
			AppSettings.showMessage(Localization.translate("Track Tail Cleared"));					
		}
	}
}
