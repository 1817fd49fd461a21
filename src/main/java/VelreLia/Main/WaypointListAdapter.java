/*
 * Builds each waypoint list row from a packed label in list.items: characters 0 to 4 hold the
 * waypoint id and the text from index 6 is the name, so "   12 Home" gives id 12 and name Home.
 * The second line shows position, distance and bearing, taken from the native distance-sort arrays
 * when listMode is 1 and computed against wpList.nearestLat/nearestLon otherwise. Exceptions in
 * either part are caught, so that field keeps its inflated text.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class WaypointListAdapter extends ArrayAdapter
{
	final wpList list;
	
	public WaypointListAdapter(wpList l, Context context, int textViewResourceId,
			String[] objects)
	{
		super(context, textViewResourceId, objects);
		list = l;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call; convertView is not reused.
        View row = list.getLayoutInflater().inflate(R.layout.wplist, parent, false);
        
        // Rows past index maxWaypoints-1 stay as the bare inflated layout.
        if (position <= AppSettings.maxWaypoints-1)
        {
                TextView tv;
                
                // NAME
                tv = (TextView)row.findViewById(R.id.wplist2);
                try
                {
                	tv.setText(list.items[position].substring(6));
                }
                catch (Exception err)
                {
                }

               // POSITION, DISTANCE AND BEARING
                tv = (TextView)row.findViewById(R.id.wplist3);
                try
                {
                	// The id field is trimmed before parsing, so a right-aligned id like "   12"
                	// parses as 12.
                	String sTxt = list.items[position].substring(0,5);
                	
                	// Remove Spaces
                	sTxt = sTxt.trim();
                	
                	// A blank id is the deleted marker DeleteWaypointListener writes, shown as
                	// "-----".
                	if (sTxt.length() == 0)
                	{
                		tv.setText("-----");
                	}
                	else
                	{
	                	// Non-numeric text throws here, and the catch leaves the line unchanged.
	                	int iID = Integer.parseInt(sTxt);
	                	// In distance sort mode the waypoint index comes from the sort array
	                	int iIndex = iID;
						// In mode 1 iID indexes the native distance-sort arrays: they give the
						// waypoint index here and the distance and bearing below.
						if (list.listMode == 1) iIndex = (int)(cLib.wpGetDistSortArrayIndex(iID));
	                	// -1 means no waypoint for this id, so the line keeps its inflated text.
	                	if (iIndex != -1)
	                	{	    	                	
	                  		// LatLon
	                   		String sPos = cLib.GetPosition(cLib.wpGetLat(iIndex), cLib.wpGetLon(iIndex), AppSettings.positionFormat, 2);
	                   		
							if (list.listMode == 1)
							{
		                  		// distance
		                		String sUnits = UnitFormatter
								.formatDistance(-1, cLib.wpGetDistSortArrayDistance(iID), 2)+
								" "+UnitFormatter.unitSuffix;
	
								// heading
								String sHeading =
								UnitFormatter.formatBearing(-1, cLib.wpGetDistSortArrayBearing(iID), wpList.nearestLat, wpList.nearestLon)
								+ " "+UnitFormatter.unitSuffix;
								
								tv.setText(sPos+" | "+sUnits+" | "+sHeading);
							}
							else
							{	                  
								// distance
								String sUnits = UnitFormatter
								.formatDistance(-1, cLib.CircleDistanceMeters(cLib.wpGetLat(iIndex), cLib.wpGetLon(iIndex), wpList.nearestLat, wpList.nearestLon), 2)+
								" "+UnitFormatter.unitSuffix;
	
								// heading
								String sHeading =
								UnitFormatter.formatBearing(-1, cLib.CircleBearing(wpList.nearestLat, wpList.nearestLon, cLib.wpGetLat(iIndex), cLib.wpGetLon(iIndex)), wpList.nearestLat, wpList.nearestLon)
								+ " "+UnitFormatter.unitSuffix;
								
								tv.setText(sPos+" | "+sUnits+" | "+sHeading);
							}
	                	}
                	}
                }
                catch (Exception err)
                {
                }
                
                
                // ICON
                ImageView im = (ImageView)row.findViewById(R.id.wplist1);
        }
        
        return row;
    }	
}
