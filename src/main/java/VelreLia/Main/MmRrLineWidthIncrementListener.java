/*
 * Raises the global rrLineWidth by one, capped at 50, then shows it; at 50 a click gives 51, which
 * is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class MmRrLineWidthIncrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrLineWidthIncrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrLineWidth++;
		if (GlobalSettings.rrLineWidth > 50)
			GlobalSettings.rrLineWidth = 50;
		owner.rrLineWidthView.setText(GlobalSettings.formatInt(GlobalSettings.rrLineWidth));
	}
}
