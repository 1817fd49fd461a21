/*
 * Opens a color dialog seeded with the current rlineColor; RoutesLineColorPickCallback later saves
 * the choice and repaints the rlineColorSwatch.
 */
package VelreLia.Main;

import android.view.View;

class RoutesLineColorPickListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesLineColorPickListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.rlineColor, new RoutesLineColorPickCallback(this)).show();
	}
}
