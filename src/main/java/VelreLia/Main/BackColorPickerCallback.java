/*
 * Writes the picked color into the editor's backColor field and repaints the background swatch
 * with it; dismissing the picker changes nothing.
 */
package VelreLia.Main;

class BackColorPickerCallback implements ColorPickerCallback
{
	final BackColorButtonListener parent;

	BackColorPickerCallback(BackColorButtonListener parent)
	{
		this.parent = parent;
	}
	
	// ColorPickerCallback
	@Override
	public void onColorPicked(ColorPickerDialog dialog, int color)
	{
		parent.editor.backColor = color;
		parent.editor.backColorView.setBackgroundColor(parent.editor.backColor);
	}

	@Override
	public void onDismissed(ColorPickerDialog dialog)
	{
		// nothing
	}
}
