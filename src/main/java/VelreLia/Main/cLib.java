/*
 * Loads the native library when the class is first used and declares static native entry points
 * for coordinate conversion, map and waypoint lookup, routes, tracks, name search, layout
 * parameters and native buffers. No method has a Java body, so ranges, error signalling and any
 * state kept between calls belong to the native code; the Java side fixes only the types that
 * cross the boundary. Many calls take no handle and read by a plain index or by nothing at all, so
 * their results depend on earlier calls that loaded data on the native side.
 */
package VelreLia.Main;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Static JNI bindings into the VelreLia native library. Each method links to a C function named
 * Java_VelreLia_Main_cLib_ plus the method name, so renaming the package, this class or a
 * method breaks that link with UnsatisfiedLinkError. All methods are static, so the C side
 * receives the class, not an instance, as its second argument. No name here is overloaded; an
 * overload would need the long, signature-mangled JNI name on the C side.
 */
public class cLib {

    // Used to load the 'VelreLia' library on application startup.
    static {
        // The JVM runs this block on the first active use of cLib, so the first native call pays
        // the load cost; on Android the name resolves to libVelreLia.so, and a missing or
        // incompatible library throws UnsatisfiedLinkError here, after which later uses of the
        // class fail with NoClassDefFoundError.
        System.loadLibrary("VelreLia");
    }

    /**
     * Native methods implemented by the 'VelreLia' library.
     */
    public static native double lonWGS842Map(double lat, double lon);
    /**
     * Each of the four conversions returns one coordinate, so converting a full point takes two
     * calls with the same pair of arguments.
     */
    public static native double latWGS842Map(double lat, double lon);
    public static native double lonMap2WGS84(double x, double y);
    public static native double latMap2WGS84(double x, double y);

    /**
     * Java strings reach the native side as jstring and must be converted there; GetStringUTFChars
     * yields modified UTF-8, which differs from standard UTF-8 for NUL and supplementary
     * characters.
     */
    public static native int GetDatumJ(String name);

    public static native String mmCheck4BestMap(double lat, double lon);
    public static native String mmCheck4NewMap(double lat, double lon, boolean all);
    /**
     * FindMaps, getFindMaps and freeFindMaps pass no handle between them, so whatever getFindMaps
     * reads by index is held on the native side between calls.
     */
    public static native int FindMaps(double lat, double lon);
    public static native int freeFindMaps();
    public static native String getFindMaps(int i);

    public static native int parCode2Index(String code);

    /**
     * If the native side reads this buffer through GetDirectBufferAddress, only a direct
     * ByteBuffer works; a heap buffer gives a null address.
     */
    public static native int getWps(ByteBuffer wpBufferAdr, int minX, int minY, int maxX, int maxY, 
                                    double mapScale, int lat, int lon, int g, int numWaypoints);
    public static native void FindWps(ByteBuffer buffer1, ByteBuffer buffer2, int i1, int i2, int i3, int i4);
    public static native double LoadWp2(int i);
    /**
     * A ShortBuffer holds 16 bits per element, and values above 32767 read back in Java as
     * negative shorts, so mask with 0xFFFF when treating them as unsigned.
     */
    public static native void LoadWp3(ShortBuffer image, int centerX, int centerY, int width, int height, double zoom,
                                      int rotation, int background, int layer);
    public static native boolean CheckWpFileExists(String s1, String s2, int i1, int i2);

    public static native String SearchMaps(int first_best,double lat,double lon);
    public static native void SetDataFileCodepage(String code);

    public static native boolean CreateMapIndexes(String str);
    public static native boolean CreateMapIndexes2(String str);

    public static native void CloseOZF();

    public static native int GetImageHeight();
    public static native int GetImageWidth();

    public static native int MaxPages();
    public static native String PageName(int no);
    public static native int PageHasMap(int no);
    public static native int PageHasSatellites(int no);
    public static native int PageHasNearestWp(int no);
    public static native int PageNo(int i);
    public static native String Type(int i);
    public static native String Code(int i);
    public static native int MapNumber(int i);

    public static native boolean CheckIfSdExists();

