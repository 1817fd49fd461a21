package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class RoutesLineCheckListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesLineCheckListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// The cast needs a CheckBox; its checked state becomes rlineOption on each click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.rlineOption = true;
		else
			GlobalSettings.rlineOption = false;
	}
}
