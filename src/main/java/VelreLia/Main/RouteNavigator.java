/*
 * Draws the loaded route on the map canvas and steers route navigation through it. The shared
 * state is the current waypoint index and the travel direction, plus AppState's target and
 * leg-start fields, where -777 marks an unset position. startNavigation picks the first waypoint
 * for the chosen direction. checkArrival moves on to the next waypoint on arrival and resets
 * everything at the route end, while advanceToNextWaypoint and goToPreviousWaypoint step manually.
 * Waypoint coordinates come from the native route in map coordinates and are converted to WGS84
 * for targets, and loadRouteFile separately counts the routes in a route file.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RouteNavigator {

    /**
     * When true, navigation runs from the last waypoint to the first; the next and previous index
     * helpers and the total route distance follow it.
     */
    static boolean reverseDirection = false;

    /**
     * Stays -1 while navigation is not running or the route is empty.
     */
    static int currentWaypointIndex = -1; //current waypoint index during Route Navigation
    
    public static void drawRoute(Canvas canvas,Paint paint) {
	    double lat,lon;
	    int dx,dy;
	    int rx,ry;
	    int radius;
	    int arrivalCircleRadius;
	    // Screen positions of each waypoint, kept from the path pass for the marker pass; sized
	    // for up to 500 waypoints.
	    int [] rtXmap = new int [500];
	    int [] rtYmap = new int [500];
	    int numWp;
	    
	    if (AppState.showRoute == false) {
	    	return;
	    }
	    radius = AppState.rwpSize;
	    numWp = cLib.rtGetRouteNumWp();
	    paint.setAntiAlias(true);
	    paint.setColor(Color.CYAN);
	    Path myPath = new Path();
        for (int i = 0; i < numWp; i++) {
        	if (MainView.exiting) { return; }
        	// Waypoints at 0,0 count as unset: they are left out of the path and keep the -100,
        	// -100 placeholder position for their markers.
        	rtXmap[i] = -100;
        	rtYmap[i] = -100;
        	lat = cLib.rtGetRouteWpLat(i);
        	lon = cLib.rtGetRouteWpLon(i);
        	if (lat == 0.0 && lon == 0.0) {
        		continue;
        	}
            dx = cLib.LatLon2x(lat, lon);
            dy = cLib.LatLon2y(lat, lon);
            rx = AppState.mapToScreen(dx,dy,1);
            ry = AppState.mapToScreen(dx,dy,2);
        	rtXmap[i] = rx;
        	rtYmap[i] = ry;
        	// The first waypoint starts the path and each later one adds a segment to it.
        	if (i != 0) {
                myPath.lineTo(rx, ry);
        	} else {
                myPath.moveTo(rx, ry);
        	}
        }
        // The path is drawn twice, first 2 pixels wider in the highlight color and then in the
        // line color on top, which leaves a border on each side of the line.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(AppState.rlinehColor);
        paint.setStrokeWidth(AppState.rlineWidth + 2);
        canvas.drawPath(myPath, paint);
        paint.setColor(AppState.rlineColor);
        paint.setStrokeWidth(AppState.rlineWidth);
        canvas.drawPath(myPath, paint);
        paint.setColor(Color.CYAN);
        for (int i = 0; i < numWp; i++) {
        	if (MainView.exiting) { return; }
        	rx = rtXmap[i];
        	ry = rtYmap[i];
        	if (AppState.showRouteWaypointProximity) {
        		// Proximity radius in screen pixels, rounded to the nearest integer: with
        		// rproxWidth 50, map scale 2 and zoom factor 1 it is (int)(25 + 0.5) = 25.
        		arrivalCircleRadius = (int)(1.0 * AppState.rproxWidth / cLib.getMapScaleX() / AppState.zoomFactors[AppState.zoomIndex] + 0.5);
        		paint.setStyle(Paint.Style.FILL);
        		paint.setARGB(50, 0, 0, 200);
        		canvas.drawCircle(rx, ry, arrivalCircleRadius, paint);
        	}
            // Each marker is a filled circle with a black outline and a black crosshair.
            paint.setStyle(Paint.Style.FILL);
        	paint.setColor(AppState.rwpColor);
        	paint.setAlpha(255);
            canvas.drawCircle(rx,ry,radius,paint);
            paint.setStrokeWidth(1);
        	paint.setStyle(Paint.Style.STROKE);
        	paint.setARGB(255, 0, 0, 0);
            canvas.drawCircle(rx,ry,radius,paint); 
            canvas.drawLine(rx-radius, ry, rx+radius, ry, paint);
            canvas.drawLine(rx, ry-radius, rx, ry+radius, paint);
            
            if (AppState.showRwpNames == true) {
                String str = cLib.rtGetWpName(i);
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                paint.setTextSize(AppState.rwpNameSize);
                int fw = AppState.textWidth(paint,str);
                int fh = AppState.textHeight(paint,str);
            	paint.setARGB(180, 255, 255, 255);
            	paint.setStyle(Paint.Style.FILL);
            	// The label box starts 4 density units right of the marker and is 4 units wider
            	// than the text. The text starts 6 units out, 2 units inside the box, with its
            	// baseline half the text height below the marker center.
            	canvas.drawRect(rx+radius+(4*AppState.density), ry-fh-1, fw+rx+radius+(4*AppState.density)+(4*AppState.density), ry+fh+1, paint);
            	paint.setARGB(255, 0, 0, 0);
            	canvas.drawText(str, rx+radius+(6*AppState.density), fh/2+ry,paint);
            }
        }
        return;	
	}

	/**
	 * Counts "R" records; each "W" record after one adds to that route's waypoint count, and its
	 * field 5 gives the route's first and last labels. Route slots start at 1 because numRt is
	 * increased before use. Reading stops when a 100th route appears, and 100 is returned.
	 */
	static int loadRouteFile(String fname) {
		int numRt = 0;
		String str;
		String str1;
		String str2;
		String [] routeDescription = new String [100];
		String [] routeName = new String [100];
		String [] startLabel = new String [100];
		String [] endLabel = new String [100];
		int [] distance = new int [100];

        try {
        	FileInputStream fis = new FileInputStream(fname);
            BufferedInputStream bis = new BufferedInputStream(fis);
      	  	DataInputStream dis = new DataInputStream(bis);
          	// A missing or unreadable file is printed, and the routes counted so far are returned.
          	while (dis.available() != 0) {
      	        str = dis.readLine();
      	        str1 = AppState.getField(str,1,"");
                if (str1.equals("R") == true) {
                	numRt++;
            		if (numRt > 99) { break; }
                	distance[numRt] = 0;
                	routeName[numRt] = AppState.getField(str,2,"");
                	routeDescription[numRt] = AppState.getField(str,3,"");
                	startLabel[numRt] = "";
                	endLabel[numRt] = "";
                }
                if (str1.equals("W") == true) {
                	str2 = AppState.getField(str,5,"");
                	if (distance[numRt] == 0) {
                		startLabel[numRt] = str2;
                	}
                	endLabel[numRt] = str2;
                	distance[numRt]++;
                      
                }
            }
            fis.close();
            bis.close();
      	    dis.close();
        } catch (FileNotFoundException e) {
      	  e.printStackTrace();
        } catch (IOException e) {
      	  e.printStackTrace();
        }
        return numRt;
	}
	
	/**
	 * With 5 waypoints going forward, index 2 gives 3 and index 4 gives -1; in reverse, index 0
	 * gives -1. -1 means there is no further waypoint.
	 */
	static int nextWaypointIndex() {
		int nextWpt = -1;

		if (reverseDirection) {			
			if (currentWaypointIndex > 0) {
				nextWpt = currentWaypointIndex - 1;
			}
        } else {
			if (currentWaypointIndex < cLib.rtGetRouteNumWp() - 1) {
				nextWpt = currentWaypointIndex + 1;
			}
        }
		return nextWpt;
	}
	
	/**
	 * Mirrors nextWaypointIndex: it steps against the travel direction and returns -1 at the start
	 * of the route.
	 */
	static int previousWaypointIndex() {
		int nextWpt = -1;
		
		if (reverseDirection) {			
			if (currentWaypointIndex < cLib.rtGetRouteNumWp() - 1) {
				nextWpt = currentWaypointIndex + 1;
			}
        } else {
			if (currentWaypointIndex > 0) {
				nextWpt = currentWaypointIndex - 1;
			}
        }
		return nextWpt;
	}
		
	/**
	 * Skips the current target: the waypoint being left becomes the new leg start, so the passage
	 * check in checkArrival measures from it.
	 */
	static void advanceToNextWaypoint() {
		double lat,lon,pthlat,pthlon;
		int backRec = currentWaypointIndex;
        int nextRec = nextWaypointIndex();
		if (nextRec != -1) {
			currentWaypointIndex = nextRec;
            lat = cLib.rtGetRouteWpLat(currentWaypointIndex);
            lon = cLib.rtGetRouteWpLon(currentWaypointIndex);
            AppState.targetLat = cLib.latMap2WGS84(lat, lon);
            AppState.targetLon = cLib.lonMap2WGS84(lat, lon);
            AppState.targetName = cLib.rtGetWpName(currentWaypointIndex);
            lat = cLib.rtGetRouteWpLat(backRec);
            lon = cLib.rtGetRouteWpLon(backRec);
            pthlat = cLib.latMap2WGS84(lat, lon);
            pthlon = cLib.lonMap2WGS84(lat, lon);
            AppState.legStartLat = pthlat;
            AppState.legStartLon = pthlon;
        }
	}
	
	/**
	 * Steps back against the travel direction; the leg start again becomes the waypoint just left.
	 */
	static void goToPreviousWaypoint() {
		double lat,lon,pthlat,pthlon;
		int backRec = currentWaypointIndex;
	    int nextRec = previousWaypointIndex();
		if (nextRec != -1) {
			currentWaypointIndex = nextRec;
	        lat = cLib.rtGetRouteWpLat(currentWaypointIndex);
	        lon = cLib.rtGetRouteWpLon(currentWaypointIndex);
	        AppState.targetLat = cLib.latMap2WGS84(lat, lon);
	        AppState.targetLon = cLib.lonMap2WGS84(lat, lon);
	        AppState.targetName = cLib.rtGetWpName(currentWaypointIndex);
	        lat = cLib.rtGetRouteWpLat(backRec);
            lon = cLib.rtGetRouteWpLon(backRec);
	        pthlat = cLib.latMap2WGS84(lat, lon);
            pthlon = cLib.lonMap2WGS84(lat, lon);
            AppState.legStartLat = pthlat;
            AppState.legStartLon = pthlon;
        }
	}	
	
	/**
	 * Sets -777 to mark the target and leg start as unset; checkArrival returns early while the
	 * leg start holds that value.
	 */
	static void resetNavigation() {
 		AppState.navigating = false;
        currentWaypointIndex = -1;
        AppState.targetLat = -777;
 		AppState.targetLon = -777;
 		AppState.legStartLat = -777;
 		AppState.legStartLon = -777;
 		AppState.targetId = -1;
 		AppState.targetName = "unknown";
        MainView.requestRedraw();
	}
	
	static void startNavigation() {
	    double lat,lon;			// POSITION

		// After resetNavigation the index is always -1, so navigation starts at waypoint 0, or at
		// the last waypoint in reverse.
		resetNavigation();
        if (currentWaypointIndex == -1) {
            currentWaypointIndex = 0;
            if (reverseDirection) {
            	currentWaypointIndex = cLib.rtGetRouteNumWp() - 1;
            }
        }
		// An empty route leaves the index at -1, so navigating stays false.
		if (cLib.rtGetRouteNumWp() == 0) {
			currentWaypointIndex = -1;
		}
        if (currentWaypointIndex != -1) {
            //get target position
        	lat = cLib.rtGetRouteWpLat(currentWaypointIndex);
            lon = cLib.rtGetRouteWpLon(currentWaypointIndex);
            AppState.targetLat = cLib.latMap2WGS84(lat, lon);
            AppState.targetLon = cLib.lonMap2WGS84(lat, lon);
            AppState.targetName = cLib.rtGetWpName(currentWaypointIndex);
            // The first leg starts at the current GPS position rather than at a waypoint.
            AppState.legStartLat = AppState.gpsLat;
 			AppState.legStartLon = AppState.gpsLon;
            AppState.navigating = true;
        }
        MainView.requestRedraw();
	}
		
	/**
	 * Arrival happens within rproxWidth meters of the target. With routeCheck90, it also
	 * happens when the bearing from the target to the position differs by more than 90 degrees
	 * from the bearing to the leg start. That means the position has crossed the perpendicular
	 * through the target.
	 */
	static void checkArrival(double lat,double lon) {
		double checklat,checklon,distance;
		if (AppState.navigating == false) return;
		int nextwp;
		if (currentWaypointIndex == -1) return;
		// The passage check needs a leg start, which stays -777 until navigation sets one.
		if (AppState.legStartLat == -777.0) return;
		boolean arrived = false;
		double wpLat = cLib.rtGetRouteWpLat(currentWaypointIndex);
		double wpLon = cLib.rtGetRouteWpLon(currentWaypointIndex);
		checklat = cLib.latMap2WGS84(wpLat, wpLon);
		checklon = cLib.lonMap2WGS84(wpLat, wpLon);
		//check by passage
		if (AppState.routeCheck90 == true) {
	   		double brg1 = cLib.CircleBearing(checklat,checklon,AppState.legStartLat,AppState.legStartLon);
	   		double brg2 = cLib.CircleBearing(checklat,checklon,lat,lon);
	   		if (brg1 <= 90 && brg2 > 270) brg2 -= 360;
	   		if (brg1 >= 270 && brg2 >= 0 && brg2 < 90) brg2 += 360;
	   		double dif = Math.abs(brg2-brg1);
	   		if (dif > 90) arrived = true;
	   	  }
		  // The distance test applies with or without routeCheck90; lat and lon are compared with
		  // the WGS84-converted target coordinates.
		  distance = Math.abs(cLib.CircleDistanceMeters(checklat,checklon,lat,lon));
		  if (distance <= AppState.rproxWidth) arrived = true;
		  if (arrived) {
	        nextwp = nextWaypointIndex();
	        // Reaching the final waypoint in the travel direction ends navigation. Otherwise the
	        // next leg starts at the waypoint just reached rather than at the current position.
	        if (nextwp == -1) {
	        	SoundPlayer.playFile("route_end.wav", 5);
	        	resetNavigation();
	            AppState.showMessage(Localization.translate("End of Route"));
	        } else {
	        	SoundPlayer.playFile("route_end_of_leg.wav", 5);
	            currentWaypointIndex = nextwp;
	            lat = cLib.rtGetRouteWpLat(currentWaypointIndex);
	            lon = cLib.rtGetRouteWpLon(currentWaypointIndex);
	            AppState.targetLat = cLib.latMap2WGS84(lat, lon);
	            AppState.targetLon = cLib.lonMap2WGS84(lat, lon);
	            AppState.targetName = cLib.rtGetWpName(currentWaypointIndex);
	            String text = Localization.translate("End of Leg");
        		AppState.legStartLat = checklat;
	            AppState.legStartLon = checklon;
	   			AppState.showMessage(text);
	        }
	    }
	}
		
	/**
	 * Uses the map cursor position, or the GPS map position when GPS is on and being followed.
	 * insertWp chooses rtInsertRouteWp over rtAddWp2Route, and a negative index from either means
	 * the waypoint limit was hit. The route display is refreshed in both cases.
	 */
	public static void addWaypointAtPosition(boolean insertWp) {
        double lat,lon;
        lat = cLib.xy2Lat(AppState.cursorPixelX, AppState.cursorPixelY);
        lon = cLib.xy2Lon(AppState.cursorPixelX, AppState.cursorPixelY);
		if (AppState.gpsOn == true && AppState.followGps == true) {
				lat = AppState.gpsMapLat;
				lon = AppState.gpsMapLon;
        }        
		int newIndex = 0;
		if (insertWp == true) {
			newIndex = cLib.rtInsertRouteWp(lat, lon);
		} else {
			newIndex = cLib.rtAddWp2Route(lat, lon);
		}
        if (newIndex < 0) {
            String text = Localization.translate("Number Route Waypoints Exceeded");
			AppState.showMessage(text);
        } else {
            String text = Localization.translate("Route Waypoint Created");
			AppState.showMessage(text);
		}
		AppState.refreshRoute();               
	}

}
