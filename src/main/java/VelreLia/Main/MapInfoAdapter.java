/*
 * Builds the rows of a list of map details. Each getView call inflates a new std_list row through
 * the held MapInformation's layout inflater, puts a translated label in its std_list2 text view
 * chosen by row index, and appends that row's string from the content array.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * getView shows the label of each of rows 0 to 3 followed by its value from the content array.
 */
public class MapInfoAdapter extends ArrayAdapter<String> {
	final MapInformation mapInfo;
	
	public MapInfoAdapter(MapInformation mapInfo, Context context, int resource, String[] content)
	{
		super(context, resource, content);
		this.mapInfo = mapInfo;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = mapInfo.getLayoutInflater();
		View contents = inflater.inflate(R.layout.std_list, parent, false);
		TextView tv = (TextView)contents.findViewById(R.id.std_list2);
		if (position == 0)
		{
			tv.setText(Localization.translate( "Map Name : "));
		}
		if (position == 1) tv.setText(Localization.translate( "Datum : "));
		if (position == 2) tv.setText(Localization.translate( "Projection : "));
		if (position == 3) tv.setText(Localization.translate( "Pixel Scale : "));
		// Appending keeps the label in front of the value. For example, row 2 with "UTM" reads the
		// translated "Projection : " followed by "UTM".
		tv.append(getItem(position));
		return contents;
	}
}
