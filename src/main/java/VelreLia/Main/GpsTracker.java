/*
 * Turns each location fix into the shared position state in AppState, optionally replacing it with
 * simulated or recorded points, and derives speed, altitude, climb rate, extremes and trip
 * distances from it. onLocationChanged feeds the two ring buffers before averaging them and
 * compares the new values with those saved at the end of the previous call; it then saves the
 * current ones, so that order must hold. updateMapCursor moves the map centre relative to a
 * position and bearing, and updateCompassHeading picks a quarter-turn map rotation from a bearing.
 */
package VelreLia.Main;

import android.location.Location;

import java.util.Random;

public class GpsTracker
{

    // Last GPS coordinates
    static double lastLatitude = 777;
    static double lastLongitude = 777;

    // Fix counter
    static long fixCount = 0;

    // GPS simulation values (for testing without hardware)
    static double simLatitude = -27.39;
    static double simLongitude = 153.0;
    static double simBearing = 0.0;

    /**
     * Ring buffer of recent altitudes: altIndex -1 means it has not been cleared yet, and -777
     * marks an empty slot that the average skips. The array has one slot more than altHistorySize.
     */
    static int altHistorySize = 60;
    static double[] altHistory = new double[altHistorySize + 1];
    static int altIndex = -1;

    static int speedHistorySize = 10;
    static double[] speedHistory = new double[speedHistorySize + 1];
    static int speedIndex = -1;
    static void clearSpeedHistory()
    {
        // Setting the index to 0 also stops addSpeed from clearing again; only slots 0 to
        // speedHistorySize-1 are marked empty.
        speedIndex = 0;
        for ( int i=0; i<speedHistorySize; i++ )
            speedHistory[i] = -777;
    }
    static void addSpeed( double speed )
    {
        if ( speedIndex == -1 ) clearSpeedHistory();
        speedHistory[speedIndex] = speed;
        speedIndex++;
        // The index runs from 0 to speedHistorySize before wrapping, while averageSpeed reads
        // slots 0 to speedHistorySize-1.
        if ( speedIndex > speedHistorySize ) speedIndex = 0;
    }
    static double averageSpeed()
    {
        // Only filled slots are averaged; e.g. slots holding 4, 6 and 8 with the rest empty give
        // 18 / 3 = 6. With every slot empty the result is 0.
        double tot = 0;
        int n = 0;
        for ( int i=0; i<speedHistorySize; i++) {
            if ( speedHistory[i] != -777 ) {
                tot += speedHistory[i];
                n++;
            }
        }
        if ( n != 0 ) {
            tot = tot / n;
        } else {
            tot = 0;
        }
        return tot;
    }

    static void clearAltHistory()
    {
        altIndex = 0;
        for ( int i=0; i<altHistorySize; i++ )
            altHistory[i] = -777;
    }
    static void addAltitude( double alt )
    {
        if ( altIndex == -1 ) clearAltHistory();
        altHistory[altIndex] = alt;
        altIndex++;
        if ( altIndex > altHistorySize ) altIndex = 0;
    }
    static double averageAltitude()
    {
        double tot = 0;
        int n = 0;
        // As in averageSpeed, an altitude of exactly -777 counts as empty and is left out.
        for ( int i=0; i<altHistorySize; i++) {
            if ( altHistory[i] != -777 ) {
                tot += altHistory[i];
                n++;
            }
        }
        if ( n != 0 ) {
            tot = tot / n;
        } else {
            tot = 0;
        }
        return tot;
    }





