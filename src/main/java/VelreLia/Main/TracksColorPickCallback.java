/*
 * Stores a picked color as the global trackTailColor and repaints the owning cfg_tracks screen's
 * trackTailColorSwatch, reached through the listener's owner field; dismissal changes nothing.
 */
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
		GlobalSettings.trackTailColor = color;
		owner.owner.trackTailColorSwatch.setBackgroundColor(GlobalSettings.trackTailColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
