/*
 * Stores a picked color as the global rrColor and repaints the owning cfg_mm screen's rrColorView,
 * reached through the listener's owner; dismissal changes nothing.
 */
package VelreLia.Main;

class MmRrColorPickCallback implements ColorPickerCallback
{
	final MmRrColorPickListener owner;

	MmRrColorPickCallback(final MmRrColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.rrColor = color;
		owner.owner.rrColorView.setBackgroundColor(GlobalSettings.rrColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
