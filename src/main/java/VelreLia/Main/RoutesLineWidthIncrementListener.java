/*
 * Raises the global rlineWidth by one, capped at 50, then shows it in rlineWidthValue; at 50 a
 * click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class RoutesLineWidthIncrementListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesLineWidthIncrementListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rlineWidth++;
		if (GlobalSettings.rlineWidth > 50)
			GlobalSettings.rlineWidth = 50;
		owner.rlineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.rlineWidth));
	}
}
