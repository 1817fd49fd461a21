package VelreLia.Main;

import android.view.View;

/**
 * Opens the dialog on trackTailColor; TracksColorPickCallback stores the chosen color.
 */
class TracksColorPickListener implements View.OnClickListener
{
	final cfg_tracks owner;

	TracksColorPickListener(final cfg_tracks owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.trackTailColor, new TracksColorPickCallback(this)).show();
	}
}
