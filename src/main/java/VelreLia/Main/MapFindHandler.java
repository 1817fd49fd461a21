/*
 * On any message, closes the MapFind loading dialog and finishes the activity; the no-argument
 * Handler runs this on the looper of the thread that constructed it.
 */
package VelreLia.Main;

import android.os.Handler;
import android.os.Message;

//------------------------------------------------------------------------------
class MapFindHandler extends Handler {
	final MapFind activity;

	MapFindHandler (MapFind activity) {
		super();
		this.activity = activity;
	} 

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		activity.finish();
	} // handleMessage
} // class MapFindHandler
