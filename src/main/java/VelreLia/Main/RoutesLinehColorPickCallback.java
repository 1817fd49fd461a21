/*
 * Stores a picked color as the global rlinehColor and repaints the owning cfg_routes screen's
 * rlinehColorSwatch, reached through the listener's owner field; dismissal changes nothing.
 */
package VelreLia.Main;

class RoutesLinehColorPickCallback implements ColorPickerCallback
{
	final RoutesLinehColorPickListener owner;

	RoutesLinehColorPickCallback(final RoutesLinehColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.rlinehColor = color;
		owner.owner.rlinehColorSwatch.setBackgroundColor(GlobalSettings.rlinehColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
