/*
 * Lowers the global projWidth by one with a floor of 1, then shows the value; at 1 a click gives
 * 0, which is reset to 1.
 */
package VelreLia.Main;

import android.view.View;

class MmProjWidthDecrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmProjWidthDecrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.projWidth--;
		if (GlobalSettings.projWidth < 1)
			GlobalSettings.projWidth = 1;
		owner.projWidthView.setText(GlobalSettings.formatInt(GlobalSettings.projWidth));
	}
}
