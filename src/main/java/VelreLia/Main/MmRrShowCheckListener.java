package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class MmRrShowCheckListener implements View.OnClickListener
{
	final cfg_mm owner;

	MmRrShowCheckListener(final cfg_mm owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		final CheckBox cb = (CheckBox) v;
		// showRangeRings follows the checkbox after each click; the view must be a CheckBox.
		if (cb.isChecked())
			GlobalSettings.showRangeRings = true;
		else
			GlobalSettings.showRangeRings = false;
	}
}
