package VelreLia.Main;

import android.app.ProgressDialog;

class BrowserLoadThread extends Thread
{
	ProgressDialog progressDialog = null;
	final AndroidFileBrowser browser;

	BrowserLoadThread(final AndroidFileBrowser browser)
	{
		super();
		this.browser = browser;
	}

	@Override
	public void run()
	{
		progressDialog = ProgressDialog.show(browser, "Title", "Message", true);
		MapLoader.openMap(browser.selectedPath);
		progressDialog.dismiss();
		// Message 0 is sent only after openMap has returned and the dialog is dismissed.
		browser.handler.sendEmptyMessage(0);
	}
}
