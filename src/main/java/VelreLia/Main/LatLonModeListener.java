/*
 * Switches the waypoint editor to latitude/longitude input: shows both coordinate fields and
 * labels, hides the UTM ones, then saves the setting.
 */
package VelreLia.Main;

import android.view.View;

class LatLonModeListener implements android.view.View.OnClickListener
{
	final wpEdit editor;
	
	LatLonModeListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
    {
		editor.utmEdit.setVisibility(android.view.View.GONE);
    	editor.latEdit.setVisibility(android.view.View.VISIBLE);
    	editor.lonEdit.setVisibility(android.view.View.VISIBLE);
    	editor.latLabel.setVisibility(android.view.View.VISIBLE);
    	editor.lonLabel.setVisibility(android.view.View.VISIBLE);
    	editor.utmLabel.setVisibility(android.view.View.GONE);
    	
		// SaveWaypointListener reads the lat/lon fields only when this is 0, so it must match the
		// visible inputs.
		AppSettings.coordFormat = 0;
		
    	AppController.saveExtraSettings();
    }
}
