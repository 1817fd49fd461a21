/*
 * Raises the global navLineWidth by one, capped at 50, then shows it in navLineWidthValue; at 50 a
 * click gives 51, which is reset to 50.
 */
package VelreLia.Main;

import android.view.View;

class NavLineWidthIncrementListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavLineWidthIncrementListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.navLineWidth++;
		if (GlobalSettings.navLineWidth > 50)
			GlobalSettings.navLineWidth = 50;
		owner.navLineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.navLineWidth));
	}
}
