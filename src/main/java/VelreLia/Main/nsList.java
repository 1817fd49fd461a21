/*
 * A list screen over the name-search database. onCreate opens the database from
 * AppSettings.nameSearchFile, sizes the names array by the record count it returns, and hands that
 * array to an NsListAdapter; the search button gets an NsSearchClickListener. Tapping a row opens
 * a context menu with four actions. Each action loads the chosen record, from search results when
 * searchMode is set or from the full list otherwise. It then shows the record on the map, turns it
 * into a waypoint, or sets or clears the navigation target, and finishes the activity. onDestroy
 * closes the database again.
 */
package VelreLia.Main;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class nsList extends ListActivity implements View.OnCreateContextMenuListener
{
/**
 * One slot per database record; the adapter gets this array, sized once in onCreate.
 */
String[] names;
int count = 0;
int selectedPosition;
int contextPosition = -1;
EditText nameEdit,latEdit,lonEdit;
DecimalFormat indexFormat = new DecimalFormat("00000");
DecimalFormat distanceFormat = new DecimalFormat("#.#");
/**
 * Shared reference position, set by updateCenter from the map center or the GPS fix.
 */
static double centerLat = 0.0, centerLon = 0.0;
String lastName;
int offset = 0;

/**
 * Static switch that picks whether menu actions load search results or plain records; onCreate
 * resets it to false on each open.
 */
static boolean searchMode = false;

	@Override
	public void onStop()
	{
	super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the nsOpenDatabase call in onCreate.
		cLib.nsCloseDatabase();
		AppController.activityClosed();
	}

	static void updateCenter()
	{
		centerLat = cLib.xy2Lat(AppSettings.mapCenterX, AppSettings.mapCenterY);
		centerLon = cLib.xy2Lon(AppSettings.mapCenterX, AppSettings.mapCenterY);
		// The GPS fix replaces the map center only while GPS is active and the map follows it.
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
		setContentView(R.layout.nslist2);
		
		getListView();

    setTitle(Localization.translate((String)getTitle()));
	Button b = (Button) findViewById(R.id.ns_search);
    CharSequence t = b.getText();
    b.setText(Localization.translate((String)t));	
   	CheckBox c = (CheckBox) findViewById(R.id.ns_left);
    t = c.getText();
    c.setText(Localization.translate((String)t));	
	TextView w = (TextView)getListView().getEmptyView();
    CharSequence e = w.getText();
    w.setText(Localization.translate((String)e));	
		
		searchMode = false;
		updateCenter();
		count = cLib.nsOpenDatabase(AppSettings.nameSearchFile);
		// A negative count is clamped to zero, giving an empty array and so an empty list.
		if (count < 0) count = 0;
		names = new String[count];
		getListView().setOnCreateContextMenuListener(this);
		setListAdapter(new NsListAdapter(this, this, R.layout.nslist, names));
    setTitle(Localization.translate((String)getTitle()));
    	final CheckBox leftcb = (CheckBox) findViewById(R.id.ns_left);
		// toggle flips the box's current state, and only when searchLeft is set.
		if (AppSettings.searchLeft) leftcb.toggle();
		findViewById(R.id.ns_search).setOnClickListener(new NsSearchClickListener(this));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
	super.onListItemClick(l, v, position, id);
	// A plain tap opens the same context menu as a long press.
	v.showContextMenu();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	// Both fields record the pressed row; the menu actions read selectedPosition.
	contextPosition = info.position;
	selectedPosition = info.position;
	menu.setHeaderTitle(Localization.translate("Name Options"));
	// Ids 1 to 4 are dispatched in onMenuItemSelected; all share order 2, so they show in the
	// order added.
	menu.add(0, 1, 2, Localization.translate("Show on Map"));
	menu.add(0, 2, 2, Localization.translate("Create Waypoint"));
	menu.add(0, 3, 2, Localization.translate("Navigate To"));
	menu.add(0, 4, 2, Localization.translate("Cancel Navigation"));
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
	super.onMenuItemSelected(featureId, item);
	boolean handled = true;
	int id = item.getItemId();
	if (id == 1)
    {
	AppSettings.followGps = false;
	// The load call must come first: nsGetLat, nsGetLon and nsGetName then read the record it
	// loaded.
	if (searchMode)
	   cLib.nsLoadSearchRecord(selectedPosition);
	else
	   cLib.nsLoadRecord(selectedPosition);
    	    FileIndexer.updateMapPosition(cLib.nsGetLat(), cLib.nsGetLon());
    	    finish();
    }
	else if (id == 2)
    {
	if (searchMode)
	    cLib.nsLoadSearchRecord(selectedPosition);
	else
	    cLib.nsLoadRecord(selectedPosition);
	// The third argument is -777.0, the unset marker; a negative index means no waypoint was made,
	// so no name is set.
	int p = WaypointOverlay.createWaypointAt(cLib.nsGetLat(), cLib.nsGetLon(),-777.0);
	if (p>-1)
        cLib.wpSetWaypointName(p, cLib.nsGetName());
    finish();		
	}
	else if (id == 3)
    {
	if (searchMode)
	    cLib.nsLoadSearchRecord(selectedPosition);
	else
		cLib.nsLoadRecord(selectedPosition);
	    double lat = cLib.nsGetLat();
	    double lon = cLib.nsGetLon();
	    AppSettings.targetLat = lat;
	    AppSettings.targetLon = lon;
	    // The leg starts at the current position, and navWaypointIndex is set to -1, the same
	    // value cancelling uses.
	    AppSettings.legStartLat = AppSettings.currentLat;
	    AppSettings.legStartLon = AppSettings.currentLon;
	    AppSettings.navWaypointIndex = -1;
	    AppSettings.targetName = cLib.nsGetName();
	    AppSettings.hasTarget = true;
	    finish();
    }
	else if (id == 4)
    {
	    // -777.0 marks an unset coordinate
	    AppSettings.hasTarget = false;
		// Every target field that Navigate To sets is reset here.
		AppSettings.targetLat = -777.0;
	    AppSettings.targetLon = -777.0;
	    AppSettings.legStartLat = -777.0;
	    AppSettings.legStartLon = -777.0;
	    AppSettings.navWaypointIndex = -1;
	    AppSettings.targetName = "unknown";
	    finish();
    }
	else
		{
		handled = super.onOptionsItemSelected(item);
		}
	return(handled);
	}

}
