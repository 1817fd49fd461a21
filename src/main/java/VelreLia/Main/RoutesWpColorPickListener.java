/*
 * Opens a color dialog seeded with the current rwpColor; RoutesWpColorPickCallback later saves the
 * choice and repaints the rwpColorSwatch.
 */
package VelreLia.Main;

import android.view.View;

class RoutesWpColorPickListener implements View.OnClickListener
{
	final cfg_routes owner;

	RoutesWpColorPickListener(final cfg_routes owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// pedir el color con un dialogo
		new ColorPickerDialog(owner, GlobalSettings.rwpColor, new RoutesWpColorPickCallback(this)).show();
	}
}
