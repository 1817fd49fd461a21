package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Listener for confirming clear route action.
 */
final class ClearRouteListener2 implements DialogInterface.OnClickListener {

	/**
	 *	Dialog Listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		cLib.rtClearRoute();
		// Reset after the native clear and before saveLastRouteFile, so the save runs with the
		// cleared name and state.
		AppSettings.routeName = "";
		AppSettings.routeState = 0;
		
		AppController.saveLastRouteFile();
		
		MainView.requestRedraw();
	}
}
