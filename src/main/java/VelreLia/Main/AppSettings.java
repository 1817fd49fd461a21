/*
 * Holds the app's shared state in static fields, together with the helpers other classes call:
 * comma-separated field and number parsing, locale-independent formatting, asset installation,
 * toasts, the map view transform, simulation tracks, default screen layouts and the update check.
 * Loading the class fills the fixed-size arrays and then runs resetSettings; at that moment
 * keepScreenOn is already true and dataDir is still null, so it only assigns defaults. renderMap
 * records the origin, centre and offsets that mapToScreen and screenToMap read, so those two give
 * meaningful results only after a render. Apart from parseNumber, the parsers here return 0 or
 * -777 on bad input instead of throwing.
 */
package VelreLia.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The app's global state and settings, with the helpers that the whole app shares. AppState,
 * Globals and GlobalSettings are other names for this class.
 */
public class AppSettings {

	static boolean alphaAccepted;
	static boolean alphaVersion;
	static boolean altitudeGeoidFix;
	static boolean amDragging;
	static boolean autoCenter;
	static boolean autoOdometerOn = true;
	static boolean autoPan;
	static boolean autoSave;
	static boolean busy;
	static boolean buttonVibrate;
	static boolean checkDetailedMap;
	static boolean checkEnabled = true;
	static boolean checkUpdates;
	static boolean checkWpProximity;
	static boolean clearMapImage;
	static boolean courseUp;
	static boolean debug;
	static boolean debugFlag;
	static boolean developerMode;
	static boolean doPan;
	static boolean dragging;
	static boolean drawing;
	static boolean drawingSuspended;
	static boolean expiryActive = true;
	static boolean finishRequested;
	static boolean flinging;
	static boolean followGps;
	static boolean geoMode;
	static boolean gotoPointHighlight;
	static boolean gpsActive;
	static boolean gpsEnabled;
	static boolean gpsFix;
	static boolean gpsFixed;
	static boolean gpsFixRecent;
	static boolean gpsHasFix;
	static boolean gpsOn;
	static boolean gpsTracking;
	static boolean hasTarget;
	static boolean indexMapsAtStart;
	static boolean isStarting = true;
	static boolean keepScreenOn = true;
	static boolean languageChanged;
	static boolean logInterval;
	static boolean logTrackToFile;
	static boolean manualOdometerOn = true;
	static boolean mapLoaded;
	static boolean mapLoading;
	static boolean mapMoving;
	static boolean menuPending;
	static boolean menuRefresh;
	static boolean menuShowing;
	static boolean navigating;
	static boolean nightMode;
	static boolean originActive;
	static boolean originMode;
	static boolean originSet;
	static boolean parametersHidden;
	/**
	 * AppLifecycle.stop sets this and AppLifecycle.start clears it.
	 */
	static boolean paused;
	static boolean positionValid;
	static boolean quadrantRotation;
	static boolean quickDraw;
	static boolean restartRoute;
	static boolean routeCheck90;
	static boolean searchLeft;
	static boolean selectionControl;
	static boolean showAlarm;
	static boolean showBottomBar = true;
	static boolean showCompass;
	static boolean showCoords;
	static boolean showDistance;
	static boolean showGeo;
	static boolean showGpsNavLine;
	static boolean showGrid;
	static boolean showGridLines;
	static boolean showHeading;
	static boolean showLayerInfo;
	static boolean showLine2;
	static boolean showLog;
	static boolean showMagnetic;
	static boolean showNames;
	static boolean showProjLine;
	static boolean showRangeRings;
	static boolean showRoute = true;
	static boolean showRouteWaypointProximity;
	static boolean showRwpNames;
	static boolean showScale;
	static boolean showSpeed;
	static boolean showTarget = true;
	static boolean showTime;
	static boolean showTrack;
	static boolean showTracks = true;
	static boolean showTrackTail;
	static boolean showWaypoints = true;
	static boolean showWpDesc;
	static boolean showWpName;
	static boolean showWpProximity;
	static boolean simulateGps;
	/**
	 * AndroidFileBrowser sets this after a portrait or landscape layout file is picked.
	 */
	static boolean sizeChanged;
	static boolean skipDraw;
	static boolean snapToGrid;
	static boolean startupError;
	static boolean startupOk = true;
	static boolean suspended;
	static boolean tapLoadsMap = true;
	static boolean touchDisabled;
	static boolean touched;
	static boolean trackMiddleClosePoint;
	static boolean tracksChanged;
	static boolean tracksUpdated;
	static boolean tripOdometerOn = true;
	static boolean useAltitude;
	static boolean showPanButtons;
	static boolean showRouteToolbar;
	static boolean useOrigin;
	static boolean userInteracting;
	static boolean useSatellite;
	static boolean uiWakeLockReady;
	static boolean useTrack;
	static boolean vibrateOnPress;
	static boolean zoomOption;
	static int accelScale;
	static int accelUnits;
	static int alarmAngle;
	static int alarmCount;
	static int alarmDistance;
	static int alarmFlags;
	static int altitudeScale;
	static int altitudeUnit;
	static int appMode;
	static int arrowStyle;
	/**
	 * Opaque black in ARGB, since the alpha byte is 0xFF.
	 */
	static int backgroundColor = 0xFF000000;
	static int batteryLevel;
	static int canvasHeight;
	static int canvasWidth;
	static int clearHeight;
	static int clearLeft;
	static int clearTop;
	static int clearWidth;
	static int colorMode;
	static int coordFormat;
	static int currentPage;
	static int cursorPixelX;
	static int cursorPixelY;
	static int datumId;
	static int displayHeight;
	static int displayMode;
	static int displayWidth;
	static int distanceDecimals;
	static int distanceScale;
	static int distanceUnit;
	static int dragOriginX;
	static int dragOriginY;
	static int dragStartX;
	static int dragStartY;
	static int drawMode;
	static int fontScale;
	static int fontSize;
	static int gpsBaud;
	static int gpsNavLineColor;
	static int gpsNavLineWidth;
	static int gpsPort;
	static int headingUnits;
	static int imageHeight;
	static int imageWidth;
	static int languageCount;
	static int languageIndex;
	static int lastPage;
	static int lastSatellites;
	static int lastSpeed;
	static int lastUpdateCheck;
	static int lastZoom;
	static int latLonResult;
	static int licenseCode;
	static int licenseCounter;
	static int licenseStatus;
	static int lineWidth;
	static int magneticMode;
	static int map_id;
	static int mapBorderWidth;
	static int mapCenterX;
	static int mapCenterY;
	static int mapCount;
	static int mapHeight;
	static int mapInnerArea;
	static int mapInnerHeight;
	static int mapInnerLeft;
	static int mapInnerTop;
	static int mapInnerWidth;
	static int mapLayer;
	static int mapLeft;
	static int mapMode = 1;
	static int mapOffset;
	static int mapOriginX;
	static int mapOriginY;
	static int mapRotation;
	static int mapState;
	static int mapTop;
	static int mapType;
	static int mapWidth;
	static int mapX;
	static int mapY;
	static int maxWaypoints = 500;
	static int nativeScaleIndex;
	static int navLineColor;
	static int navLineWidth;
	static int navWaypointIndex;
	static int newWaypointStyle;
	static int panButton1X;
	static int panButton1Y;
	static int panButton2X;
	static int panButton2Y;
	static int panButton3X;
	static int panButton3Y;
	static int panButton4X;
	static int panButton4Y;
	static int panButton5X;
	static int panButton5Y;
	static int panButton6X;
	static int panButton6Y;
	static int panButton7X;
	static int panButton7Y;
	static int panButton8X;
	static int panButton8Y;
	static int panStepLarge = 150;
	static int panStepSmall = 50;
	static int panX;
	static int panY;
	static int pendingAction;
	static int perspective3d;
	static int pointerColor;
	static int pointerShape = 1;
	static int pointerSize;
	static int positionFormat;
	static int positionFormatCount = 5;
	static int positionUpdateState;
	static int pressedButton;
	static int projColor;
	static int projLineWidth;
	static int projWidth;
	static int redrawMode;
	static int requestedPage;
	static int rlineColor;
	static int rlinehColor;
	static int rlineWidth;
	static int routeIndex;
	static int routeModified;
	static int routeStartPoint;
	static int rproxWidth;
	static int rrColor;
	static int rrInterval;
	static int rrLineWidth;
	static int rrNumber;
	static int rwpColor;
	static int rwpNameSize;
	static int rwpSize;
	static int satellitesInFix;
	static int saveInterval;
	static int scaleCount;
	static int scaleIndex;
	static int screenCenterX;
	static int screenHeight;
	static int screenHeightPixels;
	static int screenMode;
	static int screenModeCache;
	static int screenWidth;
	static int selectedElement;
	static int selectedPositionFormatIndex;
	static int simIndex;
	static int simPointCount;
	static int speedScale;
	static int speedUnit;
	static int startupState;
	static int statusCode;
	static int targetId;
	static int targetWaypoint;
	static int timeFormat;
	static int timeOffset;
	static int timeZone;
	static int toolButton1X;
	static int toolButton1Y;
	static int toolButton2X;
	static int toolButton2Y;
	static int toolButton3X;
	static int toolButton3Y;
	static int toolButton4X;
	static int toolButton4Y;
	static int toolButton5X;
	static int toolButton5Y;
	static int toolButton6X;
	static int toolButton6Y;
	static int toolButton7X;
	static int toolButton7Y;
	static int touchDownMapX;
	static int touchDownMapY;
	static int touchDownX;
	static int touchDownY;
	static int trackIndex;
	static int trackingCounter;
	static int trackLineRf;
	static int trackLogSplit;
	static int trackTailColor;
	static int trackTailWidth;
	static int unitsMode;
	static int unitSystem;
	static int userCode;
	static int utmResult;
	static int viewMode;
	static int viewOffsetX;
	static int viewOffsetY;
	static int waypointSymbol;
	static int wpColor;
	static int wpNameSize;
	static int wpSize;
	/**
	 * The number of steps in zoomFactors; zoomIndexForScale scans exactly this many entries, so it
	 * must not exceed that array's length.
	 */
	static int zoomCount = 11;
	/**
	 * zoomFactors[6] is 1.0, so the view starts at 100%.
	 */
	static int zoomIndex = 6;
	static int zoomLevel;
	static int zoomMode;
	static long bestMapCheckSeconds;
	static long clearColor;
	static long drawDuration;
	static long drawStartTime;
	static long expiryTimeout = 3600000;
	static long fixTime;
	static long idleSinceMillis;
	static long lastActivityTime;
	static long lastBestMapCheck;
	static long lastDetailedMapCheck;
	static long lastFixTime;
	/**
	 * Starts at the moment the class loads, not at zero.
	 */
	static long lastSaveMillis = System.currentTimeMillis();
	static long mapBorderColor;
	static long startTime;
	static float bearingDeg;
	static float betaVersion = 1.00f;
	static float bottomButton1X;
	static float bottomButton1Y;
	static float bottomButton2X;
	static float bottomButton2Y;
	static float bottomButton3X;
	static float bottomButton3Y;
	static float bottomButton4X;
	static float bottomButton4Y;
	static float brightness;
	static float centerX;
	static float centerY;
	static float density;
	static float displayScale;
	static float filteredShake;
	static float gpsAccuracy;
	static float gpsSpeed;
	static float maxSpeed;
	/**
	 * peakShake, troughShake, maxAltitude and minAltitude start at -777, the value the position
	 * parsers below return for "no valid number".
	 */
	static float peakShake = -777;
	static float scale;
	static float screenBrightness;
	static float trackLineWidth;
	static float troughShake = -777;
	static float version = 1.00f;
	static float versionNumber = 1.00f;
	static double accuracyDistance;
	static double accuracyValue;
	static double altitude;
	static double aspectRatio;
	static double averagedClimbRate;
	static double climbRate;
	static double currentLat;
	static double currentLon;
	static double cursorHeading;
	static double cursorLatitude;
	static double cursorLongitude;
	/**
	 * Multiply degrees by this to get radians, for example 180 becomes Math.PI.
	 */
	static double degToRad = Math.PI / 180;
	static double displayStat;
	static double gpsAlt;
	static double gpsAltitude;
	static double gpsLat;
	static double gpsLon;
	static double gpsMapLat;
	static double gpsMapLon;
	static double gridSpacing;
	static double lastAltitude;
	static double lastAveragedAltitude;
	static double lastLat;
	static double lastLon;
	static double lastTripLat;
	static double lastTripLon;
	static double legStartLat;
	static double legStartLon;
	static double lineSpacing;
	static double mapCenterLat;
	static double mapCenterLon;
	/**
	 * View pixels are multiplied by this to get map-bitmap pixels in screenToMap; isMapScaled is
	 * true whenever it is anything other than exactly 1.0.
	 */
	static double mapScaleFactor = 1.0;
	static double maxAltitude = -777;
	static double minAltitude = -777;
	static double offsetX;
	static double offsetY;
	static double originLat;
	static double originLon;
	static double positionLat;
	static double positionLon;
	static double rotation;
	static double rotationAngle;
	static double routeStat;
	static double scaleFactor;
	static double screenCenterY;
	static double secondTargetLat;
	static double secondTargetLon;
	static double speed;
	static double speedFactor = 1;
	static double targetLat;
	static double targetLon;
	static double trackLogMode;
	static double tripDistance;
	static double tripDistance2;
	static double tripDistance3;
	static double userLat;
	static double userLon;
	static double userMapLat;
	static double userMapLon;
	static double verticalSpeed;
	static double zoomFactor;
	static double zoomMax;
	static double zoomMin;
	static String androidId;
	static String appHome;
	static String codePage;
	static String currentMapDir;
	static String currentMapPath = "";
	static String dataDir;
	static String dataFilesDir;
	static String defaultDataDir;
	static String defaultMapsDir;
	static String deviceKey;
	static String deviceProfile;
	static String deviceSerial;
	static String deviceSignature;
	static String downloadDir;
	static String externalStorageDir;
	static String extraDeviceId;
	static String extraSerialId;
	static String filesDir;
	static String imei;
	static String landscapeLayoutFile = "";
	static String languageCodePage;
	static String languageFile;
	static String languageFilePath;
	static String languageName;
	static String languageName1;
	static String languageName2;
	static String languageName3;
	static String languageVersion;
	static String lastMapPath;
	static String lastSource;
	static String loadedTrackName;
	static String mapsDir;
	static String modelProduct;
	static String nameSearchDir;
	static String nameSearchFile;
	static String portraitLayoutFile = "";
	static String routeFile = "";
	static String routeName;
	static String searchedMapPath;
	static String secondStoragePath;
	static String selectedPositionFormat;
	static String statusMessage;
	static String statusText;
	static String storagePath;
	static String targetName;
	static String thirdStoragePath;
	static String title = "";
	static String titleFile = "";
	static String trackName;
	// The update server: the folder of the package that ApkDownloadTask names; -DupdateUrl=... points the app at another (stubs/update-server).
	static String updateUrl = System.getProperty("updateUrl", "http://www.mapapp.example/android");
	static String worldMapFile;
	/**
	 * arrowDx and arrowDy are read in pairs as seven vertices: (0,-8), (4,0), (1.5,0), (1.5,6),
	 * (-1.5,6), (-1.5,0), (-4,0). Together they outline an arrow whose tip points toward negative
	 * y.
	 */
	static double[] arrowDx = {0, 4, 1.5, 1.5, -1.5, -1.5, -4};
	static double[] arrowDy = {-8, 0, 0, 6, 6, 0, 0};
	/**
	 * The static block sets all 32 entries to 1.0.
	 */
	static double[] scales = new double[32];
	static double[] simLats;
	static double[] simLons;
	/**
	 * As percentages (100 / factor) the steps are 1, 5, 10, 25, 50, 75, 100, 150, 200, 250 and
	 * 500. A larger factor means more map pixels per bitmap pixel, so the map is shown smaller.
	 */
	static double[] zoomFactors = {100, 20, 10, 4, 2, 1.333333333, 1.0, 0.66666667, 0.5, 0.4, 0.2};
	static float[] simBearings;
	static String[] languageNames;
	/**
	 * The static block fills every slot with "", so entries can be compared or displayed without a
	 * null check.
	 */
	static String[] mruMaps = new String[32];

