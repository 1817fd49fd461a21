/*
 * Turns live navigation, device and position data into display strings for numbered data fields,
 * each with a unit suffix. formatField is the entry point: it maps a field code through cLib.Code
 * to a field number and calls a helper that converts units. Each helper returns the number and
 * writes the suffix into the shared unitSuffix field, which formatField appends at the end. The
 * shared lat and lon fields hold the position from whichever updatePosition method ran last, and
 * sun-event, bearing and ETA code read them. Callers must refresh them, and must read unitSuffix
 * right after the helper call, because the next formatter call overwrites both.
 */
package VelreLia.Main;

import android.os.Build;
import android.os.StatFs;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UnitFormatter
{
    /**
     * Working position shared across methods; it holds map-datum coordinates after
     * updatePositionFromMap or WGS84 coordinates after updatePositionWgs84, so its meaning depends
     * on which one ran last.
     */
    static double lat = 0;
    static double lon = 0;
    /**
     * Written by the unit formatters as a side effect and read by formatField after its switch; a
     * helper that returns early on a 777 value may leave it untouched, which is why formatField
     * clears it itself first.
     */
    static String unitSuffix = "";
    
    /**
     * Converts the map cursor pixel to latitude and longitude in the map's own datum; while the
     * GPS is active and followed, the origin coordinates replace the cursor position.
     */
    static void updatePositionFromMap()
    {
        lat = cLib.xy2Lat(Globals.cursorPixelX, Globals.cursorPixelY);
        lon = cLib.xy2Lon(Globals.cursorPixelX, Globals.cursorPixelY);
        if (Globals.gpsActive && Globals.followGps)
        {
            lat = Globals.originLat;
            lon = Globals.originLon;
        }
        // Latitude outside ±90 or longitude outside ±360 resets both to 0, so later lookups always
        // get a finite position; for example lat 95 with lon 10 becomes 0, 0.
        if (lat < -90 || lat > 90 || lon < -360 || lon > 360)
        {
            lat = 0;
            lon = 0;
        }
    }
    
    /**
     * Same as updatePositionFromMap but converts the cursor position to WGS84, and while following
     * GPS it uses the raw gpsLat and gpsLon rather than the origin.
     */
    static void updatePositionWgs84()
    {
        // Both conversions are given the unconverted map pair held in locals; writing lat first
        // and passing it on would feed an already converted latitude into the longitude
        // conversion.
        final double mapLat = cLib.xy2Lat(Globals.cursorPixelX, Globals.cursorPixelY);
        final double mapLon = cLib.xy2Lon(Globals.cursorPixelX, Globals.cursorPixelY);
        lat = cLib.latMap2WGS84(mapLat, mapLon);
        lon = cLib.lonMap2WGS84(mapLat, mapLon);
        if (Globals.gpsActive && Globals.followGps)
        {
            lat = Globals.gpsLat;
            lon = Globals.gpsLon;
        }
        if (lat < -90 || lat > 90 || lon < -360 || lon > 360)
        {
            lat = 0;
            lon = 0;
        }
    }
    
    /**
     * Total size of the file system holding path in mebibytes: block count times block size in
     * bytes, then divided by 1024 twice. The int block values are widened before multiplying so
     * that, for example, 8,000,000 blocks of 4096 bytes (about 32.8e9) do not overflow. The
     * warning is suppressed because these int-returning StatFs calls are deprecated.
     */
    @SuppressWarnings("deprecation")
    static double getTotalSpaceMb(String path)
    {
        final StatFs stat = new StatFs(path);
        final double totalSpace = (double) stat.getBlockCount() * (double) stat.getBlockSize();
        final double totalSpaceMb = (totalSpace / 1024.0) / 1024.0;
        return totalSpaceMb;
    }
    
    /**
     * Same calculation as getTotalSpaceMb but counts only the blocks available to the app, so
     * reserved blocks are excluded.
     */
    @SuppressWarnings("deprecation")
    static double getFreeSpaceMb(String path)
    {
        final StatFs stat = new StatFs(path);
        final double freeSpace = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
        final double freeSpaceMb = (freeSpace / 1024.0) / 1024.0;
        return freeSpaceMb;
    }
    
    /**
     * Speed is treated as meters per second. Each ternary replaces the previous result when its
     * unit matches: unit 0 gives km/h (×3.6), 1 gives mph, 2 gives knots (km/h × 0.54). Any other
     * unit yields 0. For example, 2 m/s in km/h is 7.2 and shows as "7.2", while 5 m/s is 18 and
     * shows as "18".
     */
    public static String formatSpeed()
    {
        final double s1 = (Globals.speedUnit == 0) ? (Globals.speed * 3.6) : 0;
        final double s2 = (Globals.speedUnit == 1) ? (Globals.speed * 2.23693629205440250400801603206) : s1;
        final double s3 = (Globals.speedUnit == 2) ? ((Globals.speed * 3.6) * 0.539956803) : s2;
        String speedFormat = "#";
        // Only values strictly between 0 and 10 get one decimal; zero, negatives and anything from
        // 10 up use "#" and round to a whole number.
        if (s3 > 0 && s3 < 10.0)
        {
            speedFormat = "#0.0";
        }
        final DecimalFormat df = new DecimalFormat(speedFormat);
        return df.format(s3);
    }
    
    /**
     * Rounds the current bearing to whole degrees; DecimalFormat rounds half-even, so 359.6 prints
     * as "360" rather than wrapping to 0.
     */
    public static String formatHeading()
    {
        final double value = Globals.bearingDeg;
        final DecimalFormat df = new DecimalFormat("#");
        return df.format(value);
    }
    
    /**
     * Converts an acceleration given in m/s² to the field's configured unit from cLib.Unit1. f/s²
     * multiplies by 3.28084, and g multiplies by 0.1019716, about 1/9.80665. An unrecognised unit
     * name leaves the value 0 with no suffix. For example, 9.81 m/s² in g is 1.0003 and shows as
     * "1.0" in Auto mode.
     */
    public static String formatAcceleration(final int _unit, final double _value)
    {
        String result = "";
        // Fallback pattern; the three Auto ranges cover every ordinary number, so it is only
        // reached for NaN.
        final DecimalFormat nf = new DecimalFormat("");
        // 777 marks a value that is not set
        if ((long) Math.abs(_value) == 777)
        {
            return "";
        }
        unitSuffix = "";
        final String unitString = cLib.Unit1(_unit);
        double value = 0;
        if (unitString.equals("m/s2") && _value != -777)
        {
            value = _value;
            unitSuffix = "m/s2";
        }
        if (unitString.equals("f/s2") && _value != -777)
        {
            value = _value * 3.28084;
            unitSuffix = "f/s2";
        }
        if (unitString.equals("g") && _value != -777)
        {
            value = _value * 0.1019716;
            unitSuffix = "g";
        }
        // Decimals returns "Auto" or a digit string; anything else would make Integer.parseInt
        // throw NumberFormatException.
        if (cLib.Decimals(_unit).equals("Auto"))
        {
            DecimalFormat df = nf;
            // Negative values also land in the under-1 range and get two decimals, for example
            // -0.5 gives "-0.50".
            if (value < 1.0)
            {
                df = new DecimalFormat("#0.00");
            }
            if (value >= 1.0 && value < 100.0)
            {
                df = new DecimalFormat("#0.0");
            }
            if (value >= 100.0)
            {
                df = new DecimalFormat("#");
            }
            result = df.format(value);
        }
        else
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDecimals(value, decimals);
        }
        return result;
    }
    
    /**
     * Prints Globals.altitude as a whole number, in meters for altitudeUnit 0 or in feet (×3.2808)
     * for 1; any other unit value keeps meters.
     */
    public static String formatAltitude(double value)
    {
        value = Globals.altitude;
        if (Globals.altitudeUnit == 0)
        {
            value = Globals.altitude;
        }
        if (Globals.altitudeUnit == 1)
        {
            value = Globals.altitude * 3.2808;
        }
        final DecimalFormat df = new DecimalFormat("#");
        return df.format(value);
    }
    
    /**
     * Formats a length given in meters, either in meters or in feet (×3.2809). The (long) cast in
     * the 777 test truncates, so 777.9 and -777.2 both count as unset and return "". A unit name
     * other than meters or feet leaves the value 0 with no suffix.
     */
    static String formatLength(final int _unit, final double _value)
    {
        String result = "";
        final DecimalFormat nf = new DecimalFormat("");
        if ((long) Math.abs(_value) == 777)
        {
            return "";
        }
        double value = 0;
        unitSuffix = "";
        String unitString = cLib.Unit1(_unit);
        // Fields configured as "OziCE" or with no unit follow the global altitude unit: 0 selects
        // meters, 1 selects feet, and any other value stays on meters.
        if (unitString.equals("OziCE") || unitString.length() == 0)
        {
            unitString = "meters";
            if (Globals.altitudeUnit == 0)
            {
                unitString = "meters";
            }
            if (Globals.altitudeUnit == 1)
            {
                unitString = "feet";
            }
        }
        if (unitString.equals("meters") && _value != -777)
        {
            value = _value;
            unitSuffix = "m";
        }
        if (unitString.equals("feet") && _value != -777)
        {
            value = _value * 3.2809;
            unitSuffix = "ft";
        }
        // Auto shows one decimal below 100 and whole numbers from 100 up; for example 152.4 m in
        // feet is 500.01 and shows as "500".
        if (cLib.Decimals(_unit).equals("Auto"))
        {
            DecimalFormat df = nf;
            if (value < 10.0)
            {
                df = new DecimalFormat("#0.0");
            }
            if (value >= 10.0 && value < 100.0)
            {
                df = new DecimalFormat("#0.0");
            }
            if (value >= 100.0)
            {
                df = new DecimalFormat("#");
            }
            result = df.format(value);
        }
        else
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDecimals(value, decimals);
        }
        return result;
    }
    
    /**
     * Converts a vertical speed in meters per second. mpm multiplies by 60, fps by 3.2808, and fpm
     * by 196.85 (3.2808 × 60). For example, 2.5 m/s in fpm is 492.1 and shows as "492". Unlike the
     * other helpers, an unmatched unit name keeps the input value unconverted rather than 0, with
     * an empty suffix.
     */
    static String formatVerticalSpeed(final int _unit, double value)
    {
        String result = "";
        final DecimalFormat nf = new DecimalFormat("");
        unitSuffix = "";
        if ((long) Math.abs(value) == 777)
        {
            return "";
        }
        final String unitString = cLib.Unit1(_unit);
        if (unitString.equals("mpm"))
        {
            value = value * 60.0;
            unitSuffix = "mpm";
        }
        if (unitString.equals("fpm"))
        {
            value = value * 196.8503937;
            unitSuffix = "fpm";
        }
        if (unitString.equals("mps"))
        {
            value = value * 1.0;
            unitSuffix = "mps";
        }
        if (unitString.equals("fps"))
        {
            value = value * 3.280839895;
            unitSuffix = "fps";
        }
        if (cLib.Decimals(_unit).equals("Auto"))
        {
            DecimalFormat df = nf;
            if (value < 10.0)
            {
                df = new DecimalFormat("#0.0");
            }
            if (value >= 10.0 && value < 100.0)
            {
                df = new DecimalFormat("#0.0");
            }
            if (value >= 100.0)
            {
                df = new DecimalFormat("#");
            }
            result = df.format(value);
        }
        else
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDecimals(value, decimals);
        }
        return result;
    }
    
    /**
     * Rounds the accuracy value to a whole number with half-even rounding.
     */
    public static String formatAccuracyValue()
    {
        final double value = Globals.accuracyValue;
        final DecimalFormat df = new DecimalFormat("#");
        return df.format(value);
    }
    
    /**
     * Converts a speed in m/s by first multiplying by 3.6 to get km/h; every later factor is
     * relative to km/h. mph uses 0.6214, knots 0.54, mps 1/3.6 (which undoes the first step), and
     * fps 3.2808/3.6. For example, 10 m/s in knots is 36 × 0.54 = 19.44, which prints as "19.4".
     * An unknown unit name keeps the km/h value with no suffix.
     */
    static String formatSpeedUnit(final int _unit, final double input)
    {
        String result = "";
        DecimalFormat nf = new DecimalFormat("#");
        double value = input * 3.6;
        unitSuffix = "";
        // The unset test is made on the raw input, before the ×3.6 scaling.
        if ((long) Math.abs(input) == 777)
        {
            return "";
        }
        String unitString = "kph";
        // The field's own unit wins unless it is "OziCE" or empty; then the global speed unit
        // applies (0 km/h, 1 mph, 2 knots), and any other global value stays on km/h.
        if (!cLib.Unit1(_unit).equals("OziCE") && cLib.Unit1(_unit).length() > 0)
        {
            unitString = cLib.Unit1(_unit);
        }
        else
        {
            if (Globals.speedUnit == 0)
            {
                unitString = "kph";
            }
            if (Globals.speedUnit == 1)
            {
                unitString = "mph";
            }
            if (Globals.speedUnit == 2)
            {
                unitString = "knots";
            }
        }
        if (unitString.equals("kph"))
        {
            value *= 1.0;
            unitSuffix = "kph";
        }
        if (unitString.equals("mph"))
        {
            value = value * 0.6213711922;
            unitSuffix = "mph";
        }
        if (unitString.equals("knots"))
        {
            value = value * 0.5399568035;
            unitSuffix = "kn";
        }
        if (unitString.equals("mps"))
        {
            value = value * 0.2777777778;
            unitSuffix = "mps";
        }
        if (unitString.equals("fps"))
        {
            value = value * 0.9113444153;
            unitSuffix = "fps";
        }
        // Auto gives "0.0" for values in (-1, 10), so 0.5 prints as "0.5". It gives "#.0" from 10
        // up to 100 and "#" from 100. Values at or below -1 match none of the ranges and fall back
        // to "#", so -5 prints as "-5".
        if (cLib.Decimals(_unit).equals("Auto"))
        {
            DecimalFormat df = nf;
            if (value > -1.0 && value < 10.0)
            {
                df = new DecimalFormat("0.0");
            }
            if (value >= 10.0 && value < 100.0)
            {
                df = new DecimalFormat("#.0");
            }
            if (value >= 100.0)
            {
                df = new DecimalFormat("#");
            }
            result = df.format(value);
        }
        else
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDecimals(value, decimals);
        }
        return result;
    }
    
    /**
     * Formats a distance in meters. Auto-switching units change to the larger unit at one of that
     * unit: above 1000 m for kilometers (a strict test, so exactly 1000 stays "1000 m"), from
     * 1609.344 m for miles and from 1852 m for nautical miles. Below the switch point the value is
     * shown in meters or feet. Passing -1 as _unit skips all per-field lookups and uses the global
     * distance unit with Auto decimals.
     */
    static String formatDistance(final int _unit, double input, final int mode)
    {
        final DecimalFormat nf = new DecimalFormat("#");
        // This unset test casts to int rather than long; like the others it truncates, so ±777.x
        // returns "".
        if ((int) Math.abs(input) == 777)
        {
            return "";
        }
        double value = input;
        double output = 0;
        String unitString = "kilometers";
        unitSuffix = "";
        // The global distance unit picks the family: 0 km/m, 1 mi/ft, 2 nm/m, 3 nm/ft; other
        // values keep "kilometers".
        if (_unit == -1 || cLib.Unit1(_unit).equals("OziCE") || cLib.Unit1(_unit).length() == 0)
        {
            if (Globals.distanceUnit == 0)
            {
                unitString = "kilometers";
            }
            if (Globals.distanceUnit == 1)
            {
                unitString = "miles";
            }
            if (Globals.distanceUnit == 2)
            {
                unitString = "nm - meters";
            }
            if (Globals.distanceUnit == 3)
            {
                unitString = "nm - feet";
            }
        }
        else
        {
            unitString = cLib.Unit1(_unit);
        }
        if (unitString.equals("kilometers"))
        {
            if (Math.abs(input) > 1000)
            {
                value = input / 1000;
                unitSuffix = "km";
            }
            else
            {
                value = input;
                unitSuffix = "m";
            }
        }
        // For example, 5000 m is at least 1609.344 m, so it becomes 3.107 mi, which mode 2 prints
        // as "3.11". 800 m is below the switch point and becomes 2624.67 ft, which prints as
        // "2625".
        if (unitString.equals("miles"))
        {
            if (Math.abs(input) >= 1609.344)
            {
                value = input * 0.0006213711922;
                unitSuffix = "mi";
            }
            else
            {
                value = input * 3.280839895;
                unitSuffix = "ft";
            }
        }
        if (unitString.equals("nm - meters"))
        {
            if (Math.abs(input) >= 1852)
            {
                value = input * 0.0005399568035;
                unitSuffix = "nm";
            }
            else
            {
                value = input;
                unitSuffix = "m";
            }
        }
        if (unitString.equals("nm - feet"))
        {
            if (Math.abs(input) >= 1852)
            {
                value = input * 0.0005399568035;
                unitSuffix = "nm";
            }
            else
            {
                value = input * 3.280839895;
                unitSuffix = "ft";
            }
        }
        // Fixed units with no switching; an unknown unit name matches no branch and keeps the
        // meter value with no suffix.
        if (unitString.equals("meters"))
        {
            value = input * 1.0;
            unitSuffix = "m";
        }
        if (unitString.equals("feet"))
        {
            value = input * 3.280839895;
            unitSuffix = "ft";
        }
        String result = "";
        if (_unit != -1 && !cLib.Decimals(_unit).equals("Auto"))
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDecimals(value, decimals);
        }
        else
        {
            output = value;
            DecimalFormat df = nf;
            if (mode == 1 && Math.abs(output) < 10)
            {
                df = new DecimalFormat("0.0");
            }
            if (mode == 2 && Math.abs(output) < 10)
            {
                df = new DecimalFormat("0.00");
            }
            if (Math.abs(output) >= 10 && Math.abs(output) < 100)
            {
                df = new DecimalFormat("#.0");
            }
            if (Math.abs(output) >= 100)
            {
                df = new DecimalFormat("#");
            }
            result = df.format(output);
        }
        return result;
    }
    
    /**
     * Formats a bearing as true, or as magnetic by subtracting the local magnetic variation. The
     * variation comes from cLib.getMagVar for today's UTC date at the shared lat and lon fields.
     * Time months start at 0, hence month + 1. If no variation is available (-777), the true value
     * is shown with an empty suffix.
     */
    static String formatBearing(final int _unit, final double input, final double _lat, final double _lon)
    {
        String valueStr = "";
        double value = 0;
        double output = 0;
        final DecimalFormat nf = new DecimalFormat("#");
        if ((long) Math.abs(input) == 777)
        {
            return "";
        }
        if (Globals.debug)
        {
            Log.d("DEBUG", "enter Degrees2string");
        }
        unitSuffix = "";
        String unitString = "true";
        if (_unit == -1 || cLib.Unit1(_unit).equals("OziCE") || cLib.Unit1(_unit).length() == 0)
        {
            if (Globals.magneticMode == 0)
            {
                unitString = "true";
            }
            if (Globals.magneticMode == 1)
            {
                unitString = "magnetic";
            }
        }
        else
        {
            unitString = cLib.Unit1(_unit);
        }
        if (unitString.equals("true"))
        {
            value = input;
            unitSuffix = "tr";
        }
        else
        {
            final Time t = new Time("gmt");
            t.setToNow();
            final double magVar = cLib.getMagVar(t.year, t.month + 1, t.monthDay, lat, lon);
            if (magVar != -777)
            {
                // One wrap brings the result into [0, 360). For example, input 10 with variation
                // 15 gives -5, which becomes 355. Input 355 with variation -10 gives 365, which
                // becomes 5.
                value = input - magVar;
                if (value < 0)
                {
                    value += 360;
                }
                if (value >= 360)
                {
                    value -= 360;
                }
                unitSuffix = "mg";
            }
            else
            {
                value = input;
            }
        }
        String result = "";
        if (_unit != -1 && !cLib.Decimals(_unit).equals("Auto"))
        {
            final int decimals = Integer.parseInt(cLib.Decimals(_unit));
            result = Globals.formatDegreesDecimals(value, decimals);
        }
        else
        {
            // Auto pads to three whole digits, so 7.6 degrees prints as "008" and 45 as "045".
            output = value;
            valueStr = new DecimalFormat("000").format(output);
            result = valueStr;
        }
        if (Globals.debug)
        {
            Log.d("DEBUG", "exit Degrees2string");
        }
        return result;
    }
    
    /**
     * Returns the sunrise (p_type 0) or sunset (p_type 1) clock time for event kind p_event. The
     * position comes from the map or GPS for p_point 1, the target for 2, or the last route
     * waypoint for 3; any other p_point keeps the current lat and lon. p_zone 0 converts to the
     * device time zone and 1 stays in UTC.
     */
    static String formatSunEvent(final int p_type, final int p_event, final int p_zone, final int p_point)
    {
        if (p_point == 1)
        {
            updatePositionFromMap();
        }
        if (p_point == 2)
        {
            if (Globals.targetLat == -777)
            {
                return "";
            }
            lat = Globals.targetLat;
            lon = Globals.targetLon;
        }
        if (p_point == 3)
        {
            final int index = cLib.rtGetLastWpRoute();
            if (index < 0)
            {
                return "";
            }
            lat = cLib.rtGetRouteWpLat(index);
            lon = cLib.rtGetRouteWpLon(index);
        }
        // The Time starts in "gmt", so today's UTC date is what cLib uses and what the parsed
        // fields are set in.
        final Time t = new Time("gmt");
        t.setToNow();
        final String localTimeZone = Time.getCurrentTimezone();
        String data = "";
        if (p_type == 0)
        {
            data = cLib.getSunRise(t.year, t.month + 1, t.monthDay, lat, lon, p_event);
        }
        if (p_type == 1)
        {
            data = cLib.getSunSet(t.year, t.month + 1, t.monthDay, lat, lon, p_event);
        }
        // cLib returns a field string. Field 1 is a status and fields 2 to 7 are year, month, day,
        // hour, minute and second. Missing fields fall back to the given defaults, so an empty
        // reply reads as status 0 with a fixed default time.
        final int result = Integer.parseInt(Globals.getField(data, 1, "0"));
        final int year = Integer.parseInt(Globals.getField(data, 2, "2010"));
        final int month = Integer.parseInt(Globals.getField(data, 3, "1"));
        final int monthday = Integer.parseInt(Globals.getField(data, 4, "1"));
        final int hour = Integer.parseInt(Globals.getField(data, 5, "1"));
        final int minute = Integer.parseInt(Globals.getField(data, 6, "1"));
        final int second = Integer.parseInt(Globals.getField(data, 7, "1"));
        // The reply month starts at 1 but Time months start at 0, hence month - 1; the switch to
        // the local zone must come after set so the UTC fields are converted rather than
        // relabelled.
        t.set(second, minute, hour, monthday, month - 1, year);
        if (p_zone == 0)
        {
            t.switchTimezone(localTimeZone);
        }
        final DateFormat df = DateFormat.getTimeInstance();
        // Only the clock part is printed by getTimeInstance, built from the Time fields after any
        // zone switch.
        String time = df.format(new Date(t.year, t.month, t.monthDay, t.hour, t.minute, t.second));
        // Status 1 and -1 replace the time with localized placeholder texts; status 0 keeps the
        // formatted time.
        if (result == 1)
        {
            time = Localization.translate(Localization.undefinedValueText);
        }
        if (result == -1)
        {
            time = Localization.translate(Localization.undefinedUnitText);
        }
        return time;
    }
    
    /**
     * Velocity made good toward the target is the cosine of the angle between heading and target
     * bearing, times speed. For example, heading 30°, target bearing 90° and 4 m/s give cos 60° ×
     * 4 = 2 m/s. Past 90° the result turns negative. -999999 is returned when there is no target,
     * no target position or no bearing.
     */
    static double getVmg()
    {
        double vmg = -999999;
        if (Globals.hasTarget && Globals.targetLat != -777 && Globals.bearingDeg != -777)
        {
            final double wpBearing = cLib.CircleBearing(Globals.gpsLat, Globals.gpsLon, Globals.targetLat, Globals.targetLon);
            vmg = Math.cos((Globals.bearingDeg - wpBearing) * Globals.degToRad) * Globals.speed;
        }
        return vmg;
    }
    
    /**
     * Cross-track distance from the leg line is the sine of the angle between the bearing from leg
     * start to the current position and the bearing from leg start to the target, times the
     * distance from leg start. For example, 1000 m at bearing 100° against a course of 90° gives
     * sin 10° × 1000 = 173.6 m. The sign tells which side; -999999 means there is no target.
     */
    static double getCrossTrackError()
    {
        double result = -999999;
        if (Globals.hasTarget)
        {
            final double currentDistance = cLib.CircleDistanceMeters(Globals.legStartLat, Globals.legStartLon, Globals.gpsLat, Globals.gpsLon);
            final double crossBearing = cLib.CircleBearing(Globals.legStartLat, Globals.legStartLon, Globals.gpsLat, Globals.gpsLon);
            final double offcourseBearing = cLib.CircleBearing(Globals.legStartLat, Globals.legStartLon, Globals.targetLat, Globals.targetLon);
            result = Math.sin((crossBearing - offcourseBearing) * Globals.degToRad) * currentDistance;
        }
        return result;
    }
    
    /**
     * Returns remaining time for kind "ete" or arrival clock time for "eta". dist 1 uses the
     * great-circle distance between the given points. dist 2 uses the remaining route distance
     * from the current waypoint plus the leg from GPS to target, and other values use 0 m. For
     * example, 9000 m at 5 m/s is 1800 s, which shows as ETE "00:30:00".
     */
    static String formatEta(final String kind, final String ztyp, final int dist, final double startLat, final double startLon,
            final double endLat, final double endLon, final double speed)
    {
        long remainTime = 0;
        String etaTime = "";
        unitSuffix = "";
        if (!Globals.hasTarget || Globals.targetLat == -777)
        {
            return "";
        }
        double distance = 0;
        if (dist == 1)
        {
            distance = cLib.CircleDistanceMeters(startLat, startLon, endLat, endLon);
        }
        if (dist == 2 && Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
        {
            final double routeDist = cLib.rtRouteDistance(RouteNavigator.currentWaypointIndex, RouteNavigator.reverseDirection);
            final double d = cLib.CircleDistanceMeters(Globals.gpsLat, Globals.gpsLon, Globals.targetLat, Globals.targetLon);
            distance = routeDist + d;
        }
        if (speed > 0)
        {
            // Adding 0.5 before the long cast rounds positive seconds half up, so 1799.6 s becomes
            // 1800.
            remainTime = (long) ((distance / speed) + 0.5);
        }
        // The "HH:mm:ss" pattern cannot show a full day or more, so longer times and a speed of
        // zero or less (moving away, or getVmg's -999999 for no heading) show ">24hrs".
        if (speed <= 0 || remainTime > 24 * 60 * 60)
        {
            etaTime = ">24hrs";
        }
        else
        {
            if (kind.equals("eta"))
            {
                // ETA adds the current epoch seconds so the formatter prints the arrival clock
                // time; ETE keeps the bare duration and treats it as an offset from the epoch.
                remainTime += System.currentTimeMillis() / 1000;
            }
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            // ETE is always printed in UTC so a duration taken as an epoch offset shows as plain
            // hours, minutes and seconds. ETA uses UTC only when ztyp is "utc" and the device time
            // zone otherwise.
            if (kind.equals("ete") || ztyp.equals("utc"))
            {
                final TimeZone timeZoneUTC = TimeZone.getTimeZone("gmt");
                dateFormat.setTimeZone(timeZoneUTC);
            }
            else
            {
                dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            }
            etaTime = dateFormat.format(new Date(remainTime * 1000));
            unitSuffix = "hms";
        }
        return etaTime;
    }
    
    /**
     * Builds the display string for a data field. cLib.Code turns _code into a field number
     * string, parsed with parseInt, so a non-numeric value would throw. The switch selects a
     * source value and formatter, and the result gets a space and the unit suffix unless the field
     * hides units. Unknown numbers and the cases that set "" yield an empty string.
     */
    static String formatField(final int _code)
    {
        String result = "";
        // Cleared here so cases that call no unit formatter, such as the map name or clock, never
        // show a suffix left from an earlier field.
        unitSuffix = "";
        final int _field = Integer.parseInt(cLib.Code(_code));
        switch (_field)
        {
        case 10:
            final File f = new File(Globals.currentMapPath);
            result = f.getName();
            break;
        // zoomMode under 9 shows 100 divided by the current zoom factor, and mode 9 shows the zoom
        // index itself. Other modes show 8. For example, factor 0.25 gives "400" and factor 40
        // gives "2.5".
        case 11:
            float value = 8.0f;
            if (Globals.zoomMode < 9)
            {
                value = (float) (100.0 / Globals.zoomFactors[Globals.zoomIndex]);
            }
            else
            {
                if (Globals.zoomMode == 9)
                {
                    value = Globals.zoomIndex;
                }
            }
            DecimalFormat df = new DecimalFormat("#");
            if (value > 0.0f && value < 10.0f)
            {
                df = new DecimalFormat("#0.0");
            }
            result = df.format(value);
            break;
        // Cases 16 to 23 pair sunrise and sunset for event kinds 0 to 3 at the map or GPS position
        // in local time; cases 181 to 188 are the same pairs in UTC.
        case 16:
            result = formatSunEvent(0, 0, 0, 1);
            break;
        case 17:
            result = formatSunEvent(1, 0, 0, 1);
            break;
        case 18:
            result = formatSunEvent(0, 1, 0, 1);
            break;
        case 19:
            result = formatSunEvent(1, 1, 0, 1);
            break;
        case 20:
            result = formatSunEvent(0, 2, 0, 1);
            break;
        case 21:
            result = formatSunEvent(1, 2, 0, 1);
            break;
        case 22:
            result = formatSunEvent(0, 3, 0, 1);
            break;
        case 23:
            result = formatSunEvent(1, 3, 0, 1);
            break;
        // Uses WGS84 coordinates for the variation lookup. The df assigned here is the variable
        // declared under case 11, whose scope spans the whole switch block. The "#.0" pattern
        // drops the leading zero, so 0.3 prints as ".3".
        case 30: // Int. Mag. Var.
            updatePositionWgs84();
            final Time t = new Time("gmt");
            t.setToNow();
            double mv = cLib.getMagVar(t.year, t.month + 1, t.monthDay, lat, lon);
            if (mv != -777.0D) {
                df = new DecimalFormat("#.0");
                result = df.format(mv);
                break;
            }
            result = "";
            break;
        case 50:
            final DateFormat timeFormat = DateFormat.getTimeInstance();
            result = timeFormat.format(new Date());
            break;
        case 51:
            final DateFormat dateFormat = DateFormat.getDateInstance();
            result = dateFormat.format(new Date());
            break;
        case 52:
            if (Globals.statusCode != 777)
            {
                result = String.valueOf(Globals.statusCode);
            }
            else
            {
                result = "";
            }
            break;
        case 53:
            result = "";
            break;
        // Heap the VM can still grow into: max memory minus the used part (total minus free), in
        // MiB. For example, max 256, total 100 and free 20 give 176.0; df again reuses the case 11
        // variable.
        case 54:
            final Runtime rt = Runtime.getRuntime();
            final double freeMeg = ((double) rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / 1024 / 1024;
            df = new DecimalFormat("#0.0");
            result = df.format(freeMeg);
            break;
        case 55:
            result = Build.VERSION.RELEASE;
            break;
        case 56:
            result = Build.PRODUCT;
            break;
        // Cases 110, 111 and 113 format current, maximum and average speed; only the current speed
        // is hidden while the GPS is off.
        case 110:
            if (Globals.gpsActive)
            {
                result = formatSpeedUnit(_code, Globals.speed);
            }
            else
            {
                result = "";
            }
            break;
        case 111:
            result = formatSpeedUnit(_code, Globals.maxSpeed);
            break;
        case 113:
            double averageSpeed = GpsTracker.averageSpeed();
            result = formatSpeedUnit(_code, averageSpeed);
            break;
        // Bearing uses whatever lat and lon hold at this point for the magnetic lookup, since no
        // position update runs first.
        case 115:
            if (Globals.gpsActive)
            {
                result = formatBearing(_code, Globals.bearingDeg, lat, lon);
            }
            else
            {
                result = "";
            }
            break;
        // Cases 116, 118, 120 and 125 show current, maximum, minimum and average altitude through
        // formatLength.
        case 116:
            if (Globals.gpsActive)
            {
                result = formatLength(_code, Globals.altitude);
            }
            else
            {
                result = "";
            }
            break;
        case 118:
            result = formatLength(_code, Globals.maxAltitude);
            break;
        case 120:
            result = formatLength(_code, Globals.minAltitude);
            break;
        // Cases 122, 127 and 129 show filtered, peak and trough shake values as accelerations.
        case 122:
            result = formatAcceleration(_code, Globals.filteredShake);
            break;
        // -777 in the climb and vertical speed globals means no reading, and yields an empty
        // field.
        case 123:
            double kp = Globals.climbRate;
            if (kp != -777)
            {
                result = formatVerticalSpeed(_code, kp);
            }
            else
            {
                result = "";
            }
            break;
        case 124:
            double kp2 = Globals.verticalSpeed;
            if (kp2 != -777)
            {
                result = formatVerticalSpeed(_code, kp2);
            }
            else
            {
                result = "";
            }
            break;
        case 125:
            double averageAltitude = GpsTracker.averageAltitude();
            result = formatLength(_code, averageAltitude);
            break;
        case 126:
            result = "";
            break;
        case 127:
            result = formatAcceleration(_code, Globals.peakShake);
            break;
        case 129:
            result = formatAcceleration(_code, Globals.troughShake);
            break;
        // Cases 130, 133 and 136 show the three trip distances with two decimals below 10 units.
        case 130:
            result = formatDistance(_code, Globals.tripDistance, 2);
            break;
        case 133:
            result = formatDistance(_code, Globals.tripDistance2, 2);
            break;
        case 136:
            result = formatDistance(_code, Globals.tripDistance3, 2);
            break;
        // Every position case refreshes lat and lon from the map first, because WGS84-based cases
        // change the shared fields to another datum. Case 165 passes the fixed format code 3
        // instead of the user's positionFormat.
        case 155:
            updatePositionFromMap();
            result = cLib.GetPositionLat(lat, lon, Globals.positionFormat, 2);
            break;
        case 156:
            updatePositionFromMap();
            result = cLib.GetPositionLon(lat, lon, Globals.positionFormat, 2);
            break;
        case 157:
            updatePositionFromMap();
            result = cLib.GetPositionZone(lat, lon, Globals.positionFormat, 2);
            break;
        case 158:
            updatePositionFromMap();
            result = cLib.GetPositionEasting(lat, lon, Globals.positionFormat, 2);
            break;
        case 159:
            updatePositionFromMap();
            result = cLib.GetPositionNorthing(lat, lon, Globals.positionFormat, 2);
            break;
        case 164:
            updatePositionFromMap();
            result = cLib.GetPosition(lat, lon, Globals.positionFormat, 2);
            break;
        case 165:
            updatePositionFromMap();
            result = cLib.GetPosition(lat, lon, 3, 2);
            break;
        case 166:
            updatePositionFromMap();
            result = cLib.GetPosition100m(lat, lon);
            break;
        case 167:
            updatePositionFromMap();
            result = cLib.GetPosition3digits(lat, lon);
            break;
        case 310: // Waypoint
            if (Globals.hasTarget) {
                result = Globals.targetName;
                break;
            }
            result = "";
            break;
        // Distance from the WGS84 position to the target in meters, with auto units and mode 2
        // decimals.
        case 311: // WP Distance
            if ((Globals.hasTarget) && (Globals.targetLat != -777)) {
                updatePositionWgs84();
                final double distance = cLib.CircleDistanceMeters(lat, lon, Globals.targetLat, Globals.targetLon);
                result = formatDistance(_code, distance, 2);
            } else result = "";
            break;
        case 312: // Bearing
            if ((Globals.hasTarget) && (Globals.targetLat != -777)) {
                updatePositionWgs84();
                final double wpBearing = cLib.CircleBearing(lat, lon, Globals.targetLat, Globals.targetLon);
                result = formatBearing(_code, wpBearing, lat, lon);
            } else result = "";
            break;
        // Negative VMG values go on to formatSpeedUnit, whose Auto rules print values at or below
        // -1 km/h as whole numbers.
        case 320: // VMG
            if (Globals.hasTarget)
            {
                final double vmg = getVmg();
                if (vmg != -999999) {
                    result = formatSpeedUnit(_code, vmg);
                } else result = "";
            } else result = "";
            break;
        // The distance is formatted without sign and the side letter comes from the sign, so zero
        // counts as right. The distance suffix is then appended after the letter at the end of
        // formatField. For example, -173.6 m gives "174 L m".
        case 321: // XTE
            final String L = " L";
            final String R = " R";
            if (Globals.hasTarget)
            {
                String xte = "";
                final double offCourseError = getCrossTrackError();
                if (offCourseError != -999999) {
                    xte = formatDistance(_code, Math.abs(offCourseError), 2);
                }
                if (offCourseError < 0) {
                  result = xte + L;
                } else {
                  result = xte + R;
                }
            }
            else
            {
                result = "";
            }
            break;
        case 173:
            result = "";
            break;
        case 175:
            result = "";
            break;
        case 176:
            result = "";
            break;
        case 177:
            result = "";
            break;
        case 178:
            result = "";
            break;
        case 179:
            result = "";
            break;
        // Current clock time in UTC; case 189 does the same for the date.
        case 180:
            final DateFormat Fmt2 = DateFormat.getTimeInstance();
            final TimeZone Zone2 = TimeZone.getTimeZone("gmt");
            Fmt2.setTimeZone(Zone2);
            result = Fmt2.format(new Date());
            break;
        case 181:
            result = formatSunEvent(0, 0, 1, 1);
            break;
        case 182:
            result = formatSunEvent(1, 0, 1, 1);
            break;
        case 183:
            result = formatSunEvent(0, 1, 1, 1);
            break;
        case 184:
            result = formatSunEvent(1, 1, 1, 1);
            break;
        case 185:
            result = formatSunEvent(0, 2, 1, 1);
            break;
        case 186:
            result = formatSunEvent(1, 2, 1, 1);
            break;
        case 187:
            result = formatSunEvent(0, 3, 1, 1);
            break;
        case 188:
            result = formatSunEvent(1, 3, 1, 1);
            break;
        case 189:
            final DateFormat Fmt3 = DateFormat.getDateInstance();
            final TimeZone Zone3 = TimeZone.getTimeZone("gmt");
            Fmt3.setTimeZone(Zone3);
            result = Fmt3.format(new Date());
            break;
        // Cases 190 to 192 give a route-based UTC arrival time from current speed, average speed
        // and VMG respectively; a VMG sentinel or negative value shows ">24hrs".
        case 190:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                result = formatEta("eta", "utc", 2, 0, 0, 0, 0, Globals.speed);
            }
            else
            {
                result = "";
            }
            break;
        case 191:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double avgSpeed = GpsTracker.averageSpeed();
                result = formatEta("eta", "utc", 2, 0, 0, 0, 0, avgSpeed);
            }
            else
            {
                result = "";
            }
            break;
        case 192:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                double _speed = getVmg();
                result = formatEta("eta", "utc", 2, 0, 0, 0, 0, _speed);
            }
            else
            {
                result = "";
            }
            break;
        // Cases 193 to 195 measure straight to the target from the WGS84 position; formatEta
        // itself returns "" when there is no target.
        case 193:
            updatePositionWgs84();
            result = formatEta("eta", "utc", 1, lat, lon, Globals.targetLat, Globals.targetLon, Globals.speed);
            break;
        case 194:
            updatePositionWgs84();
            // averageSpeed here is the variable declared under case 113, still in scope in the
            // switch block.
            averageSpeed = GpsTracker.averageSpeed();
            result = formatEta("eta", "utc", 1, lat, lon, Globals.targetLat, Globals.targetLon, averageSpeed);
            break;
        case 195:
            updatePositionWgs84();
            double _speed = getVmg();
            result = formatEta("eta", "utc", 1, lat, lon, Globals.targetLat, Globals.targetLon, _speed);
            break;
        case 196:
            result = "";
            break;
        case 197:
            result = "";
            break;
        // Terrain elevation at the map position from cLib. -9999 gives localized no-value text,
        // which then gets the unit suffix like any non-empty result, and -9998 gives an empty
        // field.
        case 198:
            updatePositionFromMap();
            double elevation = cLib.srtmGetElevation(lat, lon);
            if (elevation == -9999)
            {
                result = Localization.translate(Localization.noValueText);
            }
            else if (elevation != -9998)
            {
                final double ele = elevation;
                result = formatLength(_code, ele);
            }
            else
            {
                result = "";
            }
            break;
        // Height above terrain is GPS altitude minus terrain elevation; for example 350 m over 120
        // m terrain gives 230. elevation reuses the case 198 variable.
        case 199:
            if (Globals.altitude == -777)
            {
                result = "";
            }
            else
            {
                updatePositionFromMap();
                elevation = cLib.srtmGetElevation(lat, lon);
                if (elevation == -9999)
                {
                    result = Localization.translate(Localization.noValueText);
                }
                else if (elevation != -9998)
                {
                    final double heightMsl = Globals.altitude;
                    double diff = heightMsl - elevation;
                    result = formatLength(_code, diff);
                }
                else
                {
                    result = "";
                }
            }
            break;
        // Cases 200 to 203 give sunset at the target (point 2) or at the last route waypoint
        // (point 3), in local time and then UTC.
        case 200:
            result = formatSunEvent(1, 0, 0, 2);
            break;
        case 201:
            result = formatSunEvent(1, 0, 1, 2);
            break;
        case 202:
            result = formatSunEvent(1, 0, 0, 3);
            break;
        case 203:
            result = formatSunEvent(1, 0, 1, 3);
            break;
        case 204:
            result = cLib.srtmFileName();
            break;
        case 210:
            result = cLib.rtGetRouteName();
            break;
        case 211:
            result = new DecimalFormat("#").format(Globals.routeStat);
            break;
        case 230:
            result = "";
            break;
        // Total route length from waypoint 0 in the current direction; zero or negative hides the
        // field, and mode 1 gives one decimal below 10 units.
        case 250:
            double dist = cLib.rtRouteDistance(0, RouteNavigator.reverseDirection);
            if (dist > 0)
            {
                result = formatDistance(_code, dist, 1);
            }
            else
            {
                result = "";
            }
            break;
        case 251:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double routeDist = cLib.rtRouteDistance(RouteNavigator.currentWaypointIndex, RouteNavigator.reverseDirection);
                final double d = cLib.CircleDistanceMeters(Globals.gpsLat, Globals.gpsLon, Globals.targetLat, Globals.targetLon);
                // Remaining route distance plus the leg from GPS to the target; dist reuses the
                // case 250 variable.
                dist = routeDist + d;
                result = formatDistance(_code, dist, 1);
            }
            else
            {
                result = "";
            }
            break;
        // Cases 252 to 257 pair remaining time and arrival time along the route for current speed,
        // average speed and VMG, with arrival in the device time zone.
        case 252:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                result = formatEta("ete", "tz", 2, 0, 0, 0, 0, Globals.speed);
            }
            else
            {
                result = "";
            }
            break;
        case 253:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                result = formatEta("eta", "tz", 2, 0, 0, 0, 0, Globals.speed);
            }
            else
            {
                result = "";
            }
            break;
        case 254:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double avgSpeed = GpsTracker.averageSpeed();
                result = formatEta("ete", "tz", 2, 0, 0, 0, 0, avgSpeed);
            }
            else
            {
                result = "";
            }
            break;
        case 255:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double avgSpeed = GpsTracker.averageSpeed();
                result = formatEta("eta", "tz", 2, 0, 0, 0, 0, avgSpeed);
            }
            else
            {
                result = "";
            }
            break;
        case 256:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double vmg = getVmg();
                result = formatEta("ete", "tz", 2, 0, 0, 0, 0, vmg);
            }
            else
            {
                result = "";
            }
            break;
        case 257:
            if (Globals.hasTarget && RouteNavigator.currentWaypointIndex != -1)
            {
                final double vmg = getVmg();
                result = formatEta("eta", "tz", 2, 0, 0, 0, 0, vmg);
            }
            else
            {
                result = "";
            }
            break;
        // Cases 352 to 357 are the same three speed sources measured straight to the target from
        // the WGS84 position; the braces keep each block's locals separate.
        case 352:
            updatePositionWgs84();
            result = formatEta("ete", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, Globals.speed);
            break;
        case 353:
            updatePositionWgs84();
            result = formatEta("eta", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, Globals.speed);
            break;
        case 354:
        {
            updatePositionWgs84();
            final double avgSpeed = GpsTracker.averageSpeed();
            result = formatEta("ete", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, avgSpeed);
            break;
        }
        case 355:
        {
            updatePositionWgs84();
            final double avgSpeed = GpsTracker.averageSpeed();
            result = formatEta("eta", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, avgSpeed);
            break;
        }
        case 356:
        {
            updatePositionWgs84();
            final double vmg = getVmg();
            result = formatEta("ete", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, vmg);
            break;
        }
        case 357:
        {
            updatePositionWgs84();
            final double vmg = getVmg();
            result = formatEta("eta", "tz", 1, lat, lon, Globals.targetLat, Globals.targetLon, vmg);
            break;
        }
        case 401:
            result = formatDistance(_code, Globals.accuracyDistance, 2);
            break;
        case 402:
            result = new DecimalFormat("#").format(Globals.accuracyValue);
            break;
        case 506:
            result = "";
            break;
        case 507:
            result = "";
            break;
        // Sizes above 1024 MB switch to GB with two decimals; for example 30,000 MB prints as
        // "29.30 GB". The storage cases that follow apply the same rule to the second and third
        // storage paths.
        case 515:
            final double totalMb1 = getTotalSpaceMb(Globals.storagePath);
            final DecimalFormat df1 = new DecimalFormat("#0.00");
            if (totalMb1 > 1024.0)
            {
                result = df1.format(totalMb1 / 1024.0) + " GB";
            }
            else
            {
                result = df1.format(totalMb1) + " MB";
            }
            break;
        case 516:
            final double freeMb1 = getFreeSpaceMb(Globals.storagePath);
            final DecimalFormat df2 = new DecimalFormat("#0.00");
            if (freeMb1 > 1024.0)
            {
                result = df2.format(freeMb1 / 1024.0) + " GB";
            }
            else
            {
                result = df2.format(freeMb1) + " MB";
            }
            break;
        case 523:
            final double totalMb2 = getTotalSpaceMb(Globals.secondStoragePath);
            final DecimalFormat df4 = new DecimalFormat("#0.00");
            if (totalMb2 > 1024.0)
            {
                result = df4.format(totalMb2 / 1024.0) + " GB";
            }
            else
            {
                result = df4.format(totalMb2) + " MB";
            }
            break;
        case 524:
            final double freeMb2 = getFreeSpaceMb(Globals.secondStoragePath);
            final DecimalFormat df3 = new DecimalFormat("#0.00");
            if (freeMb2 > 1024.0)
            {
                result = df3.format(freeMb2 / 1024.0) + " GB";
            }
            else
            {
                result = df3.format(freeMb2) + " MB";
            }
            break;
        case 526:
            final double totalMb3 = getTotalSpaceMb(Globals.thirdStoragePath);
            final DecimalFormat df6 = new DecimalFormat("#0.00");
            if (totalMb3 > 1024.0)
            {
                result = df6.format(totalMb3 / 1024.0) + " GB";
            }
            else
            {
                result = df6.format(totalMb3) + " MB";
            }
            break;
        case 527:
            final double freeMb3 = getFreeSpaceMb(Globals.thirdStoragePath);
            final DecimalFormat df5 = new DecimalFormat("#0.00");
            if (freeMb3 > 1024.0)
            {
                result = df5.format(freeMb3 / 1024.0) + " GB";
            }
            else
            {
                result = df5.format(freeMb3) + " MB";
            }
            break;
        case 532:
            final DecimalFormat df7 = new DecimalFormat("#0.00");
            result = df7.format(Globals.displayStat);
            break;
        default:
            result = "";
        }
        // A field configured to hide units drops the suffix but still gets the separating space
        // below.
        if (cLib.DisplayUnits(_code) == 0)
        {
            unitSuffix = "";
        }
        if (result.length() > 0)
        {
            // The space is added even when the suffix is empty, so "12.5" becomes "12.5 " in that
            // case.
            result = result + " " + unitSuffix;
        }
        else
        {
            result = "";
        }
        return result;
    }
}
