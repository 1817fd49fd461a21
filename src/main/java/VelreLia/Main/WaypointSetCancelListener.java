/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener registered
 * on it.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class WaypointSetCancelListener implements android.content.DialogInterface.OnClickListener
{
	final wpSetList list;
	
	WaypointSetCancelListener(wpSetList ls)
	{
		list = ls;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
