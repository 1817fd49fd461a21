/*
 * Draws one circular dial gauge for item i onto the canvas, reading its range, colours, tick
 * counts, font size and caption from cLib. gtype picks what is painted: 0 draws the face, labelled
 * major ticks, minor ticks and outer border, while 1 draws only the needle and pin for the reading
 * in data; both draw the caption. The dial sweeps 250 degrees, from -125 to +125 with 0 pointing
 * straight up and angles growing clockwise on screen. Type 0 and type 1 use the same centre,
 * radius and angle formulas, so a needle drawn over a face lines up with its ticks. The shared
 * Paint is left with changed colour, style, stroke width and text settings.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;

import java.text.DecimalFormat;

public class GaugeRenderer {

	/**
	 * rect_width and rect_height bound the drawing area, and ttop is the height at the top kept
	 * out of the dial; data is parsed as the current value only when gtype is 1.
	 */
	static void drawGauge(Canvas canvas, Paint paint, int i, int ttop, int rect_width, int rect_height, String data, String data2, int gtype) {

		float[] x1 = new float[8];
		float[] y1 = new float[8];
		float[] points = new float[4];
		double[] fx = new double[8];
		double[] fy = new double[8];

		// Returns without drawing unless this gauge is on the page shown.
		if (cLib.PageNo(i) != AppSettings.currentPage)
			return;
		
		paint.setStrokeWidth(1);
        paint.setStyle(Style.STROKE);
		
		boolean f = false;
		if (cLib.GaugeColor(i) == Color.rgb(255, 0, 255)) {
			f = true;
		}

		// Min and max are stored as text; a value that is not a number makes parseDouble throw and
		// nothing further is drawn.
		double maxgage = Double.parseDouble(cLib.GaugeMax(i));
		double mingage = Double.parseDouble(cLib.GaugeMin(i));

		MapNavigator.scaleX(cLib.x(i));
		MapNavigator.scaleY(cLib.y(i));

		// The radius is half the smaller of the width and the height below ttop, less a 4-unit
		// margin; e.g. width 200, height 240, ttop 20 compares 200 with 220 and takes 100 -
		// noScale(4).
		int radius;
		if (rect_width > rect_height - ttop)
			radius = (rect_height - ttop) / 2 - MapNavigator.noScale(4);
		else
			radius = (rect_width) / 2 - MapNavigator.noScale(4);

		// Centred across the full width, but vertically only in the band below ttop.
		int cx = (rect_width) / 2;
		int cy = (rect_height - ttop) / 2 + ttop;

		int gBorderWidth = cLib.GaugeBorderWidth(i);
		// A border width of 0 means automatic, one eighth of the radius, e.g. radius 96 gives 12.
		if (gBorderWidth == 0)
			gBorderWidth = (int) (radius / 8.0);

		// Shrinking the radius by the border keeps ticks, labels and needle inside the ring drawn
		// at the end.
		radius = radius - gBorderWidth;

		int iMajorTicks = cLib.GaugeMajorTicks(i);
		int iMinorTicks = cLib.GaugeMinorTicks(i);

		paint.setAntiAlias(true);

		// draw gauge
		// ----------
		if (gtype == 0) {
			paint.setStrokeWidth(gBorderWidth);
			paint.setStyle(Style.FILL);
			paint.setColor(cLib.GaugeColor(i));
			canvas.drawCircle(cx, cy, radius + gBorderWidth / 2, paint);

			paint.setColor(cLib.GaugeBorderColor(i));
			paint.setStyle(Style.STROKE);
			canvas.drawCircle(cx, cy, radius - 2 + gBorderWidth / 2, paint);
			paint.setStrokeWidth(1);

		}

		// gage text
		// ---------
		paint.setColor(cLib.GaugeTextColor(i));
		paint.setTextSize((float) (cLib.GaugeFontSize(i) * 1.4));
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		int textX, textY;
		String strText;
		double CX2, CY2;
		int X1, Y1, h;
		int X2, Y2;
		double deg1;

		if (gtype == 0) {
			// draw text and long tick divisons
			// --------------------------------
			double x2, y2, x3;
			int startpt = radius - MapNavigator.noScale(10);
			int endpt = radius + MapNavigator.noScale(10);

			// Offsets are measured along the up direction before rotation: the outer tick end at
			// the radius, the inner end 8 units in, and the label point 18 units in.
			x2 = -radius - MapNavigator.noScale(0);
			y2 = -radius + MapNavigator.noScale(8);
			x3 = -radius + MapNavigator.noScale(18);
			double s1 = Math.abs(-125);
			// The 250 degrees are split into iMajorTicks steps, and the loop runs one extra time
			// so both ends get a tick; 5 ticks give -125, -75, -25, 25, 75 and 125.
			double graduationAngle = (s1 * 2) / iMajorTicks;
			double angle1;

			for (int j = 0; j <= iMajorTicks; j++) {
				angle1 = ((double) j) * graduationAngle + -125;
				// The wrap into 0..360 only normalises the angle; sin and cos give the same result
				// either way.
				if (angle1 < 0)
					angle1 = angle1 + 360;
				if (angle1 > 360)
					angle1 = angle1 - 360;

				deg1 = angle1 * AppSettings.degToRad;

				// Rotates the vertical offset by the angle about the centre, and adding 0.5 before
				// the int cast rounds the coordinate.
				X1 = (int) (cx + 0 * Math.cos(deg1) - x2 * Math.sin(deg1) + 0.5);
				Y1 = (int) (cy + 0 * Math.sin(deg1) + x2 * Math.cos(deg1) + 0.5);
				X2 = (int) (cx + 0 * Math.cos(deg1) - y2 * Math.sin(deg1) + 0.5);
				Y2 = (int) (cy + 0 * Math.sin(deg1) + y2 * Math.cos(deg1) + 0.5);

				if (f) {
					points[0] = X1;
					points[1] = Y1;
					points[2] = X2;
					points[3] = Y2;
					canvas.drawLines(points, paint);
				} else {
					points[0] = X1;
					points[1] = Y1;
					points[2] = X2;
					points[3] = Y2;
					canvas.drawLines(points, paint);
				}

				CX2 = cx + 0 * Math.cos(deg1) - x3 * Math.sin(deg1) + 0.5;
				CY2 = cy + 0 * Math.sin(deg1) + x3 * Math.cos(deg1) + 0.5;

				DecimalFormat df = null;
				// The pattern is rebuilt for each tick from the gauge's decimals setting, behind a
				// "####0." integer part.
				String fmt = AppSettings.decimalPattern(cLib.GaugeDecimals(i));
				fmt = "####0." + fmt;
				df = new DecimalFormat(fmt);

				// Labels step linearly through the range; min 0, max 100 and 5 ticks give 40 at j
				// = 2.
				strText = df.format((maxgage - mingage) / iMajorTicks * j + mingage);
				textX = (int) CX2 - (AppSettings.textWidth(paint, strText) / 2);
				textY = (int) CY2 + AppSettings.textHeight(paint, strText)/2;
				canvas.drawText(strText, textX, textY, paint);
			}
		}

		// text gage
		// ---------
		paint.setStyle(Style.STROKE);
		// The caption is centred across and set below the centre at cy + radius - radius / 2.5 - h
		// / 2, e.g. radius 80 and h 10 give cy + 43.
		h = AppSettings.textHeight(paint, cLib.GaugeText(i));
		textX = AppSettings.textWidth(paint, cLib.GaugeText(i));
		textX = cx - textX / 2;
		canvas.drawText(cLib.GaugeText(i), textX, (float) (cy + radius - radius / 2.5 - h / 2), paint);

		if (gtype == 0) {
			// draw small divisons
			// -------------------
			double x2, y2;
			// Minor ticks run from the radius to 5 units inward, shorter than the 8-unit major
			// ticks.
			x2 = -radius - MapNavigator.noScale(0);
			y2 = -radius + MapNavigator.noScale(0) + MapNavigator.noScale(5);
			double s1 = Math.abs(-125);
			double graduationAngle = (s1 * 2) / iMinorTicks;

			double angle1;
			for (int j = 0; j <= iMinorTicks; j++) {
				angle1 = ((double) j) * graduationAngle + -125;
				if (angle1 < 0)
					angle1 = angle1 + 360;
				if (angle1 > 360)
					angle1 = angle1 - 360;

				deg1 = angle1 * AppSettings.degToRad;

				X1 = (int) (cx + 0 * Math.cos(deg1) - x2 * Math.sin(deg1) + 0.5);
				Y1 = (int) (cy + 0 * Math.sin(deg1) + x2 * Math.cos(deg1) + 0.5);
				X2 = (int) (cx + 0 * Math.cos(deg1) - y2 * Math.sin(deg1) + 0.5);
				Y2 = (int) (cy + 0 * Math.sin(deg1) + y2 * Math.cos(deg1) + 0.5);

				if (f) {
					points[0] = X1;
					points[1] = Y1;
					points[2] = X2;
					points[3] = Y2;
					canvas.drawLines(points, paint);
				} else {
					points[0] = X1;
					points[1] = Y1;
					points[2] = X2;
					points[3] = Y2;
					canvas.drawLines(points, paint);
				}
			}
		}

		// draw needle and pin
		// -------------------
		if (gtype == 1) {

			// draw needle
			// -----------
			fx[0] = (float) 0;
			// The needle polygon has its tip radius - 9 units up and base corners at plus and
			// minus radius / noScale(7); the fourth point repeats the tip so the path closes
			// there.
			fy[0] = -(float) (radius - MapNavigator.noScale(9));

			fx[1] = (float) (radius) / MapNavigator.noScale(7);
			fy[1] = (float) 0;

			fx[2] = (float) (-radius) / MapNavigator.noScale(7);
			fy[2] = (float) 0;

			fx[3] = (float) 0;
			fy[3] = -(float) (radius - MapNavigator.noScale(9));

			double CurrentV = data.length() == 0 ? 0.0 : Double.parseDouble(data);
			double gaugeRange = maxgage - mingage;
			double rotationangle = 0;
			double gageAngle = Math.abs(-125) * 2;
			// Degrees per unit of value: min 0 and max 50 give 5, so a reading of 25 maps to 25 *
			// 5 - 125 = 0, straight up.
			rotationangle = gageAngle / gaugeRange;
			double currentrotationangle = (CurrentV - mingage) * rotationangle + -125;
			if (currentrotationangle < 0.0)
				currentrotationangle = currentrotationangle + 360;

			if (currentrotationangle > 360)
				currentrotationangle = currentrotationangle - 360;

			currentrotationangle = AppSettings.degToRad * currentrotationangle;

			Path pin = new Path();
			for (int j = 0; j <= 3; j++) {
				x1[j] =	(float) (cx + fx[j] * Math.cos(currentrotationangle) - fy[j] * Math.sin(currentrotationangle) + 0.5);
				y1[j] = (float) (cy + fx[j] * Math.sin(currentrotationangle) + fy[j] * Math.cos(currentrotationangle) + 0.5);

				if (j == 0){
					pin.moveTo(x1[j], y1[j]);
				}else{
					pin.lineTo(x1[j], y1[j]);
				}
			}
			pin.close();
			
			// Out-of-range readings still rotate past the dial ends, but are painted grey instead
			// of the needle colour.
			if ((CurrentV < mingage) || (CurrentV > maxgage)){
				paint.setColor( Color.rgb(120, 120, 120));
			}else{
				paint.setColor( cLib.GaugeNeedleColor(i) );
			}
			paint.setStrokeWidth(4);

			// The needle is drawn partly transparent, and alpha goes back to opaque before the
			// pin.
			paint.setAlpha(190);
			paint.setStyle(Style.FILL);
			canvas.drawPath(pin, paint);

			paint.setAlpha(255);
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL);
			paint.setColor(cLib.GaugePinColor(i));
			canvas.drawCircle(cx, cy, (float) radius / MapNavigator.noScale(6), paint);

		}
		
		// draw outside gauge border
		// -------------------------
		if (gtype == 0) {
			// A stroke gBorderWidth wide, centred at radius + gBorderWidth / 2, covers the band
			// from radius out to the original radius taken off above.
			paint.setStrokeWidth(gBorderWidth);
			paint.setStyle(Style.STROKE);
			paint.setColor(cLib.GaugeBorderColor(i));
			canvas.drawCircle(cx, cy, radius + (gBorderWidth / 2), paint);
	    	paint.setStrokeWidth(1);
		}

	}
}
