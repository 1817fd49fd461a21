/*
 * Finds, indexes and switches map files for the map view, working through the native cLib routines
 * and shared Globals state. The two rebuild methods delete the old map.idx1 index under the data
 * directory's System Files folder and have cLib write a new one: either for the maps directory as
 * a whole, or file by file from a recursive scan. searchAndLoadMap, checkMapAt, updateMapPosition
 * and hasMapAt each settle on a WGS84 position, ask cLib for a matching map path and open it
 * through MapLoader; loadMap adds the title, progress and redraw handling around that. After a
 * switch, the same WGS84 point is projected through the newly opened map into Globals.mapX and
 * mapY when mapMode is above zero, and always in updateMapPosition and in hasMapAt once a map is
 * found.
 */
package VelreLia.Main;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class FileIndexer 
  {  
  static int searchCount = 0;
  /**
   * Holds the absolute .map paths from the latest rebuildAllMapIndexes scan, as a raw List of
   * String.
   */
  static List mapFiles = new ArrayList();
  
  public static void rebuildMapIndexes() 
    {  
    // maps directory
    Globals.createDirectory(Globals.dataDir+"/System Files");
    // The old index is removed first, so cLib.CreateMapIndexes2 builds it afresh for the whole
    // maps directory in one native call.
    Globals.deleteFile(Globals.dataDir+"/System Files/map.idx1");
    cLib.CreateMapIndexes2(Globals.mapsDir);
    }

  /**
   * Same reset of map.idx1, but this method scans the maps directory itself and passes each .map
   * path to cLib.CreateMapIndexes one at a time; with no map files, nothing is indexed after the
   * delete.
   */
  public static void rebuildAllMapIndexes() 
    {  
    Globals.createDirectory(Globals.dataDir+"/System Files");
    Globals.deleteFile(Globals.dataDir+"/System Files/map.idx1");

    mapFiles = listMapFiles(true);
    
    for(int i=0; i<mapFiles.size(); i++)
      {
      cLib.CreateMapIndexes((String)mapFiles.get(i));
      }
    }

  /**
   * Asks cLib.SearchMaps for a map around the current WGS84 position, passing d through unchanged,
   * and loads the path it returns; an empty result shows the no-more-maps message instead.
   */
  static public void searchAndLoadMap(final int d)
    {
    double dLat, dLon, lat, lon;
    String s;
    // current position in WGS84
    if(Globals.positionValid)
      {
      dLat = Globals.positionLat;
      dLon = Globals.positionLon;
      }
    else
      {
      lat = cLib.xy2Lat(Globals.mapX,Globals.mapY);
      lon = cLib.xy2Lon(Globals.mapX,Globals.mapY);
      
      dLat = cLib.latMap2WGS84(lat,lon);
      dLon = cLib.lonMap2WGS84(lat,lon);
      }
    // A GPS fix of exactly 0,0 is treated as no fix, so the position falls back to the map centre,
    // converted from Globals.mapX and mapY through the current map.
    if(dLat == 0.0 && dLon == 0.0)
      {
      lat = cLib.xy2Lat(Globals.mapX,Globals.mapY);
      lon = cLib.xy2Lon(Globals.mapX,Globals.mapY);
      
      dLat = cLib.latMap2WGS84(lat,lon);
      dLon = cLib.lonMap2WGS84(lat,lon);
      }

    s = cLib.SearchMaps(d,dLat,dLon);
    if(s.length()>0)
      {
      MainView.setExiting(true);

      Globals.searchedMapPath = s;
      loadMap(s);
      // A successful search also turns off automatic best-map selection, so checkMapAt will not
      // later swap in cLib's best map over this one.
      if(Globals.checkDetailedMap)
        Globals.checkDetailedMap = false;
      }
    else
      {
      Globals.clearStatus();
      Globals.showMessage(Localization.translate("No more maps found"));
      }
    }

  /**
   * The WGS84 point is taken from GPS, or from the old map's x/y while that map is still loaded,
   * and only after MapLoader.openMap is it projected into the new map, so the view stays on the
   * same place.
   */
  public static void loadMap(String mapFilePath)
    {
    double dLat, dLon, lat, lon, x, y;
    String fileName;
    
    // current position in WGS84
    if(Globals.positionValid)
      {
      dLat = Globals.positionLat;
      dLon = Globals.positionLon;
      }
    else
      {
      lat = cLib.xy2Lat(Globals.mapX,Globals.mapY);
      lon = cLib.xy2Lon(Globals.mapX,Globals.mapY);
      
      dLat = cLib.latMap2WGS84(lat,lon);
      dLon = cLib.lonMap2WGS84(lat,lon);
      }
    if(dLat == 0.0 && dLon == 0.0)
      {
      lat = cLib.xy2Lat(Globals.mapX,Globals.mapY);
      lon = cLib.xy2Lon(Globals.mapX,Globals.mapY);
      
      dLat = cLib.latMap2WGS84(lat,lon);
      dLon = cLib.lonMap2WGS84(lat,lon);
      }

    // clear map image
    Globals.clearMapImage = true;
    // mapLoading and setExiting(true) stay set for the whole load and are reset together below,
    // once the new position is stored.
    Globals.mapLoading = true;
    MainView.setExiting(true);
    
    fileName = (new File(mapFilePath)).getName();
    
    Globals.title = Localization.translate("Loading - ")+fileName+" ...";
    // Message 63 goes to the main handler and MainView.waitForReady is called before the map file
    // is opened.
    Main.messageHandler.sendEmptyMessage(63);
    MainView.waitForReady();
    
    Globals.setProgress(100);

    Globals.currentMapPath = mapFilePath;
    MapLoader.openMap(mapFilePath);
    
    // compute map position
    if(Globals.mapMode>0)
      {
      lat = cLib.latWGS842Map(dLat,dLon);
      lon = cLib.lonWGS842Map(dLat,dLon);

      x = cLib.LatLon2x(lat,lon);
      y = cLib.LatLon2y(lat,lon);

      // The casts truncate toward zero, so an x of 512.9 becomes 512 and -0.5 becomes 0.
      Globals.mapX = (int) x;
      Globals.mapY = (int) y;
      
      // The origin is projected from the stored GPS position, not from dLat and dLon.
      Globals.originLat = cLib.latWGS842Map(Globals.positionLat,Globals.positionLon);
      Globals.originLon = cLib.lonWGS842Map(Globals.positionLat,Globals.positionLon);
      }

    MainView.setExiting(false);

    Globals.mapLoading = false;
    Globals.drawMode = 1;
    // mapMode 3 draws with drawMode 3; every other mode uses 1.
    if(Globals.mapMode == 3)
      Globals.drawMode = 3;
    MainView.drawLayer = 0;
    Globals.clearMapImage = false;
    MainView.requestRedraw();

    MainView.titleUpdatePending = true;
    MainView.mapLoadTime = System.currentTimeMillis();
    }

  //////////////////////////////////////////////////////////////////////////////////////
  public static void checkMapAt(double mLat, double mLon)
    {
    double lat, lon;
    // Takes a WGS84 point. First opens whatever map cLib.mmCheck4NewMap names for it, then, when
    // auto selection is on, asks mmCheck4BestMap at most once per interval and may open a second
    // map.
    String s = cLib.mmCheck4NewMap(mLat,mLon,false);
    
    if(s.length()>0)
      {
      MapLoader.openMap(s);
      if(Globals.mapMode>0)
        {
        lat = cLib.latWGS842Map(mLat,mLon);
        lon = cLib.lonWGS842Map(mLat,mLon);

        Globals.mapX = cLib.LatLon2x(lat,lon);
        Globals.mapY = cLib.LatLon2y(lat,lon);
        }
      }
    
    // auto map selection
    if(Globals.checkDetailedMap)
      {
      long now = System.currentTimeMillis();
      // The millisecond gap is compared with seconds times 1000L, and the long literal keeps the
      // product in long. With 30 seconds, a check 30000 ms after the last one runs; at 29999 ms it
      // waits.
      if(now-Globals.lastBestMapCheck>=(Globals.bestMapCheckSeconds*1000L))
        {
        s = cLib.mmCheck4BestMap(mLat,mLon);
        if(s.length()>0)
          {
          MapLoader.openMap(s);
          if(Globals.mapMode>0)
            {
            lat = cLib.latWGS842Map(mLat,mLon);
            lon = cLib.lonWGS842Map(mLat,mLon);

            Globals.mapX = cLib.LatLon2x(lat,lon);
            Globals.mapY = cLib.LatLon2y(lat,lon);
            }
          }

        // Stamped even when no better map comes back, so a fruitless check also waits a full
        // interval.
        Globals.lastBestMapCheck = now;
        }
      }
    }

  /**
   * mx and my go through latMap2WGS84, so they are map-datum lat/lon, not pixels. A new map opens
   * if mmCheck4NewMap names one, and in every case the point is stored as x/y of whichever map is
   * now loaded.
   */
  public static void updateMapPosition(double mx, double my)
    {
    double mLat, mLon, lat, lon;

    mLat = cLib.latMap2WGS84(mx,my);
    mLon = cLib.lonMap2WGS84(mx,my);

    String s = cLib.mmCheck4NewMap(mLat,mLon,true);
    
    if(s.length()>0)
      {
      // open on main map
      MapLoader.openMap(s);
      if(Globals.mapMode>0)
        {
        }
      }

    lat = cLib.latWGS842Map(mLat,mLon);
    lon = cLib.lonWGS842Map(mLat,mLon);

    Globals.mapX = cLib.LatLon2x(lat,lon);
    Globals.mapY = cLib.LatLon2y(lat,lon);
    }

  /**
   * Works like updateMapPosition, but Globals.mapX and mapY change only when a map path comes
   * back; when none does, it returns false and leaves them alone.
   */
  public static boolean hasMapAt(double mx, double my)
    {
    double mLat, mLon, lat, lon;
    boolean b = true;

    mLat = cLib.latMap2WGS84(mx,my);
    mLon = cLib.lonMap2WGS84(mx,my);

    String s = cLib.mmCheck4NewMap(mLat,mLon,true);
    
    if(s.length()>0)
      {
      // open on main map
      MapLoader.openMap(s);
      if(Globals.mapMode>0)
        {
        }

      lat = cLib.latWGS842Map(mLat,mLon);
      lon = cLib.lonWGS842Map(mLat,mLon);

      Globals.mapX = cLib.LatLon2x(lat,lon);
      Globals.mapY = cLib.LatLon2y(lat,lon);
      }
    else
      b = false;
      
    return (b);
    }
  // helper methods

  private static List listMapFiles(Boolean useAbsolutePath)
    {
    // Collects files under mapsDir with no depth limit (-1), keeping absolute paths or bare names
    // as useAbsolutePath says; that argument must not be null, since it is unboxed in the test.
    List mapPaths = new ArrayList();
    String[] extensions = new String[] { "map" };
    FilenameFilter[] filters = new FilenameFilter[extensions.length];
    int i = 0;
    // One filter is built per extension; only "map" is listed, so there is a single filter.
    for (String extension : extensions) {
      filters[i] = new ExtensionFilter(extension);
      i++;
    }
    String directory = Globals.mapsDir+"/";
    File[] files = new FileUtils().listFiles(new File(directory), filters, -1);
    for (File file : files) {
      if (useAbsolutePath) {
        mapPaths.add(file.getAbsolutePath());
      } else {
        mapPaths.add(file.getName());
      }
    }
    return mapPaths;
  }
  
  }
