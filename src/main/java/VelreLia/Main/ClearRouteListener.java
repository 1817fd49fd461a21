/*
 * Dialog confirm handler that clears the route in the native library and resets the stored route
 * file and index. It then saves the last-route setting and redraws the map.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class ClearRouteListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	ClearRouteListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
                 cLib.rtClearRoute();
                 AppSettings.routeFile = "";
                 AppSettings.routeIndex = 0;
                 AppController.saveLastRouteFile();
                 MainView.requestRedraw();    
	}
}
