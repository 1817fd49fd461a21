/*
 * Builds each page menu row: the translated page name and its thumbnail. Thumbnails are decoded
 * from .bmp files in MapNavigator.systemDir on first use and cached in the menu's pageThumbnails
 * array, which needs an entry for every row.
 */
package VelreLia.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// adapter for the page menu list to show the name and thumbnail of each page

public class PageMenuAdapter extends ArrayAdapter
{
	final PageMenu menu;

	public PageMenuAdapter(PageMenu theMenu, Context context, int textViewResourceId, String[] objects)
	{
		super(context, textViewResourceId, objects);
		menu = theMenu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = this.menu.getLayoutInflater();
        View row = inflater.inflate(R.layout.page_menu, parent, false);

	    TextView label =(TextView) row.findViewById(R.id.pagemenu2);
	    // PageName is called with position + 1, so row 0 asks for page 1.
	    label.setText(Localization.translate(cLib.PageName(position + 1)));
	    ImageView icon =(ImageView) row.findViewById(R.id.pagemenu1);
	    String fileName = "Page" + this.menu.pageFormat.format(position + 1);
	    
	    // decodeFile returns null when the file is missing or unreadable, so that row's file is
	    // tried again on its next draw.
	    if (this.menu.pageThumbnails[position] == null)
	    {
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    	this.menu.pageThumbnails[position] = BitmapFactory.decodeFile(MapNavigator.systemDir + "/" + fileName + ".bmp");
	    }

	    icon.setImageBitmap(this.menu.pageThumbnails[position]);

	    return row;
	}
}
