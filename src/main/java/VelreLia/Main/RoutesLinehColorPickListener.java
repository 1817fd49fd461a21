/*
 * Opens a color dialog seeded with the current rlinehColor; RoutesLinehColorPickCallback later
 * saves the choice and repaints the rlinehColorSwatch.
 */
package VelreLia.Main;

import android.view.View;

class RoutesLinehColorPickListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesLinehColorPickListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.rlinehColor, new RoutesLinehColorPickCallback(this)).show();
	}
}
