package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutesTest {

	static final String ROUTES = "R,1,Coast,\r\nW,1,1,1,Start,50.0,-1.0,\r\nW,1,2,2,Middle,50.01,-1.0,\r\nW,1,3,3,End,50.02,-1.0,\r\n"
			+ "R,2,Hills,\r\nW,2,1,1,Foot,51.0,-2.0,\r\nW,2,2,2,Top,51.0,-1.99,\r\n";

	/** Starts the app as a new process does: the start-up work runs again. */
	static ActivityController<Main> start() {
		AppSettings.isStarting = true;
		RouteNavigator.reverseDirection = false;
		return StartApp.start();
	}

	/** A frame of the map, once the splash is gone (it can take a while on a busy machine). */
	static Bitmap screen() {
		for (int i = 0; i < 50 && AppSettings.splashImage != null; i++) StartApp.idle(200);
		return StartApp.screen();
	}

	static String write(String name, String text) throws Exception {
		String path = AppSettings.dataFilesDir + "/" + name;
		FileWriter out = new FileWriter(path);
		out.write(text);
		out.close();
		return path;
	}

	/** The screen the app opened last, started as the system would. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		StartApp.idle(300);
		return activity;
	}

	static void pick(ListActivity list, int position) {
		shadowOf(list.getListView()).performItemClick(position);
		StartApp.idle(300);
	}

	static void pickCode(MainMenus menu, int code) {
		for (int i = 0; i < menu.itemCodes.length; i++) if (menu.itemCodes[i] == code) pick(menu, i);
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.idle(300);
	}

	static String route() {
		String s = cLib.rtGetRouteName() + ":";
		for (int i = 0; i < cLib.rtGetRouteNumWp(); i++) s += " " + cLib.rtGetWpName(i);
		return s;
	}

	@Test
	public void toolbarAddsWaypointsAtTheMapCursorAndInsertsIntoTheNearestLeg() {
		start();
		cLib.rtClearRoute();
		double[][] places = { { 51.5, -0.1 }, { 48.9, 2.3 }, { 41.9, 12.5 }, { 50.5, 1.0 } };
		for (int i = 0; i < places.length; i++) {
			AppSettings.mapX = cLib.LatLon2x(places[i][0], places[i][1]);
			AppSettings.mapY = cLib.LatLon2y(places[i][0], places[i][1]);
			AppSettings.computeCursorPixel(1);
			ButtonActions.handleCommand(-1, i < 3 ? 1294 : 1295);
		}
		assertEquals(": RWP1 RWP4 RWP2 RWP3", route());
		assertEquals(50.5, cLib.rtGetRouteWpLat(1), 0.5);
	}

	@Test
	public void routeIsDrawnOnTheMapAndItsProximityCirclesToggle() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("europe.rte", "R,1,Europe,\r\nW,1,1,1,London,51.5,-0.1,\r\nW,1,2,2,Paris,48.9,2.3,\r\nW,1,3,3,Rome,41.9,12.5,\r\n"), 0);
		ButtonActions.handleCommand(-1, 1291);
		assertTrue(AppSettings.showRouteWaypointProximity);
		Bitmap screen = screen();
		StartApp.save(screen, "route.png");
		int x = cLib.LatLon2x(48.9, 2.3), y = cLib.LatLon2y(48.9, 2.3);
		// Inside the Paris marker, off its cross lines.
		assertEquals(AppSettings.rwpColor, screen.getPixel(AppSettings.mapInnerLeft + AppSettings.mapToScreen(x, y, 1) + 3, AppSettings.mapInnerTop + AppSettings.mapToScreen(x, y, 2) + 3));
	}

	@Test
	public void listShowsEachWaypointAndTheTotalAndDeletesOne() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		ButtonActions.handleCommand(-1, 1125);
		rt2List list = next(rt2List.class);
		assertEquals(4, list.getListView().getAdapter().getCount());
		TextView total = (TextView) list.getListView().getAdapter().getView(3, null, list.getListView()).findViewById(R.id.rt2list2);
		assertEquals("Total Route Distance", total.getText().toString());
		list.selectedPosition = 1;
		shadowOf(list).clickMenuItem(1);
		yes();
		assertEquals("Coast: Start End", route());
		assertEquals(3, list.getListView().getAdapter().getCount());
	}

	@Test
	public void editRenamesAndMovesTheWaypointThenOffersToSave() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
		ButtonActions.handleCommand(-1, 1125);
		rt2List list = next(rt2List.class);
		list.selectedPosition = list.contextPosition = 1;
		shadowOf(list).clickMenuItem(2);
		rt2WpEdit edit = next(rt2WpEdit.class);
		assertEquals("50 00.6000", edit.latField.getText().toString());
		edit.nameField.setText("Trip");
		edit.wpNameField.setText("Bridge");
		edit.latField.setText("50 30.0000");
		edit.findViewById(R.id.rt2_wp_save).performClick();
		assertEquals("Trip: Start Bridge End", route());
		assertEquals(50.5, cLib.rtGetRouteWpLat(1), 1e-9);
		next(rt2Save.class);
		// The list row refreshed after the edit names the route waypoint.
		list.onActivityResult(1, 1, shadowOf(edit).getResultIntent());
		assertTrue(list.items[1].endsWith(" Bridge"));
	}

	@Test
	public void savedRouteLoadsBackAfterARestart() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 1);
		ButtonActions.handleCommand(-1, 1124);
		rt2Save save = next(rt2Save.class);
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
		AppSettings.routeFile = write("coast.rte", ROUTES);
		AppController.saveLastRouteFile();
		cLib.rtLoadRouteFile(AppSettings.routeFile, 0);
		ButtonActions.handleCommand(-1, 1250);
		yes();
		assertEquals(0, cLib.rtGetRouteNumWp());
		start();
		assertEquals(":", route());
	}

	@Test
	public void routePickerOffersTheRoutesOfAFileAndLoadsThePickedOne() throws Exception {
		start();
		write("trips.rte", ROUTES);
		ButtonActions.handleCommand(-1, 1909);
		pickCode(next(MainMenus.class), 3027);
		AndroidFileBrowser browser = next(AndroidFileBrowser.class);
		pick(browser, browser.names.indexOf("trips.rte"));
		MainMenus picker = next(MainMenus.class);
		assertEquals("Coast", picker.routeNames[0]);
		assertEquals("Hills", picker.routeNames[1]);
		pick(picker, 1);
		assertEquals("Hills: Foot Top", route());
		assertEquals(1, AppSettings.routeIndex);
	}

	@Test
	public void navigationStartsSkipsReversesAndStops() throws Exception {
		start();
		cLib.rtLoadRouteFile(write("coast.rte", ROUTES), 0);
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
		StartApp.fix(49.99, -1.0, 0, 5);
		ButtonActions.handleCommand(-1, 1060);
		StartApp.fix(50.0, -1.0, 0, 5);
		assertEquals("Middle", AppSettings.targetName);
		StartApp.fix(50.0099, -1.0, 0, 5);
		assertEquals("End", AppSettings.targetName);
		assertEquals("End of Leg", MainView.toastButton.getText().toString());
		StartApp.fix(50.02, -1.0, 0, 5);
		assertFalse(AppSettings.navigating);
		assertEquals("End of Route", MainView.toastButton.getText().toString());
	}
}
