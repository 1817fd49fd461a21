/*
 * Shows a menu or toolbar read from a text file, or the routes of a route file, as a list, and
 * acts on the row the user taps. onCreate picks the mode from the intent's Type extra, then either
 * sizes the item arrays with countItems and fills them with loadMenuItems, or fills the fixed
 * 100-slot route arrays with loadRoutes. refreshTick and checkExitRequest poll the shared
 * Globals.menuRefresh and Globals.finishRequested flags, and onCreate starts two timers whose
 * tasks are handed this activity. A tap on a menu row is chosen by its numeric item code: it
 * starts another activity, shows a confirmation dialog or popup, or passes the code to
 * ButtonActions.
 */
package VelreLia.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Timer;

public class MainMenus extends ListActivity {

	static double lastLatitude  = 0.000;
	static double lastLongitude = 0.000;
	/**
	 * Written by downloadFile on whichever thread runs it; it is static, so it is shared by all
	 * instances.
	 */
	static int downloadPercent = 0;	
	
	Activity		activity;
	/**
	 * Parallel arrays indexed by list position: entry i of each holds one field of the i-th b1
	 * line. All of them are allocated in onCreate with the size countItems returns.
	 */
	int[]			itemCodes;
	String[]		itemTitles;
	String[]		itemDescriptions;
	String[]		itemTargets;
	String[]		itemFlags;
	Bitmap[]		itemIcons;
	Vibrator		vibrator;
	String			datFile;
    String          menuDir;
    ProgressDialog  progressDialog;
    PopupWindow     aboutPopup;
    
	private Timer menuTimer;
	private Timer exitCheckTimer;
	
	ProgressDialog    downloadDialog;
	
	/**
	 * Mode taken from the Type extra: "rte", "menu" or "toolbar". Without extras it stays empty,
	 * and then no list adapter is set.
	 */
	String type  = "";
	/**
	 * Window title used when no t1 line or route prompt replaces it.
	 */
	String title = "Menu";
	
	/**
	 * Five parallel arrays with 100 route slots each. Slot i describes the i-th R line of the
	 * route file, and the last three arrays summarise the W lines that follow it.
	 */
	String[] routeNames         = new String[100];
	String[] routeCodes         = new String[100];
	String[] routeFirstWaypoints = new String[100];
	String[] routeLastWaypoints  = new String[100];
	int[]    routeWaypointCounts = new int[100];

	/**
	 * Counts refresh ticks while Globals.menuRefresh is set. refreshTick ends the refresh once the
	 * count passes 4, and each tap resets it to 0.
	 */
	int idleTicks = 0;
	
	// Counts the "b1" (menu item) lines of a menu file.
	int countItems(String menuFile){
		int           count = 0;
		FileInputStream       fStream;
		BufferedInputStream   bStream; 
		DataInputStream       iStream;
		String                iData;
		
         try {	 		  
    		 fStream = new FileInputStream(menuFile);
  		     bStream = new BufferedInputStream( fStream );
  		     iStream = new DataInputStream(  bStream );
  		     count = 0;
  		     
  		     // Lines are read while buffered bytes remain, and a line counts when its first field
  		     // is "b1". The result must match what loadMenuItems finds, because loadMenuItems
  		     // writes by index into arrays of exactly this size.
  		     while ( iStream.available() != 0 ) {
  		    	 iData = iStream.readLine();
  		    	 if (Globals.field(iData, 1, "").equals("b1")){
  		    		 count += 1;
  		    	 }
  		     }
  		     fStream.close();
  			 bStream.close();
  			 iStream.close();
 		} catch (FileNotFoundException e) {
 			e.printStackTrace();
		} catch (IOException e) {
 			e.printStackTrace();
 		}				
		// When the file is missing, the error is printed and 0 is returned. onCreate then creates
		// empty arrays and shows an empty list.
		return count;
	}
	
