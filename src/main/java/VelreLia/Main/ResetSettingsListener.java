/*
 * Dialog confirm handler that restores AppSettings to defaults and tells the user with a
 * translated message.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class ResetSettingsListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	ResetSettingsListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
		    AppSettings.resetSettings();
		    AppSettings.showMessage(Localization.translate("Settings have been reset to defaults"));

	}
}
