/*
 * Receives GPS status events and updates shared state in AppSettings and the satellite table in
 * SatelliteView. Stop and first-fix events set the fixed flag, and satellite-status events recount
 * the satellites used in the fix. Those events also refresh one table entry per satellite, indexed
 * by its PRN.
 */
package VelreLia.Main;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

final class GpsStatusListener implements GpsStatus.Listener {

		
		@Override
		public void onGpsStatusChanged(int event) {
			if (AppSettings.debugFlag )
				AppSettings.logDebug("gstat 1");
			GpsStatus gps = Main.locationManager.getGpsStatus(null);
				switch (event) {
				case GpsStatus.GPS_EVENT_STARTED:
					break;
				case GpsStatus.GPS_EVENT_STOPPED:
					AppSettings.gpsFixed = false;
					break;
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					AppSettings.gpsFixed = true;
					break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					Iterable<GpsSatellite> satellites = gps.getSatellites();
					Iterator<GpsSatellite> sat = satellites.iterator();
					// The count is zeroed before iterating, so it reflects only the latest status
					// report.
					AppSettings.satellitesInFix = 0;
					while (sat.hasNext()) {
						GpsSatellite gpsSatellite = (GpsSatellite) sat.next();
						if (gpsSatellite.usedInFix())
							AppSettings.satellitesInFix++;
						int prn = gpsSatellite.getPrn();
						// Only PRNs 0 to 99 are stored; others are still counted, and a fresh
						// object replaces any old entry.
						if (prn >= 0 && prn < 100) {
							SatelliteView.satellites[prn] = new SatelliteInfo();
							SatelliteView.satellites[prn].elevation = gpsSatellite.getElevation();
							SatelliteView.satellites[prn].signal = gpsSatellite.getSnr();
							SatelliteView.satellites[prn].azimuth = gpsSatellite.getAzimuth();
							SatelliteView.satellites[prn].inUse = gpsSatellite.usedInFix();
						}
					}	
					break;   
				}
				if (AppSettings.debugFlag )
					AppSettings.logDebug("gstat 2");
				
		}

	}
