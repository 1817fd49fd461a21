/*
 * Dialog click listener whose click does nothing; it only holds the browser it was built for.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class BrowserNoOpClickListener implements android.content.DialogInterface.OnClickListener
{
	final AndroidFileBrowser browser;
	
	BrowserNoOpClickListener(AndroidFileBrowser android)
	{
		browser = android;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// nothing
	}
}
