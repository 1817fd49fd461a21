/*
 * Closes the route save screen without saving when its view is clicked.
 */
package VelreLia.Main;

import android.view.View;

class RouteSaveCloseListener implements View.OnClickListener {
	final rt2Save saveActivity;
	RouteSaveCloseListener (rt2Save c) {
		super();
		saveActivity = c;
	}
	public void onClick(View v) {
        saveActivity.finish();
    }
}
