package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class TracksTailCheckListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksTailCheckListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// The view must be a CheckBox; its checked state becomes showTrackTail on each click.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.showTrackTail = true;
		else
			GlobalSettings.showTrackTail = false;
	}
}
