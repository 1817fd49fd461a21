/*
 * Backs a file browser list: BrowserFile entries are gathered through addEntry, and getView builds
 * each row with a name and an icon chosen by the entry's kind. Folder rows and the up-level row
 * get a StateCrossfadeDrawable over a closed/open icon pair, so they animate when pressed or
 * selected. Plain files get one static icon.
 */
package VelreLia.Main;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class FileListAdapter extends BaseAdapter
{
	private Drawable fileIcon;
	private Drawable folderIcons[];
	private Drawable folderUpIcons[];
	ArrayList entries;
	LayoutInflater inflater;
	
	public FileListAdapter(FileBrowser fileBrowser)
	{
		entries = new ArrayList();
		browser = fileBrowser;
		inflater = LayoutInflater.from(browser.getContext());
		Resources resources = fileBrowser.getContext().getResources();
		// Index 0 is the closed icon and index 1 the open one, since StateCrossfadeDrawable fades
		// layer 0 out to reveal layer 1.
		folderUpIcons = (new Drawable[] {
			resources.getDrawable(R.drawable.ic_launcher_folder_up_closed), resources.getDrawable(R.drawable.ic_launcher_folder_up_open)
		});
		folderIcons = (new Drawable[] {
			resources.getDrawable(R.drawable.ic_launcher_folder_closed), resources.getDrawable(R.drawable.ic_launcher_folder_open)
		});
		fileIcon = resources.getDrawable(R.drawable.file);
	}

	public int getCount()
	{
		return entries.size();
	}

	public void addEntry(BrowserFile browserFile)
	{
		// Three mount points are dropped here, so getCount can be smaller than the number of
		// entries offered.
		if (!browserFile.getPath().equals("/mnt/asec") && !browserFile.getPath().equals("/mnt/obb") && !browserFile.getPath().equals("/mnt/secure"))
			entries.add(browserFile);
	}
	
	public void clear()
	{
		entries.clear();
	}
	
	public Object getItem(int i)
	{
		return entries.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup parent)
	{
		// A fresh row is inflated on every call and the recycled view is ignored, so no state
		// carries over between rows.
		View row = inflater.inflate(R.layout.folder, parent, false);
		BrowserFile entry = (BrowserFile)entries.get(i);
		TextView nameView = (TextView)row.findViewById(R.id.folder_name);
		Drawable drawable;
		if (entry.upEntry)
		{
			nameView.setText(Localization.translate("[ .. up one level ]"));
			// Each row gets its own drawable because each one keeps its own fade state.
			drawable = new StateCrossfadeDrawable(folderUpIcons);
		}
		else
		{
			nameView.setText(entry.getName());
			if (entry.isDirectory())
				drawable = new StateCrossfadeDrawable(folderIcons);
			else
				drawable = fileIcon;
		}
		row.findViewById(R.id.folder_icon).setBackgroundDrawable(drawable);
		return row;
	}

	final FileBrowser browser;
}
