/*
 * Raises the global rproxWidth by 10, capped at 5000, then shows it; for example, 4995 becomes
 * 5005, which is reset to 5000.
 */
package VelreLia.Main;

import android.view.View;

class RoutesProxWidthIncrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesProxWidthIncrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rproxWidth += 10;
		if (GlobalSettings.rproxWidth > 5000)
			GlobalSettings.rproxWidth = 5000;
		owner.rproxWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.rproxWidth));
	}
}
