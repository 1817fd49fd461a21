/*
 * Builds list rows for the MapFind screen: each row shows a fixed map icon, field 1 of the entry
 * at that position in the activity's mapNames, and a translated "Pixel Scale : " label followed by
 * field 2 of that entry.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// ------------------------------------------------------------------------------
public class MapFindAdapter extends ArrayAdapter {
  final MapFind activity;
  
	public MapFindAdapter(MapFind activity, Context context, int layout, String[] objects) {
		// ArrayAdapter takes the row count from objects, while getView reads activity.mapNames by
		// position, so both arrays must hold the same entries in the same order.
		super(context, layout, objects);
		
		this.activity = activity;
	}

	// ----------------------------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		View view = inflater.inflate(R.layout.std_list_2lines, parent, false);

		ImageView imv = (ImageView) view.findViewById(R.id.std_list_2lines1);
		imv.setImageResource(R.drawable.mru_map);

		TextView tv = (TextView) view.findViewById(R.id.std_list_2lines2);
		tv.setText(AppSettings.getField(activity.mapNames[position],1,""));
		
		tv = (TextView) view.findViewById(R.id.std_list_2lines3);
		tv.setText(Localization.translate("Pixel Scale : ")+AppSettings.getField(activity.mapNames[position],2,""));

		return view;
	}
	// getView
}// class MapFindAdapter
