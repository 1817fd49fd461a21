/*
 * Draws a filled area chart of the recorded track tail for item i, showing elevation when iType is
 * 0 and speed when it is 1. It reads TrackRecorder's parallel tail arrays, turns consecutive
 * positions into cumulative distance, then scales distance to the width and value to the height.
 * Every loop checks MainView.exiting and returns without drawing once it is set.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ProfileRenderer {

	static void drawProfile(int i, Canvas canvas, Paint paint, int iType) {

		// Buffers for up to 1000 accepted points; k1 counts how many are filled.
		double[] distance = new double[1000];  // m
		double[] elev = new double[1000];
		double[] speed = new double[1000];
	
		// max points is 1000
		int wi = MapNavigator.scaleX(cLib.w(i));
		int hi = MapNavigator.scaleY(cLib.h(i));
		int bh_width = MapNavigator.scaleX(cLib.bw(i));
		
		int k, k1, j;
		double max, min, d;
		double clat, clon, tdistance;
		
		// zero distance array
		tdistance=0;
		for (j=0; j<1000; j++) {
			if (MainView.exiting)
				return;
			elev[j] = 0;
			speed[j] = 0;
			distance[j] = 0;
		}
		
		if (MainView.exiting)
			return;
		
		// calculate distance array in metres
		clat = TrackRecorder.tailLat[0];
		clon = TrackRecorder.tailLon[0];
		k1 = 0;
		for (j=0; j<1000; j++) {
			
			if (MainView.exiting)
				return;

			// A step counts only if neither end is at (0, 0) and the current sample has
			// tailSegFlag 0.
			if ((clat != 0 || clon != 0)
					&& (TrackRecorder.tailLat[j] != 0 || TrackRecorder.tailLon[j] != 0)
					&& TrackRecorder.tailSegFlag[j] == 0) {
			    d = cLib.CircleDistanceMeters(clat, clon, TrackRecorder.tailLat[j], TrackRecorder.tailLon[j]);
			    	
			    tdistance = d + tdistance;
			    distance[k1] = tdistance;		    
			    elev[k1] = TrackRecorder.tailElev[j];
			    speed[k1] = TrackRecorder.tailSpeed[j];

			    k1++;
			}
		    clat = TrackRecorder.tailLat[j];
			clon = TrackRecorder.tailLon[j];		    
		}

		k = k1;
		
		// get max min values
		max = TrackRecorder.tailElev[0];
		min = TrackRecorder.tailElev[0];
		double maxs = TrackRecorder.tailSpeed[0];
		double mins = TrackRecorder.tailSpeed[0];
		for (j=0; j<1000; j++) {
			
			if (MainView.exiting)
				return;
			
			if (TrackRecorder.tailElev[j] < min)
				min = TrackRecorder.tailElev[j];
			if (TrackRecorder.tailElev[j] > max)
				max = TrackRecorder.tailElev[j];
			
			if (TrackRecorder.tailSpeed[j] < mins)
				mins = TrackRecorder.tailSpeed[j];
			if (TrackRecorder.tailSpeed[j] > maxs)
				maxs = TrackRecorder.tailSpeed[j];
			
		}
						
		double wh1_h = 0;
		Path Profile = new Path();

		
		// Total distance is mapped onto the width less half the border; e.g. 290 px over 1450 m
		// gives 0.2 px per metre.
		double w_scale = ((double)wi - (bh_width / 2)) / tdistance;
		double h_scale = 1;
		
		// The vertical scale runs from 0 up to the maximum, so a value of 0 sits on the baseline;
		// e.g. hi 200, title 20, border 20 leave 160 px, and a maximum of 800 gives 0.2 px per
		// unit.
		if (iType == 0)
			h_scale = (hi - 10 - MapNavigator.titleHeights[i] - (bh_width / 2)) / (max - 0);
		if (iType == 1)
			h_scale = (hi - 10 - MapNavigator.titleHeights[i] - (bh_width / 2)) / (maxs - 0);
		
		// The baseline is hi - bh_width, and y shrinks as the value grows because canvas y grows
		// downward.
		wh1_h  = hi - bh_width;
		float x = 0, y = 0;
		
		Profile.moveTo(0,(hi-bh_width));
		
		for(j=0; j<k && !MainView.exiting; j++) {

			x = (float) (w_scale * (distance[j] + 0));
			y = 0;
			if (iType == 0)
				y = (float) (wh1_h - h_scale * (elev[j] - 0));
			if (iType == 1)
				y = (float) (wh1_h - h_scale * (speed[j] - 0));
			Profile.lineTo(x,y);			
		}
		
		// Dropping back to the baseline at the last x before closing turns the line into a filled
		// area.
		Profile.lineTo(x,hi-bh_width);
			
		Profile.close();
		paint.setAntiAlias(true);
		// The same path is filled, then stroked in a darker colour with a width scaled by screen
		// density.
		paint.setARGB(255,97,141,207);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(Profile, paint);

		paint.setStrokeWidth(1.0F * AppSettings.density);
		paint.setARGB(255,37,100,193);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(Profile, paint);

	}

}