	static {
		java.util.Arrays.fill(mruMaps, "");
		java.util.Arrays.fill(scales, 1.0);
		// Runs after the fills above but before fields declared lower in the class are
		// initialised; resetSettings touches none of those.
		resetSettings();
	}

	/** The position formats of cLib.GetPosition* by index (src/main/cpp/position.c). */
	static String[] positionFormatNames = { "Lat/Lon dd.ddddd", "Lat/Lon dd mm.mmm", "Lat/Lon dd mm ss.s", "UTM", "MGRS" };
	static Bitmap buttonCircleImage;
	static Bitmap frameBitmap;
	static Bitmap gpsTrackingImage;
	static Bitmap mapBitmap;
	static Bitmap moveDown1Image;
	static Bitmap moveDown2Image;
	static Bitmap moveLeft1Image;
	static Bitmap moveLeft2Image;
	static Bitmap moveRight1Image;
	static Bitmap moveRight2Image;
	static Bitmap moveShowImage;
	static Bitmap moveUp1Image;
	static Bitmap moveUp2Image;
	static Bitmap optionsMenuImage;
	static Bitmap pageLeftImage;
	static Bitmap pageRightImage;
	static Bitmap routeClearImage;
	static Bitmap routeCloseImage;
	static Bitmap routeSaveImage;
	static Bitmap routeWpAddImage;
	static Bitmap routeWpInsertImage;
	static Bitmap routeWpListImage;
	static Bitmap satelliteEarthImage;
	static Bitmap screenBitmap;
	static Bitmap splashImage;
	static MainView mainView;
	static PowerManager powerManager;
	static PowerManager.WakeLock wakeLock;
	static ReentrantLock parameterLock = new ReentrantLock();
	static ReentrantLock splashLock = new ReentrantLock();
	// The wake lock, which UiHandler's messages 330/331 acquire and release once Main has made it.
	static PowerManager.WakeLock uiWakeLock;

