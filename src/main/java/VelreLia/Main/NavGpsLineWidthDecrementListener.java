/*
 * Lowers the global gpsNavLineWidth by one with a floor of 3, not 1, then shows it; at 3 a click
 * gives 2, which is reset to 3.
 */
package VelreLia.Main;

import android.view.View;

class NavGpsLineWidthDecrementListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavGpsLineWidthDecrementListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.gpsNavLineWidth--;
		if (GlobalSettings.gpsNavLineWidth < 3)
			GlobalSettings.gpsNavLineWidth = 3;
		owner.gpsNavLineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.gpsNavLineWidth));
	}
}
