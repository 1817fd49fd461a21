/*
 * Lowers the global rproxWidth by 10 with a floor of 10, then shows it; for example, 15 becomes 5,
 * which is reset to 10.
 */
package VelreLia.Main;

import android.view.View;

class RoutesProxWidthDecrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesProxWidthDecrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rproxWidth -= 10;
		if (GlobalSettings.rproxWidth < 10)
			GlobalSettings.rproxWidth = 10;
		owner.rproxWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.rproxWidth));
	}
}
