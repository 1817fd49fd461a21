package VelreLia.Main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
	final Main activity;
	LocationSettingsListener(Main m) {
		activity = m;
	}
	
	public void onClick(DialogInterface dialog,int id) {
		// Show location settings when the user acknowledges the alert dialog 
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
		activity.startActivityForResult(intent, 0); 
	} 
	
	
}
