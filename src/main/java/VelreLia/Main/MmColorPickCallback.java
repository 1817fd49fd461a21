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
		// Stores the color only; nothing on screen is updated here.
		GlobalSettings.mmColor = color;
	}

	@Override
	public void onDismissed(final ColorPickerDialog pickerdialog)
	{
	}
}
