/*
 * Draws a table of the nearest named waypoints inside box index. The reference point is the map
 * position, or the stored origin when origin mode is on and an origin is active.
 * cLib.wpCalcWpNearest then recomputes the distance-sorted order. A tinted header band with
 * distance, bearing and name columns sits at MapNavigator.titleHeights[index], with one row per
 * named waypoint below it in sorted order. Distances and bearings are formatted through
 * UnitFormatter.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class WaypointDistancePainter {

    static void drawDistances(int index, Canvas canvas, Paint paint) {
        double lat, lon, minDistance;
        int x, w, ih, h;
        // start from the map position
        lat = cLib.xy2Lat(AppSettings.mapX, AppSettings.mapY);
        lon = cLib.xy2Lon(AppSettings.mapX, AppSettings.mapY);
        if (AppSettings.originMode) {
            // in set origin mode, use the origin once it is set
            if (AppSettings.originActive) {
                lat = AppSettings.originLat;
                lon = AppSettings.originLon;
            }
        }
        // recalc nearest points
        cLib.wpCalcWpNearest(lat, lon, 1);
        // work out the text size etc
        x = MapNavigator.scaleX(cLib.w(index));
        h = MapNavigator.scaleY(cLib.h(index));
        w = MapNavigator.scaleX(cLib.bw(index));
        // The text size is a fixed 14 pixels, while the gaps between columns are scaled by
        // MapNavigator.scaleX and by density.
        paint.setTextSize(14);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ih = AppSettings.textHeight(paint, "Ayg");
        // background rectangle for nearest items
        float _y1 = MapNavigator.titleHeights[index];
        // The header band's height th0 is the text height plus 4 density-scaled pixels.
        float th0 = AppSettings.textHeight(paint, "Ag") + 4.0f * AppSettings.density;
        paint.setARGB(255, 206, 231, 239);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w, _y1, x - w, _y1 + th0, paint);
        // now draw the distances
        String ds = Localization.translate("Distance");
        String dsbearing = "Bg";
        // The bearing heading gets " (tr)" when magneticMode is 0 and " (mag)" when it is 1, and
        // stays plain "Bg" for any other value.
        if (AppSettings.magneticMode == 0) {
            dsbearing = dsbearing + " (tr)";
        }
        if (AppSettings.magneticMode == 1) {
            dsbearing = dsbearing + " (mag)";
        }
        String dsname = Localization.translate("Name");
        // Column x positions depend only on the header text widths plus fixed gaps, not on the row
        // contents, so a long distance string can run into the bearing column.
        float dX = (float) w + MapNavigator.scaleX(4) * AppSettings.density;
        float bearingX = dX + AppSettings.textWidth(paint, ds) + MapNavigator.scaleX(9) * AppSettings.density;
        float aX = bearingX + AppSettings.textWidth(paint, dsbearing) + MapNavigator.scaleX(9) * AppSettings.density;
        // header
        paint.setARGB(255, 0, 0, 0);
        paint.setStrokeWidth(1.0f);
        canvas.drawLine(w, _y1 + th0 + 1.0f, x - w, _y1 + th0 + 1.0f, paint);
        canvas.drawText(ds, dX, _y1 + ih, paint);
        canvas.drawText(dsbearing, bearingX, _y1 + ih, paint);
        canvas.drawText(dsname, aX, _y1 + ih, paint);
        // one row per named waypoint, nearest first
        int nCount = 0, nIndex = 0;
        float y = _y1 + th0 + ih + 2.0f;
        // At most 100 sort positions are examined, and an index of -1 ends the list early.
        for (int iPos = 0; iPos < 100; iPos++) {
            nIndex = cLib.wpGetDistSortArrayIndex(iPos);
            if (nIndex == -1) {
                break;
            }
            String s = cLib.wpGetName(nIndex);
            // A waypoint with an empty name is skipped and does not move y down.
            if (s.length() > 0) {
                nCount++;
                if (cLib.wpGetDistSortArrayApproaching(iPos) == 1) {
                    paint.setARGB(255, 202, 247, 204);
                    canvas.drawRect(w, y - ih, x - w, y + MapNavigator.scaleX(2) * AppSettings.density, paint);
                }
                minDistance = cLib.wpGetDistSortArrayDistance(iPos);
                String txt = UnitFormatter.formatDistance(index, minDistance, 2) + " " + UnitFormatter.unitSuffix;
                // A distance below 250 adds a second tint behind the name column, from aX - 3 to
                // the right edge, over any tint for an approaching waypoint.
                if (minDistance < 250) {
                    paint.setARGB(255, 224, 177, 187);
                    canvas.drawRect(aX - 3, y - ih, x - w, y + MapNavigator.scaleX(2) * AppSettings.density, paint);
                }
                // The colour is reset after the tints; otherwise the text would be drawn in the
                // last tint colour.
                paint.setARGB(255, 0, 0, 0);
                canvas.drawText(txt, dX, y, paint);
                txt = UnitFormatter.formatBearing(index, cLib.wpGetDistSortArrayBearing(iPos), lat, lon);
                canvas.drawText(txt, bearingX + MapNavigator.scaleX(7) * AppSettings.density, y, paint);
                canvas.drawText(s, aX, y, paint);
                y += ih + MapNavigator.scaleX(2) * AppSettings.density;
                // The check runs after y has moved on, so rows keep being drawn while the baseline
                // is at most h + ih: with h 300 and ih 15 a row can sit at 315.
                if (y > h + ih) {
                    break;
                }
            }
        }
    }
}
