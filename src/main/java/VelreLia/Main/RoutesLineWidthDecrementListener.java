/*
 * Lowers the global rlineWidth by one with a floor of 1, then shows it in rlineWidthValue; at 1 a
 * click gives 0, which is reset to 1.
 */
package VelreLia.Main;

import android.view.View;

class RoutesLineWidthDecrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesLineWidthDecrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rlineWidth--;
		if (GlobalSettings.rlineWidth < 1)
			GlobalSettings.rlineWidth = 1;
		owner.rlineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.rlineWidth));
	}
}
