package VelreLia.Main;

class ApkDownloadTask implements Runnable {
	final MainMenus menus;
	ApkDownloadTask(MainMenus m) {
		menus = m;
	}
	
	public void run()
    {
		String[] ciName = {AppSettings.updateUrl + "/mapapp1-release.apk"};
		boolean ok = menus.downloadFile(ciName);
		menus.handler.sendEmptyMessage(4);
		if (ok)
			menus.handler.sendEmptyMessage(5);
		else
			menus.handler.sendEmptyMessage(6);
       
    }
}
