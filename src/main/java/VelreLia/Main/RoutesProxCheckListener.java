package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class RoutesProxCheckListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesProxCheckListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// The view must be a CheckBox; its checked state becomes rproxOption on each click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.rproxOption = true;
		else
			GlobalSettings.rproxOption = false;
	}
}
