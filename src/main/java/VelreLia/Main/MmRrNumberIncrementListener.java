/*
 * Raises the global rrNumber by one, never above 50, then shows it; at 50 a click gives 51, which
 * is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class MmRrNumberIncrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrNumberIncrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrNumber++;
		if (GlobalSettings.rrNumber > 50)
			GlobalSettings.rrNumber = 50;
		owner.rrNumberView.setText(GlobalSettings.formatInt(GlobalSettings.rrNumber));
	}
}
