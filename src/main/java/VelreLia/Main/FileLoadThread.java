/*
 * Loads the browser's selected map off the UI thread; a load exception only shows a message, and
 * the handler is signalled either way so the browser closes.
 */
package VelreLia.Main;

/**
 * File Loader Thread
 */
class FileLoadThread extends Thread
{
	final AndroidFileBrowser browser;
	
	FileLoadThread(AndroidFileBrowser android)
	{
		browser = android;
	}

	@Override
	public void run()
	{
		try
		{
			MapLoader.openMap(browser.selectedPath);
		}
		catch (Exception e)
		{ AppSettings.showMessage(Localization.translate(Localization.mapNotLoadedText)); }
			
		browser.handler.sendEmptyMessage(0);
		// openMap leaves its outcome in mapType.
		AppSettings.mapLoaded = AppSettings.mapType > 0;
	}
}
