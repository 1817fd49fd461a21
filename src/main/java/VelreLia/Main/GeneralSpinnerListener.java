/*
 * Updates the global code page from a spinner: the selected position indexes the owner's codePages
 * array, so every position must be valid there.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.AdapterView;

class GeneralSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final cfg_general owner;

	GeneralSpinnerListener(final cfg_general owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3)
	{
		// Selecting nothing leaves the current code page unchanged, since onNothingSelected is
		// empty.
		GlobalSettings.codePage = owner.codePages[arg2];
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0)
	{
	}
}
