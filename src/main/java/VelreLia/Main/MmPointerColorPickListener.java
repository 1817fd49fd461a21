package VelreLia.Main;

import android.view.View;

/**
 * Opens a color dialog on the current pointerColor; the callback stores the choice.
 */
class MmPointerColorPickListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmPointerColorPickListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.pointerColor, new MmPointerColorPickCallback(this)).show();
	}
}
