/*
 * Lowers the global rrInterval by 10 with a floor of 0, then shows it in rrIntervalView; for
 * example, 5 becomes -5, which is reset to 0.
 */
package VelreLia.Main;

import android.view.View;

class MmRrIntervalStepDownTenListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrIntervalStepDownTenListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrInterval -= 10;
		if (GlobalSettings.rrInterval < 0)
			GlobalSettings.rrInterval = 0;
		owner.rrIntervalView.setText(GlobalSettings.formatInt(GlobalSettings.rrInterval));
	}
}
