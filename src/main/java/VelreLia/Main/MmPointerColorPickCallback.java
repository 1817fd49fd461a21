/*
 * Stores a picked color in pointerColor and paints the cfg_mm pointer swatch from it; dismissing
 * the dialog changes nothing.
 */
package VelreLia.Main;

class MmPointerColorPickCallback implements ColorPickerCallback
{
	final MmPointerColorPickListener owner;

	MmPointerColorPickCallback(final MmPointerColorPickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorPicked(final ColorPickerDialog pickerdialog, final int color)
	{
		GlobalSettings.pointerColor = color;
		owner.owner.pointerColorView.setBackgroundColor(GlobalSettings.pointerColor);
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
