/*
 * Lists one row per page, as many as cLib.MaxPages() reports. A tap switches to that page, asks
 * the main view to redraw and closes the list.
 */
package VelreLia.Main;

import android.app.ListActivity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.Timer;

public class PageMenu  extends ListActivity {
	
	static boolean        refreshing     = false;	
	String[]              pageNames;
	private Timer         refreshTimer;
	/**
	 * Room for 51 thumbnails; onCreate sets every one of them to null.
	 */
	Bitmap[]              pageThumbnails = new Bitmap[51];
	DecimalFormat         pageFormat     = new DecimalFormat("#");  
	int                   tickCount      = 0;
	 
    @Override
    public void onCreate(Bundle icicle) {
      super.onCreate(icicle);       
      for (int i=0;i<51;i++){
    	  pageThumbnails[i] = null;
      }
      pageNames = new String[cLib.MaxPages()];
      setListAdapter(new PageMenuAdapter(this, this, R.layout.page_menu, pageNames));
      setTitle(Localization.translate((String)getTitle()));
    }
    
    private Handler handler = new MenuRefreshHandler(this);
	/**
	 * While refreshing is set, each call sends message 1. Starting from tickCount 0 that is five
	 * messages, after which the flag is cleared and the count is left at 1.
	 */
	private void pollRefresh(){
		if (refreshing){	
			handler.sendEmptyMessage(1);			
			if (tickCount > 3){ 
				refreshing = false;				
				tickCount = 0; 
			}			
			tickCount += 1;		
		}
	}  
   
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);  
        // List positions start at 0 and pages at 1, so the first row selects page 1.
        MapNavigator.setPage(position+1);
        MainView.requestRedraw();
	    finish();	    
    }    
 

}
