/*
 * Stores a picked color as the global navLineColor and repaints the owning cfg_nav screen's
 * navLineColorSwatch, reached through the listener's owner field; dismissal changes nothing.
 */
package VelreLia.Main;

class NavLineColorPickCallback implements ColorPickerCallback
{
	final NavLineColorPickListener owner;

	NavLineColorPickCallback(final NavLineColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.navLineColor = color;
		owner.owner.navLineColorSwatch.setBackgroundColor(GlobalSettings.navLineColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
