/*
 * Copies the clicked checkbox's checked state into the global altitudeGeoidFix flag; the clicked
 * view must be a CheckBox or the cast throws.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class GpsCheckListener implements View.OnClickListener
{
	final cfg_gps owner;

	GpsCheckListener(final cfg_gps owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.altitudeGeoidFix = true;
		else
			GlobalSettings.altitudeGeoidFix = false;
	}
}
