package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class RoutesWpNameCheckListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpNameCheckListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// Only attach this to a CheckBox; its checked state is copied into showRwpNames on each
		// click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.showRwpNames = true;
		else
			GlobalSettings.showRwpNames = false;
	}
}
