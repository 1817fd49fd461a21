/*
 * Exercises waypoints through the app's commands and screens, as a user would. A command opens a
 * screen, open() starts the screen just asked for under Robolectric, choose() taps list rows and
 * their context menu entries, and edit() fills wpEdit and hands its result back to the list. Each
 * test creates, edits, imports, exports or deletes waypoints, then reads them back from list rows
 * or from cLib, whose store file also carries them across a restart. The static field opened is
 * shared by open() and edit(), and the @After hook stops the render loop that each start sets
 * going.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaypointsTest {

	/** The render loop stops, as when the app's surface goes. */
	@After
	public void stopDrawing() {
		// Also called directly before a second start in one test, so that only one render loop
		// runs.
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	/**
	 * Set by open() to the intent it started; edit() needs it to hand the editor's result back,
	 * and it holds only the latest opening.
	 */
	static Intent opened;

	/** The screen the app has asked to open (skipping others it opened meanwhile), started. */
	static <T extends Activity> T open(Class<T> c) {
		Intent i;
		// Started intents are taken off the application's queue one by one, and those for other
		// classes are dropped for good, so a later open() will not find them.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (i.getComponent().getClassName().equals(c.getName())) return Robolectric.buildActivity(c, opened = i).setup().get();
		// Reached when the queue runs out without an intent for this class.
		throw new AssertionError("not opened: " + c.getSimpleName());
	}

	/** The message the app shows last. */
	static String message() {
		// Lets posted work run first, so the toast text is the one set last.
		StartApp.idle(300);
		return MainView.toastButton.getText().toString();
	}

	/** Taps a row of the list, then the entry of the menu that opens (if label is not null). */
	static void choose(ListActivity a, int position, String label) {
		ListView list = a.getListView();
		StartApp.idle(100);
		// getChildAt counts the visible rows from the first one shown, which is row 0 of a newly
		// opened list.
		list.performItemClick(list.getChildAt(position), position, position);
		if (label == null) return;
		// The tap opens an AlertDialog with a list, and each entry whose text equals label is
		// clicked, with a null view.
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int k = 0; k < menu.getAdapter().getCount(); k++)
			if (menu.getAdapter().getItem(k).toString().equals(label)) menu.performItemClick(null, k, k);
		StartApp.idle(300);
	}

	/** Answers Yes in the confirmation shown. */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.idle(300);
	}

	/** The two text lines of a list row, joined by " / ". */
	static String row(ListActivity a, int position, int line1, int line2) {
		// The row view is built anew from the adapter, so it shows the adapter's data at the time
		// of the call, not what was drawn earlier.
		View v = a.getListAdapter().getView(position, null, a.getListView());
		return ((TextView) v.findViewById(line1)).getText() + " / " + ((TextView) v.findViewById(line2)).getText();
	}

	/**
	 * Runs a listing command and returns each row of the wpList it opens as "line1 / line2"; an
	 * empty list gives a zero-length array.
	 */
	static String[] waypointList(int command) {
		ButtonActions.handleCommand(-1, command);
		wpList list = open(wpList.class);
		String[] rows = new String[list.getListAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) rows[i] = row(list, i, R.id.wplist2, R.id.wplist3);
		return rows;
	}

	/** Opens the file browser with a command and picks a file of the data folder. */
	static void importFile(int command, String name) {
		ButtonActions.handleCommand(-1, command);
		AndroidFileBrowser browser = open(AndroidFileBrowser.class);
		// indexOf gives -1 when the name is absent, so the file must be in the folder the browser
		// lists.
		choose(browser, browser.names.indexOf(name), null);
		StartApp.idle(1000);
	}

	static void write(String name, String text, String charset) throws Exception {
		// Files go into dataFilesDir, the folder the imports read; the charset decides the bytes,
		// and the .wpt test needs windows-1252 for é and Ñ.
		FileOutputStream out = new FileOutputStream(AppSettings.dataFilesDir + "/" + name);
		out.write(text.getBytes(charset));
		out.close();
	}

	/** Edits waypoint row `position` of the list: name, and position (if given) in the given entry mode. */
	static void edit(wpList list, int position, String name, boolean grid, String... pos) {
		choose(list, position, "Edit Properties");
		wpEdit editor = open(wpEdit.class);
		// The editor's request is kept here, before any later open() replaces opened.
		Intent request = opened;
		editor.nameEdit.setText(name);
		(grid ? editor.utmRadio : editor.latLonRadio).performClick();
		if (grid && pos.length > 0) editor.utmEdit.setText(pos[0]);
		if (!grid && pos.length > 0) {
			editor.latEdit.setText(pos[0]);
			editor.lonEdit.setText(pos[1]);
		}
		editor.findViewById(R.id.wpe_save).performClick();
		// The editor and the list are separate Robolectric activities, so the editor's result code
		// and intent are handed to the list by hand, against the saved request.
		shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		StartApp.idle(300);
	}

	@Test
	public void createsAWaypointAtTheGpsPosition() {
		StartApp.start();
		StartApp.fix(51.5, -0.12, 20, 0);
		ButtonActions.handleCommand(-1, 1070);
		assertEquals("Waypoint Created", message());
		// The first waypoint takes slot 0 and the position of the last fix.
		assertEquals(51.5, cLib.wpGetLat(0), 1e-9);
		assertEquals(-0.12, cLib.wpGetLon(0), 1e-9);
	}

	@Test
	public void editedWaypointsListByNameAndDistanceAndSurviveARestart() throws Exception {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		wpList list = open(wpList.class);
		// Degrees and decimal minutes: 51 30.0000 is 51 + 30/60 = 51.5, and -00 07.2000 is
		// -(7.2/60) = -0.12, the W0.12000 checked below.
		edit(list, 0, "Zeta", false, "51 30.0000", "-00 07.2000");
		// The UTM position of the Eiffel tower (48.8584 N, 2.2945 E).
		edit(list, 1, "Alpha", true, "31U 448252 5411955");
		String[] byName = waypointList(1110);
		assertEquals(2, byName.length);
		// The name list is sorted by name, so Alpha comes before Zeta whatever order they were
		// edited in.
		assertTrue(byName[0], byName[0].startsWith("Alpha / N48.8584"));
		assertTrue(byName[1], byName[1].startsWith("Zeta / N51.50000 W0.12000"));
		// Shown on the map, Zeta is the nearest waypoint to the map centre.
		ButtonActions.handleCommand(-1, 1110);
		// Row 1 of the name list is Zeta. Showing it on the map moves the centre there, so the
		// list from command 537 must put Zeta nearest.
		choose(open(wpList.class), 1, "Show on Map");
		String[] byDistance = waypointList(537);
		assertTrue(byDistance[0], byDistance[0].startsWith("Zeta / "));
		assertTrue(byDistance[1], byDistance[1].startsWith("Alpha / "));

		// A restart: the library's memory is gone, its store file is read back at start-up.
		File store = new File(AppSettings.dataDir, "Waypoints.wpb");
		byte[] saved = Files.readAllBytes(store.toPath());
		cLib.wpDeleteAllWaypoints();
		// The bytes are written back after wpDeleteAllWaypoints, so the store read at the next
		// start holds both waypoints whatever the deletion did to the file.
		Files.write(store.toPath(), saved);
		stopDrawing();
		StartApp.start();
		assertEquals(2, waypointList(1110).length);
		assertEquals(51.5, cLib.wpGetLat(cLib.wpGetWpNumberFromName("Zeta")), 1e-9);
	}

	@Test
	public void anEditedRowOfTheDistanceListStillShowsItsWaypoint() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		// At -80 00.0000 this waypoint lies far to the south. Row 1 of the next name list is then
		// WP002, which is shown on the map and so heads the distance list.
		edit(open(wpList.class), 0, "Far", false, "-80 00.0000", "00 00.0000");
		ButtonActions.handleCommand(-1, 1110);
		choose(open(wpList.class), 1, "Show on Map");
		ButtonActions.handleCommand(-1, 537);
		wpList list = open(wpList.class);
		String nearest = row(list, 0, R.id.wplist2, R.id.wplist3);
		edit(list, 0, "Near", false);
		// Renaming the top row must change only its name; the rest of the row stays as it was
		// before the edit.
		assertEquals(nearest.replace("WP002", "Near"), row(list, 0, R.id.wplist2, R.id.wplist3));
	}

	@Test
	public void listActionsNavigateAndDelete() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		// 48 51.0000 is 48 + 51/60 = 48.85 degrees, the targetLat checked after Navigate To.
		edit(open(wpList.class), 0, "Home", false, "48 51.0000", "02 21.0000");
		ButtonActions.handleCommand(-1, 1110);
		wpList list = open(wpList.class);
		choose(list, 0, "Navigate To");
		assertTrue(AppSettings.hasTarget);
		assertEquals("Home", AppSettings.targetName);
		assertEquals(48.85, AppSettings.targetLat, 1e-9);
		ButtonActions.handleCommand(-1, 1110);
		list = open(wpList.class);
		choose(list, 0, "Delete Waypoint");
		yes();
		// The open list keeps the deleted row with a mark, while a fresh listing leaves it out.
		assertEquals("[Deleted] / -----", row(list, 0, R.id.wplist2, R.id.wplist3));
		assertEquals(0, waypointList(1110).length);
	}

	@Test
	public void anEmptyNameLeavesAnEmptySlot() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		// Saving a blank name empties the slot even with a valid position, so the list then has no
		// row.
		edit(open(wpList.class), 0, "", false, "10 00.0000", "10 00.0000");
		assertEquals(0, waypointList(1110).length);
	}

	@Test
	public void deleteAllAsksThenEmptiesTheList() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1123);
		yes();
		// The delete-all command waits for the confirmation; only yes() brings the message and the
		// empty list.
		assertEquals("Waypoints Deleted", message());
		assertEquals(0, waypointList(1110).length);
	}

	@Test
	public void importedFilesBecomeSetsAndDeletingASetRemovesItsWaypoints() throws Exception {
		StartApp.start();
		// Field 11 of each point line is the description and field 14 the proximity: Café's comes
		// back as "Corner, by the square", with Ñ read as a comma, and 50 as its proximity.
		write("city.wpt", "Waypoint File Version 1.1\r\nWGS 84\r\nReserved 2\r\nReserved 3\r\n"
				+ "1,Caf\u00e9,51.507400,-0.127800,45000.0,0,1,3,0,65535,Corner\u00d1 by the square,0,0,50,-777\r\n"
				+ "2,Bridge,51.508000,-0.087600,45000.0,0,1,3,0,65535,,0,0,0,-777\r\n", "windows-1252");
		write("paris.gpx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\"><wpt lat=\"48.8584\" lon=\"2.2945\">"
				+ "<ele>35</ele><name>Eiffel</name><desc>Tour &amp; view</desc></wpt>\n<wpt lat=\"48.8606\" lon=\"2.3376\"><name>Louvre</name></wpt></gpx>\n", "UTF-8");
		importFile(1237, "city.wpt");
		assertEquals("Waypoint File Loaded", message());
		ButtonActions.handleCommand(-1, 1900);
		MainMenus menu = open(MainMenus.class);
		// From the menu of command 1900, row 1 opens a second menu, whose row 5 opens the file
		// browser used for the GPX file.
		choose(menu, 1, null);
		menu = open(MainMenus.class);
		choose(menu, 5, null);
		AndroidFileBrowser browser = open(AndroidFileBrowser.class);
		choose(browser, browser.names.indexOf("paris.gpx"), null);
		StartApp.idle(1000);
		assertEquals("GPX File Loaded", message());
		int cafe = cLib.wpGetWpNumberFromName("Caf\u00e9");
		assertEquals("Corner, by the square", cLib.wpGetDescription(cafe));
		assertEquals(50, cLib.wpGetProximity(cafe));
		assertEquals("Tour & view", cLib.wpGetDescription(cLib.wpGetWpNumberFromName("Eiffel")));
		// Four waypoints, two from each file.
		assertEquals(4, waypointList(1110).length);

		ButtonActions.handleCommand(-1, 1228);
		wpSetList sets = open(wpSetList.class);
		// Each imported file becomes a set named after it, in the order of import.
		assertEquals("city.wpt / paris.gpx", sets.setNames[0] + " / " + sets.setNames[1]);
		// Deleting set 0 marks it [Deleted] and removes the two city.wpt waypoints, leaving Eiffel
		// and Louvre, with Eiffel first by name.
		choose(sets, 0, "Delete Waypoint Set");
		yes();
		assertEquals("[Deleted]", sets.setNames[0]);
		String[] left = waypointList(1110);
		assertEquals(2, left.length);
		assertTrue(left[0], left[0].startsWith("Eiffel / "));
	}

	@Test
	public void exportWritesAFileThatImportsToTheSameWaypoints() throws Exception {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		// The name holds a comma, and the row after export and import must still match the row
		// before.
		edit(open(wpList.class), 0, "Gare, Nord", false, "48 52.8600", "02 21.3000");
		String[] before = waypointList(1110);
		ButtonActions.handleCommand(-1, 1122);
		wpExport export = open(wpExport.class);
		// wp1.wpt is the file name the export screen offers here.
		assertEquals("wp1.wpt", export.filenameEdit.getText().toString());
		export.findViewById(R.id.wpx_save).performClick();
		assertTrue(new File(AppSettings.dataFilesDir, "wp1.wpt").exists());
		// All waypoints are deleted before the import, so the row read afterwards comes from the
		// exported file.
		ButtonActions.handleCommand(-1, 1123);
		yes();
		importFile(1237, "wp1.wpt");
		assertEquals(before[0], waypointList(1110)[0]);
	}

	@Test
	public void enteringAProximityCircleRaisesTheAlarmOnce() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		choose(open(wpList.class), 0, "Edit Properties");
		wpEdit editor = open(wpEdit.class);
		editor.nameEdit.setText("Gate");
		editor.latEdit.setText("45 00.0000");
		editor.lonEdit.setText("07 00.0000");
		// With a 100 m proximity at 45° N 7° E, the 45.01 fix is about 1.1 km north and outside
		// the circle; 45.0005 is about 56 m away and inside it, which raises the alarm.
		editor.proximityEdit.setText("100");
		editor.findViewById(R.id.wpe_save).performClick();
		StartApp.fix(45.01, 7.0, 0, 0);
		StartApp.fix(45.0005, 7.0, 0, 0);
		assertEquals("Proximity entered for waypoint Gate", message());
		// The toast is blanked, so any new alarm would show in it.
		MainView.toastButton.setText("");
		// 45.0004 is still inside the circle, and staying inside must not raise the alarm again.
		StartApp.fix(45.0004, 7.0, 0, 0);
		assertEquals("", message());
	}
}
