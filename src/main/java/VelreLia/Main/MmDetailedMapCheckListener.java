package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class MmDetailedMapCheckListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmDetailedMapCheckListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// The view must be a CheckBox; its checked state becomes checkDetailedMap.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.checkDetailedMap = true;
		else
			GlobalSettings.checkDetailedMap = false;
	}
}
