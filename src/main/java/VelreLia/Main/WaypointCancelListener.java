/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener registered
 * on it.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class WaypointCancelListener implements android.content.DialogInterface.OnClickListener
{
	final wpList list;
	
	WaypointCancelListener(wpList lst)
	{
		list = lst;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
