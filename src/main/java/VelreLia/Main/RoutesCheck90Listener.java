package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class RoutesCheck90Listener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesCheck90Listener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// The cast needs a CheckBox; its checked state becomes routeCheck90 on each click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.routeCheck90 = true;
		else
			GlobalSettings.routeCheck90 = false;
	}
}
