/*
 * An Android activity that starts the app and keeps its shared state in the static fields of
 * AppSettings, with most heavy work done through cLib calls. onCreate checks external storage and
 * the "Don't keep activities" option, builds a fresh MainView, collects device identifiers and
 * sets the storage paths. On the first start only, it also shows a splash image, initialises the
 * native code and starts a background thread before registering for GPS. loadConfiguration does
 * the long loading sequence (bundled files, images, settings, maps, waypoints, tracks, route),
 * then clears the splash and sets isStarting false. The lifecycle methods pair each registration
 * (sensor listener, wake lock, battery receiver, GPS listeners) with a release in onStop or
 * onDestroy, and state is saved on stop only after loading has finished.
 */
package VelreLia.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.DecimalFormat;

public class Main extends Activity
{

	/**
	 * Created only in onCreate's first-start branch, with AppSettings.expiryTimeout and a 1000 ms
	 * step, and then held here statically.
	 */
	static ExpiryTimer loadingTimer;
	/**
	 * Assigned inside onCreate's GPS try block. It stays null if startupOk was false, which is why
	 * onDestroy checks it before removing listeners.
	 */
	static LocationManager locationManager;
	/**
	 * initDeviceIds resets this to false; nothing shown here sets it true.
	 */
	private static boolean identityChecked = false;
	static long lastRefreshTime = 0;

	@Override
	public void onStart() { // called after onCreate()
        super.onStart();
        // onCreate creates the wake lock without acquiring it, so it already exists here. The
        // release in onStop uses the same keepScreenOn test.
        if (AppSettings.keepScreenOn) {
    		AppSettings.wakeLock.acquire();
        }
    }
    
    @Override
    public void onStop() { // called before onDestroy()
    	
    	// The sensor listener is dropped on every stop; onResume registers it again.
    	sensorManager.unregisterListener(sensorListener);

    	// isStarting becomes false only at the end of loadConfiguration, so a stop during loading
    	// saves no state and no track tail.
    	if (AppSettings.isStarting == false) {
    		AppController.saveState();   
    		// The track tail passes five static fields of TrackRecorder straight to cLib.
    		cLib.trSaveTrackTail(TrackRecorder.tailSegFlag, TrackRecorder.tailLat, TrackRecorder.tailLon, TrackRecorder.tailElev, TrackRecorder.tailSpeed);
    	}

        if (AppSettings.keepScreenOn) {
    		AppSettings.wakeLock.release();
        }

    	super.onStop();
 }
    
	
    @Override
    public void onDestroy() { // called after onStop()
    	// This tears down what onCreate set up, in reverse: sound, then receivers and GPS, then
    	// the controller and the view.
    	SoundPlayer.release();
    	// What onCreate registered: the battery receiver, GPS updates and the GPS status listener.
    	unregisterReceiver(batteryReceiver);
    	// This is null when startup failed, because the GPS block in onCreate never ran.
    	if (locationManager != null) {
    		locationManager.removeUpdates(gpsListener);
    		locationManager.removeGpsStatusListener(gpsStatusListener);
    	}
    	// The controller started at the top of onCreate is stopped here and dropped.
    	mainController.stop();
    	mainController = null;
    
    	// Clearing the shared view reference means the next onCreate always builds a new MainView
    	// bound to the new activity.
    	AppSettings.mainView = null;

        super.onDestroy();

    }
    
    
    
    @Override 
    public void onResume() {
    	super.onResume();

        // This re-registers the accelerometer listener that onStop removed, at
        // SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(sensorListener, 
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

    }
    
