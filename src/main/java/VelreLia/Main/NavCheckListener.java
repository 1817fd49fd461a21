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
		// Only attach this to a CheckBox; its state is copied to showGpsNavLine.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.showGpsNavLine = true;
		else
			GlobalSettings.showGpsNavLine = false;
	}
}