    /**
     * The seven path arguments are all String and positional, so the compiler cannot catch two
     * swapped paths; callers must keep this exact order.
     */
    public static native int InitializeCPPcode(
      String internalRoot,
      String exPath,
      String mapPath,
      String wpPath,
      String trPath,
      String tmpPath,
      String langPath);

    public static native int setExitPaint(boolean value);

    public static native int SdAppPath(String drive, String VERSION_DIR, String TEMP_DIR, String LANG_DIR);
    public static native String srtmFileName();
    public static native double srtmGetElevation(double x1, double y1);
    public static native int TestECWLoad(String filename);
    public static native boolean LoadMapTiles(int left, int top, int right, int bottom, int shrinkFactor, int mapCount);
    public static native void SetLoadTile(ShortBuffer image);

    public static native void wpSetWaypointName(int i,String s);
    public static native void wpSetWaypointDescription(int i,String s);
    public static native void wpSetWaypointLatLon(int i,double x,double y);
    public static native double wpGetLat(int i);
    public static native double wpGetLon(int i);
    /**
     * The color setters take a long while wpGetForeColor and wpGetBackColor return int; an int
     * ARGB color with the top bit set, such as 0xFF000000, sign-extends to a negative long when
     * passed here.
     */
    public static native void wpSetForeColor(int i,long l);
    public static native void wpSetBackColor(int i,long l);
    public static native void wpSetWaypointProximity(int i,int j);
    public static native int wpGetProximity(int i);
    public static native int wpLoadBinaryWaypoints();
    public static native int wpGetForeColor(int i);
    public static native int wpGetBackColor(int i);
    public static native String wpGetName(int i);
    public static native String wpGetDescription(int i);
    public static native double wpGetCurrentDistance(int i);
    public static native int wpCheckProximityWaypoints(double i1, double i2);
    /**
     * The four DistSortArray getters each read one slot by the same index, so one entry's index,
     * approaching value, distance and bearing take four calls.
     */
    public static native int wpGetDistSortArrayIndex(int i);
    public static native int wpGetDistSortArrayApproaching(int i);
    public static native double wpGetDistSortArrayDistance(int i);
    public static native double wpGetDistSortArrayBearing(int i);
    public static native void wpCalcWpNearest(double i1,double i2,int i3);
    public static native String wpGetSetName(int i);
    public static native int wpNumWaypoints();
    public static native int wpNumWaypointSets();
    public static native int wpGetWpNumberFromName(String i);
    public static native int wpDeleteAllWaypoints();
    public static native int wpDeleteWaypointSet(String i);
    public static native int wpImportWpFile(String i);
    public static native void wpExportWaypoints(String i);
    /**
     * The int array crosses as jintArray; native writes into it become visible to Java only after
     * the elements are released with mode 0 or JNI_COMMIT, or written with SetIntArrayRegion.
     */
    public static native int wpScreenWps(
                          int wpIndexArray[], 
                          int wpIndexStart, 
                          int wpIndexEnd, 
                          int x2, 
                          int y2,
                          double mapScale, 
                          int gp,
                          double mapScale2,
                          boolean inMovementMode
                          );

    public static native double getMapScaleX();

    public static native double getGeoidValue(double lat, double lon);

    public static native int rtLoadRouteFile(String i1, int i2);
    public static native void rtClearRoute();
    public static native double rtRouteDistance(int i1, boolean haveAddedWaypoint);
    public static native double rtGetRouteWpLat(int i);
    public static native double rtGetRouteWpLon(int i);
    public static native int rtGetRouteNumWp();
    public static native int rtGetLastWpRoute();
    public static native String rtGetWpName(int i);
    public static native int rtAddWp2Route(double x, double y);
    public static native int rtInsertRouteWp(double lat, double lon);
    public static native void wpDeleteWaypoint(int i);
    public static native void rtSetRouteName(String s);
    public static native String rtGetRouteName();
    public static native void rtDeleteRouteWaypoint(int i);
    public static native void rtSetWaypointName(int i, String s);
    public static native void rtSetWaypointLatLon(int i, double x, double y);
    public static native void rtSaveRoute(String s);

