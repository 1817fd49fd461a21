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
		// Runs off the UI thread; message 0 is sent whether openMap returns or throws.
		try
		{
			MapLoader.openMap(browser.selectedPath);
		}
		catch (Exception e)
		{}
			
		browser.loadHandler.sendEmptyMessage(0);
		AppSettings.mapLoaded = true;
	}
}
