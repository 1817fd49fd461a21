/*
 * Opens a color dialog seeded with the current rrColor; MmRrColorPickCallback later saves the
 * choice and repaints the swatch.
 */
package VelreLia.Main;

import android.view.View;

class MmRrColorPickListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrColorPickListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.rrColor, new MmRrColorPickCallback(this)).show();
	}
}