    // ---- GPS and data functions
    public static void onLocationChanged(Location location)
    {
        Random rand = new Random();

        AppState.gpsLat = location.getLatitude();
        AppState.gpsLon = location.getLongitude();
        if ( AppState.simulateGps ) {
            // The simulated track drifts by +0.00015 latitude and -0.0002 longitude per fix, plus
            // up to ±0.0005 of jitter; when recorded points are loaded, the point at simIndex
            // replaces it.
            simLatitude = simLatitude + 0.00015 + (rand.nextFloat()-0.5)/1000;
            simLongitude = simLongitude - 0.0002 + (rand.nextFloat()-0.5)/1000;
            AppState.gpsLat = simLatitude;
            AppState.gpsLon = simLongitude;
            if ( AppState.simPointCount > 0 ) {
                AppState.gpsLat = AppState.simLats[AppState.simIndex];
                AppState.gpsLon = AppState.simLons[AppState.simIndex];
            }
        }
        fixCount++;
        lastLatitude = AppState.gpsLat;
        lastLongitude = AppState.gpsLon;
        if ( lastLatitude != 777 )
            if ( cLib.CircleDistanceMeters(AppState.gpsLat, AppState.gpsLat, lastLatitude, lastLongitude) > 500 ) {
            }
        AppState.fixTime = location.getTime();
        if ( AppState.pendingAction == 87564 ) {
        }
        // A position whose latitude and longitude sum to zero gives a map origin of 0, 0 instead
        // of being converted with latWGS842Map and lonWGS842Map.
        if( AppState.gpsLat + AppState.gpsLon == 0.0) {

            AppState.originLat = 0;
            AppState.originLon = 0;
        } else {
            AppState.originLat = cLib.latWGS842Map(AppState.gpsLat, AppState.gpsLon);
            AppState.originLon = cLib.lonWGS842Map(AppState.gpsLat, AppState.gpsLon);
        }
        AppState.accuracyDistance = AppState.gpsAccuracy = location.getAccuracy(); //horizontal accuracy of fix in metres
        AppState.gpsSpeed = location.getSpeed(); //speed of fix in metres/second
        // Speed is scaled into user units here, so maxSpeed, the speed history and the recorded
        // track all use those units.
        AppState.gpsSpeed *= AppState.speedFactor; //speed in user units

        AppState.bearingDeg = location.getBearing(); //bearing of travel (in degrees)

        if ( AppState.simulateGps ) {
            // The random speed is overwritten on the next line, so simulated speed is fixed at 5.
            // simBearing advances by 2 per fix and restarts at 0 after passing 360.
            AppState.gpsSpeed = 5 + rand.nextFloat()*15;
            AppState.gpsSpeed = 5;
            simBearing += 2;
            if ( simBearing > 360 ) simBearing = 0;
            if ( AppState.simPointCount > 0 ) {
                AppState.bearingDeg = AppState.simBearings[AppState.simIndex];
                AppState.simIndex++;
                // simIndex wraps to 1, not 0, after passing simPointCount.
                if ( AppState.simIndex > AppState.simPointCount ) AppState.simIndex = 1;
            }
        }

        AppState.gpsAlt = location.getAltitude(); // altitude in metres
        // With the geoid correction on, the geoid value at the position is subtracted from the
        // reported altitude.
        if ( AppState.altitudeGeoidFix ) {
            double geoid_m = cLib.getGeoidValue( AppState.gpsLat, AppState.gpsLon );
            AppState.gpsAlt = AppState.gpsAlt - geoid_m;
        }
        if ( AppState.simulateGps ) {
            AppState.gpsAlt = 235 + rand.nextFloat()*15;
            AppState.gpsAlt = cLib.srtmGetElevation( AppState.gpsLat, AppState.gpsLon );
        }

        // Calc maxSpeed and maxAlt if required
        if ( AppState.gpsSpeed > AppState.maxSpeed ) AppState.maxSpeed = AppState.gpsSpeed;
        // Adding before averaging lets the current fix count in averagedAltitude.
        addAltitude( AppState.gpsAlt );
        addSpeed( AppState.gpsSpeed );
        double averagedAltitude = averageAltitude();

        // Both rates divide the altitude change by the elapsed fix time in ms over 1000, using
        // lastAltitude, lastAveragedAltitude and lastFixTime saved at the end of the previous
        // call; e.g. 100 then 106 with fixes 3000 ms apart gives 2 per second.
        AppState.climbRate = ( AppState.gpsAlt - AppState.lastAltitude ) / (( AppState.fixTime - AppState.lastFixTime )/1000);
        AppState.averagedClimbRate = ( averagedAltitude - AppState.lastAveragedAltitude ) / (( AppState.fixTime - AppState.lastFixTime )/1000);

        // -777 means no extreme recorded yet and is also the reset value, so the first fix after a
        // reset becomes both maximum and minimum.
        if (AppState.maxAltitude == -777) AppState.maxAltitude = AppState.gpsAlt;
        if ( AppState.gpsAlt > AppState.maxAltitude ) AppState.maxAltitude = AppState.gpsAlt;
        if (AppState.minAltitude == -777) AppState.minAltitude = AppState.gpsAlt;
        if ( AppState.gpsAlt < AppState.minAltitude ) AppState.minAltitude = AppState.gpsAlt;
        WaypointOverlay.checkProximityAlarm(AppState.gpsLat, AppState.gpsLon);
        RouteNavigator.checkArrival(AppState.gpsLat, AppState.gpsLon);

        // Calc trip distance etc
        if ( AppState.lastTripLat == 0 && AppState.lastTripLon == 0 ) {
            AppState.lastTripLat = AppState.originLat;
            AppState.lastTripLon = AppState.originLon;
        }
        double dMove = cLib.CircleDistanceMeters(AppState.lastTripLat, AppState.lastTripLon, AppState.originLat, AppState.originLon);
        // Moves of 2.5 or less are not counted and leave the anchor in place, so small steps build
        // up until the distance from the anchor passes 2.5; e.g. three 1 m steps in a line are
        // counted as 3 at once. Jumps of 10000 or more are not counted.
        if (( dMove > 2.5 ) && (dMove < 10000)) {
            if (AppState.autoOdometerOn) AppState.tripDistance += dMove;
            // Each odometer restarts at 0 once it passes 9.99999999E08.
            if (AppState.tripDistance > 9.99999999E08) AppState.tripDistance = 0;
            if (AppState.manualOdometerOn) AppState.tripDistance2 += dMove;
            if (AppState.tripDistance2 > 9.99999999E08) AppState.tripDistance2 = 0;
            if (AppState.tripOdometerOn) AppState.tripDistance3 += dMove;
            if (AppState.tripDistance3 > 9.99999999E08) AppState.tripDistance3 = 0;

            AppState.lastTripLat = AppState.originLat;
            AppState.lastTripLon = AppState.originLon;
        }
        TrackRecorder.recordPoint(AppState.gpsLat, AppState.gpsLon, AppState.gpsAlt, AppState.gpsSpeed);
        if ( AppState.logTrackToFile ) {
            TrackRecorder.logTrackPoint( AppState.gpsLat, AppState.gpsLon, AppState.gpsAlt, AppState.gpsSpeed);
        }

        // Saving these only after the rate calculation keeps them as the previous fix's values
        // while that calculation runs.
        AppState.lastFixTime = location.getTime();
        AppState.lastAveragedAltitude = averagedAltitude;
        AppState.lastAltitude = AppState.gpsAlt;
        // The other names that stand for the fix
        AppState.positionLat = AppState.currentLat = AppState.gpsLat;
        AppState.positionLon = AppState.currentLon = AppState.gpsLon;
        // Cursor and map-position fields take the converted map origin, while the position and
        // current fields keep the raw fix.
        AppState.cursorLatitude = AppState.gpsMapLat = AppState.originLat;
        AppState.cursorLongitude = AppState.gpsMapLon = AppState.originLon;
        AppState.cursorHeading = AppState.bearingDeg;
        AppState.altitude = AppState.gpsAltitude = AppState.gpsAlt;
        AppState.speed = AppState.gpsSpeed;
    }

