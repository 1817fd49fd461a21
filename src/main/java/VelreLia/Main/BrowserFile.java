/*
 * A File that also records its browser and whether it is the up-one-level row that FileListAdapter
 * draws differently.
 */
package VelreLia.Main;

import java.io.File;

class BrowserFile extends File
{

	public BrowserFile(FileBrowser fileBrowser, File dir)
	{
		super(dir.getAbsolutePath());
		browser = fileBrowser;
	}

	// Entry that leads to the parent folder
	public BrowserFile(FileBrowser fileBrowser, File dir, boolean flag)
	{
		// The path is dir's parent, so dir must have one.
		super(dir.getParent());
		browser = fileBrowser;
		upEntry = true;
	}

	public BrowserFile(FileBrowser fileBrowser, String str)
	{
		super(str);
		browser = fileBrowser;
	}

	final FileBrowser browser;
	boolean upEntry;
}
