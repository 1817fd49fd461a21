package VelreLia.Main;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Provides services for loading a calibrated map (if possible). */
public class MapLoader {
  /**
   * Scale in use before the last map switch, so the new map can reopen at the same zoom.
   */
  static double currentScale = 1; 
  
  //---------------------------------------------------------------------------
  /** 
   * Loads a calibrated map by openMap parameter. 
   * Dispatches to service cLib.getTrack to perform the actual load.
   **/
  public static int openMap(String newMap) {
    // A missing file returns before the current map is closed, so that map stays loaded.
    if (!AppSettings.fileExists(newMap)) { // File exists?
      return 0; 
    }
    
    // preserve current map scale
    currentScale = AppSettings.scales[AppSettings.scaleIndex];
    
    // close current map
    cLib.CloseOZF();

    // open the new map
    AppSettings.mapType = cLib.getTrack(newMap);
    AppSettings.mapCount = AppSettings.mapType > 0 ? 1 : 0;
    // Recorded even when getTrack returns 0 or less.
    AppSettings.lastMapPath = newMap;
    
    // Add this map to the top of the MRU stack
    if (AppSettings.mapType > 0) {
      // first cycle through the maps to remove this entry if already there
      String[] tempmaps = new String[32];
      for (int i = 0; i < 32; i++) {
        tempmaps[i] = "";
      } // for i

      // Copies every entry except newMap, compacting the rest. If newMap sat at index 5, entries
      // 0-4 and 6-31 fill tempmaps[0..30]. If it was absent, tempmaps[31] holds the oldest entry,
      // and the shift below drops it, so the list never exceeds 32.
      int ptr = 0;
      for (int i = 0; i < 32; i++) {
        if (!newMap.equals(AppSettings.mruMaps[i])) {
          tempmaps[ptr] = AppSettings.mruMaps[i];
          ptr++;
        } // if
      } // for i

      // shuffle stack up and add this one at the top
      for (int i = 0; i < 31; i++) {
        AppSettings.mruMaps[i + 1] = tempmaps[i];
      } // for i
      AppSettings.mruMaps[0] = newMap;

      AppController.saveMruMapList();
    } // if mapType > 0

    if (AppSettings.mapType == 9)
    {
      AppSettings.nativeScaleIndex = findScaleIndex(1.0);
      AppSettings.scaleIndex = findScaleIndex(currentScale);
      AppSettings.scaleIndex = 3;
    }

    // Set even when getTrack returned 0 or less. Type 3 maps change it to 3 below.
    AppSettings.mapState = 1; // means we have loaded a map
    
    // different based on the type of map loaded
    if (AppSettings.mapType == 1) {
      loadScales();
      AppSettings.imageWidth = cLib.GetImageWidth();
      AppSettings.imageHeight = cLib.GetImageHeight();
    } // if mapType = 1

    if (AppSettings.mapType == 3) {
      loadScales();
      // note all coordinates refer to pixels, top left being 0,0 - NOT
      // 1,1
      AppSettings.imageWidth = cLib.GetImageWidth();
      AppSettings.imageHeight = cLib.GetImageHeight();
      AppSettings.mapState = 3;
    } // if mapType = 3

    if (AppSettings.mapType == 4) {
    	loadScales();
    	AppSettings.imageWidth = cLib.GetImageWidth();
    	AppSettings.imageHeight = cLib.GetImageHeight();
    }

    //
    // Load succeeded OK
    //
    if (AppSettings.mapType > 0) {
      // set start point at centre of map
      AppSettings.currentMapPath = newMap;
      // Integer halves: a 1001-pixel-wide image centres at x 500.
      AppSettings.mapCenterX = AppSettings.imageWidth / 2;
      AppSettings.mapCenterY = AppSettings.imageHeight / 2;

      // reset user position each time new map loaded
      if (AppSettings.userLat + AppSettings.userLon == 0) { // if long and lat = 0 then user
        // at centre of map
        AppSettings.userMapLat = 0;
        AppSettings.userMapLon = 0;
      } else {
        AppSettings.userMapLat = cLib.latWGS842Map(AppSettings.userLat, AppSettings.userLon);
        AppSettings.userMapLon = cLib.lonWGS842Map(AppSettings.userLat, AppSettings.userLon);
      }

      if (AppSettings.mapType == 9) {
        // Type 9 starts three quarters across: a width of 1000 gives centre x 750.
        AppSettings.mapCenterX = AppSettings.imageWidth / 2 + (AppSettings.imageWidth / 4);
        AppSettings.mapCenterY = AppSettings.imageHeight / 2;
      }
    } // if map loaded ok
    
    // Returns 0 on every path. Callers read AppSettings.mapType for the outcome.
    return 0;
  } // method openMap

