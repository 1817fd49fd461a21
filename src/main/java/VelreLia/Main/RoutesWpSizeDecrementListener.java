/*
 * Lowers the global rwpSize by one with a floor of 3, then shows it in rwpSizeValue; at 3 a click
 * gives 2, which is reset to 3.
 */
package VelreLia.Main;

import android.view.View;

class RoutesWpSizeDecrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpSizeDecrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rwpSize--;
		if (GlobalSettings.rwpSize < 3)
			GlobalSettings.rwpSize = 3;
		owner.rwpSizeValue.setText(GlobalSettings.formatInt(GlobalSettings.rwpSize));
	}
}