	/** Shows a text in MainView's top toast on the UI thread. */
	static class MessageTask implements Runnable {
		final String text;

		MessageTask(String text) {
			this.text = text;
		}

		public void run() {
			// The toast does not exist until MainView has created it, so messages posted before
			// then are dropped.
			if (MainView.toast == null) return;
			// Cancelling first makes the new text replace the toast on screen right away, instead
			// of waiting behind the one already showing.
			MainView.toast.cancel();
			MainView.toastButton.setText(text);
			MainView.toast.show();
		}
	}

	// ---------------------------------------------------------------- text fields and numbers

	/** The n-th (1-based) comma-separated field of line, trimmed; dflt when missing or empty. */
	public static String getField(String line, int n, String dflt) {
		if (line == null) return dflt;
		// With limit -1, trailing empty fields are kept, so positions match the text. For "a,
		// b,,c", n=2 gives "b"; n=3 (empty) and n=5 (out of range) both give dflt.
		String[] fields = line.split(",", -1);
		if (n < 1 || n > fields.length) return dflt;
		String value = fields[n - 1].trim();
		return value.length() == 0 ? dflt : value;
	}

	public static String field(String line, int n, String dflt) {
		return getField(line, n, dflt);
	}

	/** Removes the field separator and line breaks from a value written into a comma-separated line. */
	public static String sanitizeField(String s) {
		// Each comma, CR and LF becomes one space, so "Camp, north" becomes "Camp  north" and
		// field counts stay intact.
		if (s == null) return "";
		return s.replace(',', ' ').replace('\n', ' ').replace('\r', ' ');
	}

