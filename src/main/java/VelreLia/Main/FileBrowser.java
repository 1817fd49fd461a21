/*
 * A dialog that lets the user walk the folder tree and pick either a folder or, when pickFiles is
 * set, a file. The constructor builds and translates the view, picks a start folder and calls
 * refreshFileList. refreshFileList fills the adapter with an extra first entry, the readable
 * subfolders that are not system folders and, in file mode, the files. onItemClick either moves
 * currentFolder and refreshes or records selectedItem. On OK the listener gets BUTTON_POSITIVE and
 * can read getSelectedPath before the dialog dismisses itself.
 */
package VelreLia.Main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FileBrowser extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
private OnClickListener listener;
private View okButton;
private TextView folderLabel;
private ListView folderList;
private FileListAdapter adapter;
private BrowserFile currentFolder;
private File rootFolder;
private BrowserFile selectedItem;
private FileFilter fileFilter, dirFilter;
private boolean pickFiles;

/**
 * Folder-picking form: delegates with files set to false.
 */
public FileBrowser(Context context,OnClickListener listener, int theme, int dActions)
{
	this(context, listener, theme, dActions, false);
}

public FileBrowser(Context context,OnClickListener listener, int theme, int dActions, boolean files)
{
super(context,theme);

// Both filters must exist before refreshFileList runs at the end of this constructor, which lists
// folders and files through them.
dirFilter = new DirectoryFilter(this);
fileFilter = new FileOnlyFilter(this);
this.listener = listener;
pickFiles = files;

setTitle(pickFiles ? Localization.translate(context.getString(R.string.pick_file)) : Localization.translate(context.getString(R.string.pick_folder)));
setContentView(R.layout.folders);
Button o = (Button) findViewById(R.id.ok_btn);
CharSequence t = o.getText();
o.setText(Localization.translate((String)t));
Button c = (Button) findViewById(R.id.cancel_btn);
t = c.getText();
c.setText(Localization.translate((String)t));
// refreshFileList leaves out the extra first entry only when the current folder equals this root.
rootFolder = new File("/");
okButton = findViewById(R.id.ok_btn);
okButton.setOnClickListener(this);

findViewById(R.id.cancel_btn).setOnClickListener(this);
folderLabel = (TextView)findViewById(R.id.current_folder);
folderLabel.setSelected(true);
folderList = (ListView)findViewById(R.id.folders);
folderList.setOnItemClickListener(this);
// Fade-in over 250 ms; startLayoutAnimation replays it on each refresh.
Animation an = new AlphaAnimation(0.0f, 1.0f);
an.setDuration(250);
LayoutAnimationController ac = new LayoutAnimationController(an);
folderList.setLayoutAnimation(ac);
adapter = new FileListAdapter(this);
folderList.setAdapter(adapter);
// Starts in the folder that holds the maps folder.
String parent = (new File(AppSettings.mapsDir)).getParent();
currentFolder = new BrowserFile(this, parent);

// On API 16 and above, an existing /storage folder replaces the maps-based start folder.
if (Build.VERSION.SDK_INT > 15 && AppSettings.pathExists("/storage"))
    currentFolder = new BrowserFile(this, "/storage");

refreshFileList();
}

@Override
public void onClick(View view)
{
// Cancel and OK both close the dialog; the listener hears only OK, and only if one was given, and
// it runs before dismiss.
if (view == okButton && listener != null)
	listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
dismiss();
}

public String getSelectedPath()
{
// Folder mode returns the current folder; file mode returns the chosen file, or null when no file
// has been tapped since the last folder change.
return pickFiles ? (selectedItem != null ? selectedItem.getAbsolutePath(): null) : currentFolder.getAbsolutePath();
}

private void refreshFileList()
{
folderLabel.setText(currentFolder.getAbsolutePath());
adapter.clear();
File[] content;
// Outside the root, an entry built from the current folder with the flag true goes first, ahead of
// the sorted listing.
if (!currentFolder.equals(rootFolder)) adapter.addEntry(new BrowserFile(this, currentFolder, true));
content = currentFolder.listFiles(dirFilter);
// an unlistable folder yields null
if (content == null) content = new File[0];
// File sorts by pathname, so rows appear in path order.
Arrays.sort(content);
// system folders are hidden
for (int i = 0; i < content.length; i++)
    {
    // Unreadable entries are dropped too; the system paths match only as direct children of /, so
    // they are hidden only when listing the root.
    if (content[i].canRead() && !content[i].getPath().equals("/dev") && !content[i].getPath().equals("/etc") && !content[i].getPath().equals("/acct")
    	&& !content[i].getPath().equals("/d") && !content[i].getPath().equals("/efs") && !content[i].getPath().equals("/factory")
    	&& !content[i].getPath().equals("/lib") && !content[i].getPath().equals("/proc") && !content[i].getPath().equals("/sys")
     	&& !content[i].getPath().equals("/system") && !content[i].getPath().equals("/vendor"))
		adapter.addEntry(new BrowserFile(this, content[i]));
    }

if(pickFiles)
   {
   // Files are listed and sorted on their own after all folders, so folders always come first.
   content = currentFolder.listFiles(fileFilter);
   if (content == null) content = new File[0];
   Arrays.sort(content);
   for (int i = 0; i < content.length; i++) adapter.addEntry(new BrowserFile(this, content[i]));
   }
adapter.notifyDataSetChanged();
// Jump back to the top row for the new folder.
folderList.setSelection(0);
folderList.startLayoutAnimation();
}

@Override
public void onItemClick(AdapterView parent, View view, int position, long id)
        {
        if(pickFiles)
           {
	       BrowserFile file = (BrowserFile) adapter.getItem(position);
	       if(file.isDirectory())
		      {
	   		  // Entering a folder clears any file choice, so getSelectedPath gives null until
	   		  // another file is tapped.
	   		  currentFolder = file;
	   		  refreshFileList();
	   		  selectedItem = null;
		      }
	       else
	           {
	   		   // The label shows the chosen file's path in place of the folder path until the next
	   		   // refresh.
	   		   folderLabel.setText(file.getAbsolutePath());
	   		   selectedItem = file;
	           }
           }
	else
	   {
	   // Folder mode lists no files, so any tapped row is a folder to move into.
	   currentFolder	= (BrowserFile) adapter.getItem(position);
	   refreshFileList();
	   }
        }
}
