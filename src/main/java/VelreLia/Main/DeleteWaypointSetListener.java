/*
 * Deletes the selected waypoint set by name and, when the native call returns 1, replaces that row
 * with a bracketed deleted marker.
 */
package VelreLia.Main;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

class DeleteWaypointSetListener implements android.content.DialogInterface.OnClickListener
{
	final wpSetList list;
	
	DeleteWaypointSetListener(wpSetList ls)
	{
		list = ls;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
    {
		// Delete WaypointSet
        int iRet = cLib.wpDeleteWaypointSet(list.setNames[list.selectedPosition]);
        
		// Any other return leaves the row and the list untouched.
		if (iRet == 1)
		{
			list.setNames[list.selectedPosition] = "["+Localization.translate(Localization.deletedText)+"]";
			((BaseAdapter)list.getListAdapter()).notifyDataSetChanged();
		}
    }
}
