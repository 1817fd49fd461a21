/*
 * Writes the picked color into the editor's foreColor field and repaints the foreground swatch
 * with it; dismissing the picker changes nothing.
 */
package VelreLia.Main;

class ForeColorPickerCallback implements ColorPickerCallback
{
	final ForeColorButtonListener parent;

	ForeColorPickerCallback(ForeColorButtonListener parent)
	{
		this.parent = parent;
	}
	
	// ColorPickerCallback
	@Override
	public void onColorPicked(ColorPickerDialog dialog, int color)
	{
		parent.editor.foreColor = color;
		parent.editor.foreColorView.setBackgroundColor(parent.editor.foreColor);
	}

	@Override
	public void onDismissed(ColorPickerDialog dialog)
	{
		// nothing
	}
}
