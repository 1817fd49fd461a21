/*
 * Raises the global rwpSize by one, capped at 50, then shows it in rwpSizeValue; at 50 a click
 * gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class RoutesWpSizeIncrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpSizeIncrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rwpSize++;
		if (GlobalSettings.rwpSize > 50)
			GlobalSettings.rwpSize = 50;
		owner.rwpSizeValue.setText(GlobalSettings.formatInt(GlobalSettings.rwpSize));
	}
}
