/*
 * Opens a color dialog seeded with the current projColor; MmProjColorPickCallback later saves the
 * choice and repaints the swatch.
 */
package VelreLia.Main;

import android.view.View;

class MmProjColorPickListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmProjColorPickListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.projColor, new MmProjColorPickCallback(this)).show();
	}
}
