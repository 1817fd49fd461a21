package VelreLia.Main;

import android.content.DialogInterface;

/** Click listener that notifies the listener of a ColorPickerDialog */
class ColorPickerCancelListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog mc;

	ColorPickerCancelListener(ColorPickerDialog mp) {
		mc = mp;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set, a click does nothing beyond the dialog's own handling.
		if (mc.listener != null) {
			mc.listener.onDismissed(mc);
		}
	}
}
