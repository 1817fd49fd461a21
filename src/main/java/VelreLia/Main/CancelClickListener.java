package VelreLia.Main;

import android.content.DialogInterface;

/**
 * Cancel click handler for close button.
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{

	// Close the dialog.
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{

		dialog.cancel();

	}

}
