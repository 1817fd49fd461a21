/*
 * Builds list rows for the menus activity from parallel arrays in MainMenus, using a two-line
 * layout with an icon. For type "rte", a row shows a route name and a waypoint summary. For "menu"
 * or "toolbar", a row shows a title, the text from describeItem and an icon decoded from the menu
 * directory.
 */
package VelreLia.Main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class MenuListAdapter extends ArrayAdapter {

	final MainMenus menus;
	public MenuListAdapter(MainMenus m, Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		menus = m;
	}
	
	/**
	 * Starts from the stored description and replaces it with live values for a few item codes:
	 * loaded track name, track point count or a file name. It then appends ON or OFF when
	 * CommandRunner treats the code as a toggle.
	 */
	String describeItem(int item) {
		
		String descStr = menus.itemDescriptions[item];

	
		if (menus.itemCodes[item] == 3059)
			descStr = AppSettings.loadedTrackName;
		if (menus.itemCodes[item] == 3018) {
			int points = cLib.trNumTrackPointsLoaded();
			// The "#" pattern prints the count with no decimals or grouping, e.g. 1234 becomes
			// "1234".
			DecimalFormat formatter = new DecimalFormat("#");
			String pointsStr = formatter.format(points);
			descStr = Localization.translate("Load an VelreLia track file [ ") + pointsStr + Localization.translate(" points used of 30000") +" ]";
		}	
		if (menus.itemCodes[item] == 3008) {
			File file;
			file = new File(AppSettings.nameSearchFile);
			// Only the last path segment is shown, e.g. a path ending in /names.txt shows
			// names.txt.
			descStr = Localization.translate("Current Name Search File") + " [ " + file.getName() + " ]";
		}
		if (menus.itemCodes[item] == 3009) {
			File file;
			file = new File(AppSettings.portraitLayoutFile);
			descStr = Localization.translate("Current Portrait File") + " [ " + file.getName() + " ]";
		}
		if (menus.itemCodes[item] == 3010) {
			File file;
			file = new File(AppSettings.landscapeLayoutFile);
			descStr = Localization.translate("Current Landscape File") + " [ " + file.getName() + " ]";
		}
		if (CommandRunner.isToggle(menus.itemCodes[item]))
		{
			if (CommandRunner.isOn(menus.itemCodes[item]))
				descStr = descStr + Localization.translate(" [ ON ]");						
			else
				descStr = descStr + Localization.translate(" [ OFF ]");
		}
		return descStr;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		TextView tv2,tv3;
		ImageView iv;
		
		view = menus.getLayoutInflater().inflate(R.layout.std_list_2lines, parent, false);

		iv = (ImageView) view.findViewById(R.id.std_list_2lines1);
		
		
		// For any other type neither branch runs, and the row keeps the layout's default text with
		// no image set.
		if (menus.type.equals("rte")) {
		tv2 = (TextView) view.findViewById(R.id.std_list_2lines2);
		tv2.setText(menus.routeNames[position]);
		tv3 = (TextView) view.findViewById(R.id.std_list_2lines3);
		// A route with zero waypoints shows "Empty" instead of the count and the first and last
		// waypoint.
		if (menus.routeWaypointCounts[position] == 0)
			tv3.setText(Localization.translate("Empty"));
		else
			tv3.setText(Localization.translate("Number Wps : ") + menus.routeWaypointCounts[position] +
					Localization.translate("  First Wp : ") + menus.routeFirstWaypoints[position] + "  Last Wp : " + menus.routeLastWaypoints[position]);
		iv.setImageResource(R.drawable.route1);
		}
		if (menus.type.equals("menu") || menus.type.equals("toolbar")) {
		tv2 = (TextView) view.findViewById(R.id.std_list_2lines2);
		tv2.setText(menus.itemTitles[position]);
        tv3 = (TextView) view.findViewById(R.id.std_list_2lines3);
        tv3.setText(describeItem(position));
        // Each position is decoded once and the cached bitmap is reused. If decodeFile returns
        // null for a missing or unreadable file, the slot stays null and decoding is retried on
        // the next call.
        if (menus.itemIcons[position] == null) {
			menus.itemIcons[position]= BitmapFactory.decodeFile(menus.menuDir + "/" + menus.itemTargets[position]);
		}
        iv.setImageBitmap(menus.itemIcons[position]);
		}
		
		return view;
	    
	}
	
}