	public static double parseNumber(String s) {
		return Double.parseDouble(s.trim());
	}

	public static double toDouble(String s) {
		// Any failure, including a null argument, yields 0, so callers cannot tell "abc" apart
		// from "0".
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double strToDouble(String s) {
		return toDouble(s);
	}

	public static int strToInt(String s) {
		// The cast truncates toward zero ("3.9" gives 3, "-3.9" gives -3). Values outside the int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (int) toDouble(s);
	}

	public static int parseInteger(String s) {
		return strToInt(s);
	}

	/** "DD MM.MMMM" (the editors' format) or decimal degrees; -777 when invalid. */
	public static double parseLatLon(String s) {
		try {
			// "45 30.5" splits into degrees 45 and minutes 30.5, giving 45 + 30.5/60 = 45.50833.
			// "-45 30.5" gives -45.50833. A single number is returned unchanged. Three or more
			// parts, minutes outside 0 to under 60, or unparsable text give -777.
			String[] parts = s.trim().split("\\s+");
			double degrees = Double.parseDouble(parts[0]);
			if (parts.length == 1) return degrees;
			if (parts.length > 2) return -777;
			double minutes = Double.parseDouble(parts[1]);
			if (minutes < 0 || minutes >= 60) return -777;
			double value = Math.abs(degrees) + minutes / 60;
			// The sign is taken from the text rather than from degrees, so "-0 30" correctly gives
			// -0.5 even though -0 and 0 parse to equal values.
			return parts[0].startsWith("-") ? -value : value;
		} catch (Exception e) {
			return -777;
		}
	}

	public static double parsePosition(String s) {
		return parseLatLon(s);
	}

	/** A grid position as wpEdit shows it: which 0 = latitude, 1 = longitude; -777 when invalid. */
	public static double parseGridPosition(String utm, int which) {
		try {
			String[] parts = utm.trim().split("\\s+");
			// The first token is zone digits followed by one band letter. "33T 500000 4649776"
			// gives zone 33, band 'T', easting 500000 and northing 4649776. A missing part or bad
			// number lands in the catch and gives -777.
			int n = parts[0].length() - 1;
			String latLon = cLib.UTMtoDeg(Integer.parseInt(parts[0].substring(0, n)), Character.toUpperCase(parts[0].charAt(n)), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), 7);
			// UTMtoDeg answers with a comma-separated text; which picks field 0 (latitude) or
			// field 1 (longitude) from it.
			return Double.parseDouble(latLon.split(",")[which]);
		} catch (Exception e) {
			return -777;
		}
	}

	public static String formatInt(int v) {
		return Integer.toString(v);
	}

	public static String formatSize(int v) {
		return formatInt(v);
	}

	public static String toText(int v) {
		return formatInt(v);
	}

	public static String formatDistance(int metres) {
		return formatInt(metres);
	}

	/** n '0' characters, for decimal patterns; "#" for none, so the gauge's "####0." + it shows no point. */
	public static String decimalPattern(int n) {
		// Any n below 1 other than 0 yields "", because the loop never runs; 3 yields "000".
		if (n == 0) return "#";
		String zeros = "";
		for (int i = 0; i < n; i++) zeros += "0";
		return zeros;
	}

	/** v with exactly that many decimals, '.' as separator and no grouping, whatever the locale. */
	public static String formatNumber(double v, int decimals) {
		// Locale.ENGLISH symbols keep '.' as the separator even where the locale uses a comma.
		// "#0" always shows at least one integer digit. DecimalFormat rounds half-even, so 3.14159
		// with 2 decimals gives "3.14" and 2.5 with 0 decimals gives "2".
		return new DecimalFormat("#0" + (decimals > 0 ? "." + decimalPattern(decimals) : ""), new DecimalFormatSymbols(Locale.ENGLISH)).format(v);
	}

	public static String formatDecimals(double v, int decimals) {
		return formatNumber(v, decimals);
	}

	public static String formatDegreesDecimals(double v, int decimals) {
		// "000" pads the integer part to three digits, as a bearing needs: 7.5 with 1 decimal
		// gives "007.5".
		return new DecimalFormat("000" + (decimals > 0 ? "." + decimalPattern(decimals) : ""), new DecimalFormatSymbols(Locale.ENGLISH)).format(v);
	}

	public static int rgb(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}

	public static int rgbColor(int r, int g, int b) {
		return rgb(r, g, b);
	}

	public static int makeColor(int r, int g, int b) {
		return rgb(r, g, b);
	}

	public static int colorOf(int r, int g, int b) {
		return rgb(r, g, b);
	}

	public static long argb(long a, int r, int g, int b) {
		// a is a long, so a << 24 does not wrap negative. argb(255, 16, 32, 48) is 0xFF102030,
		// which is 4279246896.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	public static int textWidth(Paint p, String s) {
		// measureText returns a float width; rounding it gives the nearest whole pixel.
		return Math.round(p.measureText(s));
	}

	public static int textHeight(Paint p, String s) {
		// These are the bounds of the actual glyphs of s, so the height depends on the letters:
		// "ace" measures shorter than "Ag".
		Rect bounds = new Rect();
		p.getTextBounds(s, 0, s.length(), bounds);
		return bounds.height();
	}

	// ---------------------------------------------------------------- files and folders

	public static boolean fileExists(String path) {
		// A null or empty path returns false without touching the disk; an existing folder also
		// counts as existing.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean pathExists(String path) {
		return fileExists(path);
	}

	public static void makeDirectory(String path) {
		// mkdirs also creates any missing parent folders.
		new File(path).mkdirs();
	}

	public static void createDirectory(String path) {
		makeDirectory(path);
	}

	public static boolean deleteFile(String path) {
		// File.delete returns false when nothing was removed, including for a folder that still
		// has contents.
		return new File(path).delete();
	}

	public static long getFileTime(String path) {
		// File.lastModified returns 0 for a missing file.
		return new File(path).lastModified();
	}

	public static void setFileTime(String path, long time) {
		new File(path).setLastModified(time);
	}

	/** A new file name prefix + number + "." + ext that does not exist yet in the data folder. */
	public static String defaultFileName(String prefix, String ext) {
		// Counts up from 1 and returns only the bare name, not the full path: if Track1.plt and
		// Track2.plt exist in dataFilesDir, ("Track", "plt") gives "Track3.plt".
		int n = 1;
		while (fileExists(dataFilesDir + "/" + prefix + n + "." + ext)) n++;
		return prefix + n + "." + ext;
	}

