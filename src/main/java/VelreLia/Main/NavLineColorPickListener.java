/*
 * Opens a color dialog seeded with the current navLineColor; NavLineColorPickCallback later saves
 * the choice and repaints the swatch.
 */
package VelreLia.Main;

import android.view.View;

class NavLineColorPickListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavLineColorPickListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.navLineColor, new NavLineColorPickCallback(this)).show();
	}
}
