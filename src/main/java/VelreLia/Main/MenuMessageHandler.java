/*
 * Handler that maps codes from worker tasks to menu UI actions. 0 closes the progress dialog, 1
 * refreshes the list, 3 sets the download progress, 4 closes the download dialog, and 5 or 6
 * report the download result.
 */
package VelreLia.Main;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

class MenuMessageHandler extends Handler {
	final MainMenus menus;
	MenuMessageHandler(MainMenus m) {
		menus = m;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			menus.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			((BaseAdapter)menus.getListAdapter()).notifyDataSetChanged();
		}
		if (msg.what == 3) {
			menus.downloadDialog.setProgress(MainMenus.downloadPercent);	
		}
		if (msg.what == 4)
			menus.downloadDialog.dismiss();		
		if (msg.what == 5)
			AppSettings.showMessage(Localization.translate("Downloaded to sdcard"));	
		if (msg.what == 6)
			AppSettings.showMessage(Localization.translate("Download Failed"));
		super.handleMessage(msg);
		
	 }
}
