/*
 * Draws range rings as stroked ovals when AppSettings.showRangeRings is on. They are centred on
 * the GPS origin when GPS is active with a fix, and on the screen centre otherwise. Ring i's
 * radius is i times rrInterval, converted to pixels separately for each axis, so a ring becomes an
 * ellipse wherever the horizontal and vertical scales differ.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ScaleCircleRenderer {

  public static void drawScaleCircles(Canvas canvas, Paint paint) {
    if (!AppSettings.showRangeRings)
      return;

    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setColor(AppSettings.rrColor);
    paint.setStrokeWidth(AppSettings.rrLineWidth);

    double centerX;
    double centerY;
    // Both gpsActive and gpsFix must hold; mapToScreen is asked with 1 for the x coordinate and 2
    // for the y coordinate of the same map point.
    if (AppSettings.gpsActive && AppSettings.gpsFix) {
      int cx = cLib.LatLon2x(AppSettings.originLat, AppSettings.originLon);
      int cy = cLib.LatLon2y(AppSettings.originLat, AppSettings.originLon);
      centerX = AppSettings.mapToScreen(cx, cy, 1);
      centerY = AppSettings.mapToScreen(cx, cy, 2);
    } else {
      centerX = AppSettings.screenCenterX;
      centerY = AppSettings.screenCenterY;
    }
    for (int i = 1; i <= AppSettings.rrNumber; i++) {
      // Meters are divided by meters per pixel, then by the current zoom factor. Example:
      // rrInterval 100, 2 m per pixel and zoom factor 1 give ring 3 a radius of 3 * 100 / 2 / 1 =
      // 150 pixels.
      double radiusX = i * (AppSettings.rrInterval / AppSettings.metersPerPixelX(AppSettings.mapCenterLat, AppSettings.mapCenterLon) / AppSettings.zoomFactors[AppSettings.zoomIndex]);
      double radiusY = AppSettings.rrInterval / AppSettings.metersPerPixelY(AppSettings.mapCenterLat, AppSettings.mapCenterLon) / AppSettings.zoomFactors[AppSettings.zoomIndex] * i;
      // Rotations of 90 and 270 swap the two radii.
      if (AppSettings.mapRotation == 90 || AppSettings.mapRotation == 270) {
        double temp = radiusX;
        radiusX = radiusY;
        radiusY = temp;
      }
      RectF oval = new RectF((float)(centerX - radiusX), (float)(centerY - radiusY),
              (float)(centerX + radiusX), (float)(centerY + radiusY));
      canvas.drawOval(oval, paint);
    }
  }
}