	// Reads the title ("t1") and the items ("b1") of a menu file.
	void loadMenuItems(String menuFile){
		FileInputStream       fStream;
		BufferedInputStream   bStream; 
		DataInputStream       iStream;
		String                iData;
		String                iValue;
		int                   idx;
		
         try {	 		  
    		 fStream = new FileInputStream(menuFile);
  		     bStream = new BufferedInputStream( fStream );
  		     iStream = new DataInputStream(  bStream );
  		     // idx is the next free slot. It advances only on b1 lines, so item positions follow
  		     // their order in the file.
  		     idx     = 0;
  		     while ( iStream.available() != 0 ) {
  		    	 iData  = iStream.readLine();
  		    	 iValue = Globals.field(iData,1,"");
    		    if (iValue.equals("t1")){
    		    	// When a file has several t1 lines, the later one replaces the earlier one.
    		    	title  = Localization.translate(Globals.field(iData,2,"0"));
    		    }
    		    if (iValue.equals("b1")){
    		    	// Fields 2 to 6 of a b1 line are the numeric code, title, description, target
    		    	// and flag; only the title and description are translated. Defaults apply to
    		    	// missing fields: for example, a missing flag becomes "0", which is not the
    		    	// "1" that makes a tap close the menu.
    		    	iValue = Globals.field(iData,2,"0"); itemCodes[idx]        = Integer.parseInt(iValue);
    		    	iValue = Globals.field(iData,3,"0"); itemTitles[idx]       = Localization.translate(iValue);
    		    	iValue = Globals.field(iData,4,""); itemDescriptions[idx] = Localization.translate(iValue);
    		    	iValue = Globals.field(iData,5,""); itemTargets[idx]      = iValue;
    		    	iValue = Globals.field(iData,6,"0"); itemFlags[idx]        = iValue;
    		    	idx += 1;
    		    }
  		     }
  		     fStream.close();
  			 bStream.close();
  			 iStream.close();
 		} catch (FileNotFoundException e) {
 			e.printStackTrace();
		} catch (IOException e) {
 			e.printStackTrace();
 		}				
	}


	
	