  //---------------------------------------------------------------------------
  /* 
   * Return the index of the scale entry that matches toMatch. 
   * If no match is found, return the index of native scale.
   */
  public static int findScaleIndex(double toMatch) {
    // Matches on the scale times ten, truncated: 1.33333333 and 1.33 both give 13, and 0.66666667
    // gives 6. Only the first scaleCount entries are searched.
    for (int ki = 0; ki < AppSettings.scaleCount; ki++) {
      if (((int) (AppSettings.scales[ki] * 10)) == ((int) (toMatch * 10))) {
        return ki;
      }
    } // for ki
    
    return AppSettings.nativeScaleIndex;
  } // method findScaleIndex
  
  //---------------------------------------------------------------------------
  /** Reload the scale array. */
  public static void loadScales() {
    if (AppSettings.mapType == 0) {// no map loaded
      return;
    }

    if (AppSettings.mapType == 1) {
      // allocate the storage for the scales
      FloatBuffer byteBuffer =
          ByteBuffer.allocateDirect(100).order(ByteOrder.nativeOrder()).asFloatBuffer();

      cLib.OzfGetScales(byteBuffer);

      byteBuffer.rewind();
      int i = -1;

      // the first entry holds the number of scales
      int count = (int) byteBuffer.get(0);

      // Walks the zoom list from its end and turns each percentage c into a scale of 100 / c: 2.5
      // gives 40, 25 gives 4. Values not listed here add no entry.
      for (int ki = count; ki >= 0; ki--) {
        float c = byteBuffer.get(ki + 1);
        if (c == 1) {
          i++;
          AppSettings.scales[i] = 100;
        } // if
        if (c == 2.5) {
          i++;
          AppSettings.scales[i] = 40;
        } // if
        if (c == 5) {
          i++;
          AppSettings.scales[i] = 20;
        } // if
        if (c == 10) {
          i++;
          AppSettings.scales[i] = 10;
        } // if
        if (c == 20) {
          i++;
          AppSettings.scales[i] = 5;
        } // if
        if (c == 25) {
          i++;
          AppSettings.scales[i] = 4;
        } // if
        // Matched after truncation, since a one-third zoom such as 33.33 is not a round float. It
        // maps to scale 3.
        if ((int) c == 33) {
          i++;
          AppSettings.scales[i] = 3;
        } // if
      } // for ki

      // now add on the fixed zoom scales
      i++;
      AppSettings.scales[i] = 2.0;
      i++;
      AppSettings.scales[i] = 1.33333333;
      i++;
      AppSettings.scales[i] = 1.0;
      i++;
      AppSettings.scales[i] = 0.66666667;
      i++;
      AppSettings.scales[i] = 0.5;
      i++;
      AppSettings.scales[i] = 0.4;
      i++;
      AppSettings.scales[i] = 0.2;
      AppSettings.scaleCount = i + 1; // used for checking that scaleIndex has not exceeded the
      // bounds of the scale array
      
      AppSettings.nativeScaleIndex = findScaleIndex(1.0);
      AppSettings.scaleIndex = findScaleIndex(currentScale);
    } // if mapType = 1

    if (AppSettings.mapType == 3) {

      AppSettings.scales[0] = 100.0;
      AppSettings.scales[1] = 20.0; // zoom 5
      AppSettings.scales[2] = 10.0; // zoom 10
      AppSettings.scales[3] = 4.0; // zoom 25
      AppSettings.scales[4] = 2.0; // zoom 50
      AppSettings.scales[5] = 1.333333333; // zoom 75
      AppSettings.scales[6] = 1.0; // default map res ie zoom= 100%
      AppSettings.scales[7] = 0.66666667; // zoom 150
      AppSettings.scales[8] = 0.5; // zoom 200
      AppSettings.scales[9] = 0.4;// zoom 250
      AppSettings.scales[10] = 0.2; // zoom 500
      // Must equal the number of entries written above.
      AppSettings.scaleCount = 11; // number of entries

      AppSettings.nativeScaleIndex = findScaleIndex(1.0);
      AppSettings.scaleIndex = findScaleIndex(currentScale);
    } // if mapType = 3

    if (AppSettings.mapType == 4) {
      // Type 4 gets only the fixed zoom scales, with no native list.
      AppSettings.scales[0] = 2.0;
      AppSettings.scales[1] = 1.333333333;
      AppSettings.scales[2] = 1.0;
      AppSettings.scales[3] = 0.66666667;
      AppSettings.scales[4] = 0.5;
      AppSettings.scales[5] = 0.4;
      AppSettings.scales[6] = 0.2;
      AppSettings.scaleCount = 7; // number of entries

      AppSettings.nativeScaleIndex = findScaleIndex(1.0);
      AppSettings.scaleIndex = findScaleIndex(currentScale);
    } // if mapType = 4

  } // method loadScales
}