    public static void updateMapCursor( double lat, double lon, double bearing )
    {
        double mapAngle;
        int arrowCenterX;
        int arrowCenterY;

        // Pan the map automatically?
        if (AppState.autoPan && (lat + lon != 0.0))
        {
            arrowCenterX = cLib.LatLon2x(lat, lon);
            arrowCenterY = cLib.LatLon2y(lat, lon);
            if (AppState.followGps) 
            {
                AppState.mapCenterX = arrowCenterX;
                AppState.mapCenterY = arrowCenterY;
                // The offset needs a zoom (a positive zoomFactor or zoom levels) and a known
                // bearing; with -777 as bearing the centre stays on the arrow.
                if (((AppState.zoomFactor  > 0) || AppState.useZoomLevels()) && (bearing != -777))
                {
                    mapAngle = bearing - cLib.GetMapVerticleAngle(AppState.mapCenterX, AppState.mapCenterY, 0, AppState.mapRotation);

                    double zoom = 1;
                    // Zoom levels 1 to 3 map to 1.675, 1.50 and 1.45 and other levels keep 1;
                    // otherwise zoom is 7.50 / zoomFactor, e.g. 2.5 for zoomFactor 3.
                    if ((AppState.useZoomLevels())) 
                    {
                        if (AppState.zoomLevel == 1)
                            zoom = 1.675;
                        if (AppState.zoomLevel == 2)
                            zoom = 1.50;
                        if (AppState.zoomLevel == 3)
                            zoom = 1.45;
                    } 
                    else
                        zoom = 7.50 / AppState.zoomFactor;

                    float xy = AppState.screenWidth / 2;
                    float xy2 = AppState.screenHeight / 2;
                    if ((AppState.useZoomLevels())) 
                    {
                        xy = (int) (AppState.screenWidth * AppState.density / 2.0);
                        xy2 = (int) (AppState.screenHeight * AppState.density / 2.0);
                    }

                    // At 90 or 270 degrees the screen's width and height swap roles, so the
                    // half-extents are exchanged.
                    if ((AppState.mapRotation == 90) || (AppState.mapRotation == 270)) 
                    {
                        float xyTemp = xy;
                        xy = xy2;
                        xy2 = xyTemp;
                    }
                    if (AppState.quadrantRotation == false) 
                    {
                        // The centre moves by the half-extent divided by zoom and scaled by
                        // zoomFactors[zoomIndex], along the sine and cosine of mapAngle; e.g. with
                        // mapAngle 0 only mapCenterY changes, dropping by xy2 / zoom * factor.
                        AppState.mapCenterX = (int) (Math.sin(AppState.degToRad * mapAngle) * xy / zoom * AppState.zoomFactors[AppState.zoomIndex]) + AppState.mapCenterX;
                        AppState.mapCenterY -= (int) (Math.cos(AppState.degToRad * mapAngle) * xy2 / zoom * AppState.zoomFactors[AppState.zoomIndex]);
                    } 
                    else 
                    {                                                        
                        // Quadrant mode offsets along one axis only, chosen by the rotation; a
                        // rotation other than 0, 90, 180 or 270 leaves the centre on the arrow.
                        if (AppState.mapRotation == 0) 
                        {
                            AppState.mapCenterX = arrowCenterX;
                            AppState.mapCenterY = (arrowCenterY - (int) (xy2 / zoom * AppState.zoomFactors[AppState.zoomIndex]));
                        }
                        if (AppState.mapRotation == 180) 
                        {
                            AppState.mapCenterX = arrowCenterX;
                            AppState.mapCenterY = ((int) (xy2 / zoom * AppState.zoomFactors[AppState.zoomIndex]) + arrowCenterY);
                        }
                        if (AppState.mapRotation == 90) 
                        {
                            AppState.mapCenterX = (arrowCenterX - (int) (xy / zoom * AppState.zoomFactors[AppState.zoomIndex]));
                            AppState.mapCenterY = arrowCenterY;
                        }
                        if (AppState.mapRotation == 270) 
                        {
                            AppState.mapCenterX = ((int) (xy / zoom * AppState.zoomFactors[AppState.zoomIndex]) + arrowCenterX);
                            AppState.mapCenterY = arrowCenterY;
                        }
                    }
                }
            }
        }
    }
    public static void updateCompassHeading( double bearing )
    {
        // When following or quadrant rotation is off, rotation stays 0 and the map rotation is set
        // back to 0.
        int rotation = 0;
        if (AppState.followGps && !AppState.quadrantRotation)
        {
        }
        int current = AppState.mapRotation; 
        if (AppState.followGps && AppState.quadrantRotation) 
        {
            // Within each 20 degree band around a quadrant boundary the current
            // rotation is kept if it is one of the two neighbouring quadrants
            if (bearing >= 35 && bearing <= 55) 
            {
                // E.g. bearing 50 keeps a current rotation of 0, but a current 180 switches to 270
                // because 50 is past 45.
                if ((current == 0) || (current == 270)) 
                    rotation = current;
                else if (bearing > 45) 
                    rotation = 270;
                else 
                    rotation = 0;
            }
            if (bearing >= 125 && bearing <= 145) 
            {
                if ((current == 270) || (current == 180)) 
                    rotation = current;
                else if (bearing <= 135) 
                    rotation = 270;
                else 
                    rotation = 180;
            }
            if (bearing >= 215 && bearing <= 235) 
            {
                if ((current == 180) || (current == 90)) 
                    rotation = current;
                else if (bearing <= 225) 
                    rotation = 180;
                else 
                    rotation = 90;
            }
            if (bearing >= 305 && bearing <= 325) 
            {
                if ((current == 90) || (current == 0)) 
                    rotation = current;
                else if (bearing <= 315) 
                    rotation = 90;
                else 
                    rotation = 0;
            }
            // Between the bands the rotation is fixed; bearings below 35 or above 325 match no
            // band and give 0.
            if (bearing > 55 && bearing < 125) 
            {
                rotation = 270;
            }
            if (bearing > 145 && bearing < 215) 
            {
                rotation = 180;
            }
            if (bearing > 235 && bearing < 305) 
            {
                rotation = 90;
            }
        }
        AppState.mapRotation = rotation;                        
    }

}
