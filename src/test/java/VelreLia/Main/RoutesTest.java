/*
 * Robolectric tests of routes: loading route files, listing, editing, saving, clearing, drawing
 * them on the map and navigating along their waypoints. start imitates a new process by stopping
 * every render thread, resetting state through MapsTest and GpsTest, clearing the page, layouts
 * and reverse direction, then waiting for the first map frame. Tests write route text into the
 * data folder, load it into cLib, drive commands through ButtonActions.handleCommand and read the
 * result back with route, which prints the route's name and its waypoint names. Restarts within a
 * test show what the app saved and reloads.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutesTest {

	/**
	 * Each R line starts a route by number and name; each W line after it gives one waypoint of
	 * that route, with its name, latitude and longitude. Coast has three waypoints 0.01° of
	 * latitude apart on 1° W; Hills has two.
	 */
	static final String ROUTES = "R,1,Coast,\r\nW,1,1,1,Start,50.0,-1.0,\r\nW,1,2,2,Middle,50.01,-1.0,\r\nW,1,3,3,End,50.02,-1.0,\r\n"
			+ "R,2,Hills,\r\nW,2,1,1,Foot,51.0,-2.0,\r\nW,2,2,2,Top,51.0,-1.99,\r\n";

	/** Starts the app as a new process does (the app's classes keep their state between tests). */
	static ActivityController<Main> start() throws InterruptedException {
		// render loops of earlier starts would draw into this start's screen
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// setRunning(false) asks the loop to end and join waits until the thread has ended, so
			// no earlier loop is left drawing.
			if (t instanceof RenderThread) {
				((RenderThread) t).setRunning(false);
				t.join();
			}
		}
		new MapsTest().newProcess();
		new GpsTest().newProcess();
		// Resets fields the app keeps between tests: page 0, no chosen layout files, and forward
		// direction along routes.
		AppSettings.currentPage = 0;
		AppSettings.portraitLayoutFile = AppSettings.landscapeLayoutFile = "";
		RouteNavigator.reverseDirection = false;
		ActivityController<Main> app = StartApp.start();
		// until the first frame has drawn the map
		for (int i = 0; i < 50 && AppSettings.mapBitmap == null; i++) StartApp.idle(100);
		return app;
	}

	/** Ends the render loop as the system does when the surface goes, so it does not run on into the next test. */
	@After
	public void stop() {
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	static String write(String name, String text) throws Exception {
		// Returns the full path, which the tests pass to cLib.rtLoadRouteFile.
		MenusTest.write(AppSettings.dataFilesDir + "/" + name, text);
		return AppSettings.dataFilesDir + "/" + name;
	}

	static void pickCode(MainMenus menu, int code) {
		// Picks every entry with that code; with no match nothing is picked.
		for (int i = 0; i < menu.itemCodes.length; i++) if (menu.itemCodes[i] == code) MenusTest.pick(menu, i);
	}

	static String route() {
		// With an empty route and no name the result is ":".
		String s = cLib.rtGetRouteName() + ":";
		for (int i = 0; i < cLib.rtGetRouteNumWp(); i++) s += " " + cLib.rtGetWpName(i);
		return s;
	}

	@Test
	public void toolbarAddsWaypointsAtTheMapCursorAndInsertsIntoTheNearestLeg() throws Exception {
		start();
		cLib.rtClearRoute();
		double[][] places = { { 51.5, -0.1 }, { 48.9, 2.3 }, { 41.9, 12.5 }, { 50.5, 1.0 } };
		for (int i = 0; i < places.length; i++) {
			// The map position is moved to each place and the cursor pixel recomputed, so each
			// command acts at that place.
			AppSettings.mapX = cLib.LatLon2x(places[i][0], places[i][1]);
			AppSettings.mapY = cLib.LatLon2y(places[i][0], places[i][1]);
			AppSettings.computeCursorPixel(1);
			// The first three places use 1294 and the last uses 1295, so three waypoints go in
			// first and the fourth then goes in after them.
			ButtonActions.handleCommand(-1, i < 3 ? 1294 : 1295);
		}
		// The fourth place, 50.5 N 1.0 E, lies between the first two (London and Paris), so it
		// goes into that leg at index 1; the route has no name.
		assertEquals(": RWP1 RWP4 RWP2 RWP3", route());
		assertEquals(50.5, cLib.rtGetRouteWpLat(1), 0.5);
	}

	/** Opens a grey map of 0.01 degree square around 50 N 1 W, 400 x 400 pixels. */
	static void openCoastMap() throws Exception {
		MapLoader.openMap(MapsTest.makeMap("coast.map", "coast.png", "coast.png", 400, 400, Color.GRAY, Color.GRAY, 50.005, -1.005, 49.995, -0.995));
	}

	@Test
	public void routeIsDrawnOnTheMapWithProximityCirclesThatToggle() throws Exception {
		start();
		openCoastMap();
		cLib.rtLoadRouteFile(write("walk.rte", "R,1,Walk,\r\nW,1,1,1,Gate,50.0,-1.002,\r\nW,1,2,2,Pond,50.001,-1.0,\r\nW,1,3,3,Mill,50.002,-1.002,\r\n"), 0);
		// Pond 120 pixels right of the view's middle (40 pixels a thousandth of a degree)
		MapsTest.centreOn(50.001, -1.003);
		MapsTest.assertColour(AppSettings.rwpColor, MapsTest.pixel(123, 3));
		// The first 1291 turns proximity circles on, so a pixel near Pond turns bluish; the second
		// turns them off and the map is grey again.
		ButtonActions.handleCommand(-1, 1291);
		int inCircle = MapsTest.pixel(105, 15);
		assertTrue(Integer.toHexString(inCircle), Color.blue(inCircle) > Color.red(inCircle) + 20);
		ButtonActions.handleCommand(-1, 1291);
		MapsTest.assertColour(Color.GRAY, MapsTest.pixel(105, 15));
	}

	@Test
	public void listShowsEachWaypointAndTheTotalAndDeletesOne() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		ButtonActions.handleCommand(-1, 1125);
		rt2List list = MenusTest.opened(rt2List.class);
		// Three waypoints of Coast, route index 0, plus a total row.
		assertEquals(4, list.getListView().getAdapter().getCount());
		TextView total = (TextView) list.getListView().getAdapter().getView(3, null, list.getListView()).findViewById(R.id.rt2list2);
		assertEquals("Total Route Distance", total.getText().toString());
		// a long press on the total row offers no waypoint options
		Dialog before = ShadowDialog.getLatestDialog();
		list.getListView().getChildAt(3).performLongClick();
		assertSame(before, ShadowDialog.getLatestDialog());
		// Row 1 is Middle; menu item 1 with a confirmation deletes it, so the list has three rows
		// left.
		list.selectedPosition = 1;
		shadowOf(list).clickMenuItem(1);
		GpsTest.confirm();
		assertEquals("Coast: Start End", route());
		assertEquals(3, list.getListView().getAdapter().getCount());
	}

	@Test
	public void editRenamesAndMovesTheWaypointThenOffersToSave() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		ButtonActions.handleCommand(-1, 1125);
		rt2List list = MenusTest.opened(rt2List.class);
		list.selectedPosition = list.contextPosition = 1;
		shadowOf(list).clickMenuItem(2);
		rt2WpEdit edit = MenusTest.opened(rt2WpEdit.class);
		// 50.01° is 50° 0.6′, shown as degrees, a space and minutes with four decimals.
		assertEquals("50 00.6000", edit.latField.getText().toString());
		edit.nameField.setText("Trip");
		edit.wpNameField.setText("Bridge");
		// 50° 30′ is 50.5°, checked after the save.
		edit.latField.setText("50 30.0000");
		edit.findViewById(R.id.rt2_wp_save).performClick();
		assertEquals("Trip: Start Bridge End", route());
		assertEquals(50.5, cLib.rtGetRouteWpLat(1), 1e-9);
		// After the save, the save screen opens for the changed route.
		MenusTest.opened(rt2Save.class);
		// The list row refreshed after the edit names the route waypoint.
		list.onActivityResult(1, 1, shadowOf(edit).getResultIntent());
		assertTrue(list.items[1].endsWith(" Bridge"));
	}

	@Test
	public void savedRouteLoadsBackAfterARestart() throws Exception {
		start();
		// Index 1 loads Hills, the second route in the file.
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 1);
		ButtonActions.handleCommand(-1, 1124);
		rt2Save save = MenusTest.opened(rt2Save.class);
		// The save screen offers "rt1.rt2" as the file name.
		assertEquals("rt1.rt2", save.filenameField.getText().toString());
		save.findViewById(R.id.rtx_save).performClick();
		// A new process starts with no route in the library.
		cLib.rtClearRoute();
		start();
		assertEquals("Hills: Foot Top", route());
		assertEquals(-1.99, cLib.rtGetRouteWpLon(1), 1e-9);
	}

	@Test
	public void clearEmptiesTheRouteForGood() throws Exception {
		start();
		// Records the file as the last route, the one a start reloads.
		AppSettings.routeFile = write("coast.rte", ROUTES);
		AppController.saveLastRouteFile();
		cLib.rtLoadRouteFile(AppSettings.routeFile, 0);
		ButtonActions.handleCommand(-1, 1250);
		GpsTest.confirm();
		assertEquals(0, cLib.rtGetRouteNumWp());
		// After a restart the route is still empty, so the clear reached what the start loads.
		start();
		assertEquals(":", route());
	}

	@Test
	public void routePickerOffersTheRoutesOfAFileAndLoadsThePickedOne() throws Exception {
		start();
		write("trips.rte", ROUTES);
		ButtonActions.handleCommand(-1, 1909);
		// The entry with code 3027 opens the file browser; after a file is picked, a menu lists
		// its routes in file order.
		pickCode(MenusTest.opened(MainMenus.class), 3027);
		AndroidFileBrowser browser = MenusTest.opened(AndroidFileBrowser.class);
		MenusTest.pick(browser, browser.names.indexOf("trips.rte"));
		MainMenus picker = MenusTest.opened(MainMenus.class);
		assertEquals("Coast", picker.routeNames[0]);
		assertEquals("Hills", picker.routeNames[1]);
		MenusTest.pick(picker, 1);
		assertEquals("Hills: Foot Top", route());
		assertEquals(1, AppSettings.routeIndex);
	}

	@Test
	public void navigationStartsSkipsReversesAndStops() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		// 1060 starts at the first waypoint, 1064 and 1065 step forward and back, 1061 goes to the
		// last and 1062 stops; after one step forward the leg starts at Start's latitude.
		ButtonActions.handleCommand(-1, 1060);
		assertEquals("Start", AppSettings.targetName);
		ButtonActions.handleCommand(-1, 1064);
		assertEquals("Middle", AppSettings.targetName);
		assertEquals(50.0, AppSettings.legStartLat, 1e-9);
		ButtonActions.handleCommand(-1, 1065);
		assertEquals("Start", AppSettings.targetName);
		ButtonActions.handleCommand(-1, 1061);
		assertEquals("End", AppSettings.targetName);
		ButtonActions.handleCommand(-1, 1062);
		assertFalse(AppSettings.navigating);
	}

	@Test
	public void fixesMoveTheTargetOnAtEachArrivalAndEndTheRouteAtTheLast() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		// The first fix is 0.01° south of Start, so navigation starts away from it; the fix at
		// Start then moves the target on.
		StartApp.fix(49.99, -1.0, 0, 5);
		ButtonActions.handleCommand(-1, 1060);
		StartApp.fix(50.0, -1.0, 0, 5);
		assertEquals("Middle", AppSettings.targetName);
		// 50.0099 is 0.0001° (about 11 m) short of Middle and is already taken as arrival there.
		StartApp.fix(50.0099, -1.0, 0, 5);
		assertEquals("End", AppSettings.targetName);
		assertEquals("End of Leg", MainView.toastButton.getText().toString());
		// The fix at End, the last waypoint, ends navigation.
		StartApp.fix(50.02, -1.0, 0, 5);
		assertFalse(AppSettings.navigating);
		assertEquals("End of Route", MainView.toastButton.getText().toString());
	}
}