    @Override 
    public void onPause() {
    	super.onPause();
    }
    
    
    
    
    private int luhnCheckDigit(String sDigits) { // Computes the Luhn check digit of a digit string
    	
		// The first pass adds every digit once. The second pass adds a correction to every other
		// digit, starting at the rightmost, so that those digits end up counted as doubled.
		int iTotal = 0;
    	
		for (int iCount = 0; iCount < sDigits.length(); iCount++) iTotal += AppSettings.parseNumber(sDigits.substring(iCount, iCount + 1));
		
		// For each digit d, d + table[d] is the digit sum of 2d: 2d for d up to 4 and 2d − 9 for d
		// of 5 or more. For example, 7 + (−2) = 5, which is 1 + 4 from 14.
		int[] i1000 = {0, 1, 2, 3, 4, -4, -3, -2, -1, 0};
		
		// Double digits starting from RHS (i.e. reverse order).

		for (int iCount = sDigits.length() - 1; iCount >= 0; iCount -=2) iTotal += i1000[(int)AppSettings.parseNumber(sDigits.substring(iCount, iCount + 1))]; 
		
		// Example "18": the first pass gives 1 + 8 = 9, and the doubled 8 adds −1, giving 8. Then
		// 10 − 8 = 2, so "182" is valid. A total that is already a multiple of 10 gives 10 here,
		// which the next step turns into 0.
		iTotal = (10 - (iTotal % 10));
		
		if (iTotal == 10) iTotal = 0;
		
		return iTotal;
	}
    
    
    private boolean isValidLuhn(String sDigits)  { // Tests to see if string has valid check digit
    	
    	
    	// The last character is the check digit and the rest is the payload. An empty or null
    	// string throws here; initDeviceIds catches that and treats it as no IMEI.
    	int iDigit = (int)AppSettings.parseNumber(sDigits.substring(sDigits.length() - 1, sDigits.length())); 
    	
    	sDigits = sDigits.substring(0, sDigits.length() - 1);
    	
    	return luhnCheckDigit(sDigits) == iDigit;
	}
    
    

    private void initDeviceIds() {

    	// Every identifier starts as the empty literal, so a lookup that fails leaves "" and is
    	// turned into "xx" at the end.
    	AppSettings.extraDeviceId = "";
    	AppSettings.imei = "";
    	AppSettings.extraSerialId ="";
    	AppSettings.androidId ="";
    	AppSettings.modelProduct ="";
    	AppSettings.deviceKey = "";

    	identityChecked = false;
    	
        try {

        	// getDeviceId can throw without phone-state permission, or return null, which makes
        	// isValidLuhn throw. Both cases land in the catch with imei still "".
        	TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);			
			AppSettings.imei = tm.getDeviceId();
			// An ID whose last digit is not its Luhn check digit is discarded.
			if (isValidLuhn(AppSettings.imei) == false) AppSettings.imei = "";
			
		} catch (Exception e) {
		}
		

		// DeviceInfo.initSerial runs only on API level 9 and above.
		if (android.os.Build.VERSION.SDK_INT >= 9) DeviceInfo.initSerial();
		
		AppSettings.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// MODEL and PRODUCT are joined with no separator.
		AppSettings.modelProduct = android.os.Build.MODEL + android.os.Build.PRODUCT;
		
		// Six Build fields joined by '|' make the profile, which is stored on its own and is also
		// part of the signature and key below.
		String deviceProfile =
	    		 android.os.Build.MODEL + '|' +
	    		 android.os.Build.HOST + '|' +
	    		 android.os.Build.BRAND + '|' +
	    		 android.os.Build.TAGS + '|' +
	    		 android.os.Build.BOARD + '|' +
	    		 android.os.Build.PRODUCT;

		String serNum = null;
		try {
		     // android.os.SystemProperties is a hidden platform class, so it is reached by
		     // reflection. Any failure leaves serNum null.
		     Class c = Class.forName("android.os.SystemProperties");
		   Method get = c.getMethod("get", String.class);
		   serNum = (String) get.invoke(c, "ro.serialno");
		}
		catch (Exception ignored) {
			
		}

		if (serNum != null) {
			// A serial of five characters or fewer counts as absent, the same as null.
			if (serNum.length() > 5 == false) serNum = "";
		} else 
			serNum = "";
			
		if (serNum.equals("")) {
			
			// The fallback is ANDROID_ID. Both null and the literal text "null" end up as "".
			serNum = Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			if (serNum == null) serNum = "";
			if (serNum.equals("null")) serNum = "";
		}
	    		
		// The signature keeps a '|' between serial and profile, while deviceKey joins them
		// directly. With serial "ABC123" and profile "M|H|B|T|O|P", the signature is
		// "ABC123|M|H|B|T|O|P" and the key is "ABC123M|H|B|T|O|P".
		AppSettings.deviceSignature = serNum + '|' + deviceProfile;

