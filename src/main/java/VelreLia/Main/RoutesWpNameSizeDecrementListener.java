/*
 * Lowers the global rwpNameSize by one with a floor of 3, then shows it in rwpNameSizeValue; at 3
 * a click gives 2, which is reset to 3.
 */
package VelreLia.Main;

import android.view.View;

class RoutesWpNameSizeDecrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpNameSizeDecrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rwpNameSize--;
		if (GlobalSettings.rwpNameSize < 3)
			GlobalSettings.rwpNameSize = 3;
		owner.rwpNameSizeValue.setText(GlobalSettings.formatInt(GlobalSettings.rwpNameSize));
	}
}
