/*
 * Builds the rows of the route list screen from the native route data; the String array given to
 * the adapter supplies only the row count. Rows 0 to count - 2 show route waypoints, and the last
 * row, count - 1, shows the total route distance. Each waypoint row after the first also shows the
 * bearing and distance from the previous waypoint.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class RouteListAdapter extends ArrayAdapter<String> {
	final rt2List routeList;

    public RouteListAdapter(rt2List c,Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        routeList = c;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = routeList.getLayoutInflater();
        View row;

        // A fresh row is inflated on each call, independent of convertView.
        row = inflater.inflate(R.layout.rt2list, parent, false);

        if(position<=(routeList.count - 1))
        {
        	TextView textName = (TextView)row.findViewById(R.id.rt2list2);
		    TextView textWp = (TextView)row.findViewById(R.id.rt2list3);
		    {
	        	// Any exception from the native calls or formatting is swallowed, and the row is
	        	// returned filled as far as it got.
	        	try {
	    			double rtLen = 0;                		
                    // The last row totals the route in the current travel direction; when that
                    // distance is zero or less, both text views keep their layout defaults.
                    if (position == routeList.count - 1) {
	        		    rtLen = cLib.rtRouteDistance(0,RouteNavigator.reverseDirection);
	                    if (rtLen > 0.0) 
	                    {
	                        String rtLenStr = UnitFormatter.formatDistance(-1,rtLen,2);
                            rtLenStr += " " + UnitFormatter.unitSuffix;
	        		    	textName.setText(Localization.translate("Total Route Distance"));
	        		    	textWp.setText(rtLenStr);
	                    }
	        		} else {
                        String thisname;
                        String brgstr,distancestr;
		        		double lat,lon,distance,bearing;

		        		thisname = cLib.rtGetWpName(position);
	        		    textName.setText(thisname);
	                    lat = cLib.rtGetRouteWpLat(position);
	                    lon = cLib.rtGetRouteWpLon(position);
	                    // The first waypoint has no predecessor, so its row shows only its
	                    // position. Later rows measure the leg from the waypoint before, e.g. row
	                    // 2 shows the bearing and distance from waypoint 1 to waypoint 2.
	                    if (position > 0) {
	    		        	double lat1 = cLib.rtGetRouteWpLat(position - 1);
	    		        	double lon1 = cLib.rtGetRouteWpLon(position - 1);
		    	            distance = cLib.CircleDistanceMeters(lat1,lon1,lat,lon);
		    	            bearing = cLib.CircleBearing(lat1,lon1,lat,lon);
		        		    brgstr = UnitFormatter.formatBearing(-1,bearing,rt2List.centerLat,rt2List.centerLon);
		        		    brgstr += " " + UnitFormatter.unitSuffix;
		        		    distancestr = UnitFormatter.formatDistance(-1,distance,2);
		        		    distancestr += " " + UnitFormatter.unitSuffix;
		                } else {
	                		distancestr = "";
	                		brgstr = "";
	                    }
	        		    String str = cLib.GetPosition(lat,lon,AppState.positionFormat,2);
	                    if (position == 0) {
	                        textWp.setText(str);
	                    } else {
                            str += " | " + Localization.translate("Bearing") + " " + brgstr;
                            str += " | " + Localization.translate("Distance") + " " + distancestr;
                            textWp.setText(str);
	                    }                		                            										
	        		    if (position < routeList.count - 2) {
                            ImageView iv = (ImageView)row.findViewById(R.id.rt2list1);
	                    }
                    }
                 } catch (Exception e) {               	
	            }
            }
		}
        return row;
        
    }
}