		AppSettings.deviceProfile = deviceProfile;
		AppSettings.deviceKey =  serNum  + deviceProfile;

		// The time zone argument is the fixed string "10".
		cLib.setTimeZone("10");

		// Fields still null, or still holding the "" literal assigned at the top, become "xx"
		// before onCreate passes them to cLib.InitializeCPPcode. deviceKey is not covered by this
		// step.
		if (AppSettings.imei == null || AppSettings.imei == "") AppSettings.imei = "xx";
		if (AppSettings.extraDeviceId == null || AppSettings.extraDeviceId == "") AppSettings.extraDeviceId = "xx";
		if (AppSettings.extraSerialId== null || AppSettings.extraSerialId == "") AppSettings.extraSerialId = "xx";
		if (AppSettings.androidId == null || AppSettings.androidId == "") AppSettings.androidId = "xx";
		if (AppSettings.modelProduct== null || AppSettings.modelProduct == "") AppSettings.modelProduct = "xx";
    }

    

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The controller starts before any startup check, and onDestroy stops it whether startup
		// succeeded or not.
		mainController.start();
        
        // Missing storage does not end onCreate. It sets the flags, shows a dialog whose only
        // button closes the app, and makes the startupOk test below skip loading and GPS setup.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

        	AppSettings.startupError = true;
        	AppSettings.startupOk = false;
        	showSdCardError();
        }
        
        
        // The system setting reads 1 when activities are destroyed as soon as they leave the
        // screen. It is handled the same way as the storage error.
        if (android.provider.Settings.System.getInt(this.getContentResolver(),
                android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
        	
        	AppSettings.startupError = true;
        	AppSettings.startupOk = false;
        	
        	showDontKeepActivitiesError();
        }

        // Any view left from an earlier instance is dropped, so the new MainView is bound to this
        // activity.
        if  (AppSettings.mainView != null) AppSettings.mainView = null;
        
        if (AppSettings.mainView == null)   AppSettings.mainView = new MainView(this);
		setContentView(AppSettings.mainView);
		registerForContextMenu(AppSettings.mainView);
		

	    AppSettings.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // The wake lock is created here but not held; onStart acquires it when keepScreenOn is
	    // set. The deprecation suppression covers this lock type and the Display size calls.
	    AppSettings.wakeLock = AppSettings.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyWakelock");
	    AppSettings.uiWakeLock = AppSettings.wakeLock;
	    AppSettings.uiWakeLockReady = true;

	    
		toast = new Toast(this); // used to disply all toast messages
		
		
		// sensorManager must be set here, because onResume and onStop use it without a null check.
		sensorManager =  (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, 
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

      try {
            // If the package lookup fails, the stack trace is printed and dataDir keeps its
            // earlier value.
            AppSettings.dataDir = getPackageManager().getApplicationInfo(getPackageName(), 0).dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
       

       // The "#0.00" pattern always shows two decimals, so version 1.5 appears as "1.50".
       setTitle("VelreLia Version " + new DecimalFormat("#0.00").format(AppSettings.version));
        
	
	    AppSettings.appMode =  16;
	    
	    // This must run before the first-start branch, because InitializeCPPcode receives the
	    // identifiers it fills.
	    initDeviceIds();
	    
	    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
	    // state as soon as it is registered. onDestroy unregisters it.
	    registerReceiver(batteryReceiver, 
	            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

	    
	    
		Display display = getWindowManager().getDefaultDisplay();
		// The raw display size gives aspectRatio. For example, 1280x720 gives 1.78, which later
		// selects the landscape layout because it is above 1.2.
		int screenW = display.getWidth();			
		int screenH = display.getHeight();
	
		DisplayMetrics displaymetrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		
		
		AppSettings.screenHeightPixels = displaymetrics.heightPixels;

		AppSettings.density = getResources().getDisplayMetrics().density;
		AppSettings.aspectRatio = screenW*1.0 / screenH;

	    // internal /files/ dir in application dir
		AppSettings.filesDir = getFilesDir().getAbsolutePath();
        // Locate external storage; note that external storage might be removable or not (depending on hardware)
		AppSettings.externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// appHome is the VelreLia folder on external storage, and downloads go to the storage root
		// itself.
		AppSettings.appHome = AppSettings.externalStorageDir + "/VelreLia";   	
		AppSettings.downloadDir = AppSettings.externalStorageDir;
		
		AppSettings.makeDirectory(AppSettings.appHome + "/System Files");
		
		// Locate path for map, waypoint, routes and name search files
		AppSettings.defaultMapsDir = AppSettings.externalStorageDir + "/VelreLia/Maps" ;
		AppSettings.mapsDir = AppSettings.externalStorageDir + "/VelreLia/Maps" ;
		AppSettings.worldMapFile = AppSettings.externalStorageDir + "/VelreLia/Maps/world.map" ;
		AppSettings.defaultDataDir = AppSettings.externalStorageDir + "/VelreLia/Data";
		AppSettings.dataFilesDir = AppSettings.externalStorageDir + "/VelreLia/Data";
		AppSettings.nameSearchDir = AppSettings.externalStorageDir + "/VelreLia/Name Search";
	
		// Saved paths are loaded after the defaults are set, so they can replace them. The
		// directories below are created for whichever paths result.
		AppController.loadFilePaths();

		AppSettings.currentMapDir = AppSettings.mapsDir;
	
		AppSettings.makeDirectory(AppSettings.mapsDir);
		AppSettings.makeDirectory(AppSettings.dataFilesDir);
		AppSettings.makeDirectory(AppSettings.nameSearchDir);


        // The four directories are handed to the native code. appMode ends as 16 whatever
        // SdAppPath returns.
        AppSettings.appMode = cLib.SdAppPath(AppSettings.appHome, AppSettings.filesDir, AppSettings.mapsDir, AppSettings.dataFilesDir);
        AppSettings.appMode = 16;
        
        // Developer mode is on only when a file named 1.dev exists in appHome; it makes
        // loadConfiguration load a simulation track.
        boolean demo = AppSettings.fileExists(AppSettings.appHome + "/1.dev");
        
        if (demo) AppSettings.developerMode = true;

		// This is skipped when either check above set startupOk to false, and then no GPS
		// listeners are registered.
		if (AppSettings.startupOk){

				// isStarting is cleared only at the end of loadConfiguration. After that, a
				// recreated activity skips the splash and reloading and only sets up GPS.
				if (AppSettings.isStarting) {

					AppSettings.startTime = System.currentTimeMillis();
					AppSettings.lastActivityTime = System.currentTimeMillis();
    		
					// Show splash screen ....
   		
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// The splash image and message are written under splashLock; loadConfiguration
					// clears the image under the same lock.
					AppSettings.splashLock.lock();
					AppSettings.statusMessage = "Loading VelreLia ....";
					AppSettings.splashImage = BitmapFactory.decodeResource(getResources(), R.drawable.image3, options);
					AppSettings.splashLock.unlock();
	 
					// Default layout files are written here from the display size.
					// loadConfiguration rewrites them only if a file is missing.
					AppSettings.writeDefaultLayouts(screenW, screenH);
				
					// The native code is initialised once per load, with the profile, key and the
					// five identifiers normalised in initDeviceIds.
					cLib.InitializeCPPcode(AppSettings.deviceProfile, AppSettings.deviceKey, AppSettings.extraDeviceId, AppSettings.imei, AppSettings.extraSerialId, AppSettings.androidId, AppSettings.modelProduct);
     
					// Loading Configuration, Cities2, Waypoints, and Attached Maps
	
					AppSettings.statusMessage = Localization.translate("Loading Language ....");				
					MainView.requestRedraw();
					// The language file is put in place before it is loaded, so the status
					// messages after this point are translated.
					AppController.ensureLanguageFile(); // Make sure language file is in place
	       
					Localization.loadLanguageFile(AppSettings.languageFile);
				
					MainView.requestRedraw();

					// InitThread runs alongside the rest of onCreate on the UI thread.
					startBackgroundLoad();
              
					// If this returns false, a DatumEntryTimer is started with 3000 and 1000 as
					// its timing arguments.
					AppSettings.alphaAccepted = cLib.CheckWpFileExists("", "", 2, 49856);
					if (AppSettings.alphaAccepted  == false) {
						DatumEntryTimer datumTimer  = new DatumEntryTimer(this, 3000, 1000);
						datumTimer.start();
					}
					loadingTimer =  new ExpiryTimer(this, AppSettings.expiryTimeout, 1000);
					loadingTimer.start();
				}
				try {

					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				
					// A disabled GPS provider only triggers the prompt; registration still goes
					// ahead. Any exception in this block, such as a null manager, shows the "GPS
					// could not be initialized" toast.
					if ((locationManager != null) && (! locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)) )
						showGpsDisabledDialog();

					// A minimum time and distance of 0 ask for every GPS fix the provider
					// produces.
					locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
					locationManager.addGpsStatusListener(gpsStatusListener);
					
				} catch (Exception iae) {
					Toast.makeText(this, Localization.translate("GPS could not be initialized"), Toast.LENGTH_LONG).show();
				}
		}
	}
	
	/**
	 * The message is accepted and nothing is done with it.
	 */
	static void logMessage(String sMessage) {
	}
    
    
    public void showSdCardError() {
        
    	// The dialog cannot be cancelled, so the only way out is the close button handled by
    	// SdCardCloseListener.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Localization.translate("The SD Card is not mounted"))
               .setCancelable(false)
               .setNegativeButton(Localization.translate("Close Application"),new SdCardCloseListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    	
    }
	
    public void showDontKeepActivitiesError() {
        
    	// This uses the same non-cancellable pattern, with DontKeepCloseListener on the single
    	// button.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Localization.translate("The option 'Do not keep activities' (also called 'Immediately destroy activities') is set ON in Android Developer Options. The option 'Do not keep activites' is a developer option and should not be set under normal user-conditions. VelreLia will not run with this option set ON."))
               .setCancelable(false)
               .setNegativeButton(Localization.translate("Close Application"),new DontKeepCloseListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    	
    }
    
    
	public void loadConfiguration() {
		
		try {
			// A short pause comes before the first status message. If the sleep is interrupted,
			// the stack trace is printed and loading continues.
			Thread.sleep(250);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		
		AppSettings.statusMessage = Localization.translate("Loading Configuration ....");
		MainView.requestRedraw();
		
		// lastVersion is the version stored by an earlier run. It is rewritten when it differs,
		// and the old value is passed to every install call below so they can compare against it.
		float lastVersion = AppController.loadVersionNumber();
		if (lastVersion != AppSettings.version) {
			AppController.saveVersionNumber();
		}

		// These directories are created before installFolderFiles is called for the same relative
		// folders.
		AppSettings.makeDirectory(AppSettings.appHome + "/Maps");
		AppSettings.makeDirectory(AppSettings.appHome + "/Sound Files");
		
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Main Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Operations Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Configuration Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Map Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Navigation Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/General Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Options Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Tracks Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Update Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Waypoints Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Menus/Route Menu");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Toolbars");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Toolbars/Main Toolbar");
		AppSettings.makeDirectory(AppSettings.appHome + "/System Data/Toolbars/Navigation Toolbar");
		
		
		AppSettings.installFolderFiles("VelreLia", lastVersion);
		AppSettings.installFolderFiles("Maps", lastVersion);;
		AppSettings.installFolderFiles("Sound Files", lastVersion);
		
		AppSettings.installFolderFiles("System Data/Menus/Main Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/General Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Operations Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Configuration Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Map Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Navigation Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Options Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Tracks Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Update Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Waypoints Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Menus/Route Menu", lastVersion);
		AppSettings.installFolderFiles("System Data/Toolbars/Main Toolbar", lastVersion);
		AppSettings.installFolderFiles("System Data/Toolbars/Navigation Toolbar", lastVersion);
		

		// After a version change, the language file is reloaded once the folder installs are done.
		if (lastVersion != AppSettings.version) {
			Localization.loadLanguageFile(AppSettings.languageFile);
			MainView.requestRedraw();
		}

		// The two raw city resources are installed under the numeric tags 7 and 8, again with
		// lastVersion.
		AppSettings.installRawResource(getBaseContext().getResources().openRawResource(R.raw.world_cities_zip), 7, lastVersion);
		AppSettings.installRawResource(getBaseContext().getResources().openRawResource(R.raw.world_cities_types), 8, lastVersion);
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Setting inDensity and inTargetDensity to the same value turns off density scaling, so
		// the tile decodes at its pixel size. The direct, native-order buffer is 256*64*2 = 32768
		// bytes, which holds 16384 RGB_565 pixels. copyPixelsToBuffer throws if the bitmap needs
		// more than that.
		options.inTargetDensity = 1;
		options.inDensity = 1;
		Bitmap bmp =  BitmapFactory.decodeResource(getResources(), R.drawable.loading_tile, options);

		ShortBuffer mBuf;
		mBuf = ByteBuffer.allocateDirect(256*64*2).order( ByteOrder.nativeOrder() ).asShortBuffer();

		bmp.copyPixelsToBuffer(mBuf);
		
		cLib.SetLoadTile(mBuf);

		
		// The satellite image reuses the unscaled options. The images below use optionsData, which
		// keeps the default density scaling.
		AppSettings.satelliteEarthImage =  BitmapFactory.decodeResource(getResources(), R.drawable.satearth, options);
		
		
		BitmapFactory.Options optionsData = new BitmapFactory.Options();
		optionsData.inPreferredConfig = Bitmap.Config.RGB_565;
		
		AppSettings.buttonCircleImage =  BitmapFactory.decodeResource(getResources(), R.drawable.button_circle_g, optionsData);
		AppSettings.pageRightImage =  BitmapFactory.decodeResource(getResources(), R.drawable.page_right, optionsData);
		AppSettings.pageLeftImage =  BitmapFactory.decodeResource(getResources(), R.drawable.page_left, optionsData);
		
		AppSettings.optionsMenuImage =  BitmapFactory.decodeResource(getResources(), R.drawable.options_menu, optionsData);
		AppSettings.gpsTrackingImage = BitmapFactory.decodeResource(getResources(), R.drawable.gps_tracking, optionsData);
		
		
		AppSettings.moveRight1Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbr1, optionsData);
		AppSettings.moveRight2Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbr2, optionsData);
		AppSettings.moveLeft1Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbl1, optionsData);
		AppSettings.moveLeft2Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbl2, optionsData);
		AppSettings.moveUp1Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbu1, optionsData);
		AppSettings.moveUp2Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbu2, optionsData);
		AppSettings.moveDown1Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbd1, optionsData);
		AppSettings.moveDown2Image = BitmapFactory.decodeResource(getResources(), R.drawable.mvbd2, optionsData);
		
		
		AppSettings.routeWpAddImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_routewp_add, optionsData);
		AppSettings.routeWpInsertImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_routewp_insert, optionsData);
		AppSettings.routeWpListImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_routewp_list, optionsData);
		AppSettings.routeSaveImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_route_save, optionsData);
		AppSettings.routeClearImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_route_clear, optionsData);
		AppSettings.moveShowImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_move_show, optionsData);
		AppSettings.routeCloseImage = BitmapFactory.decodeResource(getResources(), R.drawable.tb_route_close, optionsData);
		
		
		// TrackRecorder is initialised before the settings loads that follow.
		TrackRecorder.init();
    	AppController.loadSettings();
    	AppController.loadExtraSettings();
		
    	AppController.loadTrackSettings();
		
        AppController.loadMapSettings();

		AppController.loadNavigationSettings();
        
		// A stored path that no longer exists falls back to its default under external storage.
		if (AppSettings.fileExists(AppSettings.mapsDir) == false) AppSettings.mapsDir = AppSettings.externalStorageDir + "/VelreLia/Maps"; 

		if (AppSettings.fileExists(AppSettings.dataFilesDir) == false) AppSettings.dataFilesDir = AppSettings.externalStorageDir + "/VelreLia/Data"; 
		if (AppSettings.fileExists(AppSettings.nameSearchDir) == false) AppSettings.nameSearchDir = AppSettings.externalStorageDir + "/VelreLia/Name Search"; 
		if (AppSettings.fileExists(AppSettings.lastMapPath) == false) AppSettings.lastMapPath = AppSettings.externalStorageDir + "/VelreLia/Maps/world.map"; 
		
		// If either layout file is missing, both are rewritten from the current display size.
		if (AppSettings.fileExists(AppSettings.landscapeLayoutFile) == false) {
			Display display = getWindowManager().getDefaultDisplay();
			int screenW = display.getWidth();			
			int screenH = display.getHeight();
			AppSettings.writeDefaultLayouts(screenW, screenH);
		}
		
		if (AppSettings.fileExists(AppSettings.portraitLayoutFile) == false) {
			Display display = getWindowManager().getDefaultDisplay();
			int screenW = display.getWidth();			
			int screenH = display.getHeight();
			AppSettings.writeDefaultLayouts(screenW, screenH);
		}

		 	// If the loaded settings turn keepScreenOn off while the lock is held, it is released
		 	// now rather than at onStop.
		 	if (AppSettings.keepScreenOn == false && AppSettings.wakeLock.isHeld()) AppSettings.wakeLock.release();
			
		 	SoundPlayer.getInstance();
		 	SoundPlayer.init(this);
			SoundPlayer.warmUp();

			AppSettings.utmResult = cLib.SetUTM(57975);

			// The cache is cleared before layout parameters are loaded. The landscape file is used
			// only when aspectRatio is above 1.2, as in 1280/720 = 1.78; 720/1280 = 0.56 uses the
			// portrait file.
			MapNavigator.clearCache();

			if (AppSettings.aspectRatio > 1.2) {
				MapNavigator.loadParameters(AppSettings.landscapeLayoutFile);
			} else {				
				MapNavigator.loadParameters(AppSettings.portraitLayoutFile);
			}
			
			MapNavigator.applyPageState();
    	
        cLib.CheckIfSdExists();
	     
	     
	     AppSettings.statusMessage = Localization.translate("Loading Waypoints ....");
	     MainView.requestRedraw();
	     
	     // Text waypoints load first, then the last map opens, then binary waypoints load through
	     // cLib.
	     AppController.loadWaypoints();

		MapLoader.openMap(AppSettings.lastMapPath);
		cLib.wpLoadBinaryWaypoints();
		
		// Map indexes are rebuilt at start only when indexMapsAtStart is set.
		if (AppSettings.indexMapsAtStart) {
		    AppSettings.statusMessage = Localization.translate("Indexing Maps ....");
		    MainView.requestRedraw();
			FileIndexer.rebuildMapIndexes();
		}

		
	     AppSettings.statusMessage = Localization.translate("Loading Tracks ....");
	     MainView.requestRedraw();
	 	TrackRecorder.loadTrackLoadList();
		
	    AppController.loadLastRouteFile();
	    
		// A stored route is reloaded only when its file name is non-empty, using the stored
		// routeIndex.
		if (AppSettings.routeFile.length() > 0) {
				cLib.rtLoadRouteFile(AppSettings.routeFile, AppSettings.routeIndex);
		}

	
		Sms.startTimer();
		
  
			AppSettings.latLonResult = cLib.SetLatLon(94628);

		   AppSettings.splashLock.lock();
		   // The splash is cleared under splashLock, the same lock used when onCreate set it.
		   AppSettings.splashImage = null;
		   AppSettings.splashLock.unlock();
			
			// startupState becomes 3 only when this second SetLatLon result differs from the
			// constant and alphaAccepted is true.
			if (cLib.SetLatLon(94628) != 383388383) {

						if (AppSettings.alphaAccepted) AppSettings.startupState = 3;
			}
			
        if (AppSettings.developerMode) AppSettings.loadSimulationTrack("simtrack.plt");
        
        // From here on, onStop saves state and the track tail, and a later onCreate skips
        // reloading.
        AppSettings.isStarting = false;
        
		// These read the view's laid-out size; View.getWidth and getHeight return 0 before the
		// first layout.
		MapNavigator.screenWidth = AppSettings.mainView.getWidth();
		MapNavigator.screenHeight = AppSettings.mainView.getHeight();
		
		MainView.requestFullRedraw();
	}
	
	
	void loadMenuFile(String sFileName, Menu mView) {

		FileInputStream fis = null;
		BufferedInputStream fbis;
		int nRecord = 0;
		try {

			// Streams are closed in creation order. The finally block closes fis again and ignores
			// any error.
			fis = new FileInputStream(sFileName);

			fbis = new BufferedInputStream(fis);

			DataInputStream myInput = new DataInputStream(fbis);

			// available() reaching 0 ends the loop.
			while (myInput.available() != 0) {

				String line = myInput.readLine();
				String sFile1, sFile2;
				
                // Menu lines are "b1,<item id>,<title>"
                if (AppSettings.getField(line, 1, "").equals("b1")) {
                       sFile1 = AppSettings.getField(line, 2, "0");
                       sFile2 = AppSettings.getField(line, 3, "0");
                       // The item goes into group 0 with order 2, and its title is translated. A
                       // non-numeric id field throws NumberFormatException, which neither catch
                       // handles.
                       mView.add(0, Integer.parseInt(sFile1),2, Localization.translate(sFile2));
                       nRecord  += 1;
                   }
			
			}
			fis.close();
			fbis.close();
			myInput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
			}
		}
	}
		
	/** Called when the menu is first created. */
	@Override
    public boolean onCreateOptionsMenu (Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    // The menu is rebuilt from this file each time. A missing file prints a stack trace and
	    // leaves the menu empty, yet true is still returned.
	    loadMenuFile(AppSettings.appHome + "/System Data/Menus/Options Menu/Options Menu.dat", menu);
	    return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    super.onMenuItemSelected(featureId, item);
	    // Every menu item goes through the same command dispatcher as buttons, with −1 as the
	    // first argument and the item id as the command.
	    ButtonActions.handleCommand(-1, item.getItemId());
	    return super.onOptionsItemSelected(item);
	}
	static long lastTimestamp = 0;
	
	private static Runnable refreshTask = new TitleUpdateTask();
	private final static LocationListener gpsListener = new LocationUpdateListener();
	private final static GpsStatus.Listener gpsStatusListener = new GpsStatusListener();
		
	/**
	 * Each call posts refreshTask once, 1000 ms later. Repeating the refresh needs another call.
	 */
	public static void scheduleRefresh(){
		uiHandler.postDelayed(refreshTask, 1000); 
		// When update checks are enabled and one is due, message 1263 is sent to messageHandler.
		if (AppSettings.checkUpdates && AppSettings.isUpdateCheckDue(false))	messageHandler .sendEmptyMessage(1263);
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that initialises this class.
	 */
	static Handler uiHandler = new Handler();
	protected void startBackgroundLoad(){
		InitThread downloader = new InitThread(this);
		downloader.start();		
	}
	
	static Handler messageHandler = new UiHandler();
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (AppSettings.isStarting) {
		}
	}
    
	/**
	 * Registered in onCreate and unregistered in onDestroy; the activity is passed to its
	 * constructor.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);

	/**
	 * This stays null until onCreate, so onStart, onResume and onStop depend on onCreate having
	 * run.
	 */
	private SensorManager sensorManager = null;

	/**
	 * Each activity instance gets its own controller, started in onCreate and stopped and nulled
	 * in onDestroy.
	 */
	protected AppLifecycle mainController = new AppLifecycle(this);

    private SensorEventListener sensorListener = new SensorListener(this);

    
	/**
	 * Created in onCreate with this activity and shared statically.
	 */
	public static Toast toast = null;

	
	private void showGpsDisabledDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled. "Yes" goes to LocationSettingsListener and "No" to
		// GpsDisabledCancelListener.
		builder.setMessage(Localization.translate("Your GPS seems to be disabled, do you want to enable it?")).setCancelable(false)
		.setPositiveButton(Localization.translate("Yes"), new LocationSettingsListener(this)).setNegativeButton(Localization.translate("No"), new GpsDisabledCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (AppSettings.debug) AppSettings.logDebug("oar 1");
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only RESULT_FIRST_USER is forwarded to AppSettings; other result codes are ignored after
	    // the super call.
	    if (resultCode == Activity.RESULT_FIRST_USER)  {
		    AppSettings.handleActivityResult();
	    }
	    if (AppSettings.debug) AppSettings.logDebug("oar 2");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume and the I/O keys (37, 43) are consumed here
		switch (keyCode) {
	        // Returning true consumes these keys, so the system gets no volume change or back
	        // navigation from them.
	        case KeyEvent.KEYCODE_VOLUME_UP:        // fall through
	        case KeyEvent.KEYCODE_VOLUME_DOWN:      // fall through
	        case KeyEvent.KEYCODE_I:
	            return true;
	        case KeyEvent.KEYCODE_BACK:
	            return true;
	        case KeyEvent.KEYCODE_O:
	        	return true;
	        
		}

		// All other keys get the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
