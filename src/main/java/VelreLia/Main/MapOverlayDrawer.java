/*
 * Draws map overlays on an Android Canvas from the shared AppState fields: a titled label box, a
 * white strip along one screen edge, navigation lines to a target, and a position marker that is a
 * crosshair, a scaled cross or a rotated arrow with a projection line. Geographic points go
 * through cLib, from WGS84 to map coordinates and then to map pixels, and toScreen turns those
 * into screen x (selector 1) and y (selector 2). The methods that take a Paint change its style,
 * colour, alpha and stroke width, and drawPositionMarker sets the width back to 1 on every exit.
 */
package VelreLia.Main;

import static VelreLia.Main.AppState.*;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MapOverlayDrawer {
    
    /**
     * Layers filled rectangles so each one covers part of the last: a black full box, then green
     * inset by 1 px, then white from 18 px below the top. This leaves a thin black edge and a
     * green header band about 17 px tall. box.text and box.hint must be non-null.
     */
    public static void drawLabelBox(Canvas cvs, LabelBox box) {
        Paint p = new Paint();
        Rect r = new Rect();
        p.setAntiAlias(true);

        // Outer border - black
        p.setARGB(255, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);
        cvs.drawRect(box.x, box.y, box.x + box.width, box.y + box.height, p);

        // Light green fill
        p.setARGB(255, 150, 190, 150);
        p.setStyle(Paint.Style.FILL);
        cvs.drawRect(box.x + 1f, box.y + 1f, box.x + box.width - 1f, box.y + (1f * box.height), p);

        // White inner area
        p.setARGB(255, 255, 255, 255);
        p.setStyle(Paint.Style.FILL);
        cvs.drawRect(box.x + 1f, 18f + box.y, box.x + box.width - 1f, box.y + box.height - 1f, p);

        // Small bold text at top
        p.setARGB(255, 15, 15, 15);
        p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        p.setTextSize(12);
        p.getTextBounds(box.text, 0, box.text.length(), r);
        // Centres the text: r.right is the measured right edge from the drawing origin, so with
        // width 120 and r.right 40 the text starts 40 px in. The baseline 13 px down puts it in
        // the green header band.
        float textLeft = (box.width - r.right) / 2f;
        cvs.drawText(box.text, textLeft + box.x, box.y + 13f, p);

        // Large text
        p.setTextSize(28);
        p.getTextBounds(box.hint, 0, box.hint.length(), r);
        textLeft = (box.width - r.right) / 2f;
        // Same centring at size 28, with the baseline 45 px below the top so the hint sits in the
        // white area.
        cvs.drawText(box.hint, textLeft + box.x, box.y + 21f + 24f, p);
    }

    /**
     * The side is chosen by the shared aspectRatio, and the strip is sized from the shared
     * screenWidth and screenHeight. Above 1.2 it is a 113 px column on the right, so on a screen
     * 1920 wide it covers x 1807 to 1920. Otherwise it is a 115 px band along the bottom.
     */
    public static void drawBorderStrip(int w, int h, Canvas cvs) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setARGB(255, 255, 255, 255);
        p.setStyle(Paint.Style.FILL);
        
        if (aspectRatio > 1.2) {
            cvs.drawRect(screenWidth - 113, 0, screenWidth, screenHeight, p);
        } else {
            cvs.drawRect(0, screenHeight - 115, screenWidth, screenHeight, p);
        }
    }

    /**
     * Draws nothing unless hasTarget is set, and each of the two lines has its own toggle.
     */
    public static void drawNavigationLines(Canvas cvs, Paint p) {
        if (hasTarget) {
            if (showGpsNavLine) {
                // Converts the target from WGS84 to map coordinates, then to map pixels, then to
                // screen x and y.
                double lat = cLib.latWGS842Map(targetLat, targetLon);
                double lon = cLib.lonWGS842Map(targetLat, targetLon);

                int cx = cLib.LatLon2x(lat, lon);
                int cy = cLib.LatLon2y(lat, lon);

                float x1 = toScreen(cx, cy, 1);
                float y1 = toScreen(cx, cy, 2);
                float x2 = centerX;
                float y2 = centerY;

                // In geo mode with showGeo set, the line ends at the origin point instead of the
                // screen centre.
                if (showGeo && geoMode) {
                    cx = cLib.LatLon2x(originLat, originLon);
                    cy = cLib.LatLon2y(originLat, originLon);
                    x2 = toScreen(cx, cy, 1);
                    y2 = toScreen(cx, cy, 2);
                }

                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(gpsNavLineWidth);
                p.setAntiAlias(true);
                p.setColor(gpsNavLineColor);
                // Alpha is set after setColor because setColor replaces the alpha with the
                // colour's own value.
                p.setAlpha(200);
                cvs.drawLine(x1, y1, x2, y2, p);
            }

            if (showLine2) {
                double lat = cLib.latWGS842Map(targetLat, targetLon);
                double lon = cLib.lonWGS842Map(targetLat, targetLon);

                int cx = cLib.LatLon2x(lat, lon);
                int cy = cLib.LatLon2y(lat, lon);

                float x1 = toScreen(cx, cy, 1);
                float y1 = toScreen(cx, cy, 2);
                float x2 = centerX;
                float y2 = centerY;

                // In geo mode with showGeo set, this line runs from the target to the second
                // target instead of to the screen centre.
                if (showGeo && geoMode) {
                    lat = cLib.latWGS842Map(secondTargetLat, secondTargetLon);
                    lon = cLib.lonWGS842Map(secondTargetLat, secondTargetLon);

                    cx = cLib.LatLon2x(lat, lon);
                    cy = cLib.LatLon2y(lat, lon);
                    x2 = toScreen(cx, cy, 1);
                    y2 = toScreen(cx, cy, 2);
                }

                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(navLineWidth);
                p.setAntiAlias(true);
                p.setColor(navLineColor);
                p.setAlpha(200);
                cvs.drawLine(x1, y1, x2, y2, p);
            }
        }
    }

    /**
     * Draws a crosshair at the screen centre, then marks the origin either with a cross or with an
     * arrow turned by bearingDeg, and can add a projection line.
     */
    public static void drawPositionMarker(Canvas cvs, Paint p) {
        float[] lines = new float[4];
        float pa1x;
        float pa1y;
        int mkSz = 0;

        p.setStrokeWidth(1);
        // A crosshair of radius 14 at the screen centre, drawn unless both showTarget and geoMode
        // are on.
        if (!showTarget || !geoMode) {
            p.setAntiAlias(true);
            p.setARGB(185, 0, 0, 0);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1);
            cvs.drawCircle(centerX, centerY, 14, p);
            cvs.drawLine(centerX - 14, centerY, centerX + 14, centerY, p);
            cvs.drawLine(centerX, centerY - 14, centerX, centerY + 14, p);
            p.setStrokeWidth(2);
        }

        // A zero sum of originLat and originLon is taken as no origin set. The stroke width is
        // reset first so the caller's Paint still ends at width 1.
        if ((originLat + originLon) == 0 || !showTarget) {
            p.setStrokeWidth(1);
            return;
        }

        // Both branches place the marker at the origin's screen position.
        if (!geoMode) {
            int cx = cLib.LatLon2x(originLat, originLon);
            int cy = cLib.LatLon2y(originLat, originLon);
            pa1x = toScreen(cx, cy, 1);
            pa1y = toScreen(cx, cy, 2);
        } else {
            if ((originLat + originLon) != 0) {
                int cx = cLib.LatLon2x(originLat, originLon);
                int cy = cLib.LatLon2y(originLat, originLon);
                pa1x = toScreen(cx, cy, 1);
                pa1y = toScreen(cx, cy, 2);
            } else {
                pa1x = centerX;
                pa1y = centerY;
            }
        }

        // A bearing of magnitude 777 or pointer shape 0 draws a scaled cross instead of an arrow.
        // At pointer size 5 (pointerSize 4) the radii are 19 and 12 and the arms are 24; at size 10 they are
        // 38, 24 and 48.
        if ((Math.abs(bearingDeg) == 777) || (pointerShape == 0)) {
            p.setAntiAlias(true);
            p.setColor(pointerColor);
            if (!showGeo) {
                p.setColor(colorOf(0, 0, 0));
            }
            p.setAlpha(150);
            cvs.drawCircle(pa1x, pa1y, (int) (float) (19.0 * ((pointerSize + 1) / 5.0)), p);
            cvs.drawCircle(pa1x, pa1y, (int) (float) (12.0 * ((pointerSize + 1) / 5.0)), p);
            mkSz = (int) (float) (24.0 * ((pointerSize + 1) / 5.0));
            lines[0] = pa1x - mkSz;
            lines[1] = pa1y;
            lines[2] = pa1x + mkSz;
            lines[3] = pa1y;
            cvs.drawLines(lines, p);
            lines[0] = pa1x;
            lines[1] = pa1y - mkSz;
            lines[2] = pa1x;
            lines[3] = pa1y + mkSz;
            cvs.drawLines(lines, p);
            p.setStrokeWidth(1);
            return;
        }

        // Maps the screen centre to a map pixel. With offsetX 1000, centerX 540 and zoom factor 2,
        // this gives 1000 + 1080 + 0.5, which is cast to 2080; the added 0.5 rounds non-negative
        // values.
        int plotx = (int) (1.0 * offsetX + centerX * zoomFactors[zoomIndex] + 0.5);
        double ploty = 1.0 * offsetY + centerY * zoomFactors[zoomIndex] + 0.5;
        double ang = cLib.GetMapVerticleAngle(plotx, (int) ploty, 1, map_id);

        // The arrow angle is the bearing minus the map's vertical angle at the screen centre, so
        // the arrow follows the bearing on a map whose grid is not upright, turned with the map.
        ang = ((bearingDeg - ang + mapRotation));
        double rotate = ang * degToRad;

        // Arrow scale; 1 unless the arrow shape sets it
        double D = 1;
        Path path = new Path();

        // Builds a seven-vertex outline from arrowDx and arrowDy, scaled by D and rotated using
        // x·cos − y·sin and x·sin + y·cos. For any pointerShape other than 0 or 1 the path stays
        // empty, so no arrow is drawn.
        if (pointerShape == 1) {
            D = (pointerSize + 1) / 5.0;
            for (int i = 0; i <= 6; i++) {
                float px = (float) (pa1x + ((arrowDx[i] * D) * Math.cos(rotate) - (arrowDy[i] * D) * Math.sin(rotate)) + 0.5);
                float py = (float) (pa1y + ((arrowDx[i] * D) * Math.sin(rotate) + (arrowDy[i] * D) * Math.cos(rotate)) + 0.5);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
        }

        if (arrowStyle == 0) {
        }

        p.setAntiAlias(true);
        p.setColor(pointerColor);
        p.setStyle(Paint.Style.FILL);
        p.setAlpha(150);
        // The arrow is filled only when showGeo is set. Its black outline is always drawn, with a
        // stroke width that scales with density; at density 2 it is 2 px wide.
        if (showGeo) {
            cvs.drawPath(path, p);
        }

        p.setARGB(255, 0, 0, 0);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1f * density);
        cvs.drawPath(path, p);

        if (showProjLine) {
            int linelen = 2000;
            // Rotates the vector (0, -linelen*D) by the arrow angle, so the line runs upward at 0
            // and to the right at 90 degrees. With pointer size 5, D is 1 and the line is 2000 px
            // long. D is 1 when pointerShape is not 1.
            float endX = (float) (pa1x + ((0.0 * D) * Math.cos(rotate) - (-linelen * D) * Math.sin(rotate)) + 0.5);
            float endY = (float) ((D * -linelen) * Math.cos(rotate) + (0.0 * D) * Math.sin(rotate) + pa1y + 0.5);
            lines[0] = pa1x;
            lines[1] = pa1y;
            lines[2] = endX;
            lines[3] = endY;
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(projWidth);
            p.setColor(projColor);
            cvs.drawLines(lines, p);
        }

        // Leaves the shared Paint at stroke width 1 for the caller.
        p.setStrokeWidth(1);
    }

}
