/*
 * View click handler that dismisses the about popup held by the owning menus activity.
 */
package VelreLia.Main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainMenus menus;
	DismissClickListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(View v) {
			menus.aboutPopup.dismiss();}
}
