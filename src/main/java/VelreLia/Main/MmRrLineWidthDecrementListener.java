/*
 * Lowers the global rrLineWidth by one with a floor of 1, then shows it; at 1 a click gives 0,
 * which is reset to 1.
 */
package VelreLia.Main;

import android.view.View;

class MmRrLineWidthDecrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrLineWidthDecrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrLineWidth--;
		if (GlobalSettings.rrLineWidth < 1)
			GlobalSettings.rrLineWidth = 1;
		owner.rrLineWidthView.setText(GlobalSettings.formatInt(GlobalSettings.rrLineWidth));
	}
}