	// Reads up to 100 routes ("R" lines) and their waypoints ("W" lines) from a route file.
	void loadRoutes(String rtFile){
		FileInputStream       fStream;
		BufferedInputStream   bStream; 
		DataInputStream       iStream;
		String                iData;
		String                iValue;
		int                   iRoutes;
		
		
         try {	 		  
    		 fStream = new FileInputStream(rtFile);
  		     bStream = new BufferedInputStream( fStream );
  		     iStream = new DataInputStream(  bStream );
  		     // Starts at -1 so the first R line lands in slot 0. Each W line then applies to the
  		     // most recent R slot.
  		     iRoutes = -1;
  		     
  		     while ( iStream.available() != 0 ) {

    		    	 iData  = iStream.readLine();
    		    	 iValue = Globals.field(iData,1,"");
    		    	 if (iValue.equals("R")){
    		    		 iRoutes += 1;
    		    		 // The 101st R line stops the read. At most 100 routes (slots 0 to 99) are
    		    		 // filled, and any later lines are ignored.
    		    		 if (iRoutes > 99) { break; }
    		    		 // Each new route starts with no waypoints and empty endpoints, which
    		    		 // overwrites whatever the slot held before.
    		    		 routeWaypointCounts[iRoutes]  = 0;
    		    		 routeCodes[iRoutes]           = Globals.field(iData, 2, "");
    		    		 // Field 2 is the code and field 3 the name. The name replaces the "Empty"
    		    		 // placeholder that onCreate set.
    		    		 routeNames[iRoutes]           = Globals.field(iData, 3, "");
    		    		 routeFirstWaypoints[iRoutes] = "";
    		    		 routeLastWaypoints[iRoutes]  = "";
    		    	 }
    		    	 if (iValue.equals("W")){
    		    		 String waypoint = Globals.field(iData, 5, "");
    		    		 // Field 5 of each W line is the value kept. Example: three W lines "a",
    		    		 // "b", "c" after one R line give first "a", last "c" and a count of 3.
    		    		 if (routeWaypointCounts[iRoutes] == 0){
    		    			 routeFirstWaypoints[iRoutes]  = waypoint; 
    		    		 }
    		    		 routeLastWaypoints[iRoutes]  = waypoint; 
    		    		 routeWaypointCounts[iRoutes] += 1;
    		    	 }
  		     }
  		     fStream.close();
  			 bStream.close();
  			 iStream.close();
		} catch (FileNotFoundException e) {
		      e.printStackTrace();
		} catch (IOException e) {
		      e.printStackTrace();
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Bundle		extras;
		String		menuFile;
		int         n;
		int         itemCount;
		
        super.onCreate(savedInstanceState);	 
        setContentView(R.layout.main_menus);
		getListView();		
	    // Cleared first because checkExitRequest finishes the menu while this flag is true; a flag
	    // left set would close the new menu at once.
	    Globals.finishRequested = false;    	
		menuFile = "";
		// A freshly opened menu starts with no refresh pending.
		Globals.menuRefresh = false;
		
		extras = getIntent().getExtras();
		// Without extras, type stays empty, neither branch below runs, no adapter is set, and the
		// title stays "Menu".
		if(extras != null) {
			datFile = extras.getString("DatFile"); 
			type    = extras.getString("Type"); 	  
		}
	    if (type.equals("rte")){		  
			title = Localization.translate("Select Route to Load");
	    	 // All 100 rows get the placeholder first. loadRoutes then overwrites the names of the
	    	 // routes it reads, so the list always has 100 rows.
	    	 for (n=0;n<100;n++){
	    		 routeNames[n] = Localization.translate("Empty");
	    	 }
	    	 loadRoutes(datFile);
	    	 setListAdapter(new MenuListAdapter(this,this,R.layout.std_list_2lines, routeNames));	     
	    }		
	    if (type.equals("menu") || type.equals("toolbar")){
	    	// User menus and toolbars take precedence over the system ones
	    	if (type.equals("menu")) { 
	    		// datFile is appended directly, so it must begin with a separator. A DatFile of
	    		// "/Main.txt" gives appHome + "/System Data/User Menus/Main.txt", and the system
	    		// folder is used when that file does not exist.
	    		menuFile = Globals.appHome + "/System Data/User Menus" + datFile; 
	    		if (!Globals.fileExists(menuFile)){
	    			menuFile = Globals.appHome + "/System Data/Menus" + datFile; 
	    		}
	    	}
	    	if (type.equals("toolbar")) { 
	    		menuFile = Globals.appHome + "/System Data/User Toolbars" + datFile; 
	    		if (!Globals.fileExists(menuFile)){
	    			menuFile = Globals.appHome + "/System Data/Toolbars" + datFile; 
	    		}
	    	}
	        File menuFileObj = new File(menuFile);
	        // Holds the parent folder of whichever file was chosen, user or system.
	        menuDir = menuFileObj.getParent();	    	 
	    	// The order matters: count, then allocate, then load. loadMenuItems writes into these
	    	// arrays by index and needs one slot per b1 line to exist already.
	    	itemCount          = countItems(menuFile);
	    	itemCodes        = new int[itemCount];
	    	itemTitles       = new String[itemCount];
	    	itemDescriptions = new String[itemCount];
	    	itemTargets      = new String[itemCount];
	    	itemFlags        = new String[itemCount];
	    	itemIcons        = new Bitmap[itemCount];
	    	loadMenuItems(menuFile);
		    // Rows show itemTitles, and the position of a tapped row indexes every one of the
		    // parallel arrays.
		    setListAdapter(new MenuListAdapter(this,this,R.layout.std_list_2lines, itemTitles));
	    }

	    setTitle(title);
		
		menuTimer = new Timer();
		// java.util.Timer runs its tasks on its own background thread. The first run comes 3000 ms
		// after scheduling and then every 2000 ms; the exit check below repeats every 100 ms.
		menuTimer.schedule(new MenuRefreshTask(this), 3000, 2000);
		exitCheckTimer = new Timer();
		exitCheckTimer.schedule(new ExitCheckTask(this), 3000, 100);						
	    
	    findViewById(R.id.mm_back).setOnClickListener(new FinishClickListener(this));
	    
	    findViewById(R.id.mm_finish).setOnClickListener(new ExitClickListener(this));
	}

	// The timers run while the menu is open, also behind a submenu, and end with it.
	@Override
	protected void onDestroy() {
		menuTimer.cancel();
		exitCheckTimer.cancel();
		super.onDestroy();
	}
	
	
	
	
	
	
	/**
	 * Receives message 1 from refreshTick and message 3 after each chunk read by downloadFile.
	 */
	Handler handler = new MenuMessageHandler(this);	
	
	
	final void checkExitRequest(){
		if (Globals.debug){ Globals.log("mm tm2"); }
		// The flag is not cleared here, so every open instance that polls it finishes; onCreate
		// clears it for the next menu.
		if (Globals.finishRequested){
		   finish();	
		}		
	}	
	
	final void refreshTick(){	       
		if (Globals.debug){ Globals.log("mm tm1"); }
		// While a refresh is pending, each tick sends message 1 instead of touching views. Trace
		// from idleTicks 0: the ticks at 0 through 4 send and count up to 5; the sixth tick also
		// sends, sees 5 > 4, clears the flag and resets the count, and the increment that follows
		// leaves idleTicks at 1.
		if (Globals.menuRefresh){	
			handler.sendEmptyMessage(1);			
			if (idleTicks > 4){ 
				Globals.menuRefresh = false;				
				idleTicks = 0; 
			}			
			idleTicks += 1;		
		}
	}
	

	// Downloads the application package; true only if the whole content was received.
	boolean downloadFile(String... param) { 
		boolean ok = false;
	    int count;
		try {
	        // Only param[0], the URL, is used. The length comes from one connection, while
	        // openStream opens a second one for the data. getContentLength returns -1 when the
	        // server sends no length, and then the final check cannot pass.
	        URL          url        = new URL(param[0]);
	        URLConnection connection = url.openConnection();
	        connection.connect();	
	        int lengthOfFile = connection.getContentLength();		
	        InputStream  input       = new BufferedInputStream(url.openStream());
	        // An existing file with this name in Globals.downloadDir is overwritten.
	        OutputStream output      = new FileOutputStream(Globals.downloadDir+"/velrelia1-release.apk");	 
            byte data[] = new byte[1024];
            long total  = 0;
	        while ((count = input.read(data)) != -1){
            	total += count;
                // total is a long, so total * 100 cannot overflow on large files. Example: 512000
                // of 1024000 bytes gives 50.
                downloadPercent = (int)(total * 100 / lengthOfFile);
	    	    output.write(data, 0, count);
	            // One message 3 is sent per chunk of up to 1024 bytes.
	            handler.sendEmptyMessage(3);
	        }
	        output.flush();
	        output.close();
	        input.close();
	        // A stream that ends before the announced length leaves ok false.
	        if (total == lengthOfFile) { ok = true; }
		} catch (Exception e) {
	        // Any exception, whether from the URL, the network or the output file, makes the
	        // result false.
	        ok = false;
		}
		return ok;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);  
		
		boolean   response;
		
		// A tap restarts the refresh countdown that refreshTick uses.
		idleTicks = 0;
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);	
	    // The vibrator service is looked up on every tap, but it only buzzes, for 60 ms, when the
	    // setting is on.
	    if (Globals.vibrateOnPress){	vibrator.vibrate(60); };		

