package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class TracksLogCheckListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksLogCheckListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// Only attach this to a CheckBox; its checked state is copied to logTrackToFile.
		final CheckBox cb = (CheckBox) v;
		if (cb.isChecked())
			GlobalSettings.logTrackToFile = true;
		else
			GlobalSettings.logTrackToFile = false;
	}
}
