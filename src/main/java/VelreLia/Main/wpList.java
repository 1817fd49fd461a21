/*
 * Lists the waypoints held by cLib, ordered either by label or by distance from a reference point,
 * and offers actions on each waypoint through a context menu. onCreate fixes the reference point,
 * asks cLib to compute the distance order, and builds labels made of a five-digit number, a space
 * and the name. The menu handler turns a label back into a waypoint index. Actions change
 * navigation state in AppState and close the list, open wpEdit, or confirm deletion through a
 * dialog. onActivityResult refreshes an edited row.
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
import java.util.Arrays;

public class wpList extends ListActivity implements View.OnCreateContextMenuListener 
{
	/**
	 * The reference point for distance sorting. It is static, so it persists between openings
	 * until updateNearest or the extras replace it.
	 */
	static double nearestLat = 0;
	static double nearestLon = 0;
	
	String wpName;
	String [] items;
	
	int count = 0;	
	int selectedWaypoint;
	
	int selectedPosition = -1;

	DecimalFormat iFormat = new DecimalFormat("00000");
	DecimalFormat oFormat = new DecimalFormat("#.#");

	EditText inputEdit;
	EditText filterEdit;
	EditText extraEdit;
	
	int listMode = 0;
	
	public void onStop()	
	{
		super.onStop();		
	}
	
	public void onDestroy()	
	{
		super.onDestroy();		
	}
	
	/**
	 * Uses the map position converted by cLib, but uses the GPS origin instead when GPS is on and
	 * the map follows it.
	 */
	static void updateNearest()
	{
	  nearestLat = cLib.xy2Lat(AppState.mapX, AppState.mapY);
	  nearestLon = cLib.xy2Lon(AppState.mapX, AppState.mapY);
	  if (AppState.gpsEnabled && AppState.followGps)
	  {
		nearestLat = AppState.originLat;
		nearestLon = AppState.originLon;		  
	  }		
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		updateNearest();
		listMode = 0;
        
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			// Mode 1 sorts by distance, and mode 2 becomes mode 1 with the point taken from the
			// extras. Any other value lists in label order.
			listMode = extras.getInt("0");
			// Opened from the map: sort by distance from the given position
			if (listMode == 2)
			{
				listMode = 1;
        		nearestLat = extras.getDouble("lat");
        		nearestLon = extras.getDouble("lon");
			}
		}
		
		cLib.wpCalcWpNearest(nearestLat, nearestLon, 0);
		        
		count = cLib.wpNumWaypoints();
        
		// Sized by the waypoint count. The loops below scan slots 0 to 9999 and fill entries only
		// for non-empty names.
		items = new String[count];
        
        //build waypoint list
        int wpIndex = 0;
        int wpCount = 0;
        
        if (listMode == 1)
        {
        	do
        	{
        		int curIndex = cLib.wpGetDistSortArrayIndex(wpCount);        		
        		if (curIndex != -1)
        		{
                	wpName = cLib.wpGetName(curIndex);
                	if (wpName.length() > 0)
                	{
                		// In distance mode the number is the rank, e.g. the third-nearest waypoint
                		// gets "00002 name", not its own index.
                		items[wpIndex++] = iFormat.format(wpCount)+" "+wpName;        		
                	} 
        		}
        		wpCount++;
        	}
        	while (wpCount < 10000);
        }
        else
        {
        	do
        	{
        		wpName = cLib.wpGetName(wpCount);
        		if (wpName.length() > 0)
        		{
        			// Here the number is the waypoint's own index, e.g. index 42 becomes "00042
        			// name".
        			items[wpIndex++] = iFormat.format(wpCount)+" "+wpName;        		
        		} 
        		wpCount++;
        	}
        	while (wpCount < 10000);
            Arrays.sort(items, new LabelComparator(this));      	
        }
 
    	getListView().setOnCreateContextMenuListener(this);
		setListAdapter(new WaypointListAdapter(wpList.this, this, R.layout.wplist, items));
		
        this.setTitle(Localization.translate((String)this.getTitle()));
	}
		
	protected void onListItemClick(ListView listView, View view, int position, long id) 
	{
		super.onListItemClick(listView, view, position, id);
		// A tap opens the same context menu as a long press.
		view.showContextMenu();
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		selectedPosition = info.position;
	
		String strIndex = "";
		
		try
		{
			// The first five characters are the number written by onCreate; if the label is null
			// or too short, the menu opens with no items.
			strIndex = items[selectedPosition].substring(0, 5).trim();
		}
		catch(Exception e)
		{
			return;
		}
		
		if (strIndex.length() != 0)
		{
			selectedWaypoint = Integer.parseInt(strIndex);
		
			if (listMode == 1)
			{
				// In distance mode the number is a rank, so it is mapped back to a waypoint index.
				selectedWaypoint = cLib.wpGetDistSortArrayIndex(selectedWaypoint);
			}
			
			menu.setHeaderTitle(Localization.translate("Waypoint Options"));
			// Item ids 1 to 5 match the cases handled in onMenuItemSelected.
			menu.add(0, 3, 2, Localization.translate("Show on Map"));
			menu.add(0, 4, 2, Localization.translate("Navigate To"));
			menu.add(0, 5, 2, Localization.translate("Cancel Navigation"));
			menu.add(0, 2, 2, Localization.translate("Edit Properties"));
			menu.add(0, 1, 2, Localization.translate("Delete Waypoint"));
		}
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)		
	{		
		super.onMenuItemSelected(featureId, item);
		
		boolean handled = false;
		
		switch (item.getItemId() ) 
		{
			case 1:
			{
				String wp = cLib.wpGetName(selectedWaypoint);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
  			builder.setMessage(Localization.translate("Are you sure you want to Delete Waypoint")+" ["+wp+"] ?")
				  	 .setCancelable(false)
				  	 .setPositiveButton(Localization.translate("Yes"), new DeleteWaypointListener(wpList.this))
				  	 .setNegativeButton(Localization.translate("No"), new WaypointCancelListener(wpList.this));
				AlertDialog alert = builder.create();
				alert.show();
				
				handled = true;	
	  		break;			
			}

			case 2:
			{
	  		Intent i = new Intent(this, wpEdit.class);
	  		
	  		i.putExtra("0", selectedWaypoint);
	  		i.putExtra("1", selectedPosition);
	  		startActivityForResult(i, 1);
	  		
				handled = true;	
	  		break;			
			}			
			
			case 3:
			{
				// followGps is cleared before the map is moved, which also makes updateNearest use
				// the map position next time.
				AppState.followGps = false;
  			
  			FileIndexer.updateMapPosition(cLib.wpGetLat(selectedWaypoint), cLib.wpGetLon(selectedWaypoint));
  			finish();
  			
				handled = true;	
	  		break;					
			}
			
			case 4:
			{
	  			double lat = cLib.wpGetLat(selectedWaypoint);
	  			double lon = cLib.wpGetLon(selectedWaypoint);
	  			// The target is stored as WGS84 converted by cLib, and the leg starts at the
	  			// current GPS fix.
	  			AppState.targetLat = cLib.latMap2WGS84(lat, lon);			  			
	  			AppState.targetLon = cLib.lonMap2WGS84(lat, lon);
	  			AppState.legStartLat = AppState.gpsLat;
	  			AppState.legStartLon = AppState.gpsLon;
	  			AppState.targetWaypoint = selectedWaypoint;
	  			AppState.targetName = cLib.wpGetName(selectedWaypoint);
	  			AppState.hasTarget = true;
	  			finish();
				handled = true;	
	  		break;					
				
			}
			
			case 5:
			{
		    // Clear current NAV target
				AppState.hasTarget = false;
	  			AppState.targetLat = -777;			
	  			AppState.targetLon = -777;					
	  			AppState.legStartLat = -777;
	  			AppState.legStartLon = -777;
	  			AppState.targetWaypoint = -1;
	  			AppState.targetName = "unknown";
	  			finish();				
				handled = true;	
	  		break;					
			}

		}
		
		if (!handled)
			handled = super.onOptionsItemSelected(item);		
		
	    return handled;
	}

	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    if (data != null)
    {
    	String IndexName = "";
      Bundle extras = data.getExtras();
    	
      // These read back the same keys "0" and "1" that were sent to wpEdit.
      selectedWaypoint = extras.getInt("0");
      selectedPosition = extras.getInt("1");
      
      // Result code 1 means the waypoint was saved, so its row label is rebuilt in the "00000
      // name" form, keeping the row's number (the rank in distance mode).
      if (resultCode == 1)
      {
    		String name = cLib.wpGetName(selectedWaypoint);
      	// The first six characters are the number and its space.
      	IndexName = items[selectedPosition].substring(0, 6)+name;
      	
      	items[selectedPosition] = IndexName;
      	((BaseAdapter) this.getListAdapter()).notifyDataSetChanged();	        	
      }	        
    }  	
  }      
}
