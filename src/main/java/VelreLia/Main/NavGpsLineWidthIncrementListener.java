/*
 * Raises the global gpsNavLineWidth by one, capped at 50, then shows it in gpsNavLineWidthValue;
 * at 50 a click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class NavGpsLineWidthIncrementListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavGpsLineWidthIncrementListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.gpsNavLineWidth++;
		if (GlobalSettings.gpsNavLineWidth > 50)
			GlobalSettings.gpsNavLineWidth = 50;
		owner.gpsNavLineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.gpsNavLineWidth));
	}
}
