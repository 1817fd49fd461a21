/*
 * Stores the selected spinner position itself as the global pointerSize, so the spinner's item
 * order defines the size values.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.AdapterView;

class MmSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final cfg_mm owner;

	MmSpinnerListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3)
	{
		// Position 0 gives pointerSize 0; onNothingSelected leaves the value unchanged.
		GlobalSettings.pointerSize = arg2;
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0)
	{
	}
}
