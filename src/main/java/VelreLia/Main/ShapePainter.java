/*
 * Draws on a Canvas with layout values that cLib returns for a box index, converted to screen
 * pixels through MapNavigator.scaleX and scaleY. clipRoundRect limits later drawing to a rounded
 * rectangle inset by a border width. drawTextBox paints the box border, a solid, gradient or
 * transparent background, and a bold title centred in the box. It leaves the paint's style, stroke
 * width, colour, text size and typeface changed.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

public class ShapePainter {

    /**
     * The corner radius shrinks by the border width so the clip's curve follows the inner edge of
     * the border: radius 20 with border 4 gives radius 16, inset 4 pixels on each side.
     */
    static void clipRoundRect(Canvas canvas, int borderWidth, int screenWidth, int screenHeight, int radius) {
        RectF rect = new RectF();
        Path path = new Path();
        // create round rectangle path
        rect.left = borderWidth;
        rect.top = borderWidth;
        rect.right = screenWidth - borderWidth;
        rect.bottom = screenHeight - borderWidth;
        path.addRoundRect(rect, radius - borderWidth, radius - borderWidth, android.graphics.Path.Direction.CCW);
        // The clip stays on the canvas for all later drawing unless the caller saves and restores
        // the canvas around this call.
        canvas.clipPath(path);
    }

    /**
     * The box is drawn from the canvas origin to x by y, taken from cLib.w and cLib.h, with b from
     * cLib.bw and the corner radius sw from cLib.BorderRadius.
     */
    static void drawTextBox(int index, Canvas canvas, Paint paint) {
        // draws the box border, background and centred title text
        int x, y, b, ty, titleWidth, titleHeight, sw, bgColor;
        RectF rect = new RectF();
        Rect screen = new Rect();
        String ts = "";
        x = MapNavigator.scaleX(cLib.w(index));
        y = MapNavigator.scaleY(cLib.h(index));
        b = MapNavigator.scaleX(cLib.bw(index));
        sw = MapNavigator.scaleX(cLib.BorderRadius(index));
        bgColor = cLib.TitleBackColor(index);
        ts = cLib.TitleText(index);
        if (ts.equals("Text2")) {
            x = MapNavigator.scaleX(cLib.w(index));
        }
        paint.setAntiAlias(true);
        // rounded corners
        if (sw > 0) {
            // draw border
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(b);
            paint.setColor((int) cLib.BorderColor(index));
            // draw main large round rectangle
            rect.left = 0.0F + b / 2;
            rect.top = 0.0F + b / 2;
            rect.right = x - b / 2;
            rect.bottom = y - b / 2;
            canvas.drawRoundRect(rect, sw, sw, paint);
            // use solid background color or gradient color
            if (cLib.TitleBackStyle(index) == 1) {
                // gradient fill
                // determine fade colors
                double fade = 0.7;
                int color1 = bgColor;
                int color2 = AppSettings.makeColor(255, 255, 255);
                int color3 = MapNavigator.blendColor(color1, color2, fade);
                // Draw inner
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color3});
                gd.setCornerRadius(sw);
                // The fill is inset by the full border width, so it sits inside the stroke drawn
                // above.
                gd.setBounds(b, b, x - b, y - b);
                gd.draw(canvas);
            } else {
                // filled rounded corners
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bgColor);
                rect.left = b;
                rect.top = b;
                rect.right = x - b;
                rect.bottom = y - b;
                // The fill's corner radius is reduced by b so its curve matches the inner edge of
                // the border.
                canvas.drawRoundRect(rect, sw - b, sw - b, paint);
            }
        } else {
            // normal border
            if (b > 0) {
                // draw border
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(b);
                paint.setColor((int) cLib.BorderColor(index));
                canvas.drawRect(0 + b / 2, 0 + b / 2, x - b / 2, y - b / 2, paint);
            }
            int backStyle = cLib.TitleBackStyle(index);
            if (backStyle == 1) {
                // gradient fill
                // determine fade colors
                double fade = 0.7;
                int color1 = bgColor;
                int color2 = AppSettings.makeColor(255, 255, 255);
                int color3 = MapNavigator.blendColor(color1, color2, fade);
                // Draw inner
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color3});
                gd.setBounds(b, b, x - b, y - b);
                gd.draw(canvas);
            } else {
                // solid background color
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bgColor);
                // Back style 2 overrides the colour with fully transparent, so the fill leaves the
                // canvas unchanged. Any style other than 1 or 2 fills with bgColor.
                if (backStyle == 2) {
                    // transparent
                    paint.setColor(0x00000000);
                }
                canvas.drawRect(b, b, x - b, y - b, paint);
            }
        }
        // draw text
        paint.setTextSize(MapNavigator.scaleByMin(cLib.TitleFontSize(index) * 1.45));
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleHeight = AppSettings.textHeight(paint, "Agpqy");
        titleWidth = AppSettings.textWidth(paint, cLib.TitleText(index));
        // A title wider than the inner width x - 2b is refitted with fitTextSize and measured
        // again: x 200 with b 5 allows 190 pixels.
        if (titleWidth > x - b * 2) {
            paint.setTextSize(MapNavigator.fitTextSize(paint, x - b * 2, y - b * 2, 1, ts));
            titleHeight = AppSettings.textHeight(paint, ts);
            titleWidth = AppSettings.textWidth(paint, ts);
        }
        paint.setColor((int) cLib.TitleForeColor(index));
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds("Agpq0", 0, 5, screen);
        // The bounds top of "Agpq0" is negative, so the baseline sits at half the height plus half
        // the rise above the baseline: y 40 with top -12 gives 26.
        ty = y / 2 + Math.abs(screen.top) / 2;
        // The title starts at b plus half the inner width minus half its own width: x 200, b 5 and
        // a width of 60 give 5 + 95 - 30 = 70.
        canvas.drawText(ts, b + (x - b * 2) / 2 - titleWidth / 2, ty, paint);
    }
}
