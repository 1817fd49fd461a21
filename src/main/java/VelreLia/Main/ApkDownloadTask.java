/*
 * Downloads the release APK from the configured update URL and reports the outcome through the
 * menus handler.
 */
package VelreLia.Main;

class ApkDownloadTask implements Runnable {
	final MainMenus menus;
	ApkDownloadTask(MainMenus m) {
		menus = m;
	}
	
	public void run()
    {
		boolean ok = menus.downloadFile(AppSettings.updateUrl + "/mapapp1-release.apk");
		// Message 4 closes the download dialog first; then message 5 or 6 reports success or
		// failure.
		menus.handler.sendEmptyMessage(4);
		if (ok)
			menus.handler.sendEmptyMessage(5);
		else
			menus.handler.sendEmptyMessage(6);
       
    }
}
