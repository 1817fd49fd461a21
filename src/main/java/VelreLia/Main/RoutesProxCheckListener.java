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
		// The view must be a CheckBox; its checked state becomes showRouteWaypointProximity on each click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.showRouteWaypointProximity = true;
		else
			GlobalSettings.showRouteWaypointProximity = false;
	}
}
