/*
 * Lowers the global trackTailWidth by one with a floor of 1, then shows it in trackTailWidthValue;
 * at 1 a click gives 0, which is reset to 1.
 */
package VelreLia.Main;

import android.view.View;

class TracksTailWidthDecrementListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksTailWidthDecrementListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.trackTailWidth--;
		if (GlobalSettings.trackTailWidth < 1)
			GlobalSettings.trackTailWidth = 1;
		owner.trackTailWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.trackTailWidth));
	}
}
