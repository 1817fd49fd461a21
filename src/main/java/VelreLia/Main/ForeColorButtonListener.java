/*
 * Opens a color picker seeded with the editor's foreground color; the choice comes back through a
 * ForeColorPickerCallback.
 */
package VelreLia.Main;

import android.view.View;

class ForeColorButtonListener implements android.view.View.OnClickListener
{
	final wpEdit editor;
	
	ForeColorButtonListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
	{
		new ColorPickerDialog(editor, editor.foreColor, new ForeColorPickerCallback(this)).show();
	}
}
