/*
 * Copies the clicked checkbox's checked state into the global showProjLine flag; the clicked view
 * must be a CheckBox or the cast throws.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class MmProjLineCheckListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmProjLineCheckListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.showProjLine = true;
		else
			GlobalSettings.showProjLine = false;
	}
}
