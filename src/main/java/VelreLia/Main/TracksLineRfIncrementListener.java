/*
 * Raises the global trackLineRf by one, capped at 50, then shows it in trackLineRfValue; at 50 a
 * click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class TracksLineRfIncrementListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksLineRfIncrementListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.trackLineRf++;
		if (GlobalSettings.trackLineRf > 50)
			GlobalSettings.trackLineRf = 50;
		owner.trackLineRfValue.setText(GlobalSettings.formatInt(GlobalSettings.trackLineRf));
	}
}
