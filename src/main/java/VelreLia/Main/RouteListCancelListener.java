/*
 * Cancels the dialog whose button was clicked, closing it without further action.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class RouteListCancelListener implements DialogInterface.OnClickListener {
	final rt2List routeList;
	RouteListCancelListener (rt2List c) {
		super();
		routeList = c;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
    }
}
