/*
 * Raises the global projWidth by one, capped at 50, then shows the value; at 50 a click gives 51,
 * which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class MmProjWidthIncrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmProjWidthIncrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.projWidth++;
		if (GlobalSettings.projWidth > 50)
			GlobalSettings.projWidth = 50;
		owner.projWidthView.setText(GlobalSettings.formatInt(GlobalSettings.projWidth));
	}
}