	    if (type.equals("rte")){
			// In route mode, the position is the route slot, 0 to 99, and it is passed with the
			// file to the native library. The file and index are then stored in Globals and saved
			// before the chooser closes.
			cLib.rtLoadRouteFile(datFile, position);
			Globals.routeFile  = datFile;
			Globals.routeIndex = position;
			AppController.saveLastRouteFile();
			finish();
		} else {
            // Codes come from field 2 of the tapped b1 line, and only the first matching branch
            // handles the tap. Code 6001 does nothing.
            if (itemCodes[position] == 6001){	                
            } else if (itemCodes[position] == 5063){
                // Passes a fixed size to the native library; nothing else happens on this tap.
                cLib.allocNativeMemoryBlock(104857600L);
            } else if (itemCodes[position] == 1250){
            		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            		// The dialog cannot be dismissed with back, so the user must answer; both
            		// listeners receive this activity.
            		builder.setMessage(Localization.translate("Are you sure you want to Clear the Route?"))
            		       .setCancelable(false)
            		       .setPositiveButton(Localization.translate("Yes"), new ClearRouteListener(this))	
            		       .setNegativeButton(Localization.translate("No"), new RouteCancelListener(this));
            		builder.create().show();
            } else if (itemCodes[position] == 3000){
            	    LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            	    View popupView = layoutInflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.about_root));
            	    popupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.image2));
            	    // The popup is 260 by 290 scaled by Globals.density, so a density of 2.0 gives
            	    // 520 by 580 pixels. The final true makes it focusable.
            	    aboutPopup = new PopupWindow(popupView, (int)(260*Globals.density), (int)(290*Globals.density), true);
                    ((TextView) popupView.findViewById(R.id.label1)).setText("VelreLia");
                    ((TextView) popupView.findViewById(R.id.label2)).setText("for ANDROID");                   
                    ((TextView) popupView.findViewById(R.id.label3)).setText("Beta Version " + new DecimalFormat("#0.00").format(Globals.betaVersion));
                    ((TextView) popupView.findViewById(R.id.label4)).setText("Device ID : " + cLib.getSizeCode());                    
                    ((TextView) popupView.findViewById(R.id.label5)).setText("(c) Example Mapping Co");
                    ((TextView) popupView.findViewById(R.id.label6)).setText("www.mapvendor.example");
                    Button cancelButton = (Button) popupView.findViewById(R.id.about_cancel);
                    // The cancel button's own layout text is translated in place, and its listener
                    // is handed this activity so it can close the popup.
                    cancelButton.setText(Localization.translate((String)cancelButton.getText()));
                    cancelButton.setOnClickListener(new DismissClickListener(this));
                    aboutPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);    
            } else if (itemCodes[position] == 3001){
        			// Codes 3001 to 3005 and 3024 to 3026 each open a settings screen without
        			// extras.
        			startActivity(new Intent(this, cfg_general.class));    
            } else if (itemCodes[position] == 3002){
            		    startActivity(new Intent(this, cfg_units.class));    
            } else if (itemCodes[position] == 3003){
        			startActivity(new Intent(this, cfg_mm.class));    
            } else if (itemCodes[position] == 3004){
        			startActivity(new Intent(this, cfg_tracks.class));                	
            } else if (itemCodes[position] == 3005){
    			    startActivity(new Intent(this, cfg_gps.class));    
            } else if (itemCodes[position] == 3024){
		            startActivity(new Intent(this, cfg_routes.class));                	
            } else if (itemCodes[position] == 3025){
		            startActivity(new Intent(this, cfg_nav.class));                	
            } else if (itemCodes[position] == 3026){
		            startActivity(new Intent(this, cfg_wp.class));                	
            } else if (itemCodes[position] == 3006){
            	 try
		         { 
		          AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
		       				// The dialog is built on the list view's context, and the try means a
		       				// failure to show it is only printed.
		       				builder.setMessage(Localization.translate("Are you sure you want to reset All settings to Defaults  ?"))
		       				       .setCancelable(false)
		       				       .setPositiveButton(Localization.translate("Yes"), new ResetSettingsListener(this))	
		       				       .setNegativeButton(Localization.translate("No"), new DialogCancelListener(this));	       			
		       				builder.create().show();	
		         } catch (Exception e)
		         {
		          e.printStackTrace();
		         }                	
            } else if (itemCodes[position] == 3007){
          		    startActivity(new Intent(MainMenus.this, nsList.class));                                   	
            } else if (itemCodes[position] == 3008){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        // The intent carries no mode; instead it is set on the static field before
			        // startActivity. Each browser code below sets a different mode number.
			        AndroidFileBrowser.mode = 6;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3009){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 4;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3010){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 5;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3027){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 10;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3059){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 9;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3011){
	                Intent intent = new Intent(this, wpList.class);
	                // Codes 3011 and 3012 open the same list and differ only in the int extra
	                // keyed "0", which is 0 or 1.
	                intent.putExtra("0", 0);
	                startActivity(intent);
            } else if (itemCodes[position] == 3012){
            	    Intent intent = new Intent(this, wpList.class);
            	    intent.putExtra("0", 1);
            	    startActivity(intent);	
            } else if (itemCodes[position] == 3013){
		            startActivity(new Intent(this, wpSetList.class));	                	
            } else if (itemCodes[position] == 3014){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 2;
				    startActivity(fBrowse);	
            } else if (itemCodes[position] == 3030){
			        Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
			        AndroidFileBrowser.mode = 8;
				    startActivity(fBrowse);
            } else if (itemCodes[position] == 3015){
			       startActivity(new Intent(this, wpExport.class));   	
            } else {
              // A dialog that fails to show falls through to the remaining checks
              if (itemCodes[position] == 3016){
	            try
		        {
			      AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
			       	  builder.setMessage(Localization.translate("Are you sure you want to Delete ALL Waypoints ?"))
					         .setCancelable(false)
					         .setPositiveButton(Localization.translate("Yes"), new DeleteWaypointsListener(this))	
				 	         .setNegativeButton(Localization.translate("No"), new DeleteAllWaypointsCancelListener(this));	       			
				       builder.create().show();
				       // Once the dialog is up, the tap ends here and skips the checks below.
				       return;
		        } catch (Exception e)
		        {
		          e.printStackTrace();
		        }	
              }
              if (itemCodes[position] == 3017){
	                 	try
		                {   		
			    	       AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());					
			      	       builder.setMessage(Localization.translate("Are you sure you want to Clear the Track Tail ?"))
			      		          .setCancelable(false)
			      		          .setPositiveButton(Localization.translate("Yes"), new ClearTrackTailListener(this))	
			      		          .setNegativeButton(Localization.translate("No"), new TrackTailCancelListener(this));	       			
			      		builder.create().show();
			      		return;
		             } catch (Exception e)
                     {
		                e.printStackTrace();
	                 }	    
              }
	    	  if (itemCodes[position] == 3018){
		            Intent fBrowse =  new Intent(this, AndroidFileBrowser.class);
	 		        AndroidFileBrowser.mode = 3;
		            startActivity(fBrowse);	                	    
	    	  } else if (itemCodes[position] == 3019){		
  		               AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());
			           builder.setMessage(Localization.translate("Are you sure you want to Unload All User Tracks ?"))
					          .setCancelable(false)
					          .setPositiveButton(Localization.translate("Yes"), new UnloadTracksListener(this))	
					          .setNegativeButton(Localization.translate("No"), new UnloadTracksCancelListener(this));	       			
                       builder.create().show();    		
	    	  } else if (itemCodes[position] == 3020){
	    		       startActivity(new Intent(this, MapFind.class));                	    		
	    	  } else {
	    	    if (itemCodes[position] == 3021){
	                 	try
		                {   		
			    	       AlertDialog.Builder builder = new AlertDialog.Builder(getListView().getContext());					
			      	       builder.setMessage(Localization.translate("Index the VelreLia Maps ?"))
			      		          .setCancelable(false)
			      		          .setPositiveButton(Localization.translate("Yes"), new IndexMapsListener(this))	
			      		          .setNegativeButton(Localization.translate("No"), new IndexMapsCancelListener(this));	       			
			      		builder.create().show();
			      		return;
		             } catch (Exception e)
                     {
		                e.printStackTrace();
	                 }	                	    		
	    	    }
	    	    if (itemCodes[position] == 1062){	                	    		
	    	      // Sets the target and the last-reading globals to fixed values, then sets
	    	      // menuRefresh so refreshTick starts sending messages.
	    	      Globals.hasTarget       = false;
	    	      Globals.targetLat       = -777.0;
	    	      Globals.targetLon       = -777.0;
			      Globals.lastAltitude    = -777;
		          Globals.lastSpeed       = -777;
		          Globals.lastSatellites  = -1;
		          Globals.lastSource      = "unknown";
			      Globals.menuRefresh     = true;	    	    	
	    	    } else if (itemCodes[position] == 3022){	
	    		       String updateMessage;
	    		       // checkUpdate(true) runs on the UI thread before the dialog is built, and
	    		       // its result only chooses the message.
	    		       if (Globals.checkUpdate(true)){
	    		    	   updateMessage = Localization.translate(Localization.newVersionMessage);
	    		       } else {
	    		    	   updateMessage = Localization.translate("No update available");
	    		       }

		    		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    		   builder.setMessage(updateMessage).setCancelable(false).setNegativeButton(Localization.translate("Close"), new UpdateMessageCloseListener(this));
		    		   builder.create().show();   
		        } else if (itemCodes[position] == 3023){
   	    		
			       downloadDialog = new ProgressDialog(this);
			       downloadDialog.setIndeterminate(false);
			       // The range 0 to 100 matches downloadPercent. The dialog is not cancellable, so
			       // it stays up until other code dismisses it.
			       downloadDialog.setMax(100);
			       downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			       downloadDialog.setMessage(Localization.translate("Downloading VelreLia"));
			       downloadDialog.setCancelable(false);
			       downloadDialog.show();
	    		
        	       // The task runs on a new thread while the progress dialog stays on screen.
        	       Thread thread   = new Thread(new ApkDownloadTask(this));
                   thread.start();			   
		        }  else { 	    		
				    // Any other code goes to the shared command handler, with -1 as the first
				    // argument. Flag "1" closes the menu, but finish only schedules the close, so
				    // the refresh check below still runs.
				    ButtonActions.handleCommand(-1, itemCodes[position]);
				    if (itemFlags[position].equals("1")){ finish(); }			
				    response = CommandRunner.needsMenuRefresh(itemCodes[position]);
	                if (response){ Globals.menuRefresh = true; }			
			    }
	    	  }
			}
		}    	

	
	}	 
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Only result code 1 is acted on: a child that finishes with 1 makes this menu finish with
		// 1 as well, passing it on to whatever started it. Other codes keep the menu open.
		switch(resultCode) {
		case (1):
			super.setResult(1);		
			finish();		 		 
			break; 
		}
	}	 	
	
}
