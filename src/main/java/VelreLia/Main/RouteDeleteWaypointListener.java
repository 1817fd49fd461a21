package VelreLia.Main;

import android.content.DialogInterface;

class RouteDeleteWaypointListener implements DialogInterface.OnClickListener {
	final rt2List routeList;
	RouteDeleteWaypointListener (rt2List c) {
		super();
		routeList = c;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Deletes the waypoint in the native route. The items array is then resized to the new
		// count, and an adapter on it shows one row fewer.
		cLib.rtDeleteRouteWaypoint(routeList.selectedPosition);
		routeList.count = routeList.count - 1;
		routeList.items = new String [routeList.count];
       routeList.setListAdapter(new RouteListAdapter(routeList, routeList, R.layout.wplist, routeList.items));
    }
}
