/*
 * Stores a picked color as the global rlineColor and repaints the owning cfg_routes screen's
 * rlineColorSwatch, reached through the listener's owner field; dismissal changes nothing.
 */
package VelreLia.Main;

class RoutesLineColorPickCallback implements ColorPickerCallback
{
	final RoutesLineColorPickListener owner;

	RoutesLineColorPickCallback(final RoutesLineColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.rlineColor = color;
		owner.owner.rlineColorSwatch.setBackgroundColor(GlobalSettings.rlineColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
