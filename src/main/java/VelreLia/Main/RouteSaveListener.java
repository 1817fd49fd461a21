package VelreLia.Main;

import android.view.View;
import android.widget.Toast;

class RouteSaveListener implements View.OnClickListener {
	final rt2Save saveActivity;
	RouteSaveListener (rt2Save c) {
		super();
		saveActivity = c;
	}
	/**
	 * Saves the route as routeFolder/filename and records that path as the current route file. It
	 * then clears the modified flag and stores the settings and the route file, which is loaded
	 * again at start, before closing the screen.
	 */
	public void onClick(View v) {
		Toast.makeText(saveActivity, Localization.translate("Saved"), Toast.LENGTH_LONG).show();
        String filename = saveActivity.filenameField.getText().toString();
        cLib.rtSaveRoute(AppState.dataFilesDir + "/" + filename);
        AppState.routeFile = AppState.dataFilesDir + "/" + filename;
        AppState.routeIndex = 0;
        AppState.routeModified = 0;
        AppController.saveSettings();
        AppController.saveLastRouteFile();
        saveActivity.finish();
    }
}
