/*
 * Switches the waypoint editor to grid input: shows only the UTM field and its label, hides
 * latitude and longitude, then saves the setting.
 */
package VelreLia.Main;

import android.view.View;

class GridModeListener implements android.view.View.OnClickListener
{
	final wpEdit editor;
	
	GridModeListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
	{
		editor.utmEdit.setVisibility(android.view.View.VISIBLE);
		editor.latEdit.setVisibility(android.view.View.GONE);
		editor.lonEdit.setVisibility(android.view.View.GONE);
		editor.latLabel.setVisibility(android.view.View.GONE);
		editor.lonLabel.setVisibility(android.view.View.GONE);
		editor.utmLabel.setVisibility(android.view.View.VISIBLE);

		// SaveWaypointListener parses the UTM field only when this is 1, so it must match the
		// visible inputs.
		AppSettings.coordFormat = 1;

		AppController.saveExtraSettings();
	}
}
