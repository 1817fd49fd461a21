package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class NavCheckListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavCheckListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// Only attach this to a CheckBox; its state is copied to navFlag.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.navFlag = true;
		else
			GlobalSettings.navFlag = false;
	}
}
