/*
 * Draws the visible waypoints onto the map canvas, creates waypoints and raises proximity alerts
 * through the native library. drawWaypoints asks the native side which waypoints are on screen,
 * caps the count and shrinks the marker as the count grows. It then draws each one as an optional
 * proximity disc and a filled, outlined circle with a cross, plus name and description boxes when
 * few are visible. Both creators report the outcome and refresh the display.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Paint;

public class WaypointOverlay
{
	static int defaultLimit = 200;
	
	public static void drawWaypoints(Canvas canvas, Paint paint)
    {
    	if (AppSettings.showWaypoints)
    	{
	    	// pen size
	    	int iPointSize = AppSettings.wpSize;
	    	
	    	// Search for displayed waypoints
	        int [] iWpArray = new int[1002];
	        
	    	// Fills iWpArray with indices of on-screen waypoints for the current view, zoom and
	    	// rotation, and returns how many it wrote.
	    	int iScreenWpCount = cLib.wpScreenWps(iWpArray, AppSettings.screenWidth, AppSettings.screenHeight, AppSettings.mapCenterX, AppSettings.mapCenterY, AppSettings.zoomFactors[AppSettings.zoomIndex], AppSettings.screenCenterX, AppSettings.screenCenterY, AppSettings.getRotation());
	    	int iWpCount = iScreenWpCount;
	    	
	    	// The 500 cap, then maxWaypoints, bound how many entries the loop reads.
	    	if (iWpCount > 500) iWpCount = 500;
	    	if (AppSettings.userCode == 87564) { }
	    	if (iWpCount > AppSettings.maxWaypoints) iWpCount = AppSettings.maxWaypoints;
	    	// Marker radius shrinks with crowding: 50 drawn gives 6, 150 gives 4, and 30 or fewer
	    	// keep wpSize.
	    	if (iWpCount > 30) iPointSize = 6;
	    	if (iWpCount > 100) iPointSize = 4;
	    	
	    	paint.setAntiAlias(true);
	    	paint.setColor(android.graphics.Color.CYAN);
	    	
            // Walks from the last entry to the first, so earlier entries paint on top, and stops
            // early once MainView.exiting is set.
            for (int i = iWpCount-1; i >= 0 && !MainView.exiting; i = i - 1)
            {
		   	    String sName = cLib.wpGetName(iWpArray[i]);
		   	    
				// Skips unnamed waypoints and any at exactly 0 latitude and 0 longitude.
				if (sName.length() > 0 && (cLib.wpGetLat(iWpArray[i]) != 0 || cLib.wpGetLon(iWpArray[i]) != 0))
        		{			 								
						int x1 = 0;
						int y1 = 0;
		
						x1 = cLib.LatLon2x(cLib.wpGetLat(iWpArray[i]), cLib.wpGetLon(iWpArray[i]));
						y1 = cLib.LatLon2y(cLib.wpGetLat(iWpArray[i]), cLib.wpGetLon(iWpArray[i]));
		
						int x = 0;
						int y = 0;
						// mapToScreen returns the screen x for selector 1 and the screen y for
						// selector 2.
						x = AppSettings.mapToScreen(x1, y1, 1);
						y = AppSettings.mapToScreen(x1, y1, 2);
						 			
						// PROXIMITY
						// Draw Proximity Radius
						if (AppSettings.showWpProximity)
						{
							// Radius is the proximity divided by map scale and then zoom factor,
							// with +0.5 rounding to nearest: 100, 2 and 1.0 give 50.
							int iProximityRadius = (int)((1.0*cLib.wpGetProximity(iWpArray[i])/cLib.getMapScaleX()/AppSettings.zoomFactors[AppSettings.zoomIndex]) +0.5);
							paint.setStyle(android.graphics.Paint.Style.FILL);
							paint.setARGB(50, 200, 0, 0); // ALPHA,R,G,B
							canvas.drawCircle(x, y, iProximityRadius, paint);
						}
		
			    		// Draw Symbol
			    		paint.setStyle(android.graphics.Paint.Style.FILL);
			    		paint.setARGB(255, 255, 255, 0); // ALPHA,R,G,B
			    		// setColor replaces the yellow just set, and setAlpha(255) then makes the
			    		// stored back color fully opaque.
			    		paint.setColor(cLib.wpGetBackColor(iWpArray[i]));
			    		paint.setAlpha(255);
			    		canvas.drawCircle(x, y, iPointSize, paint);
	
			    		paint.setStyle(android.graphics.Paint.Style.STROKE);
			    		paint.setColor(cLib.wpGetForeColor(iWpArray[i]));
			    		paint.setAlpha(255);
			    		canvas.drawCircle(x, y, iPointSize, paint);
	
			    		canvas.drawLine(x-iPointSize, y, x+iPointSize, y, paint);
			    		canvas.drawLine(x, y-iPointSize, x, y+iPointSize, paint);
			    		
			    		// Labels follow only when the uncapped screen count is under 101; this
			    		// offset moves the description below the name and stays 0 when names are
			    		// hidden.
			    		int iLine2Dist = 0;
			    		
			    		// LABEL
			    		if (iScreenWpCount < 101)
			    		{
				    		// Draw Label
							int r = iPointSize;
	
				    		if (AppSettings.showWpName)
				    		{
								paint.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
		
								paint.setTextSize(AppSettings.wpNameSize);
								
								int iTextWidth = AppSettings.textWidth(paint, sName);	
								int iTextHeight = AppSettings.textHeight(paint, sName);
					
								paint.setARGB(180, 255, 255, 255);
					    		paint.setStyle(android.graphics.Paint.Style.FILL);
								
								// Box at alpha 180 starting 4 density units right of the marker, 8
								// units wider than the text, spanning one text height above and
								// below y.
								canvas.drawRect(r+x+4*AppSettings.density, y-iTextHeight-1, iTextWidth+r+x+4*AppSettings.density+4*AppSettings.density, y+iTextHeight+1, paint);
								
					    		paint.setARGB(255, 0, 0, 0);
					    		
					    		// Baseline at y plus half the text height roughly centres the name
					    		// on the marker.
					    		canvas.drawText(sName, r+x+6*AppSettings.density , iTextHeight/2+y, paint);
					    		iLine2Dist = (int)(iTextHeight*1.5);
				    		}
				    		
				    		// DESCRIPTION
				    		if (AppSettings.showWpDesc)
				    		{
				    			String sDesc = cLib.wpGetDescription(iWpArray[i]);
								paint.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
		
								paint.setTextSize(AppSettings.wpNameSize);
								
								int iTextWidth = AppSettings.textWidth(paint, sDesc);	
								int iTextHeight = AppSettings.textHeight(paint, sDesc);
					
								paint.setARGB(180, 255, 255, 255);
					    		paint.setStyle(android.graphics.Paint.Style.FILL);
								
								canvas.drawRect(r+x+4*AppSettings.density, y-iTextHeight-1+iLine2Dist, iTextWidth+r+x+4*AppSettings.density+4*AppSettings.density, y+iTextHeight+1+iLine2Dist, paint);
								
					    		paint.setARGB(255, 0, 0, 0);
					    		
					    		canvas.drawText(sDesc, r+x+6*AppSettings.density , iTextHeight/2+y+iLine2Dist, paint);    			
				    		}
			    		}
        		}
            }
        }
    }

	/**
	 * Creates a waypoint at the map centre, or at the GPS position and altitude when GPS is
	 * enabled with a fix; altitude stays -777 otherwise.
	 */
	public static void createWaypointAtView()
	{
		double Lat = cLib.xy2Lat(AppSettings.mapCenterX, AppSettings.mapCenterY);
		double Lon = cLib.xy2Lon(AppSettings.mapCenterX, AppSettings.mapCenterY);
		double Alt = -777;
		 
		// If GPS data exists create on the GPS position
		if (AppSettings.gpsEnabled && AppSettings.gpsHasFix)
		{
			Lat = AppSettings.originLat;
			Lon = AppSettings.originLon;
			Alt = AppSettings.gpsAltitude;
		}
		
		int i = cLib.createWaypoint(Lat, Lon, Alt, AppSettings.newWaypointStyle);
		
    	if (i < 0)
		{
    		AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
	    }
		else
		{
			AppSettings.showMessage(Localization.translate("Waypoint Created"));
		}
		AppSettings.refreshDisplay();
	}
	
	/**
	 * Same creation and messages for a given point, returning the native index, which is negative
	 * when the limit is exceeded.
	 */
	public static int createWaypointAt(double lat, double lon, double alt)
	{
		int i = cLib.createWaypoint(lat, lon, alt, AppSettings.newWaypointStyle);
		
    	if (i < 0)
		{
    		AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
	    }
		else
		{
			AppSettings.showMessage(Localization.translate("Waypoint Created"));
		}
		AppSettings.refreshDisplay();
		
		return i;
	}
	
	/**
	 * Does nothing unless checkWpProximity is on; a non-negative index from the native check plays
	 * a sound and names the waypoint.
	 */
	public static void checkProximityAlarm(double lat, double lon)
	{
		if (!AppSettings.checkWpProximity) return;
		
		int iWp = cLib.wpCheckProximityWaypoints(lat, lon);
		if (iWp > -1)
		{
			// Play Sound
			SoundPlayer.playFile("wp_proximity.wav", 10);
			
			// Notify
			String sWpName = cLib.wpGetName(iWp);
			AppSettings.showMessage(Localization
					.translate("Proximity entered for waypoint")+" "+sWpName);
		}
	}
}
