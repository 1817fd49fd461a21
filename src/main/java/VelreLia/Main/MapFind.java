/*
 * Lists the maps the native library finds around a position and loads the one the user taps.
 * computeCenter sets the static latitude and longitude. onCreate then fetches the matches by
 * index, strips the maps folder from each path and sorts them. A tap rebuilds the full path in
 * selectedMapPath, shows a wait dialog and starts MapFindThread with this activity.
 */
package VelreLia.Main;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

public class MapFind extends ListActivity {

	/**
	 * Static, and set by computeCenter before each search.
	 */
	static double latitude  = 0.000;
	static double longitude = 0.000;
	
	String[]      mapNames;
	Vibrator      vibrator;
	String        selectedMapPath;
	ProgressDialog loadingDialog;
	
	
    final Handler       handler      = new MapFindHandler(this);	
	

	// Position to search around: the map position, or the origin when one is set.
	static void computeCenter(){
		latitude = cLib.xy2Lat(Globals.mapX, Globals.mapY);
		longitude = cLib.xy2Lon(Globals.mapX, Globals.mapY);
	    // The origin wins only when it is both enabled and set; otherwise the map position,
	    // converted by the native library, is used.
	    if (Globals.useOrigin && Globals.originSet){ 
			latitude   = Globals.originLat;
			longitude  = Globals.originLon;
		}		
	}
	
    @Override
    public void onCreate(Bundle icicle) {  
    	String  selectedMapName;
    	int mapCount;
        super.onCreate(icicle); 
        computeCenter();        
        mapCount = cLib.FindMaps(latitude, longitude);
	    if (mapCount > 0){
	         mapNames = new String[mapCount];
		     int mapPathLength = Globals.mapsDir.length();	    	  
			 for (int i=0;i<mapCount;i++){
				 selectedMapName = cLib.getFindMaps(i);
		    	 mapNames[i] = "";
		    	 if (selectedMapName.length() > 0){	
		    		try {
		    		    // Strips the maps folder and its slash. With mapsDir "/sdcard/maps" (12
		    		    // characters), the path "/sdcard/maps/a.map" becomes "a.map"; shorter or
		    		    // empty paths leave an empty row.
		    		    if (selectedMapName.length() > mapPathLength + 1){
		    		     mapNames[i] = selectedMapName.substring(mapPathLength+1);
		    		    }
		    		} catch (Exception e) {  }
		    	 }
		     }
		     Arrays.sort(mapNames, new ScaleComparator(this));		     
	    } else {
	    	 mapNames = new String[1];
	    	 mapNames[0] = Localization.translate("No Maps found ...");
	    }
	    // The native results are released once the names are copied, and this happens on both
	    // branches.
	    cLib.freeFindMaps();
        setListAdapter(new MapFindAdapter(this, this, R.layout.std_list_2lines, mapNames));
        setTitle(Localization.translate((String)getTitle()));
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);  	    	
	    vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);	
	    if (Globals.vibrateOnPress){	vibrator.vibrate(60); };
	    // The placeholder row names no map.
	    if (mapNames[position].equals(Localization.translate("No Maps found ..."))) {
	    	finish();
	    	return;
	    }
	    
	    // Only field 1 of the row text is used to name the file under mapsDir.
	    selectedMapPath = Globals.mapsDir + "/" + Globals.field(mapNames[position], 1, "0");
		loadingDialog = ProgressDialog.show(MapFind.this, Localization.translate("Loading Map"),
       			                            Localization.translate("Please Wait ..."), true);	    
        new MapFindThread(this).start();	      
    }
    
    
}