	public static String makeFileName(String prefix, String ext) {
		return defaultFileName(prefix, ext);
	}

	/** Copies the bundled files of assets/<folder> (assets/VelreLia to appHome itself) after a version change or when missing. */
	public static void installFolderFiles(String folder, float lastVersion) {
		// Only the VelreLia asset folder maps onto appHome itself; any other folder maps to a
		// same-named subfolder, which must already exist for FileOutputStream to succeed.
		String target = folder.equals("VelreLia") ? appHome : appHome + "/" + folder;
		try {
			AssetManager assets = mainView.getContext().getAssets();
			String[] names = assets.list(folder);
			for (int i = 0; i < names.length; i++) {
				// After a version change every file is overwritten with the bundled copy;
				// otherwise only files missing from the target are copied.
				if (lastVersion != version || !fileExists(target + "/" + names[i])) {
					copyStream(assets.open(folder + "/" + names[i]), target + "/" + names[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Kind 7 is the name-search database, kind 8 its table of place types, both put in the name-search folder. */
	public static void installRawResource(InputStream in, int kind, float lastVersion) {
		// Kind 7 writes the names file; every other kind writes the types file.
		String target = nameSearchDir + (kind == 7 ? "/world cities.names" : "/world cities.types");
		try {
			// The stream is closed whether or not it was copied.
			if (lastVersion != version || !fileExists(target)) copyStream(in, target);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void copyStream(InputStream in, String path) throws IOException {
		// Overwrites any existing file. Reading stops at the first read that returns 0 or -1, and
		// both streams are closed afterward.
		FileOutputStream out = new FileOutputStream(path);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		out.close();
		in.close();
	}

	// ---------------------------------------------------------------- messages, logging, timing

	public static void showMessage(String text) {
		// Posting to Main.uiHandler lets worker threads call this, because MessageTask then
		// touches the toast on the UI thread.
		Main.uiHandler.post(new MessageTask(text));
	}

	public static void showHint(String text) {
		showMessage(text);
	}

	public static void clearMessage() {
		if (MainView.toast != null) MainView.toast.cancel();
	}

	public static void setProgress(int percent) {
		statusText = "";
		updateStatus();
	}

	public static void clearStatus() {
		statusText = "";
		title = "";
		MainView.requestRedraw();
	}

	public static void updateStatus() {
		// Redrawing with menuRefresh set tells the next frame to redraw the status and menu area
		// as well.
		menuRefresh = true;
		MainView.requestRedraw();
	}

	public static void log(String msg) {
		Log.d("VelreLia", msg);
	}

	public static void logDebug(String msg) {
		log(msg);
	}

	public static void debugLog(String msg) {
		log(msg);
	}

	public static void sleep(int ms) {
		try {
			// An interrupt only cuts the pause short. Catching InterruptedException clears the
			// thread's interrupt flag.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static void throttle(int ms) {
		sleep(ms);
	}

	public static void recycleBitmap(Bitmap b) {
		// Null is allowed, so callers can pass a bitmap that was never created.
		if (b != null) b.recycle();
	}

	// ---------------------------------------------------------------- redraw and page state

	/** Applies a page change asked for by setPage/nextPage/previousPage and redraws everything. */
	public static void requestRedraw() {
		// Setting requestedPage alone changes nothing visible; the page switches only when this
		// copies it into currentPage.
		currentPage = requestedPage;
		MainView.requestFullRedraw();
	}

	public static void refreshDisplay() {
		MainView.requestRedraw();
	}

	public static void refreshMap() {
		MainView.requestRedraw();
	}

	public static void refreshRoute() {
		MainView.requestRedraw();
	}

	/** Settings changed on a settings screen take effect: a full redraw (the renderers read the settings each frame). */
	public static void applyChanges() {
		MainView.requestFullRedraw();
	}

	public static void resetView() {
		// Resets only the rotation; zoom and centre stay as they were.
		mapRotation = 0;
		MainView.requestFullRedraw();
	}

	// ---------------------------------------------------------------- map view
	// The view transform: the map bitmap's middle pixel (viewOffsetX, viewOffsetY) shows map pixel
	// (mapOriginX, mapOriginY), one bitmap pixel spans zoomFactors[zoomIndex] map pixels, and the
	// picture is turned mapRotation degrees (0, 90, 180 or 270) clockwise. renderMap sets it,
	// mapToScreen and screenToMap apply it; native drawing gets the same quantities.

	static ShortBuffer mapPixels;

	public static boolean isMapScaled() {
		// This is an exact comparison, so any stored factor other than exactly 1.0 counts as
		// scaled.
		return mapScaleFactor != 1.0;
	}

	/**
	 * The map pixel the view centres on this frame. mapX/mapY (pan buttons, pinch, map switches)
	 * and mapCenterX/Y (drag, GPS following, map open) both name it: the one moved since the last
	 * frame wins, a fling's panX/panY is added, and both are left equal.
	 */
	public static void computeCursorPixel(int mode) {
		// Example: cursorPixel is (1000, 2000) and a pan button set mapX to 1050, so mapCenter
		// becomes (1050, 2000). If instead a drag set mapCenterX to 990 while mapX still equals
		// cursorPixelX, mapCenter is kept. If both changed, mapX wins.
		if (mapX != cursorPixelX || mapY != cursorPixelY) {
			mapCenterX = mapX;
			mapCenterY = mapY;
		}
		// A pending fling offset is applied once and then zeroed, so it never moves the view
		// twice.
		mapCenterX += panX;
		mapCenterY += panY;
		panX = 0;
		panY = 0;
		// Equalising all three pairs here is what lets the next frame detect which pair a caller
		// changed.
		mapX = cursorPixelX = mapCenterX;
		mapY = cursorPixelY = mapCenterY;
		// The centre's latitude and longitude come from the native projection of the final pixel,
		// so they always match it.
		mapCenterLat = cLib.xy2Lat(mapX, mapY);
		mapCenterLon = cLib.xy2Lon(mapX, mapY);
	}

	/** Fills mapBitmap with the map around map pixel (centreX, centreY) at zoomFactor, natively. */
	public static void renderMap(int centreX, int centreY, double zoomFactor, int layer) {
		int w = mapBitmap.getWidth(), h = mapBitmap.getHeight();
		// The direct buffer holds two bytes per pixel, so mapBitmap needs a 16-bit pixel config.
		// It is kept and reused while the bitmap size stays the same; an 800x480 bitmap takes
		// 768000 bytes. Native byte order lets the native side write shorts directly.
		if (mapPixels == null || mapPixels.capacity() != w * h) mapPixels = ByteBuffer.allocateDirect(w * h * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		mapOriginX = centreX;
		mapOriginY = centreY;
		// The middle pixel of the bitmap becomes the view centre: 800x480 gives (400, 240).
		viewOffsetX = screenCenterX = w / 2;
		viewOffsetY = h / 2;
		screenCenterY = viewOffsetY;
		// offsetX/offsetY are the map coordinates of the bitmap's top-left corner. With centre
		// 5000, viewOffsetX 400 and zoom 2, offsetX is 5000 - 800 = 4200.
		offsetX = centreX - viewOffsetX * zoomFactor;
		offsetY = centreY - viewOffsetY * zoomFactor;
		screenWidth = w;
		screenHeight = h;
		// mapRotation is passed on, so the rendered picture matches the rotation that mapToScreen
		// and screenToMap apply.
		cLib.LoadWp3(mapPixels, centreX, centreY, w, h, zoomFactor, mapRotation, 0xFFFF, layer);
		// copyPixelsFromBuffer reads from the buffer's current position, so the position must be
		// reset to 0 first.
		mapPixels.rewind();
		mapBitmap.copyPixelsFromBuffer(mapPixels);
	}

	public static void scaleMapBitmap(int srcW, int srcH, int dstW, int dstH) {
		Bitmap full = mapBitmap;
		// The scaled copy replaces mapBitmap and the old bitmap is recycled, so no caller may keep
		// using a reference to the old one.
		mapBitmap = Bitmap.createScaledBitmap(full, dstW, dstH, true);
		recycleBitmap(full);
	}

	/** Map pixel -> map bitmap pixel: x (which 1) or y (2). */
	public static int mapToScreen(int mapX, int mapY, int which) {
		// The result is in map-bitmap pixels, without mapInnerLeft/Top or mapScaleFactor. Example:
		// origin (1000, 1000), zoom 2, view offset (400, 240), rotation 90, map point (1100,
		// 1000). Then dx=50 and dy=0, which gives (400, 290): a point east of the centre is drawn
		// below it.
		double zoom = zoomFactors[zoomIndex], dx = (mapX - mapOriginX) / zoom, dy = (mapY - mapOriginY) / zoom;
		// Rotation is a multiple of 90, so rounding makes c and s exactly -1, 0 or 1; this removes
		// float residue such as cos 90° ≈ 6e-17.
		double c = Math.round(Math.cos(Math.toRadians(mapRotation))), s = Math.round(Math.sin(Math.toRadians(mapRotation)));
		return (int) Math.round(which == 1 ? viewOffsetX + dx * c - dy * s : viewOffsetY + dx * s + dy * c);
	}

	public static float toScreen(int mapX, int mapY, int which) {
		return mapToScreen(mapX, mapY, which);
	}

	/** A point on the view (a touch) -> map pixel x (which 1) or y (2): the inverse of mapToScreen. */
	public static int screenToMap(int x, int y, int which) {
		// The touch is first made relative to the map area, then scaled to bitmap pixels and then
		// to the view centre. With the values from mapToScreen's example and no inset or scaling,
		// touch (400, 290) gives sx=0 and sy=50, and maps back to (1100, 1000).
		double zoom = zoomFactors[zoomIndex], sx = (x - mapInnerLeft) * mapScaleFactor - viewOffsetX, sy = (y - mapInnerTop) * mapScaleFactor - viewOffsetY;
		double c = Math.round(Math.cos(Math.toRadians(mapRotation))), s = Math.round(Math.sin(Math.toRadians(mapRotation)));
		// floor rather than round, so every point inside a map pixel maps to that pixel, negative
		// coordinates included.
		return (int) Math.floor(which == 1 ? mapOriginX + (sx * c + sy * s) * zoom : mapOriginY + (sy * c - sx * s) * zoom);
	}

	/** Ground metres per map pixel across (X) or down (Y) the map at a map-datum position. */
	public static double metersPerPixelX(double lat, double lon) {
		return metersPerPixel(lat, lon, 1, 0);
	}

	public static double metersPerPixelY(double lat, double lon) {
		return metersPerPixel(lat, lon, 0, 1);
	}

	static double metersPerPixel(double lat, double lon, int dx, int dy) {
		// The position is projected to its map pixel, and the great-circle distance to the
		// neighbouring pixel (one step right or down) is measured.
		int x = cLib.LatLon2x(lat, lon), y = cLib.LatLon2y(lat, lon);
		double d = cLib.CircleDistanceMeters(cLib.xy2Lat(x, y), cLib.xy2Lon(x, y), cLib.xy2Lat(x + dx, y + dy), cLib.xy2Lon(x + dx, y + dy));
		// A zero distance returns 1, so callers that divide by the result never divide by zero.
		return d > 0 ? d : 1;
	}

	public static boolean getRotation() {
		return false;
	}

	public static boolean displayScale() {
		return false;
	}

	/** The look-ahead of GpsTracker.updateMapCursor follows the saved zoom level 1, 2 or 3. */
	public static boolean useZoomLevels() {
		// Zoom level 0 turns the zoom-dependent look-ahead off.
		return zoomLevel > 0;
	}

	/** Index of the zoom step whose percentage (100 / zoomFactors[i]) is nearest to percent. */
	public static int zoomIndexForScale(int percent) {
		int best = 0;
		// Asking for 120% compares 100% (distance 20) with 150% (distance 30) and chooses index 6.
		// Because the comparison is strict, an exact tie keeps the lower index.
		for (int i = 1; i < zoomCount; i++) {
			if (Math.abs(100.0 / zoomFactors[i] - percent) < Math.abs(100.0 / zoomFactors[best] - percent)) best = i;
		}
		return best;
	}

	// ---------------------------------------------------------------- tracks

	public static int trackLength() {
		return 0;
	}

	public static double graphFillColor() {
		return 0;
	}

	/** Developer mode: the points of the track file appHome/name (.plt: 6 header lines, then lat,lon,...) replace the GPS fixes. */
	public static void loadSimulationTrack(String name) {
		// Blank lines are dropped before counting, so the six header lines are counted among
		// non-blank lines only.
		java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
		try {
			java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(appHome + "/" + name));
			for (String line; (line = in.readLine()) != null; ) if (line.trim().length() > 0) lines.add(line);
			in.close();
		} catch (IOException e) {
			// If the file cannot be read, the previous simulation arrays and state are left
			// untouched.
			return;
		}
		// The arrays are 1-based, with index 0 unused: a file of 9 non-blank lines gives n = 3
		// points, taken from list entries 6 to 8.
		int n = lines.size() - 6;
		if (n < 1) return;
		simLats = new double[n + 1];
		simLons = new double[n + 1];
		simBearings = new float[n + 1];
		for (int i = 1; i <= n; i++) {
			simLats[i] = toDouble(getField(lines.get(i + 5), 1, "0"));
			simLons[i] = toDouble(getField(lines.get(i + 5), 2, "0"));
			if (i > 1) simBearings[i - 1] = (float) cLib.CircleBearing(simLats[i - 1], simLons[i - 1], simLats[i], simLons[i]);
		}
		// The last point reuses the previous bearing. A single-point track keeps bearing 0, since
		// index n then copies itself.
		simBearings[n] = simBearings[n > 1 ? n - 1 : n];
		simPointCount = n;
		simIndex = 1;
		// Simulation starts at point 1 only after all arrays are filled.
		simulateGps = true;
	}

	// ---------------------------------------------------------------- layouts

	/**
	 * Points a layout file that is missing at the default one and writes that when it is missing too.
	 * Format (read by cLib.LoadParameters, src/main/cpp/layout.c): "design,W,H", "page,no,name" and
	 * "e,page,type,code,x,y,w,h,bw" plus Getter=value fields; sizes are design units scaled to the screen.
	 * Pages without a map keep their bottom strip for the bottom bar; a field without Unit1 shows the
	 * units chosen in the settings.
	 */
	public static void writeDefaultLayouts(int screenW, int screenH) {
		// A missing custom layout falls back to the default path, and that default is then written
		// below if it is missing too.
		if (!fileExists(landscapeLayoutFile)) landscapeLayoutFile = appHome + "/System Files/Landscape.pa1";
		if (!fileExists(portraitLayoutFile)) portraitLayoutFile = appHome + "/System Files/Portrait.pa1";
		// box, button and gauge are appended after each element's own fields; gauge builds on box,
		// so gauges share its title and border colours.
		String box = ",TitleFontSize=9,TitleBackColor=#1E4A6E,TitleForeColor=#FFFFFF,ParBackColor=#F4F4F4,BorderColor=#1E4A6E,BorderRadius=6";
		String button = ",TitleFontSize=10,TitleBackColor=#39819B,TitleForeColor=#FFFFFF,ParBackColor=#39819B,BorderColor=#1E4A6E,BorderRadius=8";
		String gauge = box + ",ParStyle=1,ParFontSize=12,DisplayUnits=0,GaugeMajorTicks=4,GaugeMinorTicks=5,GaugeFontSize=8,GaugeBorderColor=#1E4A6E,GaugeNeedleColor=#D02020";
		// "@" takes the element's x,y,w,h from places, one list per orientation; the last place is
		// the page-menu button of pages 2 to 5, between the bottom bar's two panels
		String[] elements = { "1,map,0,@,2,BorderColor=#000000", "1,np,110,@,2,TitleText=Speed" + box,
				"1,np,115,@,2,TitleText=Heading" + box, "1,np,116,@,2,TitleText=Altitude" + box,
				"1,bb,1030,@,2,TitleText=Zoom -,NameText=Previous zoom level" + button, "1,bb,1031,@,2,TitleText=Zoom +,NameText=Next zoom level" + button,
				"1,bb,1204,@,2,TitleText=Pages,NameText=Page menu" + button, "1,bb,1132,@,2,TitleText=GPS,NameText=GPS position tracking,ParForeColor=#FFD040" + button,
				"2,np,110,@,2,TitleText=Speed,Decimals=1" + box, "2,mp,111,@,2,TitleText=Max Speed" + box,
				"2,sp,113,@,2,TitleText=Avg Speed" + box, "2,np,116,@,2,TitleText=Altitude,Justification=L" + box,
				"2,np,123,@,2,TitleText=Climb,Unit1=mpm,Justification=R" + box, "2,np,130,@,2,TitleText=Odometer,Decimals=2" + box,
				"2,np,50,@,2,TitleText=Time" + box, "2,np,51,@,2,TitleText=Date" + box, "2,np,164,@,2,TitleText=Position" + box,
				"3,np,110,@,2,TitleText=Speed,Unit1=kph,GaugeMax=200,GaugeText=km/h" + gauge,
				"3,np,116,@,2,TitleText=Altitude,Unit1=meters,GaugeMax=3000,GaugeText=m" + gauge,
				"3,np,360,@,2,TitleText=Compass" + box, "3,bg,1249,@,2,TitleText=North" + box,
				"3,txt,0,@,2,TitleText=VelreLia,TitleBackStyle=1,TitleFontSize=14,TitleBackColor=#39819B,TitleForeColor=#FFFFFF,BorderColor=#1E4A6E,BorderRadius=6",
				"3,np,125,@,2,TitleText=Avg Altitude" + box, "4,np,168,@,2,TitleText=Satellites,ParFontSize=8" + box, "4,np,169,@,2,TitleText=Signal" + box,
				"4,np,174,@,2" + box, "4,np,401,@,2,TitleText=Accuracy" + box, "5,np,163,@,2,TitleText=Nearest Waypoints" + box,
				"5,np,150,@,2,TitleText=Altitude Profile" + box, "5,np,151,@,2,TitleText=Speed Profile" + box };
		// Each row must hold one place more than elements has, in the same order (31 places for 30
		// elements). The extra last place is the page-menu button. Adding an element means adding
		// a place to both rows before that last one.
		String[][] places = {
				{ "0,0,600,480", "600,0,200,100", "600,100,200,100", "600,200,200,100", "600,300,100,90", "700,300,100,90", "600,390,100,90", "700,390,100,90",
						"0,0,266,126", "266,0,267,126", "533,0,267,126", "0,126,266,126", "266,126,267,126", "533,126,267,126", "0,252,266,126", "266,252,267,126", "533,252,267,126",
						"0,0,270,270", "270,0,270,270", "540,0,260,270", "0,270,130,110", "130,270,410,110", "540,270,260,110",
						"0,0,400,380", "400,0,400,180", "400,180,400,100", "400,280,400,100", "0,0,500,380", "500,0,300,190", "500,190,300,190", "330,390,140,80" },
				{ "0,90,480,630", "0,0,160,90", "160,0,160,90", "320,0,160,90", "0,720,120,80", "120,720,120,80", "240,720,120,80", "360,720,120,80",
						"0,0,160,230", "160,0,160,230", "320,0,160,230", "0,230,160,230", "160,230,160,230", "320,230,160,230", "0,460,160,230", "160,460,160,230", "320,460,160,230",
						"0,0,240,260", "240,0,240,260", "0,260,480,280", "0,540,120,150", "120,540,240,150", "360,540,120,150",
						"0,0,480,380", "0,380,480,150", "0,530,480,70", "0,600,480,90", "0,0,480,360", "0,360,480,165", "0,525,480,165", "190,705,100,85" } };
		// Row 0 is landscape on an 800x480 design and row 1 is portrait on 480x800, matching the
		// design line written for each file.
		for (int o = 0; o < 2; o++) {
			String file = o == 0 ? landscapeLayoutFile : portraitLayoutFile;
			// An existing file is never rewritten, so changing the defaults here affects only
			// layouts that are missing.
			if (fileExists(file)) continue;
			StringBuilder s = new StringBuilder("# VelreLia screen layout\ndesign," + (o == 0 ? "800,480" : "480,800")
					+ "\npage,1,Map\npage,2,Trip\npage,3,Gauges\npage,4,Satellites\npage,5,Waypoints\n");
			// "1,np,110,@,2,TitleText=Speed…" with landscape place "600,0,200,100" becomes
			// "e,1,np,110,600,0,200,100,2,TitleText=Speed…", filling page, type, code, x, y, w, h
			// and bw.
			for (int i = 0; i < elements.length; i++) s.append("e," + elements[i].replace("@", places[o][i]) + "\n");
			// The same extra place is used for the page-menu button of each of pages 2 to 5.
			for (int p = 2; p <= 5; p++) s.append("e," + p + ",bb,1204," + places[o][elements.length] + ",2,TitleText=Pages,NameText=Page menu" + button + "\n");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// Written as UTF-8; an IOException skips this file but still lets the other
				// orientation be tried.
				out.write(s.toString().getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// ---------------------------------------------------------------- dialogs, quit, settings, update

	public static void confirmReset(int code, String label) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
		// Not cancelable, so the dialog closes only through Yes (ResetValueClickListener with the
		// code) or No.
		builder.setMessage(label).setCancelable(false)
				.setPositiveButton(Localization.translate("Yes"), new ResetValueClickListener(code))
				.setNegativeButton(Localization.translate("No"), new CancelClickListener());
		builder.create().show();
	}

	/** Saves state as Main.onStop does and closes the app. */
	public static void quit() {
		((Activity) mainView.getContext()).finish();
	}

	public static void confirmQuit() {
		quit();
	}

	public static void handleActivityResult() {
		quit();
	}

	/** The settings screens' defaults, which are also the values at the first start; saved at once when the app runs. */
	public static void resetSettings() {
		// Message 330 is sent only when keepScreenOn is about to change from false back to true;
		// it goes to Main.messageHandler before the flag is set.
		if (!keepScreenOn) Main.messageHandler.sendEmptyMessage(330);
		keepScreenOn = true;
		vibrateOnPress = false;
		indexMapsAtStart = false;
		checkUpdates = false;
		codePage = "Windows CP1252 - West European Latin";
		speedUnit = 0;
		distanceUnit = 0;
		altitudeUnit = 0;
		magneticMode = 0;
		// Both position format fields are reset together, so the index and the active format stay
		// in step.
		positionFormat = selectedPositionFormatIndex = 0;
		pointerColor = Color.RED;
		pointerSize = 4;
		checkDetailedMap = false;
		showProjLine = true;
		projWidth = 2;
		projColor = Color.BLACK;
		showRangeRings = false;
		rrNumber = 3;
		rrInterval = 100;
		rrLineWidth = 2;
		rrColor = Color.BLUE;
		showTrackTail = true;
		trackTailColor = Color.RED;
		trackTailWidth = 3;
		logTrackToFile = false;
		trackLineRf = 10;
		altitudeGeoidFix = false;
		rwpColor = Color.YELLOW;
		rwpSize = 8;
		showRwpNames = true;
		rwpNameSize = 16;
		showRouteWaypointProximity = false;
		rlineWidth = 4;
		rlineColor = Color.RED;
		rlinehColor = Color.WHITE;
		rproxWidth = 50;
		routeCheck90 = false;
		showGpsNavLine = true;
		gpsNavLineWidth = 4;
		gpsNavLineColor = Color.BLUE;
		navLineWidth = 4;
		navLineColor = Color.MAGENTA;
		wpColor = Color.RED;
		wpSize = 8;
		wpNameSize = 16;
		showWpName = true;
		showWpDesc = false;
		showWpProximity = false;
		checkWpProximity = true;
		// dataDir is still null while the class loads, so the run from the static block saves
		// nothing and does not touch MainView.
		if (dataDir != null) {
			AppController.saveSettings();
			AppController.saveExtraSettings();
			MainView.requestFullRedraw();
		}
	}

	/** Asks the update server for the newest version (updateUrl + "/version.txt", one line such as "1.05"); true if it is newer. */
	public static boolean checkUpdate(boolean userRequested) {
		// A one-element array is how the anonymous thread hands its result back to this method; it
		// stays 0 if the request fails.
		final float[] newest = {0};
		Thread request = new Thread() {
			public void run() {
				try {
					// Android does not allow network access on the main thread, so the request
					// runs on its own thread, with connect and read each limited to 5 seconds.
					URLConnection connection = new URL(updateUrl + "/version.txt").openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					newest[0] = Float.parseFloat(in.readLine().trim());
					in.close();
				} catch (Exception e) {
				}
			}
		};
		request.start();
		try {
			// The 11-second wait is longer than the two 5-second timeouts, so a request that times
			// out normally finishes before the join gives up.
			request.join(11000);
		} catch (InterruptedException e) {
		}
		// Whole UTC days since 1970; the day is recorded even when the request failed.
		lastUpdateCheck = (int) (System.currentTimeMillis() / 86400000L);
		AppController.saveLastUpdateCheck();
		// A failed or unanswered request leaves 0, which is never newer than the positive version,
		// so the result is false.
		return newest[0] > version;
	}

	/** The automatic update check: at most once a day (LastUpdateCheck.cfg), true when a newer version is served. */
	public static boolean isUpdateCheckDue(boolean userRequested) {
		// A value of 0 means the saved day has not been read in this run yet, so it is loaded
		// first.
		if (lastUpdateCheck == 0) AppController.loadLastUpdateCheck();
		// Day numbers change at UTC midnight, so at most one automatic check happens per UTC day,
		// whatever the local time.
		if (lastUpdateCheck == (int) (System.currentTimeMillis() / 86400000L)) return false;
		return checkUpdate(userRequested);
	}
}
