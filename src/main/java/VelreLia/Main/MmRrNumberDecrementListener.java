/*
 * Lowers the global rrNumber by one, never below 1, then shows it; at 1 a click gives 0, which is
 * reset to 1.
 */
package VelreLia.Main;

import android.view.View;

class MmRrNumberDecrementListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrNumberDecrementListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrNumber--;
		if (GlobalSettings.rrNumber < 1)
			GlobalSettings.rrNumber = 1;
		owner.rrNumberView.setText(GlobalSettings.formatInt(GlobalSettings.rrNumber));
	}
}
