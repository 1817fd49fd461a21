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
		// Only attach this to a CheckBox; its checked state is copied into rwpNameOption on each
		// click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.rwpNameOption = true;
		else
			GlobalSettings.rwpNameOption = false;
	}
}
