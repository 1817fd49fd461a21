/*
 * Builds each row of the name-search list from cLib rather than from the names array, which
 * supplies only the row count. nsList.searchMode chooses whether the record at a position comes
 * from the search results or from the full set. Each row shows the name, a hint of type and
 * formatted position, and a fixed icon.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NsListAdapter extends ArrayAdapter {
    final nsList list;

    public NsListAdapter(nsList inParent, Context context, int textViewResourceId, String[] names) {
        super(context, textViewResourceId, names);
        list = inParent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        View row = list.getLayoutInflater().inflate(R.layout.nslist, parent, false);
        // main view
        if (nsList.searchMode) {
            // The nsGet calls below take no position, so they read whatever this load selected and
            // must come after it.
            cLib.nsLoadSearchRecord(position);
        } else {
            cLib.nsLoadRecord(position);
        }
        String s = cLib.nsGetName();
        // title
        TextView tt1 = (TextView) row.findViewById(R.id.nslist2);
        tt1.setText(s);
        // hint
        TextView tt2 = (TextView) row.findViewById(R.id.nslist3);
        // If building the hint throws, the hint keeps its inflated text and the row still shows
        // its name and icon.
        try {
            double lat = cLib.nsGetLat();
            double lon = cLib.nsGetLon();
            String txt = cLib.GetPosition(lat, lon, AppSettings.selectedPositionFormatIndex, 2);
            s = cLib.nsGetType() + " | " + txt;
            tt2.setText(s);
        } catch (Exception e) {
        }
        ImageView iw = (ImageView) row.findViewById(R.id.nslist1);
        iw.setImageResource(R.drawable.name_search_entry);
        return row;
    }
}
