/*
 * Drives track recording and track files through the app's commands and menus. GPS fixes fed by
 * StartApp.fix grow the track tail held in TrackRecorder's arrays, which a later start reads back
 * and the map draws. A logging option writes each fix as a line of a .plt file, in one file or
 * split into weekly files. Tracks load from .plt files through the file browser, or from a load
 * list at start, and are counted and inspected through cLib. The @After hook stops the render loop
 * that each start sets going.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TracksTest {

	/**
	 * The .plt files written here start with these lines. The track line that follows holds the
	 * width second and the colour third, then a line with the point count, then one lat,lon,...
	 * line per point.
	 */
	static final String HEADER = "VelreLia Track Point File Version 2.0\r\nWGS 84\r\nAltitude is in Feet\r\nReserved 3\r\n";

	@After
	public void stop() {
		// Stops the render loop, so it draws nothing more once the test's state is gone.
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	@Test
	public void tailFollowsFixesAndSurvivesARestart() throws Exception {
		ActivityController<Main> app = RoutesTest.start();
		// the first fix makes GPS active; the second, at the same place, adds no point
		StartApp.fix(50.0, -1.0, 10, 5);
		StartApp.fix(50.0, -1.0, 10, 5);
		StartApp.fix(50.001, -1.0, 10, 5);
		StartApp.fix(50.002, -1.0, 10, 5);
		// The newest point sits at the last index: 50.002 at 999, 50.001 at 998, and, as the
		// restart shows, the first 50.0 at 997.
		assertEquals(50.002, TrackRecorder.tailLat[999], 1e-9);
		assertEquals(50.001, TrackRecorder.tailLat[998], 1e-9);
		// The app is only paused and stopped. The tail is then zeroed by hand, so the values found
		// after the next start must come from what the app kept outside the array.
		app.pause().stop();
		// A new process starts with an empty tail.
		Arrays.fill(TrackRecorder.tailLat, 0);
		RoutesTest.start();
		assertEquals(50.002, TrackRecorder.tailLat[999], 1e-9);
		assertEquals(50.0, TrackRecorder.tailLat[997], 1e-9);
		// on a detailed map, 60 pixels right of the view's middle, between the first two points
		RoutesTest.openCoastMap();
		MapsTest.centreOn(50.001, -1.0015);
		MapsTest.assertColour(AppSettings.trackTailColor, MapsTest.pixel(60, 20));
	}

	@Test
	public void clearTailEmptiesItAndDeletesItsFile() throws Exception {
		ActivityController<Main> app = RoutesTest.start();
		TrackRecorder.tailLat[999] = 50.0;
		TrackRecorder.tailLon[999] = -1.0;
		app.pause().stop();
		// The clear command is answered through GpsTest.confirm; afterwards both the slot and the
		// TrackTail.ttb file must be gone.
		ButtonActions.handleCommand(-1, 1073);
		GpsTest.confirm();
		assertFalse(new File(AppSettings.dataDir + "/TrackTail.ttb").exists());
		assertEquals(0, TrackRecorder.tailLat[999], 0);
	}

	@Test
	public void loggingWritesOneLinePerFixThatLoadsBackAsATrack() throws Exception {
		RoutesTest.start();
		// Loaded tracks are library state that lasts through the JVM, so they are cleared for the
		// point count below to start from zero.
		cLib.trClearAllTracks();
		ButtonActions.handleCommand(-1, 1151);
		RoutesTest.pickCode(MenusTest.opened(MainMenus.class), 3004);
		// This fix comes before logging is switched on and must not appear in the log.
		StartApp.fix(49.0, -1.0, 10, 5);
		MenusTest.opened(cfg_tracks.class).findViewById(R.id.cfg_log_track_2_file).performClick();
		StartApp.fix(50.0, -1.0, 10, 5);
		StartApp.fix(50.001, -1.0, 12, 5);
		List<String> lines = Files.readAllLines(new File(AppSettings.dataFilesDir + "/TrackLog.plt").toPath());
		// Eight lines: four header lines, a track line, a count line and one line for each of the
		// two fixes after the switch.
		assertEquals(8, lines.size());
		// The last fix's altitude 12 and speed 5 are fields four and five, and the longitude -1.0
		// is written as -1.
		assertEquals("50.001,-1,0,12,5,", lines.get(7));
		loadThroughTheBrowser("TrackLog.plt");
		// Loaded back, the log yields the two logged fixes as two points.
		assertEquals(2, cLib.trNumTrackPointsLoaded());
	}

	@Test
	public void aWeeklyLogKeepsTheDaysOfAWeekInOneFile() throws Exception {
		RoutesTest.start();
		StartApp.fix(49.0, -1.0, 10, 5);
		AppSettings.logTrackToFile = true;
		// Split mode 2 gives the weekly file name checked below, built from year and week.
		AppSettings.trackLogSplit = 2;
		// Thursday 1 January 1970 on the host's clock, then the Friday: ISO week 1
		StartApp.fix(50.0, -1.0, 10, 5);
		// The clock moves a day on, into the Friday; both fixes must still land in the same week's
		// file, hence its eight lines.
		SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 86400000L);
		StartApp.fix(50.001, -1.0, 12, 5);
		// Both settings are static and would carry into other tests, so they are set back before
		// the assert.
		AppSettings.logTrackToFile = false;
		AppSettings.trackLogSplit = 0;
		assertEquals(8, Files.readAllLines(new File(AppSettings.dataFilesDir + "/TrackLog 1970-01 01 weekly.plt").toPath()).size());
	}

	/**
	 * Opens the menu of command 1904, picks the entry with code 3018, then the named file by its
	 * index in the browser's names; the idle gives the load time before points are counted.
	 */
	static void loadThroughTheBrowser(String name) {
		ButtonActions.handleCommand(-1, 1904);
		RoutesTest.pickCode(MenusTest.opened(MainMenus.class), 3018);
		AndroidFileBrowser browser = MenusTest.opened(AndroidFileBrowser.class);
		MenusTest.pick(browser, browser.names.indexOf(name));
		StartApp.idle(500);
	}

	@Test
	public void trackFileLoadsAndIsDrawnInItsColourThenUnloads() throws Exception {
		RoutesTest.start();
		cLib.trClearAllTracks();
		// Two points at 5° N, 10° E and 30° E, width 3; colour 16711680 is 0xFF0000, which read as
		// 0xBBGGRR is full blue.
		RoutesTest.write("walk.plt", HEADER + "0,3,16711680,Walk,1,,,,\r\n2\r\n5.0,10.0,1,10,0,\r\n5.0,30.0,0,10,0,\r\n");
		loadThroughTheBrowser("walk.plt");
		assertEquals(2, cLib.trNumTrackPointsLoaded());
		assertEquals(3, cLib.trGetTrackWidth(1));
		// Drawn across Africa in its colour, 0xBBGGRR in the file: blue.
		Bitmap screen = StartApp.screen();
		StartApp.save(screen, "track.png");
		// 20° E is midway between the two points, so this pixel lies on the drawn line. LatLon2x/y
		// give map coordinates, and mapToScreen turns them into offsets inside the map area (1 for
		// x, 2 for y).
		int x = cLib.LatLon2x(5.0, 20.0), y = cLib.LatLon2y(5.0, 20.0);
		assertEquals(Color.BLUE, screen.getPixel(AppSettings.mapInnerLeft + AppSettings.mapToScreen(x, y, 1), AppSettings.mapInnerTop + AppSettings.mapToScreen(x, y, 2)));
		ButtonActions.handleCommand(-1, 1904);
		// Code 3019 of the same menu unloads the tracks after the confirmation, leaving no points.
		RoutesTest.pickCode(MenusTest.opened(MainMenus.class), 3019);
		GpsTest.confirm();
		assertEquals(0, cLib.trNumTrackPointsLoaded());
	}

	@Test
	public void tracksOfTheLoadListLoadAtStartSkippingBadPointLines() throws Exception {
		// The start itself reads TrackLoadList.txt, so tracks are cleared and the files are
		// written before it.
		cLib.trClearAllTracks();
		File data = new File(Environment.getExternalStorageDirectory(), "VelreLia/Data");
		data.mkdirs();
		Files.write(new File(data, "TrackLoadList.txt").toPath(), "; my tracks\r\nhill.plt\r\n".getBytes());
		// The count line says 3, but the middle point has words for lat and lon, so only two
		// points load; colour 255 is read back from the track line.
		Files.write(new File(data, "hill.plt").toPath(), (HEADER + "0,2,255,Hill,1,,,,\r\n3\r\n50.0,-1.0,1,10,0,\r\nnorth,west,0,10,0,\r\n50.002,-1.0,0,10,0,\r\n").getBytes());
		RoutesTest.start();
		assertEquals(2, cLib.trNumTrackPointsLoaded());
		assertEquals(255, cLib.trGetTrackColor(1));
	}
}
