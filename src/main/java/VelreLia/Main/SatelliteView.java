/*
 * Draws satellite status from the shared satellites array: drawSatelliteSky places numbered
 * markers on a polar sky chart over an earth image, while drawSignalBars and drawSignalBarsCompact
 * draw horizontal signal-strength bars. All three read slots 0 to 39 by index, and a slot takes
 * part only when it is non-null and its azimuth, elevation and signal add up to more than 0. Each
 * method resets the Paint first. The bar methods write clamped signal values back into the shared
 * entries, so later readers see the clamped values.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

public class SatelliteView {

	/**
	 * Slots may be null, and a slot's index is the number shown on its marker or bar.
	 */
	public static SatelliteInfo[] satellites = new SatelliteInfo[100];
	
	static void drawSatelliteSky(Canvas canvas, Paint paint, int i, int rect_width, int rect_height, int borderWidth) {

		// sat sky
		paint.reset();
		paint.setAntiAlias(true);

		int cx = rect_width / 2;
		int cy = rect_height / 2;

		// image file
		int ss_width, ss_height;

		// The earth image is scaled with scaleByMin and centred in the area.
		ss_width = AppSettings.satelliteEarthImage.getWidth();
		ss_height = AppSettings.satelliteEarthImage.getHeight();

		int dx1 = MapNavigator.scaleByMin(ss_width);
		int dy1 = MapNavigator.scaleByMin(ss_height);

		paint.setARGB(0, 0, 0, 0);
		paint.setTextSize((float) (cLib.ParFontSize(i) * 1.7));

		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = 0;
		src.top = 0;
		src.right = ss_width;
		src.bottom = ss_height;
		dst.left = cx - dx1 / 2;
		dst.top = cy - dy1 / 2;
		dst.right = dst.left + dx1;
		dst.bottom = dst.top + dy1;
		canvas.drawBitmap(AppSettings.satelliteEarthImage, src, dst, null);

		// satellites
		String s;
		int X1, Y1, i1, count;
		int h, ww;

		// Three passes draw satellites with no signal in red, those with signal but not in use in
		// blue, and those in use in green, so in-use markers end up on top.
		for (int k = 0; k < 3; k++) {

			count = -1;

			for (i1 = 0; i1 < 40; i1++) {
				if (satellites[i1] != null) {

					if (((k == 0 && satellites[i1].signal == 0)
							|| (k == 1 && (satellites[i1].signal != 0 && satellites[i1].inUse == false))
							|| (k == 2 && (satellites[i1].inUse == true)))
							&& (satellites[i1].azimuth + satellites[i1].elevation + satellites[i1].signal) > 0) {

						count++;

						// The offsets are (el - 90)·cos(az + 90) and (el - 90)·sin(az + 90),
						// divided by 1.9: the zenith is the centre, north the top, east the right.
						// Azimuth 180 at elevation 0 gives x 0 and y 90 / 1.9 ≈ 47 before scaling.
						double offsetX = (satellites[i1].elevation - 90) * Math.cos((satellites[i1].azimuth + 90) * AppSettings.degToRad);
						double dist = satellites[i1].elevation - 90;

						X1 = MapNavigator.scaleByMin(offsetX / 1.9);

						Y1 = MapNavigator.scaleByMin(dist * Math.sin((satellites[i1].azimuth + 90) * AppSettings.degToRad) / 1.9);

						// The marker circle's radius is the larger of the label's width and height
						// divided by 1.4, so one- and two-digit labels both fit.
						s = Integer.toString(i1);

						ww = AppSettings.textWidth(paint, s);
						h = AppSettings.textHeight(paint, s);
						if (h > ww)
							ww = h;

						if (k == 0)
							paint.setColor(Color.RED);
						if (k == 1)
							paint.setARGB(255, 0, 0, 175);
						if (k == 2)
							paint.setARGB(255, 0, 175, 0);

						// The circle and text are nudged 3 and 2 px down from the computed point.
						canvas.drawCircle(cx + X1, cy + 3 + Y1, (float) (ww / 1.4), paint);

						if (k == 0)
							paint.setColor(Color.WHITE);
						if (k == 1)
							paint.setColor(Color.WHITE);
						if (k == 2)
							paint.setColor(Color.WHITE);

						canvas.drawText(s, cx + X1 - ww / 2, cy + 2 + Y1 + h / 2, paint);
					}
				}
			}
		}
	}

	static void drawSignalBars(Canvas canvas, Paint paint, int i, int rect_width, int rect_height, int bw, int ss) {

		// signal bars
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);

		// Back style 1 fills a gradient from the background colour to its 0.7 blend with white;
		// any other style fills a plain rectangle inset by bw and ss.
		if (cLib.ParBackStyle(i) == 1) {
			int TopC = (int) cLib.ParBackColor(i);
    		int BottomC = MapNavigator.blendColor((int)cLib.ParBackColor(i), AppSettings.rgbColor(255, 255, 255), 0.7);
			GradientDrawable h = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { TopC, BottomC });
      		h.setCornerRadius(cLib.BorderRadius(i));	
      		h.setBounds(bw, bw, (rect_width - (bw * 2)), (rect_height - (bw * 2)));
			h.draw(canvas);
		} else {
        	paint.setColor( (int)cLib.ParBackColor(i) );
			canvas.drawRect(bw, bw + ss, rect_width - (bw * 2), rect_height - ss - (bw * 2), paint);
		}

		// The inner height is split into 12 rows, and each row advances by maxbar - 1.
		double maxbar = (rect_height - bw - bw - ss) * 1.0 / 12.0;

		double ypos = bw + ss + (maxbar / 2.0) - 2.0;
		int star_y = 0;

		paint.setTextSize(12);
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The width of "13" reserves the label column for two-digit slot numbers.
		int h = AppSettings.textHeight(paint, "13");
		int ww = AppSettings.textWidth(paint, ("13"));
		int maxwidth = rect_width - (bw * 2) - 2 - ww - 3 - 4;

		// draw bar backgrounds
		// --------------------
		for (int i1 = 0; i1 < 12; i1++) {
			double sigvalue = 0;
			if (satellites[i1] != null)
				sigvalue = (double)satellites[i1].azimuth + (double)satellites[i1].elevation + (double)satellites[i1].signal;

			star_y = (int) (ypos + 0.5);

			canvas.drawText("", bw + 2, star_y, paint);
							
	        paint.setARGB(255, 0, 0, 0);
			paint.setStrokeWidth(5);
			canvas.drawLine(bw + 2 + ww + 3, star_y + h / 2 + 1, bw + 2 + ww + 3
					+ maxwidth + 2,
					star_y + h / 2 + 1, paint);

	        paint.setARGB(255, 100, 100, 100);
			paint.setStrokeWidth(3);
			canvas.drawLine(bw + 2 + ww + 4, star_y + h / 2 + 1, bw + 2 + ww + 3
					+ maxwidth + 1,
					star_y + h / 2 + 1, paint);

			ypos = ypos + maxbar - 1;
		}

		// draw bars
		// ---------
		ypos = bw + ss + (maxbar / 2.0) - 2.0;
		int lines = -1;
		for (int i1 = 0; i1 < 40; i1++) {

			if (satellites[i1] == null)
				continue;

			float sigvalue = satellites[i1].azimuth + satellites[i1].elevation + satellites[i1].signal;
			if (sigvalue > 0) {
				lines++;

				if (lines >= 12)
					break; // only 12 bars

				String scount = NumberFormatter.intToString(i1);
				h = AppSettings.textHeight(paint, scount);
				paint.setColor( (int) cLib.ParForeColor(i) );
				canvas.drawText(scount, bw + 2, (int) (ypos + h + 0.5), paint);

				int maxwidth1 = rect_width - (bw * 2) - 2 - ww - 3 - 4;
				// A signal of 60 fills the track; e.g. a width of 240 gives 4 px per unit, so 45
				// draws 180 px.
				double signal_scale1 = (maxwidth1) * 1.0 / 60.0;
				// Clamping to 0..60 writes back into the shared entry.
				if (satellites[i1].signal > 60)
					satellites[i1].signal = 60;
				if (satellites[i1].signal < 0)
					satellites[i1].signal = 0;

				// max scale 60
				int w = (int) (signal_scale1 * (satellites[i1].signal) + 0.5);

				paint.setARGB(255, 0, 0, 0);
				paint.setStrokeWidth(5);
				canvas.drawLine(bw + 2 + ww + 3, (int) (ypos + 0.5) + h / 2 + 1, bw + 2 + ww + 3 + maxwidth1 + 2,
						(int) (ypos + 0.5) + h / 2 + 1, paint);

		        paint.setARGB(255, 100, 100, 100);
				paint.setStrokeWidth(3);
				canvas.drawLine(bw + 2 + ww + 4, (int) (ypos + 0.5) + h / 2 + 1, bw + 2 + ww + 3 + maxwidth1 + 1,
						(int) (ypos + 0.5) + h / 2 + 1, paint);

		        paint.setARGB(255, 255, 156, 1);
				paint.setStrokeWidth(3);
				// The orange fill is skipped at zero signal, leaving only the empty track.
				if (satellites[i1].signal > 0)
					canvas.drawLine(bw + 2 + ww + 4, (int) (ypos + 0.5) + h / 2 + 1, bw + 2 + ww + 3
							+ w, (int) (ypos + 0.5) + h / 2 + 1, paint);

				ypos = ypos + maxbar - 1;
				
			}

		}

	}

	
	static void drawSignalBarsCompact(Canvas canvas, Paint paint, int i, int rect_width, int rect_height, int bw, int ss) {

		// signal bars
		paint.reset();
		paint.setAntiAlias(true);

		// h1 is half the height left after the border, ss and 36 px for 12 bars 3 px apart, minus
		// 1, which centres the block; e.g. height 100, ss 10, bw 2 give 24, and a negative result
		// becomes 1.
		int h1 = (((rect_height - ss) - (bw * 2)) - 36) / 2 - 1;
		if (h1 < 0)
			h1 = 1;

		paint.setStrokeWidth(1);


		if (cLib.ParBackStyle(i) == 1) {
			int TopC = (int) cLib.ParBackColor(i);
    		int BottomC = MapNavigator.blendColor((int) cLib.ParBackColor(i), AppSettings.rgbColor(255, 255, 255), 0.7);
			GradientDrawable h = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { TopC, BottomC });
      		h.setCornerRadius(cLib.BorderRadius(i));	
      		h.setBounds(bw, bw, (rect_width - (bw * 2)), (rect_height - (bw * 2)));
			h.draw(canvas);
		} else {
        	paint.setColor( (int)cLib.ParBackColor(i) );
			canvas.drawRect(bw, bw + ss, rect_width - (bw * 2), rect_height - ss - (bw * 2), paint);
		}

		int w1 = 2;
		int w2 = rect_width - (bw * 2) - w1 - w1;
		// The first bar sits 2 px inside the top inset plus h1, and each later bar is 3 px lower.
		int ypos =	(bw + ss + w1) + h1;

		// draw bars
		// ---------
		double signal_scale = (w2) * 1.0 / 60.0;

		int lines = -1;
		int w = 0;
		for (int i1 = 0; i1 < 40; i1++) {

			if (satellites[i1] == null) 
				continue;

			float sigvalue = satellites[i1].azimuth + satellites[i1].elevation + satellites[i1].signal;
			if (sigvalue > 0) {

				lines++;
				if (lines >= 12) // only 12 bars
					break;

				// max scale 60
				if (satellites[i1].signal > 60)
					satellites[i1].signal = 60;

				w = (int) (signal_scale * (satellites[i1].signal) + 0.5);
				paint.setARGB(255, 0, 0, 225);
				// Bars that would fall past the bottom edge are not drawn, but still move ypos and
				// count toward the 12.
				if (ypos < rect_height - w1) {
					canvas.drawLine(bw + w1, ypos, w + (bw + w1), ypos, paint);
				}

				ypos += 3;
			}

		}

	}
}