    public static native void testozf();

    /**
     * The five arrays are parallel, and the Java side checks nothing about their lengths;
     * agreement between them is left to callers and the native code.
     */
    public static native int trSaveTrackTail(
      int[]    recordIndexArr, 
      double[] latArr       , 
      double[] lonArr       , 
      double[] elevArr      , 
      double[] timeArr);

    public static native int trLoadTrackFile(String fullName);
    public static native int trGetTrackTailPoints(boolean  hasSegment         , 
                                                  int[]      segmentPointArray, 
                                                  double[]   segmentXArray    , 
                                                  double[]   segmentYArray    , 
                                                  float[]  segmentColor      , 
                                                  int      minX               , 
                                                  int      minY               , 
                                                  int      maxX               , 
                                                  int      maxY               , 
                                                  double   mapScale           , 
                                                  int      paFS               , 
                                                  double   paLW               , 
                                                  boolean  paAnt);

    public static native int trGetTrackColor(int i);
    public static native int trGetTrackWidth(int i);
    public static native int trLoadTrackTail(int[] a1, double[] a2, double[] a3, double[] a4, double[] a5);
    public static native int trNumTrackPointsLoaded();
    public static native int trClearAllTracks();
    public static native void trLogTrack2File(double d1, double d2, double d3, double d4, int i1, double d5,
                                              int i2, int i3, double d6, String s1, String s2, String s3,
                                              String s4);

    public static native void nsCloseDatabase();
    public static native int nsOpenDatabase(String filename);
    public static native int nsSearch(String key, boolean wildcard, boolean caseSensitive);
    public static native void nsLoadSearchRecord(int n);
    public static native void nsLoadRecord(int n);
    /**
     * nsGetName, nsGetType, nsGetLat and nsGetLon take no argument, so they return fields of
     * whichever record the native side last loaded.
     */
    public static native String nsGetName();
    public static native String nsGetType();
    public static native double nsGetLat();
    public static native double nsGetLon();

    /**
     * Both calls take the start point, then the end point, each given as latitude, then longitude.
     */
    public static native double CircleBearing(double fromLat, double fromLon, double toLat, double toLon);
    public static native double CircleDistanceMeters(double fromLat, double fromLon, double toLat, double toLon);

    public static native int trGetUserTrackPoints(
                         boolean isTTClosed, 
                         int totalPointsBiasIndex,
                         float[] pointScrCoords, 
                         int x1, 
                         int y1, 
                         int x2, 
                         int y2, 
                         double yx1, 
                         int mapScale, 
                         double yx2, 
                         boolean isDrawingPlaceMarks);

    public static native int createWaypoint(
    double lat,
    double lon, 
    double alt, 
    int symbol);

    /**
     * xy2Lon and xy2Lat take integer x, y, while LatLon2x and LatLon2y take longitude before
     * latitude, the reverse of most calls here, so their arguments must be passed in that order.
     */
    public static native double xy2Lon(int x, int y);

    public static native double xy2Lat(int x, int y);

    public static native int LatLon2x(double lon, double lat);

    public static native int LatLon2y(double lon, double lat);

    public static native int SetUTM(int i);

    public static native int SetLatLon(int i);

    public static native int setTimeZone(String timezone);

    public static native String getSizeCode();

    public static native String getMACAddr();

    /**
     * Sun times take the date as three separate ints plus an int time zone and return text, not a
     * time value.
     */
    public static native String getSunRise(int year, int month, int day, double lat, double lon, int tz);

    public static native String getSunSet(int year, int month, int day, double lat, double lon, int tz);

    public static native double getMagVar(int year, int month, int day, double lat, double lon);

    public static native String UTMtoDeg(int zone, int band, double easting, double northing, int digits);

    /**
     * Every GetPosition variant shares the arguments lat, lon, format, unit and returns a String,
     * so the same four values can be passed to each.
     */
    public static native String GetPosition(double lat, double lon, int format, int unit);

    public static native String GetPositionNorthing(double lat, double lon, int format, int unit);

