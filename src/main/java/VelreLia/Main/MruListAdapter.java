package VelreLia.Main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows each recent map name as a row of the mrumaps layout, taking the text by position from
 * mruList.mapNames rather than from the names array given to the superclass.
 */
public class MruListAdapter extends ArrayAdapter<String>
  {
  final MruMapList mruList;

  public MruListAdapter(MruMapList mruMapList, Context context, int mrumaps, String[] names)
    {
    super(context, mrumaps, names);
    mruList = mruMapList;
    }

  @Override
  public View getView(int position, View view, ViewGroup parent)
    {
    // A fresh row is inflated on every call, and the passed-in recycled view is not reused.
    View mrumapsView = mruList.getLayoutInflater().inflate(R.layout.mrumaps, parent, false);

    TextView mapTextView = (TextView)mrumapsView.findViewById(R.id.mrulist2);
    mapTextView.setText(mruList.mapNames[position]);

    ImageView mapImageView = (ImageView)mrumapsView.findViewById(R.id.mrulist1);
    return(mrumapsView);
    }
  }
