/*
 * Stores a picked color as the global gpsNavLineColor and repaints the owning cfg_nav screen's
 * gpsNavLineColorSwatch, reached through the listener's owner field; dismissal changes nothing.
 */
package VelreLia.Main;

class NavGpsLineColorPickCallback implements ColorPickerCallback
{
	final NavGpsLineColorPickListener owner;

	NavGpsLineColorPickCallback(final NavGpsLineColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.gpsNavLineColor = color;
		owner.owner.gpsNavLineColorSwatch.setBackgroundColor(GlobalSettings.gpsNavLineColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
