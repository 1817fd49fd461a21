/*
 * Raises the global trackTailWidth by one, capped at 50, then shows it in trackTailWidthValue; at
 * 50 a click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class TracksTailWidthIncrementListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksTailWidthIncrementListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.trackTailWidth++;
		if (GlobalSettings.trackTailWidth > 50)
			GlobalSettings.trackTailWidth = 50;
		owner.trackTailWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.trackTailWidth));
	}
}
