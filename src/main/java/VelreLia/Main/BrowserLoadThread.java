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
		// Made here, on the UI thread that starts the load; a dialog cannot be made on the load thread.
		progressDialog = ProgressDialog.show(browser, "Title", "Message", true);
	}

	@Override
	public void run()
	{
		MapLoader.openMap(browser.selectedPath);
		progressDialog.dismiss();
		// Message 0 is sent only after openMap has returned and the dialog is dismissed.
		browser.handler.sendEmptyMessage(0);
	}
}
