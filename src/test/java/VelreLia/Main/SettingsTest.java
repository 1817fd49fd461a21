/*
 * Robolectric tests of the settings screens, the colour and folder pickers, reset and the state
 * kept between starts. Screens are opened directly with Robolectric.buildActivity or followed
 * through the intents the app starts; views are clicked by id and AppSettings fields are checked.
 * Persistence is shown by stopping a screen or the app, overwriting or zeroing the fields, and
 * reloading them with the AppController load methods. Tests that do not start the app call
 * AppSettings.resetSettings first, so values left by other tests do not change the expected
 * results.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The settings screens, the colour and folder pickers, reset and the saved state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/** A fresh start of the app, loading the saved state as a cold start does. */
	static ActivityController<Main> start() {
		AppSettings.isStarting = true;
		return StartApp.start();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen) {
		// setup runs the activity through create, start and resume, so its views are ready for
		// clicks.
		return Robolectric.buildActivity(screen).setup();
	}

	/** The activity the app started last of this class (other starts, such as the licence screen, are skipped). */
	static Activity next(Class<? extends Activity> screen) {
		Intent intent;
		do {
			// Each call takes the next queued intent; others are discarded until one names the
			// class. If the queue runs out, the null intent ends the test with an exception.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!intent.getComponent().getClassName().equals(screen.getName()));
		// The activity is built from that intent, so it sees the extras the app sent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity screen, int id, int times) {
		// Repeated clicks drive the step buttons, which tests push past their limits.
		for (int i = 0; i < times; i++) screen.findViewById(id).performClick();
	}

	static void touch(View view, float x, float y) {
		// A down and an up at one point make a tap on views that read touch events rather than
		// clicks.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Picks the list entry whose text ends with name. */
	static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Entries are matched by the end of their text, so names shown after a folder still
			// match; the first match is clicked.
			if (String.valueOf(list.getAdapter().getItem(i)).endsWith(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void write(String path, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void stopSavesStateThatTheNextStartLoadsAndTheScreenStaysOn() {
		ActivityController<Main> main = start();
		// The start takes a wake lock, and stopping Main releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// keep screen on: the box turned off lets the lock go, turned on again takes it back
		cfg_general general = open(cfg_general.class).get();
		click(general, R.id.wakelockon, 1);
		StartApp.idle(100);
		assertFalse(AppSettings.wakeLock.isHeld());
		click(general, R.id.wakelockon, 1);
		StartApp.idle(100);
		assertTrue(AppSettings.wakeLock.isHeld());
		// Changed before the stop, overwritten after it, then expected back after the restart.
		AppSettings.trackTailWidth = 7;
		AppSettings.rrColor = Color.GREEN;
		main.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		AppSettings.trackTailWidth = 1;
		AppSettings.rrColor = 0;
		start();
		assertEquals(7, AppSettings.trackTailWidth);
		assertEquals(Color.GREEN, AppSettings.rrColor);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void generalSetsTheOptionsTheFoldersAndTheCodePage() {
		start();
		new File(AppSettings.appHome + "/Maps2").mkdirs();
		// A recent map is set so the test can see that changing the maps folder empties the list.
		AppSettings.mruMaps[0] = AppSettings.worldMapFile;
		ActivityController<cfg_general> general = open(cfg_general.class);
		cfg_general screen = general.get();
		click(screen, R.id.button_vibrate, 1);
		click(screen, R.id.index_maps_start, 1);
		assertTrue(AppSettings.vibrateOnPress && AppSettings.indexMapsAtStart);
		((Spinner) screen.findViewById(R.id.Spinner_codepage)).setSelection(1);
		// Idles the main looper so the spinner's listener runs on the new selection.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The map folder through the folder picker, which starts in the app's folder.
		click(screen, R.id.map_file_path1, 1);
		Dialog picker = ShadowDialog.getLatestDialog();
		pick((ListView) picker.findViewById(R.id.folders), "Maps2");
		picker.findViewById(R.id.ok_btn).performClick();
		assertEquals(AppSettings.appHome + "/Maps2", AppSettings.mapsDir);
		assertEquals(AppSettings.mapsDir, text(screen, R.id.map_file_path2));
		assertEquals("", AppSettings.mruMaps[0]);
		// Stopping the screen saves the settings that the reloads below read back.
		general.pause().stop();
		AppSettings.mapsDir = "";
		AppSettings.codePage = "";
		AppController.loadFilePaths();
		AppController.loadSettings();
		assertEquals(AppSettings.appHome + "/Maps2", AppSettings.mapsDir);
		assertEquals("Windows CP1251 - Cyrillic", AppSettings.codePage);
	}

	@Test
	public void movingMapSetsPointerProjectionLineAndRangeRings() {
		// Defaults first: three range rings, as the first check shows.
		AppSettings.resetSettings();
		cfg_mm screen = open(cfg_mm.class).get();
		assertEquals("3", text(screen, R.id.cfg_rr_number2));
		((Spinner) screen.findViewById(R.id.Spinner_pointer_size)).setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(screen, R.id.detailed_map, 1);
		click(screen, R.id.cfg_showprojline, 1);
		click(screen, R.id.cfg_projlinewidth3, 3);
		click(screen, R.id.cfg_rr_show, 1);
		click(screen, R.id.cfg_rr_number3, 60);
		click(screen, R.id.cfg_rr_interval6, 3);
		click(screen, R.id.cfg_rr_interval5, 1);
		click(screen, R.id.cfg_rr_interval3, 2);
		click(screen, R.id.cfg_rr_linewidth4, 5);
		assertEquals(9, AppSettings.pointerSize);
		assertTrue(AppSettings.checkDetailedMap && !AppSettings.showProjLine && AppSettings.showRangeRings);
		assertEquals(5, AppSettings.projWidth);
		// Steps stop at the limits: at most 50 rings, an interval of at least 0, a width of at least 1.
		assertEquals(50, AppSettings.rrNumber);
		assertEquals("50", text(screen, R.id.cfg_rr_number2));
		assertEquals(120, AppSettings.rrInterval);
		assertEquals(1, AppSettings.rrLineWidth);
		// The range rings are drawn with what the screen set.
		Paint paint = new Paint();
		// The paint is handed to the ring drawing so the colour and width it sets can be read
		// after.
		ScaleCircleRenderer.drawScaleCircles(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), paint);
		assertEquals(AppSettings.rrColor, paint.getColor());
		assertEquals(1f, paint.getStrokeWidth(), 0);
	}

	@Test
	public void unitsSetPositionSpeedDistanceAltitudeAndHeadingAndAreSaved() {
		start();
		ActivityController<cfg_units> units = open(cfg_units.class);
		click(units.get(), R.id.radio_mph, 1);
		click(units.get(), R.id.radio_nm_feet, 1);
		click(units.get(), R.id.radio_alt_feet, 1);
		click(units.get(), R.id.radio_heading_magnetic, 1);
		((Spinner) units.get().findViewById(R.id.Spinner_position_format)).setSelection(3);
		StartApp.idle(100);
		units.pause().stop();
		// Zeroed so only the saved values can bring them back.
		AppSettings.speedUnit = AppSettings.distanceUnit = AppSettings.altitudeUnit = AppSettings.magneticMode = 0;
		AppSettings.positionFormat = AppSettings.selectedPositionFormatIndex = 0;
		AppController.loadSettings();
		// UTM, for the position fields and lists alike
		assertEquals(3, AppSettings.positionFormat);
		assertEquals(3, AppSettings.selectedPositionFormatIndex);
		assertEquals(1, AppSettings.speedUnit);
		assertEquals(3, AppSettings.distanceUnit);
		assertEquals(1, AppSettings.altitudeUnit);
		assertEquals(1, AppSettings.magneticMode);
	}

	@Test
	public void tracksSetTailLogAndReductionFactor() {
		AppSettings.resetSettings();
		cfg_tracks screen = open(cfg_tracks.class).get();
		assertTrue(((CheckBox) screen.findViewById(R.id.cfg_show_Track_tail)).isChecked());
		click(screen, R.id.cfg_show_Track_tail, 1);
		click(screen, R.id.cfg_log_track_2_file, 1);
		// 60 clicks stop at the width's limit of 50; 20 clicks down stop the factor at 1, and one
		// click up makes it 2.
		click(screen, R.id.cfg_tt_width3, 60);
		click(screen, R.id.cfg_tracklinerf4, 20);
		assertFalse(AppSettings.showTrackTail);
		assertTrue(AppSettings.logTrackToFile);
		assertEquals(50, AppSettings.trackTailWidth);
		assertEquals(1, AppSettings.trackLineRf);
		click(screen, R.id.cfg_tracklinerf3, 1);
		assertEquals("2", text(screen, R.id.cfg_tracklinerf2));
	}

	@Test
	public void gpsSetsTheGeoidCorrection() {
		AppSettings.resetSettings();
		cfg_gps screen = open(cfg_gps.class).get();
		click(screen, R.id.cfg_doAltitudeGeoidFix, 1);
		assertTrue(AppSettings.altitudeGeoidFix);
		// A newly built screen shows the box checked, so the screen reads the value back from the
		// settings.
		assertTrue(((CheckBox) open(cfg_gps.class).get().findViewById(R.id.cfg_doAltitudeGeoidFix)).isChecked());
	}

	@Test
	public void routesSetWaypointsLinesAndArrival() {
		AppSettings.resetSettings();
		cfg_routes screen = open(cfg_routes.class).get();
		click(screen, R.id.cfg_show_rwp_names, 1);
		click(screen, R.id.cfg_show_rwp_proximity, 1);
		click(screen, R.id.cfg_route_check90, 1);
		// 10 clicks give a proximity width of 10, 10 clicks on the size give 3, and 60 on the line
		// width stop at 50.
		click(screen, R.id.cfg_rprox_width4, 10);
		click(screen, R.id.cfg_rwp_size4, 10);
		click(screen, R.id.cfg_rline_width3, 60);
		assertFalse(AppSettings.showRwpNames);
		assertTrue(AppSettings.showRouteWaypointProximity && AppSettings.routeCheck90);
		assertEquals(10, AppSettings.rproxWidth);
		assertEquals(3, AppSettings.rwpSize);
		assertEquals(50, AppSettings.rlineWidth);
		assertEquals("10", text(screen, R.id.cfg_rprox_width2));
	}

	@Test
	public void navigationSetsTheGpsAndNavigationLines() {
		AppSettings.resetSettings();
		cfg_nav screen = open(cfg_nav.class).get();
		click(screen, R.id.cfg_show_gpsnavline, 1);
		// 10 clicks leave the GPS line width at 3; two clicks bring the navigation line width to
		// 6.
		click(screen, R.id.cfg_gpsnavlinewidth4, 10);
		click(screen, R.id.cfg_navlinewidth3, 2);
		assertFalse(AppSettings.showGpsNavLine);
		assertEquals(3, AppSettings.gpsNavLineWidth);
		assertEquals(6, AppSettings.navLineWidth);
		assertEquals("6", text(screen, R.id.cfg_navlinewidth2));
	}

	@Test
	public void waypointsSetSizesNamesAndProximity() {
		AppSettings.resetSettings();
		cfg_wp screen = open(cfg_wp.class).get();
		// 100 clicks give a waypoint size of 100; 20 clicks give a name size of 3.
		click(screen, R.id.cfg_wp_size3, 100);
		click(screen, R.id.cfg_wpname_size4, 20);
		click(screen, R.id.cfg_show_wp_name, 1);
		click(screen, R.id.cfg_show_wp_desc, 1);
		click(screen, R.id.cfg_show_wp_proximity, 1);
		click(screen, R.id.cfg_check_wp_proximity, 1);
		assertEquals(100, AppSettings.wpSize);
		assertEquals(3, AppSettings.wpNameSize);
		assertFalse(AppSettings.showWpName || AppSettings.checkWpProximity);
		assertTrue(AppSettings.showWpDesc && AppSettings.showWpProximity);
	}

	@Test
	public void resetRestoresAndSavesTheDefaults() {
		start();
		AppSettings.rrNumber = 20;
		AppSettings.showTrackTail = false;
		AppSettings.positionFormat = AppSettings.selectedPositionFormatIndex = 3;
		ButtonActions.handleCommand(-1, 1151);
		MainMenus menu = (MainMenus) next(MainMenus.class);
		// Item 12 of the menu asks to reset; the positive button confirms it.
		menu.getListView().performItemClick(null, 12, 12);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
		assertEquals(3, AppSettings.rrNumber);
		assertTrue(AppSettings.showTrackTail);
		// Values are changed again and reloaded; the defaults coming back show the reset was
		// saved, not only applied.
		AppSettings.rrNumber = 20;
		AppController.loadExtraSettings();
		assertEquals(3, AppSettings.rrNumber);
		AppSettings.positionFormat = 3;
		AppController.loadSettings();
		assertEquals(0, AppSettings.positionFormat);
	}

	@Test
	public void layoutFileIsChosenLoadedAndKept() throws Exception {
		ActivityController<Main> main = start();
		String mine = AppSettings.appHome + "/My Layout.pa1";
		// A portrait layout of 480 × 800 design units with one page showing the map.
		write(mine, "design,480,800\npage,1,Mine\ne,1,map,0,0,0,480,800,2\n");
		ButtonActions.handleCommand(-1, 1151);
		((MainMenus) next(MainMenus.class)).getListView().performItemClick(null, 8, 8);
		AndroidFileBrowser browser = (AndroidFileBrowser) next(AndroidFileBrowser.class);
		pick(browser.getListView(), "My Layout.pa1");
		assertEquals(mine, AppSettings.portraitLayoutFile);
		assertTrue(AppSettings.sizeChanged);
		// Stopping the app saves the chosen file, which the reload below restores.
		main.pause().stop();
		AppSettings.portraitLayoutFile = "";
		AppController.loadExtraSettings();
		assertEquals(mine, AppSettings.portraitLayoutFile);
	}

	@Test
	public void languageFileIsLoadedAndKeptForTheNextStart() throws Exception {
		start();
		String file = AppSettings.appHome + "/Deutsch.lng";
		// Gives a code page and the language name the app shows after loading.
		write(file, "Language Code Page,UTF-8\nLanguageName,Deutsch\n");
		ButtonActions.handleCommand(-1, 1212);
		AndroidFileBrowser browser = (AndroidFileBrowser) next(AndroidFileBrowser.class);
		pick(browser.getListView(), "Deutsch.lng");
		StartApp.idle(500);
		assertEquals("Deutsch", AppSettings.languageName);
		assertTrue(browser.isFinishing());
		// ensureLanguageFile restores the path that was kept.
		AppSettings.languageFile = "";
		AppController.ensureLanguageFile();
		assertEquals(file, AppSettings.languageFile);
	}

	@Test
	public void emptySpeedFactorFileLeavesTheFactorAtOne() throws Exception {
		// appHome is set by hand, as this test does not start the app.
		AppSettings.appHome = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		write(AppSettings.appHome + "/speed_factor.dat", "");
		// Starts at 3, so the result of 1 shows the empty file resets the factor rather than
		// keeping it.
		AppSettings.speedFactor = 3;
		AppController.loadSpeedFactor();
		assertEquals(1, AppSettings.speedFactor, 0);
	}

	@Test
	public void languageFileLineIsReadWithoutTheRestOfTheBuffer() throws Exception {
		String file = RuntimeEnvironment.getApplication().getFilesDir() + "/Deutsch.lng";
		write(file, "Language Code Page,1252\r\nLanguageName,Deutsch\r\n");
		Localization.loadLanguageFile(file);
		// Reads from a new stream, so the line starts at the file's start; the expected text ends
		// without the carriage return and line feed.
		assertEquals("Language Code Page,1252", Localization.readLine(new DataInputStream(new FileInputStream(file))));
	}

	@Test
	public void colourDialogOkSetsTheColourAndCancelKeepsIt() {
		AppSettings.resetSettings();
		cfg_routes screen = open(cfg_routes.class).get();
		// Touch positions are given in dp from the picker's own dimension, so they do not depend
		// on screen density.
		float dp = screen.getResources().getDimension(R.dimen.ambilwarna_satudp);
		click(screen, R.id.cfg_rline_color, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A touch on the hue bar, then one on the saturation and value square, choose the colour
		// that OK applies: green.
		touch(dialog.findViewById(R.id.ambilwarna_viewHue), 0, 160 * dp);
		touch(dialog.findViewById(R.id.ambilwarna_viewKotak), 240 * dp, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
		assertEquals(Color.GREEN, AppSettings.rlineColor);
		assertEquals(Color.GREEN, ((android.graphics.drawable.ColorDrawable) screen.findViewById(R.id.cfg_rline_color2).getBackground()).getColor());
		click(screen, R.id.cfg_rline_color, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A new hue is touched but Cancel is pressed, so the colour stays green.
		touch(dialog.findViewById(R.id.ambilwarna_viewHue), 0, 0);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartApp.idle(100);
		assertEquals(Color.GREEN, AppSettings.rlineColor);
	}
}
