package VelreLia.Main;

class TracksColorPickCallback implements ColorPickerCallback
{
	final TracksColorPickListener owner;

	TracksColorPickCallback(final TracksColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		// Only the setting is stored here; no view on cfg_tracks is repainted.
		GlobalSettings.trackColor = color;
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
