/*
 * Shows four read-only lines about the open map: its file name, two fields read from the map file,
 * and the scale reported by the native library.
 */
package VelreLia.Main;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MapInformation extends ListActivity {

	String[] infoLines;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle); 
	    infoLines = new String[4];
	    // Pre-filled so that a field that is not found, or a file that cannot be read, shows as a
	    // blank row.
	    java.util.Arrays.fill(infoLines, "");
	    // The open map's file name, its datum (line 5 of the .map) and projection, and its metres a pixel.
	    infoLines[0] = new File(AppSettings.currentMapPath).getName();
	    try {
	    	BufferedReader in = new BufferedReader(new FileReader(AppSettings.currentMapPath));
	    	String line;
	    	// n counts lines from 1, and the whole file is read. A later "Map Projection" line
	    	// replaces an earlier one.
	    	for (int n = 1; (line = in.readLine()) != null; n++) {
	    		if (n == 5) infoLines[1] = AppSettings.getField(line, 1, "");
	    		if (line.startsWith("Map Projection")) infoLines[2] = AppSettings.getField(line, 2, "");
	    	}
	    	in.close();
	    } catch (IOException e) {
	    }
	    infoLines[3] = AppSettings.formatNumber(cLib.getMapScaleX(), 2) + " m/pixel";
	    setListAdapter(new MapInfoAdapter(this, this, R.layout.std_list, infoLines));
	    setTitle(Localization.translate((String)getTitle()));	
    }
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Taps do nothing beyond the default list handling.
        super.onListItemClick(l, v, position, id);        
    }    	
    

}
