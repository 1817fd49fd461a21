package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for confirming clear route action.
 */
final class ClearRouteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 *	Dialog Listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		cLib.rtClearRoute();
		// Reset after the native clear and before saveLastRouteFile, so the save runs with the
		// cleared file and index.
		AppSettings.routeFile = "";
		AppSettings.routeIndex = 0;
		
		AppController.saveLastRouteFile();
		
		MainView.requestRedraw();
	}
}
