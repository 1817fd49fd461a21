/*
 * Raises the global rwpNameSize by one, capped at 50, then shows it in rwpNameSizeValue; at 50 a
 * click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class RoutesWpNameSizeIncrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpNameSizeIncrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rwpNameSize++;
		if (GlobalSettings.rwpNameSize > 50)
			GlobalSettings.rwpNameSize = 50;
		owner.rwpNameSizeValue.setText(GlobalSettings.formatInt(GlobalSettings.rwpNameSize));
	}
}
