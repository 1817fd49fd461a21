/*
 * Once-a-second task on Main.uiHandler that works only while the app is not paused. It clears the
 * recent-fix flag after 10 seconds without a location update and requests a redraw while no fix is
 * recent. It also sets the activity title to the current map's file name when the map changes.
 */
package VelreLia.Main;

import java.io.File;

final class TitleUpdateTask implements Runnable {

		@Override
		public void run() {
			if (AppSettings.debugFlag )
				AppSettings.logDebug("mrun 1");
			if (!AppSettings.paused) {
				if (AppSettings.gpsFixRecent) {
					if ((System.currentTimeMillis() - Main.lastRefreshTime) > 10000)
						AppSettings.gpsFixRecent = false;
				}
				else {
					if (!AppSettings.userInteracting && !AppSettings.menuShowing) {
						AppSettings.redrawMode = 1;
						if (AppSettings.viewMode == 3)
							AppSettings.redrawMode = 3;
						MainView.requestRedraw();
					}
				}
				if (AppSettings.debugFlag )
					AppSettings.logDebug("mrun 2");
				if (!AppSettings.titleFile.equals(AppSettings.currentMapPath)) {
					File file = new File(AppSettings.currentMapPath);
					String fileName = file.getName();
					((Main) AppSettings.mainView.getContext()).setTitle(fileName);
					AppSettings.titleFile = AppSettings.currentMapPath;	
				}
				if (AppSettings.debugFlag )
					AppSettings.logDebug("mrun 3");
				// The task reposts itself only when not paused, so pausing ends the loop until the
				// task is posted again.
				Main.uiHandler.postDelayed(this, 1000);
				if (AppSettings.debugFlag )
					AppSettings.logDebug("mrun 4");
			}
		}
	}
