/*
 * Dialog click listener that ignores which button was pressed and does nothing, keeping only a
 * reference to its browser.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class BrowserNoOpDialogListener implements android.content.DialogInterface.OnClickListener
{
	final AndroidFileBrowser browser;
	
	BrowserNoOpDialogListener(AndroidFileBrowser android)
	{
		browser = android;
	}

	@Override
	public void onClick(DialogInterface dialog,	int which)
	{
		// nothing
	}
}
