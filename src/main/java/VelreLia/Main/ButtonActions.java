/*
 * Turns a button index or a numeric command code into one app action: flipping shared AppSettings
 * flags, changing zoom or map page, driving RouteNavigator, showing confirmation dialogs, or
 * starting activities. handleCommand first takes the code from cLib when a button index is given.
 * It then splits the code so that exactly one of two switches can act: codes above 999, less 1000,
 * go to the first switch, and lower codes go to the second. The other switch gets 0, which has no
 * case in either. Most branches finish with MainView.requestRedraw or AppSettings.updateStatus so
 * the screen shows the new state. Destructive commands only open a dialog and leave the work to
 * the listener classes. Every activity is started from AppSettings.mainView's context, so that
 * view must be set before any command arrives.
 */
package VelreLia.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.text.DecimalFormat;

/**
 * Handles execution of menu and button commands by ID.
 */
public class ButtonActions {

	/**
	 * Main dispatcher - execute action for a given button or menu ID
	 */
	public static void handleCommand(int buttonIndex, int commandCode) {
		
		// Starts as the caller's code and is replaced only when a real button index is passed; a
		// buttonIndex of -1 means commandCode is used as is.
		int mainAction = commandCode;
		int subAction;
		
		// A button index takes its command code from the native library
		if (buttonIndex != -1) {
			String codeStr = cLib.Code(buttonIndex);
			// If cLib returns text that is not a plain integer, Integer.parseInt throws
			// NumberFormatException, which is not caught here and reaches the caller.
			mainAction = Integer.parseInt(codeStr);
		}
		
		// Codes above 999 go to the main switch less 1000, the others to the sub switch
		if (mainAction > 999) {
			mainAction -= 1000;
			subAction = 0;
		} else {
			subAction = mainAction;
			mainAction = 0;
		}
		
		// Codes with no matching case fall through both switches without effect.
		switch (mainAction) {
			case 30: // Previous zoom level
				{
					// At the first zoom level the break leaves the whole switch, so no zoom flag,
					// redraw or zoom message happens.
					if (AppSettings.zoomIndex == 0) {
						AppSettings.clearMessage();
						AppSettings.showMessage(Localization.translate("No more Zooms available"));
						break;
					}
					if (AppSettings.zoomIndex > 0)
						AppSettings.zoomIndex--;
					MainView.setZoomChanged(true);
					// The label is 100 divided by the zoom factor. A factor of 4 gives 25, printed
					// with "#" as "25", and a factor of 20 gives 5, printed with "#0.0" as "5.0",
					// because values between 0 and 10 keep one decimal.
					float zoomVal = (float) (100.0 / AppSettings.zoomFactors[AppSettings.zoomIndex]);
					DecimalFormat df = (zoomVal > 0f && zoomVal < 10f) ? new DecimalFormat("#0.0") : new DecimalFormat("#");
					AppSettings.clearMessage();
					AppSettings.showMessage(Localization.translate("Zoom ") + df.format(zoomVal));
					// Redraw mode 1 is used normally; when viewMode is 3 it is raised to 3 before
					// the redraw is requested.
					AppSettings.redrawMode = 1;
					if (AppSettings.viewMode == 3)
						AppSettings.redrawMode = 3;
					MainView.requestRedraw();
				}
				break;
			case 31: // Next zoom level
				{
					// The last valid index is zoomCount - 1; at that level the break skips the
					// zoom change, the redraw and the zoom message, as at level 0 above.
					if (AppSettings.zoomIndex == AppSettings.zoomCount - 1) {
						AppSettings.clearMessage();
						AppSettings.showMessage(Localization.translate("No more Zooms available"));
						break;
					}
					if (AppSettings.zoomIndex < AppSettings.zoomCount - 1)
						AppSettings.zoomIndex++;
					MainView.setZoomChanged(true);
					float zoomVal = (float) (100.0 / AppSettings.zoomFactors[AppSettings.zoomIndex]);
					DecimalFormat df = (zoomVal > 0f && zoomVal < 10f) ? new DecimalFormat("#0.0") : new DecimalFormat("#");
					AppSettings.clearMessage();
					AppSettings.showMessage(Localization.translate("Zoom ") + df.format(zoomVal));
					AppSettings.redrawMode = 1;
					if (AppSettings.viewMode == 3)
						AppSettings.redrawMode = 3;
					MainView.requestRedraw();
				}
				break;
			case 32:
				// This case and the fixed-scale cases 100 to 109, 127 and 128 only store the index
				// from zoomIndexForScale; they do not call setZoomChanged or requestRedraw as
				// cases 30 and 31 do.
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(100);
				break;
			
			case 38:
				FileIndexer.searchAndLoadMap(4);
				break;
			case 39:
				FileIndexer.searchAndLoadMap(5);
				break;
			
			case 40:
				{
					Intent k = new Intent(AppSettings.mainView.getContext(), MapFind.class);
					AppSettings.mainView.getContext().startActivity(k);
				}
				break;
			case 41:
				Intent i = new Intent(AppSettings.mainView.getContext(), MapInformation.class);
				// Only this launch is wrapped in try, so a failure to start MapInformation is
				// swallowed, while the other startActivity calls let exceptions reach the caller.
				try {
					AppSettings.mainView.getContext().startActivity(i);
				} catch (Exception e) {
					// Ignored if the activity cannot be started
				}
				break;
			case 44: // Toggle check for more detailed map
				// The toggle also clears lastDetailedMapCheck and, when switched off, resets
				// positionUpdateState to 0.
				AppSettings.checkDetailedMap = !AppSettings.checkDetailedMap;
				AppSettings.lastDetailedMapCheck = 0L;
				AppSettings.updateStatus();
				AppSettings.clearMessage();
				if (AppSettings.checkDetailedMap) {
					AppSettings.showMessage(Localization.translate("Check for more detailed map is ON"));
				} else {
					AppSettings.showMessage(Localization.translate("Check for more detailed map is OFF"));
					AppSettings.positionUpdateState = 0;
				}
				break;
				
			// ===== ROUTE NAVIGATION =====
			case 60: // Start route navigation forwards
				// With restartRoute set, the start point goes back to 0. reverseDirection is
				// assigned before startNavigation so the flag is already in place when navigation
				// begins.
				if (AppSettings.restartRoute)
					AppSettings.routeStartPoint = 0;
				RouteNavigator.reverseDirection = false;
				RouteNavigator.startNavigation();
				MainView.requestRedraw();
				break;
			case 61: // Start route navigation in reverse
				if (AppSettings.restartRoute)
					AppSettings.routeStartPoint = 0;
				RouteNavigator.reverseDirection = true;
				RouteNavigator.startNavigation();
				MainView.requestRedraw();
				break;
			case 62:
				RouteNavigator.resetNavigation();
				MainView.requestRedraw();
				break;
			case 64:
				RouteNavigator.advanceToNextWaypoint();
				MainView.requestRedraw();
				break;
			case 65:
				RouteNavigator.goToPreviousWaypoint();
				MainView.requestRedraw();
				break;
				
			case 70:
				WaypointOverlay.createWaypointAtView();
				MainView.requestRedraw();
				break;
			case 73: // Clear Track Tail
				try {
					// Nothing is deleted here. The track tail is removed only by
					// ClearTrackTailConfirmListener when Yes is pressed, and any exception while
					// building or showing the dialog is printed and ignored.
					AlertDialog.Builder builder2 = new AlertDialog.Builder(AppSettings.mainView.getContext());
					builder2.setMessage(Localization.translate("Are you sure you want to Clear the Track Tail ?"))
						   .setCancelable(false)
						   .setPositiveButton(Localization.translate("Yes"), new ClearTrackTailConfirmListener())
						   .setNegativeButton(Localization.translate("No"), new ClearTrackTailCancelListener());
					AlertDialog alert = builder2.create();
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 90:
				Intent x0 = new Intent(AppSettings.mainView.getContext(), nsList.class);
				AppSettings.mainView.getContext().startActivity(x0);
				break;
			case 91: // Exit Application
				// setCancelable(false) stops the back key from dismissing the dialog, so the user
				// must answer Yes or No; quitting happens only in QuitConfirmListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.mainView.getContext());
				builder.setMessage(Localization.translate("Are you sure you want to quit?"))
				       .setCancelable(false)
				       .setPositiveButton(Localization.translate("Yes"), new QuitConfirmListener())
				       .setNegativeButton(Localization.translate("No"), new QuitCancelListener());
				AlertDialog alert = builder.create();
				alert.show();
				break;
			case 100:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(200);
				break;
			case 101:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(150);
				break;
			case 102:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(500);
				break;
			case 104:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(75);
				break;
			case 106:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(50);
				break;
			case 108:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(25);
				break;
			case 109:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(10);
				break;

			case 110:
					Intent k2 = new Intent(AppSettings.mainView.getContext(), wpList.class);
				k2.putExtra("0", 0);
				AppSettings.mainView.getContext().startActivity(k2);
				break;
			case 122:
				Intent k3 = new Intent(AppSettings.mainView.getContext(), wpExport.class);
				AppSettings.mainView.getContext().startActivity(k3);
				break;
			case 123: // Delete All Waypoints
				try {
					AlertDialog.Builder builder2b = new AlertDialog.Builder(AppSettings.mainView.getContext());
					builder2b.setMessage(Localization.translate("Are you sure you want to Delete ALL Waypoints ?"))
						   .setCancelable(false)
						   .setPositiveButton(Localization.translate("Yes"), new DeleteWaypointsConfirmListener())
						   .setNegativeButton(Localization.translate("No"), new DeleteWaypointsCancelListener());
					AlertDialog alert2b = builder2b.create();
					alert2b.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 124:
				Intent k4 = new Intent(AppSettings.mainView.getContext(), rt2Save.class);
				AppSettings.mainView.getContext().startActivity(k4);
				break;
			case 125:
				Intent k5 = new Intent(AppSettings.mainView.getContext(), rt2List.class);
				AppSettings.mainView.getContext().startActivity(k5);
				break;
			case 127:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(500);
				break;
			case 128:
				AppSettings.zoomIndex = AppSettings.zoomIndexForScale(250);
				break;
			case 129:
				AppSettings.gotoPointHighlight = !AppSettings.gotoPointHighlight;
				MainView.requestRedraw();
				break;
			case 130:
				AppSettings.trackMiddleClosePoint = !AppSettings.trackMiddleClosePoint;
				MainView.requestRedraw();
				break;
			case 132: // Toggle GPS position tracking
				// After the flip, followGps and autoPan are copied from gpsTracking, so all three
				// flags agree whichever way it went.
				if (AppSettings.gpsTracking) {
					AppSettings.gpsTracking = false;
				} else {
					AppSettings.gpsTracking = true;
				}
				AppSettings.followGps = AppSettings.autoPan = AppSettings.gpsTracking;
				AppSettings.positionUpdateState = 0;
				AppSettings.updateStatus();
				AppSettings.clearMessage();
				if (AppSettings.gpsTracking) {
					AppSettings.showMessage(Localization.translate("GPS Position Tracking is ON"));
				} else {
					AppSettings.showMessage(Localization.translate("GPS Position Tracking is OFF"));
					AppSettings.positionUpdateState = 0;
				}
				break;
			case 136:
				MapNavigator.nextPage();
				break;
			case 137:
				MapNavigator.previousPage();
				break;
			case 138:
				// Only the message code is posted to Main.messageHandler; the work runs later,
				// when the handler processes it.
				Main.messageHandler.sendEmptyMessage(83);
				break;
			case 151: // Configuration Menu
				Intent x2 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x2.putExtra("DatFile", "/Configuration Menu/Configuration Menu.dat");
				x2.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x2);
				break;
			case 165: // Go to Map Page 1
			case 166: // Map Page 2
			case 167: // Map Page 3
			case 168: // Map Page 4
			case 169: // Map Page 5
			case 170: // Map Page 6
			case 171: // Map Page 7
			case 172: // Map Page 8
			case 173: // Map Page 9
			case 174: // Map Page 10
			case 175: // Map Page 11
			case 176: // Map Page 12
				{
					// Pages 1 to 12 are code minus 164: 165 gives page 1 and 176 gives page 12.
					int pageNum = mainAction - 164; // 165->1, 166->2, etc.
					MapNavigator.setPage(pageNum);
				}
				break;
			case 179: // Map Page 13
			case 180: // Map Page 14
			case 181: // Map Page 15
			case 182: // Map Page 16
			case 183: // Map Page 17
			case 184: // Map Page 18
			case 185: // Map Page 19
			case 186: // Map Page 20
				{
					// Pages 13 to 20 are code minus 166: 179 gives 13 and 186 gives 20. Codes 177
					// and 178 have no case and do nothing.
					int pageNum = mainAction - 166; // Page 13+ start at 179
					MapNavigator.setPage(pageNum);
				}
				break;
			case 201: // Main Toolbar
				Intent x3 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				// menuPending is cleared before the toolbar activity starts; case 900 does the
				// same for the main menu.
				AppSettings.menuPending = false;                
				x3.putExtra("DatFile", "/Main Toolbar/Main Toolbar.dat");
				x3.putExtra("Type", "toolbar");
				AppSettings.mainView.getContext().startActivity(x3);
				break;
			case 204:
				Intent k8 = new Intent(AppSettings.mainView.getContext(), PageMenu.class);
				AppSettings.mainView.getContext().startActivity(k8);
				break;
			case 205:
				{
					Intent k = new Intent(AppSettings.mainView.getContext(), AndroidFileBrowser.class);
					// mode is a static field and is set before startActivity, so it is already in
					// place when the browser is launched; cases 212 and 237 use modes 7 and 2 in
					// the same way.
					AndroidFileBrowser.mode = 1;
					AppSettings.mainView.getContext().startActivity(k);
				}
				break;
			case 210:
				AppSettings.showLayerInfo = !AppSettings.showLayerInfo;
				MainView.requestRedraw();
				break;
			case 211: // Navigation Toolbar
				Intent x4 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x4.putExtra("DatFile", "/Navigation Toolbar/Navigation Toolbar.dat");
				x4.putExtra("Type", "toolbar");
				AppSettings.mainView.getContext().startActivity(x4);
				break;
			case 212:
				{
					Intent k = new Intent(AppSettings.mainView.getContext(), AndroidFileBrowser.class);
					AndroidFileBrowser.mode = 7;
					AppSettings.mainView.getContext().startActivity(k);
				}
				break;
			case 216:
				Main.messageHandler.sendEmptyMessage(84);
				break;
			case 217:
				Main.messageHandler.sendEmptyMessage(85);
				break;
			case 218: // Brightness 100%
				// Each brightness case stores the level first and then posts message 86, so
				// whatever handles that message sees the new value.
				AppSettings.brightness = 1.0f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 219: // Brightness 90%
				AppSettings.brightness = 0.9f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 220: // Brightness 80%
				AppSettings.brightness = 0.8f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 221: // Brightness 70%
				AppSettings.brightness = 0.7f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 222: // Brightness 60%
				AppSettings.brightness = 0.6f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 223: // Brightness 50%
				AppSettings.brightness = 0.5f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 224: // Brightness 40%
				AppSettings.brightness = 0.4f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 225: // Brightness 30%
				AppSettings.brightness = 0.3f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 226: // Brightness 20%
				AppSettings.brightness = 0.2f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 227: // Brightness 10%
				AppSettings.brightness = 0.1f;
				Main.messageHandler.sendEmptyMessage(86);
				break;
			case 228:
				Intent k9 = new Intent(AppSettings.mainView.getContext(), wpSetList.class);
				k9.putExtra("0", 0);
				AppSettings.mainView.getContext().startActivity(k9);
				break;
			case 232: // Pages after the current one
				// The target page is currentPage plus an offset, with no range check here. For
				// example, page 3 with code 1234 calls setPage(6), and any limit is left to
				// MapNavigator.setPage.
				MapNavigator.setPage(AppSettings.currentPage + 1);
				break;
			case 233:
				MapNavigator.setPage(AppSettings.currentPage + 2);
				break;
			case 234:
				MapNavigator.setPage(AppSettings.currentPage + 3);
				break;
			case 235:
				MapNavigator.setPage(AppSettings.currentPage + 4);
				break;
			case 236:
				MapNavigator.setPage(AppSettings.currentPage + 5);
				break;
			case 237:
				{
					Intent k = new Intent(AppSettings.mainView.getContext(), AndroidFileBrowser.class);
					AndroidFileBrowser.mode = 2;
					AppSettings.mainView.getContext().startActivity(k);
				}
				break;
			case 240:
				AppSettings.selectionControl = !AppSettings.selectionControl;
				MainView.requestRedraw();
				break;
			case 249: // Course Up
				AppSettings.courseUp = !AppSettings.courseUp;
				// quadrantRotation always follows courseUp. positionUpdateState is reset only when
				// Course Up is turned off.
				AppSettings.quadrantRotation = AppSettings.courseUp;
				AppSettings.clearMessage();
				if (AppSettings.courseUp) {
					AppSettings.showMessage(Localization.translate("Course Up is ON"));
				} else {
					AppSettings.showMessage(Localization.translate("Course Up is OFF"));
					AppSettings.positionUpdateState = 0;
				}
				AppSettings.updateStatus();
				break;
			case 250: // Clear Route
				// Unlike cases 73 and 123, this dialog is not wrapped in try. The route is cleared
				// only by ClearRouteConfirmListener.
				AlertDialog.Builder builder3 = new AlertDialog.Builder(AppSettings.mainView.getContext());
				builder3.setMessage(Localization.translate("Are you sure you want to Clear the Route?"))
				   .setCancelable(false)
				   .setPositiveButton(Localization.translate("Yes"), new ClearRouteConfirmListener())
				   .setNegativeButton(Localization.translate("No"), new ClearRouteCancelListener());
				AlertDialog alert3 = builder3.create();
				alert3.show();
				break;
			case 251: // 3D Perspective
				// resetView runs before the toggle, whichever way the perspective flips.
				AppSettings.resetView();
				AppSettings.clearMessage();
				// Only the value 1 counts as on; any other value is treated as off and becomes 1.
				if (AppSettings.perspective3d == 1) {
					AppSettings.showMessage(Localization.translate("3D Perspective is OFF"));
					AppSettings.perspective3d = 0;
				} else {
					AppSettings.showMessage(Localization.translate("3D Perspective is ON"));
					AppSettings.perspective3d = 1;
				}
				AppSettings.updateStatus();
				break;
			case 257: // Pages before the current one
				MapNavigator.setPage(AppSettings.currentPage - 1);
				break;
			case 258:
				MapNavigator.setPage(AppSettings.currentPage - 2);
				break;
			case 259:
				MapNavigator.setPage(AppSettings.currentPage - 3);
				break;
			case 260:
				MapNavigator.setPage(AppSettings.currentPage - 4);
				break;
			case 261:
				MapNavigator.setPage(AppSettings.currentPage - 5);
				break;
			case 280: // Index the maps
				// The confirmation message is shown after rebuildMapIndexes returns, without
				// clearing the previous message first.
				FileIndexer.rebuildMapIndexes();
				AppSettings.showMessage(Localization.translate("Maps Indexed"));
				break;
			case 286:
				AppSettings.zoomOption = !AppSettings.zoomOption;
				MainView.requestRedraw();
				break;
			case 291: // Show Route Waypoint Proximity toggle
				AppSettings.showRouteWaypointProximity = !AppSettings.showRouteWaypointProximity;
				AppSettings.clearMessage();
				if (AppSettings.showRouteWaypointProximity) {
					AppSettings.showMessage(Localization.translate("Show Route Waypoint Proximity is ON"));
				} else {
					AppSettings.showMessage(Localization.translate("Show Route Waypoint Proximity is OFF"));
				}
				AppSettings.updateStatus();
				break;
			case 292:
				// Toggle SMS Messaging
				Sms.active = !Sms.active;
				AppSettings.clearMessage();
				if (Sms.active) {
					AppSettings.showMessage(Localization.translate("SMS Messaging is ON"));
				} else {
					AppSettings.showMessage(Localization.translate("SMS Messaging is OFF"));
				}
				AppSettings.updateStatus();
				break;
			case 293:
				// Send Position
				if (!Sms.active) {
					AppSettings.showMessage(Localization.translate("SMS Messaging is turned OFF"));
				} else {
					Sms.sendPosition(true);
				}
				break;
			case 294:
				// The same method is called with false for code 1294 and true for 1295.
				RouteNavigator.addWaypointAtPosition(false);
				break;
			case 295:
				RouteNavigator.addWaypointAtPosition(true);
				break;
			case 296:
				AppSettings.updateStatus();
				break;
			case 297:
				AppSettings.showPanButtons = !AppSettings.showPanButtons;
				AppSettings.updateStatus();
				break;
			case 299:
				AppSettings.showRouteToolbar = !AppSettings.showRouteToolbar;
				// Showing or hiding the route toolbar always hides the pan buttons.
				AppSettings.showPanButtons = false;
				AppSettings.updateStatus();
				break;
			case 900: // Main Menu
				Intent x = new Intent(AppSettings.mainView.getContext(), MainMenus.class);                                
				AppSettings.menuPending = false;
				x.putExtra("DatFile", "/Main Menu/Main Menu.dat");
				x.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x);					
				break;
			case 902: // Operations Menu
				Intent x5 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x5.putExtra("DatFile", "/Operations Menu/Operations Menu.dat");
				x5.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x5);
				break;
			case 903: // Waypoints Menu
				Intent x6 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x6.putExtra("DatFile", "/Waypoints Menu/Waypoints Menu.dat");
				x6.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x6);
				break;
			case 904: // Tracks Menu
					Intent x7 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
					x7.putExtra("DatFile", "/Tracks Menu/Tracks Menu.dat");
					x7.putExtra("Type", "menu");
					((Activity)AppSettings.mainView.getContext()).startActivityForResult(x7, 1);
					break;
			case 905: // Map Menu
				Intent x11 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x11.putExtra("DatFile", "/Map Menu/Map Menu.dat");
				x11.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x11);
				break;
			case 906: // Navigation Menu
				Intent x12 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x12.putExtra("DatFile", "/Navigation Menu/Navigation Menu.dat");
				x12.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x12);
				break;
			case 907: // Update Menu
				Intent x13 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x13.putExtra("DatFile", "/Update Menu/Update Menu.dat");
				x13.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x13);
				break;
			case 908:
					{
						Intent k = new Intent(AppSettings.mainView.getContext(), MruMapList.class);
						AppSettings.mainView.getContext().startActivity(k);
					}
					break;
			case 909: // Route Menu
				Intent x9 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x9.putExtra("DatFile", "/Route Menu/Route Menu.dat");
				x9.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x9);
				break;
			case 910: // General Menu
					Intent x10 = new Intent(AppSettings.mainView.getContext(), MainMenus.class);
				x10.putExtra("DatFile", "/General Menu/General Menu.dat");
				x10.putExtra("Type", "menu");
				AppSettings.mainView.getContext().startActivity(x10);
				break;
		}
		
		// Commands up to 999
		switch (subAction) {
			// Reached only for codes up to 999. Some numbers here, such as 128, 132, 137 and 138,
			// also appear in the first switch, but there they are reached only as 1128, 1132 and
			// so on.
			case 537:
				Intent k10 = new Intent(AppSettings.mainView.getContext(), wpList.class);
				k10.putExtra("0", 1);
				AppSettings.mainView.getContext().startActivity(k10);
				break;
			case 128: // Reset Max Acceleration
				// Each reset passes its own code with a translated label to confirmReset, which
				// decides what happens next.
				AppSettings.confirmReset(128, Localization.translate(Localization.resetMaxAccelerationLabel));
				break;
			case 112: // Reset Max Speed
				AppSettings.confirmReset(112, Localization.translate(Localization.resetMaxSpeedLabel));
				break;
			case 114: // Reset Average Speed
				AppSettings.confirmReset(114, Localization.translate(Localization.resetAverageSpeedLabel));
				break;
			case 119: // Reset Max Altitude
				AppSettings.confirmReset(119, Localization.translate(Localization.resetMaxAltitudeLabel));
				break;
			case 121: // Reset Min Altitude
				AppSettings.confirmReset(121, Localization.translate(Localization.resetMinAltitudeLabel));
				break;
			case 140: // Reset Min Acceleration
				AppSettings.confirmReset(140, Localization.translate(Localization.resetMinAccelerationLabel));
				break;
			case 131: // Auto Odometer
					// The ternary just negates the flag; cases 134 and 137 toggle their odometers
					// the same way.
					AppSettings.autoOdometerOn = (AppSettings.autoOdometerOn) ? false : true;
				if (AppSettings.autoOdometerOn) {
					AppSettings.showMessage(Localization.translate(Localization.odometerOnMessage));
				} else {
					AppSettings.showMessage(Localization.translate(Localization.odometerOffMessage));
				}
				MainView.requestRedraw();
				break;
			case 160: // Auto Odometer Reset
				// This resets tripDistance at once, without a dialog, while code 132 asks through
				// confirmReset first.
				AppSettings.tripDistance = 0;
				AppSettings.showMessage(Localization.translate(Localization.odometerResetMessage));
				MainView.requestRedraw();
				break;
			case 132: // Reset Auto Odometer
				AppSettings.confirmReset(132, Localization.translate(Localization.resetOdometerLabel));
				break;
			case 134: // Manual Odometer
					AppSettings.manualOdometerOn = (AppSettings.manualOdometerOn) ? false : true;
				if (AppSettings.manualOdometerOn) {
					AppSettings.showMessage(Localization.translate(Localization.odometerOnMessage));
				} else {
					AppSettings.showMessage(Localization.translate(Localization.odometerOffMessage));
				}
				MainView.requestRedraw();
				break;
			case 161: // Manual Odometer Reset
				// Unlike the other two direct odometer resets, this one calls updateStatus instead
				// of requestRedraw after clearing tripDistance2.
				AppSettings.tripDistance2 = 0;
				AppSettings.showMessage(Localization.translate(Localization.odometerResetMessage));
				AppSettings.updateStatus();
				break;
			case 135: // Reset Manual Odometer
				AppSettings.confirmReset(135, Localization.translate(Localization.resetOdometerLabel));
				break;
			case 137: // Trip Odometer
					AppSettings.tripOdometerOn = (AppSettings.tripOdometerOn) ? false : true;
				if (AppSettings.tripOdometerOn) {
					AppSettings.showMessage(Localization.translate(Localization.odometerOnMessage));
				} else {
					AppSettings.showMessage(Localization.translate(Localization.odometerOffMessage));
				}
				MainView.requestRedraw();
				break;
			case 162: // Trip Odometer Reset
				AppSettings.tripDistance3 = 0;
				AppSettings.showMessage(Localization.translate(Localization.odometerResetMessage));
				MainView.requestRedraw();
				break;
			case 138: // Reset Trip Odometer
				AppSettings.confirmReset(138, Localization.translate(Localization.resetOdometerLabel));
				break;
		}
	}
}
