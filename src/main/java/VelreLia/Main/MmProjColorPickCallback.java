/*
 * Stores a picked color as the global projColor and repaints the owning cfg_mm screen's
 * projColorView, reached through the listener's owner; dismissal changes nothing.
 */
package VelreLia.Main;

class MmProjColorPickCallback implements ColorPickerCallback
{
	final MmProjColorPickListener owner;

	MmProjColorPickCallback(final MmProjColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.projColor = color;
		owner.owner.projColorView.setBackgroundColor(GlobalSettings.projColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
