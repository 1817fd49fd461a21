/*
 * Click handler that sets the global finish-requested flag before finishing the menus activity.
 */
package VelreLia.Main;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MainMenus menus;
	ExitClickListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(View v) {
		    AppSettings.finishRequested = true;
			menus.finish();}
}
