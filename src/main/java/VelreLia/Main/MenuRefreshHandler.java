/*
 * Refreshes the page menu's list when a message with what == 1 arrives, by telling its BaseAdapter
 * the data changed; other codes only reach the base Handler.
 */
package VelreLia.Main;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

// handler for the page menu list to refresh its contents

class MenuRefreshHandler extends Handler
{
    final PageMenu menu;

    MenuRefreshHandler(PageMenu theMenu)
    {
    	menu = theMenu;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
		switch (msg.what)
		{
			case 1:
				BaseAdapter adapter = (BaseAdapter) this.menu.getListAdapter();
				adapter.notifyDataSetChanged();
				break;
		}

		super.handleMessage(msg);
    }
};
