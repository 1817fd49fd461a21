/*
 * Lowers the global rrInterval by 100 with a floor of 0, then shows it in rrIntervalView; for
 * example, 60 becomes -40, which is reset to 0.
 */
package VelreLia.Main;

import android.view.View;

class MmRrIntervalStepDownHundredListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrIntervalStepDownHundredListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrInterval -= 100;
		if (GlobalSettings.rrInterval < 0)
			GlobalSettings.rrInterval = 0;
		owner.rrIntervalView.setText(GlobalSettings.formatInt(GlobalSettings.rrInterval));
	}
}
