/*
 * Raises the global rrInterval by 10 and shows it in rrIntervalView; no upper limit is checked, so
 * repeated clicks keep growing it.
 */
package VelreLia.Main;

import android.view.View;

class MmRrIntervalStepUpTenListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrIntervalStepUpTenListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.rrInterval += 10;
		owner.rrIntervalView.setText(GlobalSettings.formatInt(GlobalSettings.rrInterval));
	}
}
