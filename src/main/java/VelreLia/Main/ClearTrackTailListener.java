/*
 * Dialog confirm handler that deletes TrackTail.ttb from the data directory, resets the recorder's
 * track tail and reports the result as a message.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class ClearTrackTailListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	ClearTrackTailListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
		// A missing file counts as already cleared, so the success message is shown without
		// resetting the recorder.
		if (AppSettings.fileExists(AppSettings.dataDir + "/TrackTail.ttb")) {
			boolean ret = AppSettings.deleteFile(AppSettings.dataDir + "/TrackTail.ttb");
			if (ret) {
				TrackRecorder.resetTrackTail();
				AppSettings.showMessage(Localization.translate("Track Tail Cleared"));
			}
			else 
				AppSettings.showMessage(Localization.translate("Track Tail could not be Cleared"));
		}
		else
			AppSettings.showMessage(Localization.translate("Track Tail Cleared"));
		
	}
}
