package VelreLia.Main;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class MapInformation extends ListActivity {

	String[] infoLines;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle); 
	    infoLines = new String[4];
	    setListAdapter(new MapInfoAdapter(this, this, R.layout.std_list, infoLines));
	    setTitle(Localization.translate((String)getTitle()));	
    }
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);        
    }    	
    

}
