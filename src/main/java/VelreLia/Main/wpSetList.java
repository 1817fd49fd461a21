/*
 * Lists the names of waypoint sets, fetched from cLib by index, and offers deletion through a
 * context menu opened by a tap or a long press. The chosen row is kept in selectedPosition, which
 * the confirmation dialog uses to name the set. The Yes and No answers go to listener classes that
 * receive this activity.
 */
package VelreLia.Main;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class wpSetList extends ListActivity implements View.OnCreateContextMenuListener 
{
	String [] setNames;
	
	int count = 0;
	
	int selectedPosition = -1;
  	
	public void onStop()
	{
		super.onStop();
	}

	public void onDestroy()
	{
		super.onDestroy();		
	}

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        
		count = cLib.wpNumWaypointSets();
        
		// Filled once in onCreate, so the list shows the sets as they were when the screen opened.
		setNames = new String[count];
        
		for (int setIdx = 0; setIdx < count; setIdx++)
        {
			setNames[setIdx] = cLib.wpGetSetName(setIdx);
		}
		getListView().setOnCreateContextMenuListener(this);
		setListAdapter(new WaypointSetListAdapter(wpSetList.this, this, R.layout.wpsetlist, setNames));
        
        this.setTitle(Localization.translate((String)this.getTitle()));
	}

	protected void onListItemClick(ListView listView, View view, int position, long id) 
	{
		super.onListItemClick(listView, view, position, id);
		view.showContextMenu();
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		// The row position equals the set index, since setNames is filled in index order and never
		// sorted.
		selectedPosition = info.position;
	
		menu.setHeaderTitle(Localization.translate("Waypoint Set Options"));
    // Id 1 is the only item handled in onMenuItemSelected.
    menu.add(0, 1, 2, Localization.translate("Delete Waypoint Set"));
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)		
	{		
		super.onMenuItemSelected(featureId, item);
		
		boolean handled = false;
		
		switch (item.getItemId() ) 
		{
			case 1:
			{  			
				AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
  			// setCancelable(false) makes the user answer Yes or No, because back does not dismiss
  			// the dialog.
  			builder.setMessage(Localization.translate("Are you sure you want to Delete Waypoint Set")+" ["+setNames[selectedPosition]+"] ?")
  			  	 .setCancelable(false)
  			  	 .setPositiveButton(Localization.translate("Yes"), new DeleteWaypointSetListener(wpSetList.this))
  			  	 .setNegativeButton(Localization.translate("No"), new WaypointSetCancelListener(wpSetList.this));
  			AlertDialog alert = builder.create();
  			alert.show();
				
  			handled = true;
	  		break;			
			}
		}
		
		// Other ids fall through to the base class's options handling.
		if (!handled)
			handled = super.onOptionsItemSelected(item);		
		
	    return handled;
	}
}
