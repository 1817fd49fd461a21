/*
 * Cancel button for the route waypoint editor: returns result code 0 with the waypoint index under
 * key "0" and the route index under key "1", then closes.
 */
package VelreLia.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RouteWpCancelListener implements android.view.View.OnClickListener
{
	final rt2WpEdit editor;
	
	RouteWpCancelListener(rt2WpEdit edit)
	{
		editor = edit;
	}

	@Override
	public void onClick(View v)
    {
        //Return to Activity
        Bundle bundle = new Bundle();
        bundle.putInt("0", editor.wpIndex);	
        bundle.putInt("1", editor.routeIndex);
        
        	
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        editor.setResult(0, mIntent);
        editor.finish();  //Stop this activity
    }
}