    public static native String GetPositionEasting(double lat, double lon, int format, int unit);

    public static native String GetPositionLat(double lat, double lon, int format, int unit);

    public static native String GetPositionLon(double lat, double lon, int format, int unit);

    public static native String GetPositionZone(double lat, double lon, int format, int unit);

    public static native String GetPosition100m(double lat, double lon);

    public static native String GetPosition3digits(double lat, double lon);

    public static native int getTrack(String filename);

    public static native int gpxLoadGpxFile(String filename);

    public static native int LoadParameters(String styleFName, String iniFName, boolean isWideLayout);
    public static native String TitleText(int i);
    /**
     * Some color getters return long and others int; casting a long to int keeps its low 32 bits,
     * so a value from 0 to 0xFFFFFFFF maps onto the usual ARGB int, with the top bit becoming the
     * sign.
     */
    public static native long TitleForeColor(int i);
    public static native int TitleFontSize(int i);
    public static native int TitleBackStyle(int i);
    public static native int TitleBackColor(int i);
    public static native long ActiveTitleBackColor(int i);
    public static native int ButtonStyle(int i);
    public static native boolean ButtonCanBeActive(int i);
    public static native int BottomBelowMap(int i);
    public static native int TopBelowMap(int i);
    public static native int LeftRightMap(int i);
    public static native int RightRightMap(int i);
    public static native int BorderRadius(int i);
    public static native long BorderColor(int i);
    public static native int w(int i);
    public static native long ParForeColor(int i);
    public static native long ParBackColor(int i);
    public static native int ParStyle(int i);
    public static native int ParBackStyle(int i);
    public static native int ParFontSize(int i);
    public static native int x(int i);
    public static native int y(int i);
    public static native int h(int i);
    public static native int bw(int i);
    public static native int DrawStyle(int i);
    public static native long OriginalParBackColor(int i);
    public static native int DesignW();
    public static native int DesignH();
    public static native String Justification(int i);
    public static native String Decimals(int i);
    /**
     * NameTextTimerTask passes the pressed button id here and translates the returned text for its
     * hint.
     */
    public static native String NameText(int i);
    public static native int GlyphStyle(int i);
    public static native String StdGlyphCode(int i);
    public static native String Unit1(int i);
    public static native int GaugeColor(int i);
    public static native int GaugeMinorTicks(int i);
    public static native int GaugeMajorTicks(int i);
    public static native int GaugeDecimals(int i);
    public static native String GaugeMin(int i);
    public static native String GaugeMax(int i);
    public static native int GaugeTickColor(int i);
    public static native int GaugeTextColor(int i);
    public static native int GaugeFontSize(int i);
    public static native int GaugeBorderWidth(int i);
    public static native int GaugeBorderColor(int i);
    public static native int GaugePinColor(int i);
    public static native int GaugeNeedleColor(int i);
    public static native String GaugeText(int i);
    public static native int DisplayUnits(int i);
    public static native int Return66();
    public static native int Return77();
    public static native int SubPageNo(int i);
    public static native int OnMap(int i);

    public static native int allocNativeMemoryBlock(long i);
    /**
     * If this buffer wraps native memory through NewDirectByteBuffer, the garbage collector never
     * releases that memory, so it stays allocated until freeNativeBuffer is called for it.
     */
    public static native ByteBuffer allocNativeBuffer     (long byteSize, int capacity);
    public static native void       freeNativeBuffer      (ByteBuffer screenPixelBufferAdr, int handlePixBufAdr_);

    /**
     * The direct-buffer rule for ByteBuffer applies to these IntBuffer arguments as well if the
     * native side takes their address.
     */
    public static native boolean SetPageGlyphMemory(int k, int i3, IntBuffer glyphStringArrayBuff);
    public static native boolean GetPageGlyphMemory(int k, int i3, IntBuffer glyphsArrayBuff);

    public static native int OzfGetScales(FloatBuffer scalesBufferAdr);

    public static native int GetDatumT(int x, int y);
    public static native double GetMapVerticleAngle(int i1, int i2, int i3, int i4);
}
