/*
 * Keeps a rolling tail of recent GPS positions, draws that tail and user tracks 1 to 25 on a map
 * canvas, and writes track logs. recordPoint filters each fix and shifts accepted ones into
 * parallel static arrays. resetTrackTail zeroes those arrays and refills them from the saved tail.
 * drawTrackTail and drawUserTracks have cLib project points into the shared tailPoints buffer one
 * chunk at a time. trackLogFileName picks the log file for the current date, and appendTrackLine
 * adds a header and then one text line per point.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.Time;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

public class TrackRecorder {

  static double[] tailDistances, tailBearings;
  static int[] tailSegments;
  static float[] drawBuffer;
  static double scratchA = 0.0;
  static double scratchB = 0.0;
  static double scratchC = 0.0;
  static double distanceThreshold = 77777.0;
  static double distanceLimit = 7777;
  static int newSegment = 1; // 1 = new segment, 0 = continuation of last segment
  static double lastLat = 0.0;
  static double lastLon = 0.0;
  static double lastSpeed = 0.0;
  /**
   * The sentinel 77777.0 stops the first recordPoint call from adding distance. After that it
   * holds the meters moved since the last stored point, and it goes back to 0 on each store.
   */
  static double distanceAccum = 77777.0;
  /**
   * The sentinel is far from any real bearing, so comparing it with the first computed bearing
   * gives a gap well over recordPoint's 10 threshold.
   */
  static double lastBearing = 7777.0;
  /**
   * Number of filled tail entries: recordPoint caps it at 1000 and resetTrackTail sets it to 0.
   */
  static int pointCount = 0;
  /**
   * In these parallel arrays, entries 0 to 999 run from the oldest point to the newest at 999, and
   * entry 1000 repeats the newest.
   */
  static double[] tailLat = new double[1001];
  static double[] tailLon = new double[1001];
  static double[] tailElev = new double[1001];
  static double[] tailSpeed = new double[1001];
  static int[] tailSegFlag = new int[1001];
  /**
   * Shared output buffer that the cLib point fetchers fill for Canvas.drawLines, four floats per
   * line segment; 4004 floats is 1001 * 4.
   */
  static float[] tailPoints = new float[4004];
  /**
   * Milliseconds of the last tail save; starting at 0 makes the first stored point trigger a save.
   */
  static long lastSaveTime = 0;

  public static void resetTrackTail() {
    newSegment = 1;
    pointCount = 0;
    for (int i = 0; i < 1000; i++) {
      tailLat[i] = 0.0;
      tailLon[i] = 0.0;
      tailElev[i] = 0.0;
      tailSpeed[i] = 0.0;
      tailSegFlag[i] = 0;
    }
    // Because the entries are zeroed first, any slot the load leaves untouched reads as 0 rather
    // than older data.
    cLib.trLoadTrackTail(tailSegFlag, tailLat, tailLon, tailElev, tailSpeed);
  }

  /**
   * Start-up: fills the tail from the saved one.
   */
  static void init() {
    resetTrackTail();
  }

  public static void drawTrackTail(Canvas canvas, Paint paint) {
    paint.setColor(AppSettings.trackTailColor);
    paint.setStrokeWidth(AppSettings.trackTailWidth);
    boolean first = true;
    boolean repeat = true;
    while (repeat) {
      // The return value carries a float count plus a continuation flag. Example: 50400 means 400
      // floats are drawn and another chunk is fetched, while 120 means 120 floats are drawn and
      // the loop ends. first is true only on the first call of each draw.
      int count = cLib.trGetTrackTailPoints(first, tailSegFlag, tailLat, tailLon, tailPoints, AppSettings.mapOriginX, AppSettings.mapOriginY, AppSettings.viewOffsetX, AppSettings.viewOffsetY, AppSettings.zoomFactors[AppSettings.zoomIndex], AppSettings.mapRotation, AppSettings.rotationAngle, AppSettings.displayScale());
      if (count > 49999) {
        count = count - 50000;
      }
      else {
        repeat = false;
      }
      // Two or fewer floats cannot make a line, since drawLines needs four per segment, so such
      // chunks draw nothing.
      if (count > 2) {
        canvas.drawLines(tailPoints, 0, count, paint);
        first = false;
      }
      else {
        first = false;
      }
    }
    // Puts the stroke width back to 1 for later drawing with the same Paint.
    paint.setStrokeWidth(1);
  }

  /**
   * Runs only while GPS is active. lastLat and lastLon update on every call, while lastBearing,
   * lastSpeed and the tail change only when a point is stored.
   */
  public static void recordPoint(double lat, double lon, double altitude, double speed) {
    if (AppSettings.gpsActive) {
      if (distanceAccum != 77777.0)
        distanceAccum += cLib.CircleDistanceMeters(lastLat, lastLon, lat, lon);
      double thisBearing = cLib.CircleBearing(lastLat, lastLon, lat, lon);
      // Absolute change in speed since the last stored point, times 3.6.
      double llSpeed = Math.abs(lastSpeed - speed) * 3.6;
      boolean moved = (lastLat != lat || lastLon != lon);
      lastLat = lat;
      lastLon = lon;
      // The minimum move is the spacing (trackLineRf) capped at 10. Below it, a position change does not count
      // as moved.
      double minMs = AppSettings.trackLineRf < 10 ? AppSettings.trackLineRf : 10;
      // Example: trackLineRf 25 gives minMs 10, so a 6 meter accumulated move counts as no move
      // even though the coordinates changed.
      if (distanceAccum < minMs)
        moved = false;
      double speedChg = 0;
      // The percentage is computed only when the scaled change exceeds 7.5 and the new speed is
      // positive, which also avoids dividing by zero. Example: lastSpeed 10 and speed 5 give 18,
      // then 5 / 5 * 100 = 100 percent.
      if (llSpeed > 7.5)
        if (speed > 0)
          speedChg = Math.abs(lastSpeed - speed) / speed * 100;
      // Stores the point if it moved at least trackLineRf or turned more than 10 degrees, or if
      // its speed changed by more than 20 percent; the speed case stores it even without a move.
      if ((moved && (distanceAccum >= AppSettings.trackLineRf || Math.abs(thisBearing - lastBearing) > 10)) || speedChg > 20) {
        // For unit systems 1 and 3 the sum is scaled by 0.3048 before the 500 test. Example: 2000
        // becomes 609.6, which opens a new segment.
        if (AppSettings.unitSystem == 1 || AppSettings.unitSystem == 3) distanceAccum = distanceAccum * 0.3048;
        // The flag set here is written to this same point at index 999, marking it as the start of
        // a segment.
        if (distanceAccum > 500.0) newSegment = 1;
        distanceAccum = 0.0;
        lastBearing = thisBearing;
        lastSpeed = speed;
        // pointCount stops at 1000 while the shift goes on, so the oldest points keep falling off.
        if (pointCount < 1000) pointCount++;
        // The shift drops entry 0 and frees slot 999, and the new oldest entry's segment flag is
        // then cleared.
        System.arraycopy(tailLat, 1, tailLat, 0, 999);
        System.arraycopy(tailLon, 1, tailLon, 0, 999);
        System.arraycopy(tailElev, 1, tailElev, 0, 999);
        System.arraycopy(tailSpeed, 1, tailSpeed, 0, 999);
        System.arraycopy(tailSegFlag, 1, tailSegFlag, 0, 999);
        tailSegFlag[0] = 0;
        tailLat[999] = lat;
        tailLon[999] = lon;
        tailElev[999] = altitude;
        tailSpeed[999] = speed;
        tailSegFlag[999] = newSegment;
        tailLat[1000] = lat;
        tailLon[1000] = lon;
        tailElev[1000] = altitude;
        tailSpeed[1000] = speed;
        tailSegFlag[1000] = newSegment;
        // Later points continue the segment until the flag is set again.
        newSegment = 0;
        // The check runs only when a point is stored, so while no points are stored nothing is
        // saved.
        if (System.currentTimeMillis() > lastSaveTime + 600000) { // every 10 minutes
          cLib.trSaveTrackTail(tailSegFlag, tailLat, tailLon, tailElev, tailSpeed);
          lastSaveTime = System.currentTimeMillis();
        }
      }
    }
  }

  public static void logTrackPoint(double latitude, double longitude, double altitude, double speed) {
    // Does nothing while GPS is inactive.
    if (AppSettings.gpsActive) {
      Time time = new Time();
      time.setToNow();
      DecimalFormat df = new DecimalFormat("0000");
      String year = df.format(time.year);
      df = new DecimalFormat("00");
      // Time.month counts from 0, hence the +1; the 00 pattern pads one-digit values, so month 3
      // becomes 03.
      String month = df.format((time.month + 1));
      df = new DecimalFormat("00");
      String day = df.format(time.monthDay);
      // The ISO week of the year, 1-53.
      String weekOfYear = df.format(time.getWeekNumber());
      double graphFillColor = AppSettings.graphFillColor();
      cLib.trLogTrack2File(latitude, longitude, altitude, speed, AppSettings.trackLength(), AppSettings.trackLogMode, AppSettings.unitSystem, AppSettings.trackLogSplit, graphFillColor, year, month, day, weekOfYear);
    }
  }

  /**
   * Builds the name from trackLogSplit. 0 gives TrackLog.plt, 1 gives TrackLog YYYY-MM-DD
   * daily.plt, 2 gives TrackLog YYYY-MM WW weekly.plt using the week number, 3 gives TrackLog
   * YYYY-MM- monthly.plt, and 4 gives TrackLog YYYY- yearly.plt. Each period word goes through
   * Localization.translate, and any other nonzero value gives TrackLog .plt.
   */
  static String trackLogFileName() {
    String logTrackFile = AppSettings.dataFilesDir + "/TrackLog.plt";
    if (AppSettings.trackLogSplit == 0)
      logTrackFile = AppSettings.dataFilesDir + "/TrackLog.plt";
    else {
      logTrackFile = AppSettings.dataFilesDir + "/TrackLog ";
      Time time = new Time();
      time.setToNow();
      if (AppSettings.trackLogSplit == 1) {
        DecimalFormat df = new DecimalFormat("0000");
        logTrackFile += df.format(time.year) + "-";
        df = new DecimalFormat("00");
        logTrackFile += df.format((time.month + 1)) + "-";
        df = new DecimalFormat("00");
        logTrackFile += df.format(time.monthDay) + " ";
        logTrackFile += Localization.translate("daily");
      }
      if (AppSettings.trackLogSplit == 2) {
        DecimalFormat df = new DecimalFormat("0000");
        logTrackFile += df.format(time.year) + "-";
        df = new DecimalFormat("00");
        logTrackFile += df.format((time.month + 1)) + " ";
        df = new DecimalFormat("00");
        logTrackFile += df.format(time.getWeekNumber()) + " ";
        logTrackFile += Localization.translate("weekly");
      }
      if (AppSettings.trackLogSplit == 3) {
        DecimalFormat df = new DecimalFormat("0000");
        logTrackFile += df.format(time.year) + "-";
        df = new DecimalFormat("00");
        logTrackFile += df.format((time.month + 1)) + "-";
        logTrackFile += " " + Localization.translate("monthly");
      }
      if (AppSettings.trackLogSplit == 4) {
        DecimalFormat df = new DecimalFormat("0000");
        logTrackFile += df.format(time.year) + "-";
        logTrackFile += " " + Localization.translate("yearly");
      }
      logTrackFile += ".plt";
    }
    return logTrackFile;
  }

  /**
   * Writes the header only when the file is absent, then appends one CRLF-terminated point line.
   * If writing the header fails, the error is printed and the append is still tried.
   */
  static void appendTrackLine(double latitude, double longitude, double altitude, double speed, int segBreak) {
    String logTrackFile = trackLogFileName();
    if (!AppSettings.fileExists(logTrackFile)) {
      // Create the file with its header
      BufferedWriter bw = null;
      try {
        bw = new BufferedWriter(new FileWriter(logTrackFile, false));
        bw.write("VelreLia Track Point File Version 2.0");
        bw.write("\r\n");
        bw.write("WGS 84");
        bw.write("\r\n");
        bw.write("Altitude is in Feet");
        bw.write("\r\n");
        bw.write("Reserved 3");
        bw.write("\r\n");
        // This header line ends with the track length as a whole number, and a line holding 0
        // follows it.
        bw.write("0,2,255,OziCE Track Log File,1,,,,");
        Time time = new Time();
        time.setToNow();
        int trkLength = AppSettings.trackLength();
        DecimalFormat someFormat = new DecimalFormat("#");
        bw.write(someFormat.format(trkLength));
        bw.write("\r\n");
        bw.write("0");
        bw.write("\r\n");
        bw.flush();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (bw != null)
            bw.close();
        }
        catch (IOException ex) {}
      }
    }
    // Open the file to append
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(logTrackFile, true));
      // Latitude and longitude get at most seven decimals, segBreak is an integer, altitude gets
      // one decimal and speed seven, each followed by a comma. Example with a dot separator:
      // 48.1234567891, 11.5, 1, 520.27, 3.2 gives 48.1234568,11.5,1,520.3,3.2,
      DecimalFormat someFormat = new DecimalFormat("#.#######");
      String tPoint = someFormat.format(latitude) + ",";
      tPoint += someFormat.format(longitude) + ",";
      someFormat = new DecimalFormat("#");
      tPoint += someFormat.format(segBreak) + ",";
      someFormat = new DecimalFormat("#.#");
      tPoint += someFormat.format(altitude) + ",";
      someFormat = new DecimalFormat("#.#######");
      tPoint += someFormat.format(speed) + ",";
      writer.write(tPoint);
      writer.write("\r\n");
      writer.flush();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (writer != null)
          writer.close();
      }
      catch (IOException ex) {}
    }
  }

  public static void drawUserTracks(Canvas canvas, Paint paint) {
    paint.setAntiAlias(true);
    paint.setStrokeWidth(AppSettings.trackLineWidth);
    for (int trackNumber = 1; trackNumber <= 25; trackNumber++) {
      // Example: track width 2 at density 1.5 gives 2 * 1.5 * 1.7 + 0.5 = 5.6 pixels.
      float dw = cLib.trGetTrackWidth(trackNumber) * AppSettings.density * 1.7f + 0.5f;
      int color = cLib.trGetTrackColor(trackNumber);
      // Color.blue reads the lowest byte and Color.red the third byte, so the color from
      // trGetTrackColor is applied with red and blue exchanged; alpha is forced to 255.
      paint.setARGB(255, Color.blue(color), Color.green(color), Color.red(color));
      paint.setStrokeWidth(dw); // width * screen density
      paint.setAlpha(255);

      int count = 0;
      boolean first = true;
      boolean repeat = true;
      while (repeat) {
        // Uses the same chunk protocol as drawTrackTail: a return of 50000 or more means subtract
        // 50000 and fetch again, with first true only on each track's first call.
        count = cLib.trGetUserTrackPoints(first, trackNumber, tailPoints, AppSettings.mapOriginX, AppSettings.mapOriginY, AppSettings.viewOffsetX, AppSettings.viewOffsetY, AppSettings.zoomFactors[AppSettings.zoomIndex], AppSettings.mapRotation, AppSettings.rotationAngle, AppSettings.displayScale());
        if (count > 49999) {
          count = count - 50000;
        }
        else {
          repeat = false;
        }
        if (count > 2) {
          canvas.drawLines(tailPoints, 0, count, paint);
          first = false;
        }
        else {
          first = false;
        }
      }
    }
    paint.setStrokeWidth(1);
  }

  /**
   * Asks cLib to load every track named in TrackLoadList.txt. Blank lines and lines starting with
   * ; are skipped, and names are taken relative to dataFilesDir.
   */
  public static void loadTrackLoadList() {
    String line = new String();
    if (AppSettings.fileExists(AppSettings.dataFilesDir + "/TrackLoadList.txt")) {
      FileInputStream fstream;
      try {
        fstream = new FileInputStream(AppSettings.dataFilesDir + "/TrackLoadList.txt");
        BufferedInputStream buffer = new BufferedInputStream(fstream);
        DataInputStream in = new DataInputStream(buffer);
        while (in.available() != 0) {
          line = in.readLine().trim();
          if (line.length() != 0) {
            if (!line.substring(0, 1).equals(";")) {
              String trackName = AppSettings.dataFilesDir + "/" + line;
              // A listed file that does not exist is skipped without any message.
              if (AppSettings.fileExists(trackName)) {
                cLib.trLoadTrackFile(trackName);
              }
            }
          }
        }
        fstream.close();
        buffer.close();
        in.close();
      }
      catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
