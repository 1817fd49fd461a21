/*
 * Click handler that finishes the menus activity without setting any global flag.
 */
package VelreLia.Main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MainMenus menus;
	FinishClickListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(View v) {
		menus.finish();}
}
