/*
 * Opens a color picker seeded with the editor's background color; the choice comes back through a
 * BackColorPickerCallback.
 */
package VelreLia.Main;

import android.view.View;

class BackColorButtonListener implements android.view.View.OnClickListener
{
	final wpEdit editor;
	
	BackColorButtonListener(wpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
	{
		new ColorPickerDialog(editor, editor.backColor, new BackColorPickerCallback(this)).show();
	}
}
