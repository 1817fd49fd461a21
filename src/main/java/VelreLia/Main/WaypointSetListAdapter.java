/*
 * Builds each waypoint set row by inflating the set-list layout and filling its name from
 * list.setNames at the same position.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class WaypointSetListAdapter extends ArrayAdapter
{
	final wpSetList list;
	
	public WaypointSetListAdapter(wpSetList l, Context context, int textViewResourceId,
			String[] objects)
	{
		super(context, textViewResourceId, objects);
		list = l;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call; convertView is not reused.
        View row = list.getLayoutInflater().inflate(R.layout.wpsetlist, parent, false);
        
        TextView tv;
        
        // SET NAME
        tv = (TextView)row.findViewById(R.id.wpsetlist2);  
        // Reads setNames directly, so the deleted marker written by DeleteWaypointSetListener
        // shows after the list redraws.
        tv.setText(list.setNames[position]);

        // ICON
        ImageView im = (ImageView)row.findViewById(R.id.wpsetlist1);

        return row;
    }	
}
