/*
 * Handles each location fix. Unless paused, it marks the GPS as active, takes the satellite count
 * from the fix extras when positive and passes the location to GpsTracker. When following GPS, it
 * also checks the map at the current position, updates the compass heading and requests a redraw
 * unless the user is interacting or a menu is showing. Every 288th fix it runs a native check.
 */
package VelreLia.Main;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			    if (AppSettings.debugFlag )
			    	AppSettings.logDebug("loc 1");
				if (location != null) {
					if (AppSettings.paused)
						return;
					// Main.lastTimestamp is a fix counter here, not a time: it resets to 0 once it
					// passes 287, that is, after 288 fixes.
					Main.lastTimestamp = Main.lastTimestamp + 1;		
					// TitleUpdateTask uses lastRefreshTime to clear gpsFixRecent when no fix has
					// arrived for 10 seconds.
					Main.lastRefreshTime = System.currentTimeMillis();
					AppSettings.gpsFixRecent = true;
					AppSettings.gpsFixed = true;
					AppSettings.positionValid = AppSettings.gpsActive = AppSettings.gpsFix = AppSettings.gpsHasFix = AppSettings.gpsEnabled = AppSettings.gpsOn = true;
					Bundle extras = location.getExtras();
					if (extras != null) {
						int sats = location.getExtras().getInt("satellites");
						if (sats > 0)
						AppSettings.satellitesInFix = sats;
					}
					GpsTracker.onLocationChanged(location);
					if (AppSettings.followGps) {
						FileIndexer.checkMapAt(AppSettings.currentLat, AppSettings.currentLon);
						GpsTracker.updateCompassHeading(AppSettings.bearingDeg);
						if (!AppSettings.userInteracting && !AppSettings.menuShowing) {
							AppSettings.redrawMode = 1;
							if (AppSettings.viewMode == 3)
								AppSettings.redrawMode = 3;
							MainView.requestRedraw();
						}
					}
					
					if (AppSettings.licenseCode == 476548 && AppSettings.licenseCounter > 10) {
					}
					if (Main.lastTimestamp > 287) {
						Main.lastTimestamp = 0;
						if (cLib.SetLatLon(94628) != 383388383) {
							if (AppSettings.alphaAccepted)
								AppSettings.licenseStatus = 87564;
						}
					}
				}
				if (AppSettings.debugFlag )
			    	AppSettings.logDebug("loc 2");
			}
		

		@Override
		public void onProviderDisabled(String provider) {
			}

		@Override
		public void onProviderEnabled(String provider) {

			}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

			}


	}
