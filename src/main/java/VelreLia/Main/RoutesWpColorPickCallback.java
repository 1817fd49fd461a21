/*
 * Stores a picked color as the global rwpColor and repaints the owning cfg_routes screen's
 * rwpColorSwatch, reached through the listener's owner; dismissal changes nothing.
 */
package VelreLia.Main;

class RoutesWpColorPickCallback implements ColorPickerCallback
{
	final RoutesWpColorPickListener owner;

	RoutesWpColorPickCallback(final RoutesWpColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.rwpColor = color;
		owner.owner.rwpColorSwatch.setBackgroundColor(GlobalSettings.rwpColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
