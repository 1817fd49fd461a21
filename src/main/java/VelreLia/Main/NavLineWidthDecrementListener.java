/*
 * Lowers the global navLineWidth by one with a floor of 3, then shows it in navLineWidthValue; at
 * 3 a click gives 2, which is reset to 3.
 */
package VelreLia.Main;

import android.view.View;

class NavLineWidthDecrementListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavLineWidthDecrementListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		GlobalSettings.navLineWidth--;
		if (GlobalSettings.navLineWidth < 3)
			GlobalSettings.navLineWidth = 3;
		owner.navLineWidthValue.setText(GlobalSettings.formatInt(GlobalSettings.navLineWidth));
	}
}
