/*
 * Any message, whatever its what code, dismisses the browser's progress dialog and then finishes
 * the browser activity.
 */
package VelreLia.Main;

import android.os.Handler;
import android.os.Message;

class BrowserDismissHandler extends Handler
{
	final AndroidFileBrowser browser;
	
	BrowserDismissHandler(AndroidFileBrowser android)
	{
		super();
		browser = android;
	}

	@Override
	public void handleMessage(Message msg)
	{
		browser.progressDialog.dismiss();			    		
		
	  	// Close activity
		browser.finish();
	}
}
