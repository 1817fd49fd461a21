package VelreLia.Main;

class MmColorPickCallback implements ColorPickerCallback
{
	final MmColorPickListener owner;

	MmColorPickCallback(final MmColorPickListener owner)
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
