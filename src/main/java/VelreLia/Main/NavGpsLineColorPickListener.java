/*
 * Opens a color dialog seeded with the current gpsNavLineColor; NavGpsLineColorPickCallback later
 * saves the choice and repaints the swatch.
 */
package VelreLia.Main;

import android.view.View;

class NavGpsLineColorPickListener implements View.OnClickListener
{
	final cfg_nav owner;

	NavGpsLineColorPickListener(final cfg_nav owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.gpsNavLineColor, new NavGpsLineColorPickCallback(this)).show();
	}
}
