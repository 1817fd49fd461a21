/*
 * Deletes the selected waypoint from the native store, then marks its row deleted and redraws the
 * list.
 */
package VelreLia.Main;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

class DeleteWaypointListener implements android.content.DialogInterface.OnClickListener
{
	final wpList list;
	
	DeleteWaypointListener(wpList lst)
	{
		list = lst;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
    {
        cLib.wpDeleteWaypoint(list.selectedWaypoint);
        // Six leading spaces blank the id field, so the adapter shows "-----" beside the bracketed
        // name.
        list.items[list.selectedPosition] = "      ["+Localization.translate(Localization.deletedText)+"]";
        ((BaseAdapter)list.getListAdapter()).notifyDataSetChanged();
    }
}
