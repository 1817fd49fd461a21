package VelreLia.Main;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Full-screen file browser. The caller sets mode before starting it; the mode decides which
 * files are listed and what is done with the one picked:
 * 1 open a map, 2 import a waypoint file, 3 load a track, 4 portrait layout, 5 landscape layout,
 * 6 name-search file, 7 language file, 8 GPX file, 9 load a track and show its name, 10 route file
 * (MainMenus then lists its routes).
 */
public class AndroidFileBrowser extends ListActivity {

	static int mode = 1;
	static final String[] extensions = { "", "map", "wpt", "plt", "pa1", "pa1", "names", "lng", "gpx", "plt", "rte" };

	ProgressDialog progressDialog;
	final Handler handler = new BrowserDismissHandler(this);
	String selectedPath = "";
	String filePath = "";
	String selectedFile = "";
	File folder;
	ArrayList<String> names = new ArrayList<String>();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		String start = AppSettings.dataFilesDir;
		if (mode == 1) start = AppSettings.mapsDir;
		if (mode == 6) start = AppSettings.nameSearchDir;
		if (mode == 4 || mode == 5 || mode == 7) start = AppSettings.appHome;
		showFolder(new File(start));
	}

	/**
	 * Lists ".." (when there is a parent), the sub-folders and the files of the mode's extension,
	 * each group sorted by name.
	 */
	void showFolder(File dir) {
		folder = dir;
		names.clear();
		if (dir.getParent() != null) names.add("..");
		ArrayList<String> dirs = new ArrayList<String>();
		File[] all = dir.listFiles();
		if (all != null) {
			for (File f : all) {
				if (f.isDirectory()) dirs.add(f.getName() + "/");
			}
		}
		Collections.sort(dirs, new FileNameComparator(this));
		names.addAll(dirs);
		String[] files = dir.list(new ExtensionFilter(extensions[mode]));
		if (files != null) {
			Arrays.sort(files, new FileNameComparator(this));
			names.addAll(Arrays.asList(files));
		}
		setTitle(dir.getPath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String name = names.get(position);
		File picked = name.equals("..") ? folder.getParentFile() : new File(folder, name);
		if (picked.isDirectory()) {
			showFolder(picked);
			return;
		}
		String path = picked.getAbsolutePath();
		switch (mode) {
			case 4:
				AppSettings.portraitLayoutFile = path;
				AppSettings.sizeChanged = true;
				finish();
				return;
			case 5:
				AppSettings.landscapeLayoutFile = path;
				AppSettings.sizeChanged = true;
				finish();
				return;
			case 6:
				AppSettings.nameSearchFile = path;
				AppController.saveLastNameSearchFile();
				finish();
				return;
			case 10:
				startActivity(new Intent(this, MainMenus.class).putExtra("Type", "rte").putExtra("DatFile", path));
				finish();
				return;
		}
		// The worker sends message 0 when done; handler then dismisses this dialog and finishes.
		progressDialog = ProgressDialog.show(this, Localization.translate("Loading"), Localization.translate("Please Wait ..."), true);
		switch (mode) {
			case 1:
				selectedPath = path;
				new FileLoadThread(this).start();
				break;
			case 2:
				filePath = path;
				new WaypointImportThread(this).start();
				break;
			case 9:
				AppSettings.loadedTrackName = picked.getName();
				// then loaded as in mode 3
			case 3:
				filePath = path;
				new TrackLoadThread(this).start();
				break;
			case 7:
				selectedFile = path;
				new LanguageFileLoader(this).start();
				break;
			case 8:
				filePath = path;
				new GpxLoadThread(this).start();
				break;
		}
	}
}
