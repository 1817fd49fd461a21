/*
 * Robolectric tests that drive the running app through its command handler, taps, swipes and a
 * long press, then check the page shown, the formatted field text and the pixels of frames from
 * the render loop. The helpers build on each other: element finds a layout entry on the current
 * page by its code, centre turns that entry's design box into screen coordinates, and frame waits
 * for a new frame in ScreenSurface.screen. Each test starts the app through MenusTest.start, and
 * the @After method takes the surface away so the render loop ends between tests. AppSettings
 * fields are static and shared by the app and the tests, so tests that change units, modes,
 * vibration or layout files set them back before they end.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagesTest {

	@After
	public void stop() {
		// Calls the view's own surface callback with its holder so the render thread of this test
		// stops and does not go on drawing into the screen bitmap of the next test.
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	/** The layout element with this code on the page shown. */
	static int element(int code) {
		// Scans every layout entry and returns the first one on the current page whose code text
		// matches; Code returns a string, so the int is turned into text first (110 matches
		// "110"). It returns -1 when the page has no such entry.
		for (int i = 0; i < MapNavigator.parameterCount; i++) {
			if (cLib.PageNo(i) == AppSettings.currentPage && cLib.Code(i).equals("" + code)) return i;
		}
		return -1;
	}

	/** Screen centre of that element. */
	static float[] centre(int code) {
		int i = element(code);
		MapNavigator.layoutMap(i, 0, 0);
		// The centre is the design-space midpoint (x + w/2, y + h/2), converted to screen pixels
		// by scaleX and scaleY after layoutMap has run for this entry.
		return new float[] { MapNavigator.scaleX(cLib.x(i) + cLib.w(i) / 2), MapNavigator.scaleY(cLib.y(i) + cLib.h(i) / 2) };
	}

	/** The next whole frame that the render loop draws. */
	static Bitmap frame() {
		// The request time is taken before asking for a redraw, so a frame only counts if it
		// started after the request and is no longer being drawn. The loop idles in steps of 100
		// ms and gives up after 10 s, returning the bitmap as it stands.
		long asked = System.currentTimeMillis();
		MainView.requestFullRedraw();
		do StartApp.idle(100);
		while ((AppSettings.drawStartTime <= asked || AppSettings.drawing) && System.currentTimeMillis() < asked + 10000);
		return ScreenSurface.screen;
	}

	/** The frame colour of the GPS button, #FFD040, as the 16-bit screen shows it. */
	static boolean framed(int p) {
		// Reads the red, green and blue bytes of an ARGB int. The bounds leave room for rounding
		// of the low bits: D0 is 208 (above 190) and 40 is 64 (below 90).
		return (p >> 16 & 255) > 240 && (p >> 8 & 255) > 190 && (p & 255) < 90;
	}

	/** The text of the field at that index, formatted under the lock the render loop holds while it draws fields. */
	static String field(int index) {
		// Holding the lock keeps the formatting from running while the render loop is part way
		// through drawing fields; finally releases it even when formatField throws.
		AppSettings.parameterLock.lock();
		try {
			return UnitFormatter.formatField(index);
		} finally {
			AppSettings.parameterLock.unlock();
		}
	}

	static void page(int code, int expected) {
		// Issues the command with -1 as the first argument, idles 300 ms so the page change is
		// handled, then checks the page number.
		ButtonActions.handleCommand(-1, code);
		StartApp.idle(300);
		assertEquals(expected, AppSettings.currentPage);
	}

	static void touch(int action, float x, float y, long down, long at) {
		// The down time and event time are given separately, so a gesture's events share one down
		// time while their own times advance.
		AppSettings.mainView.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeStartLoadsTheLandscapeLayoutAndAChosenOne() throws Exception {
		// With the "land" qualifier the start loads the landscape layout: 800 design units wide,
		// five pages, with a map on page 1.
		MenusTest.start();
		StartApp.idle(1000);
		assertEquals(800, cLib.DesignW());
		assertEquals(5, MapNavigator.pageCount);
		assertEquals(1, cLib.PageHasMap(1));
		MenusTest.write(AppSettings.appHome + "/Mine.pa1", "design,800,480\npage,1,Mine\ne,1,np,50,0,0,800,480,2,TitleText=Time\n");
		ButtonActions.handleCommand(-1, 1151);
		// Menu entry 9 opens the file browser; picking the written file replaces the five pages
		// with the one page it declares.
		MenusTest.pick(MenusTest.opened(MainMenus.class), 9);
		AndroidFileBrowser browser = MenusTest.opened(AndroidFileBrowser.class);
		MenusTest.pick(browser, browser.names.indexOf("Mine.pa1"));
		StartApp.idle(1000);
		assertEquals(1, MapNavigator.pageCount);
		assertEquals("Mine", cLib.PageName(1));
		// Clears the chosen layout so later starts in this process do not load Mine.pa1.
		AppSettings.landscapeLayoutFile = "";
	}

	@Test
	public void titleShowsTheOpenMapsName() throws Exception {
		Main main = MenusTest.start();
		StartApp.idle(1500);
		// The title is the bare file name of the world map, with no folder.
		assertEquals(new java.io.File(AppSettings.worldMapFile).getName(), main.getTitle().toString());
	}

	@Test
	public void fieldsAndGaugesShowTheFixInTheChosenUnits() throws Exception {
		MenusTest.start();
		AppSettings.speedUnit = 1;
		StartApp.fix(51.5, -0.12, 100, 10);
		StartApp.fix(51.5001, -0.12, 100, 10);
		page(1166, 2);
		// The expected text is 10 m/s in miles per hour: 10 × 2.2369 ≈ 22.4.
		assertEquals("22.4 mph", field(element(110)));
		page(1167, 3);
		// the speed gauge's needle
		float[] c = centre(110);
		// Scans the box from the screen's corner to twice the gauge centre, which holds the whole
		// gauge, and counts strongly red pixels; more than 20 means a needle was drawn.
		Bitmap screen = frame();
		int red = 0;
		for (int x = 0; x < c[0] * 2; x++) {
			for (int y = 0; y < c[1] * 2; y++) {
				int p = screen.getPixel(x, y);
				if ((p >> 16 & 255) > 180 && (p >> 8 & 255) < 120 && (p & 255) < 120) red++;
			}
		}
		assertTrue(red > 20);
		// Back to metric, so the next field shows metres and later tests see the default unit.
		AppSettings.speedUnit = 0;
		page(1168, 4);
		assertEquals("5.00 m", field(element(401)));
		page(1165, 1);
	}

	@Test
	public void compassInMagneticUnitsTurnsByTheVariationAtThePosition() throws Exception {
		MenusTest.start();
		// 21 June 2024 in New York, declination 12.6 W, heading true north
		SystemClock.setCurrentTimeMillis(1718971200000L);
		StartApp.fix(40.71, -74.01, 30, 5, 0);
		page(1167, 3);
		// The rose is drawn straight into a 400 × 400 bitmap rather than read from the screen,
		// with magnetic mode on only while it draws.
		AppSettings.magneticMode = 1;
		Bitmap rose = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		CompassRose.drawCompassRose(new Canvas(rose), new Paint(), element(360), 400, 400, 0, 0);
		AppSettings.magneticMode = 0;
		// the red N, 172 px from the centre, turned 12.6 degrees to the left of the top
		float sum = 0, n = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 100; y++) {
				int p = rose.getPixel(x, y);
				if ((p >> 16 & 255) > 200 && (p >> 8 & 255) < 80 && (p & 255) < 80) { sum += x; n++; }
			}
		}
		// Only the top 100 rows are scanned, where the N lies. Expected x: 200 − 172 × sin 12.6° ≈
		// 200 − 37.5 = 162.5, within 5 px.
		assertEquals(200 - 172 * Math.sin(Math.toRadians(12.6)), sum / n, 5);
	}

	@Test
	public void commandsBottomBarSwipeAndPageMenuSwitchPages() throws Exception {
		MenusTest.start();
		page(1136, 2);
		page(1137, 1);
		page(1168, 4);
		// A full frame is waited for first, because the tap goes to the button position read from
		// AppSettings.bottomButton3X and bottomButton3Y.
		frame();
		StartApp.tap(AppSettings.bottomButton3X, AppSettings.bottomButton3Y);
		assertEquals(3, AppSettings.currentPage);
		// a swipe to the left along the bottom edge
		int y = AppSettings.mainView.getHeight() - 20;
		long down = SystemClock.uptimeMillis();
		// Events run DOWN at x 250, then MOVE at 200, 150, 100 and 50, 50 ms apart, so the finger
		// travels 200 px left in 200 ms; the UP at x 50 ends the swipe.
		for (int x = 250; x >= 50; x -= 50) touch(x == 250 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, down, down + 250 - x);
		touch(MotionEvent.ACTION_UP, 50, y, down, down + 200);
		StartApp.idle(300);
		assertEquals(4, AppSettings.currentPage);
		ButtonActions.handleCommand(-1, 1204);
		PageMenu menu = MenusTest.opened(PageMenu.class);
		// Five rows, one for each page of the layout.
		assertEquals(5, menu.getListAdapter().getCount());
		MenusTest.pick(menu, 0);
		assertEquals(1, AppSettings.currentPage);
	}

	@Test
	public void layoutButtonRunsItsCodeAndShowsItsState() throws Exception {
		MenusTest.start();
		float[] gps = centre(1132);
		// Two pixels inside the button's left edge, where the frame is drawn.
		int edge = MapNavigator.scaleX(cLib.x(element(1132))) + 2;
		// the toggle's frame shows while it is on, both ways round
		for (int i = 0; i < 2; i++) {
			// Two rounds check both off to on and on to off, and leave tracking as it started.
			boolean before = AppSettings.gpsTracking;
			StartApp.tap(gps[0], gps[1]);
			assertEquals(!before, AppSettings.gpsTracking);
			assertEquals(!before, framed(frame().getPixel(edge, (int) gps[1])));
		}
	}

	@Test
	public void longPressShowsTheButtonsHintInsteadOfRunningIt() throws Exception {
		MenusTest.start();
		float[] zoom = centre(1030);
		int zoomIndex = AppSettings.zoomIndex;
		long down = SystemClock.uptimeMillis();
		// DOWN with no UP for 1500 ms is a long press; the hint shows in the toast before the
		// finger lifts.
		touch(MotionEvent.ACTION_DOWN, zoom[0], zoom[1], down, down);
		StartApp.idle(1500);
		assertEquals("Previous zoom level", MainView.toastButton.getText().toString());
		touch(MotionEvent.ACTION_UP, zoom[0], zoom[1], down, down + 1500);
		StartApp.idle(300);
		// The zoom level is unchanged, so the press did not run the button's command.
		assertEquals(zoomIndex, AppSettings.zoomIndex);
	}

	@Test
	public void brightnessCommandsSetTheScreenBrightness() throws Exception {
		Main main = MenusTest.start();
		ButtonActions.handleCommand(-1, 1223);
		StartApp.idle(100);
		// The two commands are expected to set the window brightness to 0.5 and then to 0.4.
		assertEquals(0.5f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		ButtonActions.handleCommand(-1, 1216);
		StartApp.idle(100);
		assertEquals(0.4f, main.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	/** Robolectric's sound pool with stop recorded. */
	@Implements(SoundPool.class)
	public static class StopRecorder extends ShadowSoundPool {
		/**
		 * Static, so the test reads it without reaching the shadow instance; it holds the id of
		 * the last stop call.
		 */
		static int stopped;

		@Implementation
		protected void stop(int streamId) {
			stopped = streamId;
		}
	}

	@Test
	@Config(shadows = StopRecorder.class)
	public void buttonPressVibratesAndTheAlarmSoundPlays() throws Exception {
		MenusTest.start();
		AppSettings.vibrateOnPress = true;
		float[] zoom = centre(1031);
		StartApp.tap(zoom[0], zoom[1]);
		AppSettings.vibrateOnPress = false;
		// Robolectric's vibrator shadow records the length of the last vibration, here 60 ms.
		assertEquals(60, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		SoundPlayer.playFile("wp_proximity.wav", 0);
		// The pool is read by reflection; get(null) means it is a static field.
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasPathPlayed(AppSettings.appHome + "/Sound Files/wp_proximity.wav"));
		// A sound played by index stops by the stream id that play returned (1 here), not its sound id (2).
		SoundPlayer.loadSound(0, "route_end.wav");
		SoundPlayer.playSound(0, 0);
		SoundPlayer.stopSound(0);
		assertEquals(1, StopRecorder.stopped);
	}
}
