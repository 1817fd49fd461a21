package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Maps: open, draw, zoom, pan, find, index, recent maps, map information. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapsTest {
	static final int RED = 0xFFE00000, YELLOW = 0xFFF0E000, GREEN = 0xFF00A000, BLUE = 0xFF0000E0, WHITE = 0xFFFFFFFF;
	Activity main;
	String london, paris;

	/** What a new process starts with; the app's state is static and outlives a test. */
	@Before
	public void newProcess() {
		AppSettings.isStarting = true;
		AppSettings.mapBitmap = AppSettings.frameBitmap = AppSettings.screenBitmap = null;
		AppSettings.zoomIndex = 6;
		AppSettings.mapX = AppSettings.mapY = AppSettings.cursorPixelX = AppSettings.cursorPixelY = 0;
		Arrays.fill(AppSettings.mruMaps, "");
		AppSettings.showPanButtons = AppSettings.gpsTracking = AppSettings.followGps = AppSettings.checkDetailedMap = AppSettings.positionValid = false;
	}

	/** Ends the render loop as the system does when the surface goes, and leaves a new process. */
	@After
	public void stop() {
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
		newProcess();
	}

	/** Starts the app and makes two maps in its maps folder, as a user would copy them there. */
	void start() throws Exception {
		main = StartApp.start().get();
		// until the first frame of the laid-out view has drawn the map
		for (int i = 0; i < 50 && AppSettings.mapBitmap == null; i++) StartApp.idle(100);
		// London: 400 x 200 PNG, 0.001 degree a pixel; its .map names the image as it is
		london = makeMap("london.map", "london.png", "london.png", 400, 200, RED, YELLOW, 51.6, -0.3, 51.4, 0.1);
		// Paris: 200 x 160 JPEG, 0.01 degree a pixel; its .map names the image by a Windows path in capitals
		paris = makeMap("paris.map", "paris.jpg", "C:\\Maps\\PARIS.JPG", 200, 160, GREEN, BLUE, 49.6, 1.5, 48.0, 3.5);
	}

	/** An image of two colour halves (left, right) and its .map file, calibrated at two corners. */
	static String makeMap(String name, String image, String imageLine, int w, int h, int left, int right, double north, double west, double south, double east) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(right);
		Paint paint = new Paint();
		paint.setColor(left);
		new Canvas(b).drawRect(0, 0, w / 2, h, paint);
		FileOutputStream out = new FileOutputStream(AppSettings.mapsDir + "/" + image);
		b.compress(image.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		writeMap(name, imageLine, point(1, 0, 0, north, west) + point(2, w, h, south, east));
		return AppSettings.mapsDir + "/" + name;
	}

	static void writeMap(String name, String imageLine, String rest) throws Exception {
		PrintWriter map = new PrintWriter(AppSettings.mapsDir + "/" + name);
		map.print("VelreLia Map Data File Version 2.2\r\n" + name + "\r\n" + imageLine + "\r\n1 ,Map Code,\r\nWGS 84,WGS 84,0.0000,0.0000,WGS 84\r\n"
				+ "Reserved 1\r\nReserved 2\r\nMagnetic Variation,,,E\r\nMap Projection,Latitude/Longitude,PolyCal,No,AutoCalOnly,No,BSBUseWPX,No\r\n" + rest);
		map.close();
	}

	static String point(int n, int x, int y, double lat, double lon) {
		return String.format(Locale.ENGLISH, "Point%02d,xy,%5d,%5d,in, deg,%4d,%8.4f,%s,%4d,%8.4f,%s, grid,   ,           ,           ,N\r\n", n, x, y,
				(int) Math.abs(lat), Math.abs(lat) % 1 * 60, lat < 0 ? "S" : "N", (int) Math.abs(lon), Math.abs(lon) % 1 * 60, lon < 0 ? "W" : "E");
	}

	/** The map picture's pixel at (dx, dy) from its middle, after the next frames. */
	static int pixel(int dx, int dy) {
		MainView.requestRedraw();
		StartApp.idle(400);
		return AppSettings.mapBitmap.getPixel(AppSettings.viewOffsetX + dx, AppSettings.viewOffsetY + dy);
	}

	static void assertColour(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8)
			assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
	}

	/** Centres the view on a position of the open map, as a pan there would. */
	static void centreOn(double lat, double lon) {
		AppSettings.mapX = cLib.LatLon2x(lat, lon);
		AppSettings.mapY = cLib.LatLon2y(lat, lon);
		pixel(0, 0);
	}

	static double centreLat() {
		return cLib.xy2Lat(AppSettings.mapX, AppSettings.mapY);
	}

	/** The list screen the last command started, as the system starts it. */
	ListActivity opened() throws Exception {
		Intent intent = shadowOf(main).getNextStartedActivity();
		ListActivity screen = (ListActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartApp.idle(300);
		return screen;
	}

	static String item(ListActivity screen, int i) {
		return String.valueOf(screen.getListAdapter().getItem(i));
	}

	static void click(ListActivity screen, int i) {
		ListView list = screen.getListView();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		StartApp.idle(1500);
	}

	static void touch(int action, long time, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		AppSettings.mainView.dispatchTouchEvent(MotionEvent.obtain(StartTime, StartTime + time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static long StartTime = SystemClock.uptimeMillis();

	static String toast() {
		StartApp.idle(300);
		return MainView.toastButton.getText().toString();
	}

	@Test
	public void openAMapThroughTheFileBrowser() throws Exception { // the first start opens world.map
		start();
		assertTrue(AppSettings.currentMapPath.endsWith("/Maps/world.map"));
		assertColour(0xFF4682C8, pixel(-20, 10)); // 10 W 5 S: the ocean of the world picture
		ButtonActions.handleCommand(-1, 1205);
		ListActivity browser = opened();
		int i = 0;
		while (!item(browser, i).equals("london.map")) i++;
		click(browser, i);
		assertTrue(browser.isFinishing());
		assertEquals(london, AppSettings.currentMapPath);
		assertColour(RED, pixel(-50, 0));
		assertColour(YELLOW, pixel(50, 0));
		StartApp.idle(1100);
		assertEquals("london.map", main.getTitle().toString());
		assertTrue(AppSettings.mapLoaded);
		// a .map file that is not one: flagged as not loaded
		writeMap("bad.map", "nothing", "");
		ButtonActions.handleCommand(-1, 1205);
		browser = opened();
		i = 0;
		while (!item(browser, i).equals("bad.map")) i++;
		click(browser, i);
		assertFalse(AppSettings.mapLoaded);
	}

	@Test
	public void browserLoadThreadOpensTheMapAndClosesTheBrowser() throws Exception {
		start();
		AndroidFileBrowser browser = Robolectric.buildActivity(AndroidFileBrowser.class).setup().get();
		browser.selectedPath = london;
		browser.progressDialog = ProgressDialog.show(browser, "", "", true);
		BrowserLoadThread load = new BrowserLoadThread(browser);
		load.start();
		load.join();
		StartApp.idle(300);
		assertEquals(london, AppSettings.currentMapPath);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void stepTheZoom() throws Exception {
		start();
		MapLoader.openMap(london);
		assertColour(WHITE, pixel(0, -130)); // above the map's top edge
		ButtonActions.handleCommand(-1, 1031);
		assertEquals("Zoom 150", toast());
		assertColour(YELLOW, pixel(0, -130));
	}

	@Test
	public void zoomToAPresetScale() throws Exception {
		start();
		MapLoader.openMap(london);
		ButtonActions.handleCommand(-1, 1100);
		assertEquals(0.5, AppSettings.zoomFactors[AppSettings.zoomIndex], 0);
		assertColour(RED, pixel(-150, 0)); // image x 125: 200 % shows it 150 pixels left of the middle
	}

	@Test
	public void pinchZoomsBySteps() throws Exception { // the first finger's drag up sets the step
		start();
		MapLoader.openMap(london);
		pixel(0, 0);
		touch(MotionEvent.ACTION_DOWN, 0, 160, 200);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 160, 200, 160, 260);
		touch(MotionEvent.ACTION_MOVE, 600, 160, 140, 160, 320);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1200, 160, 140, 160, 320);
		touch(MotionEvent.ACTION_UP, 1300, 160, 140);
		assertEquals(9, AppSettings.zoomIndex);
		assertColour(YELLOW, pixel(0, -130));
	}

	@Test
	public void dragMovesTheMap() throws Exception {
		start();
		MapLoader.openMap(london);
		assertColour(RED, pixel(-60, 20));
		touch(MotionEvent.ACTION_DOWN, 0, 160, 200);
		touch(MotionEvent.ACTION_MOVE, 500, 120, 200);
		touch(MotionEvent.ACTION_MOVE, 1000, 60, 200);
		touch(MotionEvent.ACTION_UP, 1500, 60, 200);
		assertColour(YELLOW, pixel(-60, 20));
		assertEquals(300, AppSettings.mapX);
	}

	@Test
	public void flingGlides() throws Exception {
		start();
		MapLoader.openMap(london);
		pixel(0, 0);
		touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
		touch(MotionEvent.ACTION_MOVE, 10, 150, 200);
		touch(MotionEvent.ACTION_MOVE, 20, 100, 200);
		touch(MotionEvent.ACTION_UP, 30, 100, 200);
		StartApp.idle(1500);
		pixel(0, 0);
		assertTrue("centre " + AppSettings.mapX, AppSettings.mapX > 800);
	}

	@Test
	public void panButtons() throws Exception {
		start();
		MapLoader.openMap(london);
		ButtonActions.handleCommand(-1, 1297);
		pixel(0, 0);
		StartApp.tap(AppSettings.panButton1X, AppSettings.panButton1Y);
		assertColour(YELLOW, pixel(-30, 0));
		StartApp.tap(AppSettings.panButton4X, AppSettings.panButton4Y);
		assertEquals(200 + 50 - 150, AppSettings.mapX);
	}

	@Test
	public void tapOpensTheMapThere() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1280);
		centreOn(51.5, -0.1);
		StartApp.tap(AppSettings.mapInnerLeft + AppSettings.viewOffsetX, AppSettings.mapInnerTop + AppSettings.viewOffsetY);
		assertEquals(london, AppSettings.currentMapPath);
		assertEquals(51.5, centreLat(), 0.001);
	}

	@Test
	public void recentMaps() throws Exception {
		start();
		MapLoader.openMap(paris);
		MapLoader.openMap(london);
		ButtonActions.handleCommand(-1, 1908);
		ListActivity mru = opened();
		assertEquals("london.map", item(mru, 0));
		assertEquals("paris.map", item(mru, 1));
		assertEquals("world.map", item(mru, 2));
		click(mru, 1);
		assertEquals(paris, AppSettings.currentMapPath);
		assertColour(GREEN, pixel(-40, 0));
	}

	@Test
	public void findMapsAtThePosition() throws Exception {
		start();
		MapLoader.openMap(london);
		ButtonActions.handleCommand(-1, 1040);
		assertEquals("No Maps found ...", item(opened(), 0)); // none indexed here yet
		ButtonActions.handleCommand(-1, 1280);
		ButtonActions.handleCommand(-1, 1040);
		ListActivity find = opened();
		assertEquals(2, find.getListAdapter().getCount());
		assertTrue(item(find, 0).startsWith("london.map,")); // the most detailed first
		assertTrue(item(find, 1).startsWith("world.map,"));
		click(find, 1);
		assertTrue(AppSettings.currentMapPath.endsWith("/world.map"));
		assertEquals(51.5, centreLat(), 0.5); // opened at the same place
	}

	@Test
	public void nextMoreOrLessDetailedMap() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1280);
		centreOn(49.0, 2.5);
		ButtonActions.handleCommand(-1, 1038);
		assertEquals(paris, AppSettings.currentMapPath);
		assertEquals(49.0, centreLat(), 0.01);
		ButtonActions.handleCommand(-1, 1039);
		assertTrue(AppSettings.currentMapPath.endsWith("/world.map"));
		ButtonActions.handleCommand(-1, 1039);
		assertEquals("No more maps found", toast());
	}

	@Test
	public void indexTheMaps() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1280);
		assertEquals("Maps Indexed", toast());
		String index = new String(java.nio.file.Files.readAllBytes(new File(AppSettings.dataDir + "/System Files/map.idx1").toPath()));
		assertTrue(index.contains(london + "\t") && index.contains(paris + "\t") && index.contains("/world.map\t"));
	}

	@Test
	public void mapInformationOpens() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1041);
		ListActivity info = opened();
		ListView list = info.getListView();
		assertEquals(4, info.getListAdapter().getCount());
		// each label with the open map's value: world.map, as its .map file and calibration give it
		String[] rows = {"Map Name : world.map", "Datum : WGS 84", "Projection : Latitude/Longitude", "Pixel Scale : 55597.46 m/pixel"};
		for (int i = 0; i < 4; i++) assertEquals(rows[i], ((TextView) info.getListAdapter().getView(i, null, list).findViewById(R.id.std_list2)).getText().toString());
	}

	@Test
	public void theMapOpenAtTheStopOpensAtTheNextStart() throws Exception {
		ActivityController<Main> app = StartApp.start();
		String alps = makeMap("alps.map", "alps.png", "alps.png", 200, 200, GREEN, BLUE, 47, 7, 45, 9);
		MapLoader.openMap(alps);
		app.pause().stop();
		stop();
		StartApp.start();
		assertEquals(alps, AppSettings.currentMapPath);
		// with its file gone, the next start opens the world map
		new File(alps).delete();
		stop();
		StartApp.start();
		assertEquals(AppSettings.worldMapFile, AppSettings.currentMapPath);
	}

	@Test
	public void followingGpsChangesTheMap() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1280);
		MapLoader.openMap(london);
		ButtonActions.handleCommand(-1, 1132); // GPS position tracking on: the map follows the fixes
		StartApp.fix(48.85, 2.35, 35, 0);
		assertEquals(paris, AppSettings.currentMapPath);
	}

	@Test
	public void ozfMapShowsTheLoadTile() throws Exception { // its picture is not decoded
		start();
		// calibrated by its corner lines only, in their usual order (top left, top right, ...)
		writeMap("topo.map", "topo.ozf2", "MMPXY,1,0,0\r\nMMPXY,2,300,0\r\nMMPXY,3,300,300\r\nMMPLL,1,5,50\r\nMMPLL,2,6,50\r\nMMPLL,3,6,49\r\nIWH,Map Image Width/Height,300,300\r\n");
		MapLoader.openMap(AppSettings.mapsDir + "/topo.map");
		assertEquals(300, AppSettings.imageWidth);
		assertColour(0xFFC8C8C8, pixel(20, 20));
		assertColour(WHITE, pixel(0, -155));
	}
}
