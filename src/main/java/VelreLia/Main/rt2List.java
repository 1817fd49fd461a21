/*
 * A list screen for the current route's waypoints. The items array gets one slot per waypoint plus
 * one extra last row, and a RouteListAdapter fills the rows. Tapping or long-pressing any row but
 * the last opens a menu. From it the user can show the waypoint on the map, open rt2WpEdit for it,
 * or delete it after a Yes/No dialog handled by RouteDeleteWaypointListener. When rt2WpEdit
 * returns result code 1, the edited row's text is rebuilt from the stored name and the list is
 * redrawn.
 */
package VelreLia.Main;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.text.DecimalFormat;

public class rt2List extends ListActivity implements View.OnCreateContextMenuListener
{
/**
 * Row texts, sized waypoint count plus one: 3 waypoints give 4 rows, and the last row never offers
 * the menu.
 */
String[] items;
int count = 0;
int selectedPosition;
int contextPosition = -1;
EditText nameEdit,latEdit,lonEdit;
DecimalFormat indexFormat = new DecimalFormat("00000");
DecimalFormat distanceFormat = new DecimalFormat("#.#");
double lastValue = 0.0;
/**
 * Shared reference position, set by updateCenter from the map center or the GPS fix.
 */
static double centerLat = 0.0, centerLon = 0.0;
String lastName;

	@Override
	public void onStop()
	{
	super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	static void updateCenter()
	{
		centerLat = cLib.xy2Lat(AppSettings.mapCenterX, AppSettings.mapCenterY);
		centerLon = cLib.xy2Lon(AppSettings.mapCenterX, AppSettings.mapCenterY);
		if (AppSettings.gpsActive && AppSettings.followGps)
		{
  		centerLat = AppSettings.gpsLat;
  		centerLon = AppSettings.gpsLon;
  		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		count = cLib.rtGetRouteNumWp() + 1;
		items = new String[count];
		getListView().setOnCreateContextMenuListener(this);
		setListAdapter(new RouteListAdapter(this, this, R.layout.wplist, items));
		setTitle(Localization.translate((String)getTitle()));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
    super.onListItemClick(l, v, position, id);
    // The final row is excluded, so positions handed to cLib stay below the waypoint count.
    if (position < count-1)
	   v.showContextMenu();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	// Returns before adding any item, so the final row gets no actions.
	if (info.position >= count-1)
		return;
	contextPosition = info.position;
	selectedPosition = info.position;
    menu.setHeaderTitle(Localization.translate("Route Waypoint Options"));
    menu.add(0, 3, 2, Localization.translate("Show on Map"));
    menu.add(0, 2, 2, Localization.translate("Edit Properties"));
    menu.add(0, 1, 2, Localization.translate("Delete Waypoint"));
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
	super.onMenuItemSelected(featureId, item);
	boolean handled = true;
	int id = item.getItemId();
    if (id == 1)
    {
	// The name is read only to quote it in the question; deleting happens in
	// RouteDeleteWaypointListener on Yes.
	String text = cLib.rtGetWpName(selectedPosition);
	AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
	// Not cancelable, so the user must answer Yes or No to close the question.
	builder.setMessage(Localization.translate("Are you sure you want to Delete Waypoint") + " [" + text + "] ?").setCancelable(false)
			.setPositiveButton(Localization.translate("Yes"), new RouteDeleteWaypointListener(this)).setNegativeButton(Localization.translate("No"),new RouteListCancelListener(this));
	AlertDialog alert = builder.create();
    alert.show();
    }
    else if (id == 2)
    {
    Intent i = new Intent(this, rt2WpEdit.class);
    // Both positions go out as extras "0" and "1" with request code 1 and come back under the same
    // keys in onActivityResult.
    i.putExtra("0",selectedPosition);
    i.putExtra("1",contextPosition);
    startActivityForResult(i,1);
    }
    else if (id == 3)
    {
	AppSettings.followGps = false;
    // The map moves to the waypoint's stored coordinates after following GPS is turned off.
    FileIndexer.updateMapPosition(cLib.rtGetRouteWpLat(selectedPosition), cLib.rtGetRouteWpLon(selectedPosition));
	finish();
    }
    else if (id == 4)
    {
	}
    else if (id == 5)
    {
	}
	else
		{
		handled = super.onOptionsItemSelected(item);
		}
	
	return(handled);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	super.onActivityResult(requestCode, resultCode, data);
	// A result with no data, such as when the edit screen sets none, leaves the list unchanged.
	if (data != null)
    {
    Bundle i = data.getExtras();
    selectedPosition = i.getInt("0");
    contextPosition = i.getInt("1");
    if (resultCode == 1)
    {
    String str = cLib.rtGetWpName(selectedPosition);
    // Row text is the zero-padded index plus the name: index 7 named Ford gives "00007 Ford".
    String in = indexFormat.format(selectedPosition);
    items[contextPosition] = in + " " + str;
    ((BaseAdapter)getListAdapter()).notifyDataSetChanged();
    }
    }
	}
	
}
