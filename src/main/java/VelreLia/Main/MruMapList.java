/*
 * Lists the 32 slots of Globals.mruMaps and loads the map the user taps. Each path is shown
 * relative to Globals.mapsDir. A tap rebuilds the full path in selectedMapPath, shows a wait
 * dialog and starts MruLoadThread with this activity.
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

public class MruMapList extends ListActivity {

	String[] mapNames;
	String   currentName;
	Vibrator vibrator;
	String   selectedMapPath;
	ProgressDialog loadingDialog;
	int      mapIndex       = 0;
	int      selectedIndex  = -1;	
    final    Handler       handler      = new MruCloseHandler(this);
	
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle); 
         	    
        // There is one row per slot, even for empty ones, so a row's position equals its slot
        // index.
        mapNames = new String[32];
	    int mapPathLength = Globals.mapsDir.length();
		for (int i=0;i<32;i++){
			currentName = Globals.mruMaps[i];
	    	mapNames[i] = "";
	    	if (currentName.length() > 0){		    	
	    		try {
	    		    // Paths no longer than mapsDir plus its slash, such as the folder itself, stay
	    		    // as empty rows.
	    		    if (currentName.length() > mapPathLength + 1){
	    		     mapNames[i] = currentName.substring(mapPathLength+1);
	    		    }
	    		} catch (Exception e) {  }
	    	}
	    }
	    setListAdapter(new MruListAdapter(this, this, R.layout.mrumaps, mapNames));	 
	    setTitle(Localization.translate((String)getTitle()));	     	    
    }
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);  
	    vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);	
	    if (Globals.vibrateOnPress){	vibrator.vibrate(60); };
	    // An empty slot names no map; loading its folder would close the open map.
	    if (mapNames[position].length() == 0)
	    	return;
	    
	    selectedMapPath = Globals.mapsDir + "/" + mapNames[position];
		// The dialog is shown before the thread starts, so it is on screen while the load runs.
		loadingDialog = ProgressDialog.show(MruMapList.this, Localization.translate("Loading Map"),
       			                           Localization.translate("Please Wait ..."), true);	    
        new MruLoadThread(this).start();	    
    }   	
    

}
