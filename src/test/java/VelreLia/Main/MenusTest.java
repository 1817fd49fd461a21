/*
 * Tests the menu screens by sending command codes through ButtonActions.handleCommand and building
 * each screen the app asked to start, as the system would. The start helper stops render loops
 * left by earlier tests and resets the shared bitmaps, page and layout files before each start,
 * because that state is static. The next helper skips the licence screen's intents. The opened
 * helper checks which class was started and builds it, and pick clicks a list row and idles. Each
 * test's render loop is ended afterwards through surfaceDestroyed.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The looper is paused, so posted work runs only when a test idles, and graphics are native so the
 * app's drawing really renders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenusTest {

	/** A full start on this test's fresh storage, as a new process does (the app's classes keep their state between tests). */
	static Main start() {
		// render loops that earlier tests left running would draw into this start, and may have
		// left the off-screen bitmaps recycled
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Stopping every RenderThread found in the JVM keeps older loops from drawing into
			// this start. The 200 ms idle follows before the shared bitmaps are dropped.
			if (t instanceof RenderThread) ((RenderThread) t).setRunning(false);
		}
		StartApp.idle(200);
		// Nulling these keeps a bitmap recycled by an earlier loop from reaching the new start.
		AppSettings.frameBitmap = AppSettings.screenBitmap = null;
		AppSettings.currentPage = 0;
		AppSettings.portraitLayoutFile = AppSettings.landscapeLayoutFile = "";
		return StartApp.start().get();
	}

	/** Ends the render loop as the system does when the surface goes, so it does not run on into the next test. */
	@After
	public void stop() {
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	/** The next screen the app opened, leaving out the licence screen that opens 3 s after a start. */
	static Intent next() {
		// Licence-screen intents are dropped in a loop. Null comes back once the queue is empty,
		// and aboutShowsTheDeviceIdAndOpensNothing and hiddenAndUnknownCodesDoNoHarm rely on that
		// null.
		Intent next;
		do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent().getClassName().equals(datum_entry.class.getName()));
		return next;
	}

	/** The screen the app opened, built as the system would. */
	static <T extends Activity> T opened(Class<T> kind) {
		Intent next = next();
		assertEquals(kind.getName(), next.getComponent().getClassName());
		T screen = Robolectric.buildActivity(kind, next).setup().get();
		StartApp.idle(300);
		return screen;
	}

	static void pick(ListActivity list, int position) {
		ListView view = list.getListView();
		// The row's view comes from the adapter, and position doubles as the item id. The 300 ms
		// idle lets the work the click posts run.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		StartApp.idle(300);
	}

	static String description(MainMenus menu, int position) {
		// This field holds the entry's description, whose end shows a toggle's state as "[ ON ]"
		// or "[ OFF ]".
		return ((TextView) menu.getListAdapter().getView(position, null, menu.getListView()).findViewById(R.id.std_list_2lines3)).getText().toString();
	}

	static void write(String path, String text) throws Exception {
		// The folders are made first so a menu file can be written before the app has installed
		// its own.
		new File(path).getParentFile().mkdirs();
		FileWriter out = new FileWriter(path);
		out.write(text);
		out.close();
	}

	@Test
	public void optionsMenuListsItsFileAndRunsTheChoice() throws Exception {
		Main main = start();
		// Command 1138 opens the options menu, which is expected to have 6 items with Pages under
		// id 1204. Choosing Pages must start PageMenu.
		ButtonActions.handleCommand(-1, 1138);
		StartApp.idle(100);
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals(6, menu.size());
		assertEquals("Pages", menu.findItem(1204).getTitle().toString());
		shadowOf(main).clickMenuItem(1204);
		opened(PageMenu.class);
	}

	@Test
	public void mainMenuOpensEachMenuAndTheirEntriesRun() throws Exception {
		start();
		// Command 1900 opens the main menu of 11 rows. Each of the first nine rows opens a
		// non-empty submenu, and row 5's submenu is kept as the Operations Menu.
		ButtonActions.handleCommand(-1, 1900);
		MainMenus main = opened(MainMenus.class);
		assertEquals(11, main.getListAdapter().getCount());
		MainMenus operations = null;
		for (int i = 0; i < 9; i++) {
			pick(main, i);
			MainMenus menu = opened(MainMenus.class);
			assertTrue(menu.getListAdapter().getCount() > 0);
			if (i == 5) operations = menu;
		}
		assertEquals("Operations Menu", operations.getTitle().toString());
		// "Next Page" runs and, as its file says, closes its menu
		pick(operations, 11);
		assertEquals(2, AppSettings.currentPage);
		assertTrue(operations.isFinishing());
		ButtonActions.handleCommand(-1, 1165);
		// Close ends the menus still open
		main.findViewById(R.id.mm_finish).performClick();
		// The close is awaited over 3.3 s of looper time before the main menu is expected to be
		// finishing.
		StartApp.idle(3300);
		assertTrue(main.isFinishing());
	}

	@Test
	public void closedMenuEndsItsTimers() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1900);
		// Threads are captured before the menu exists. After a full create-to-destroy lifecycle,
		// any new thread named like a java.util.Timer thread ("Timer-n") fails the test.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robolectric.buildActivity(MainMenus.class, next()).setup().pause().stop().destroy();
		StartApp.idle(300);
		for (Thread t : Thread.getAllStackTraces().keySet()) assertFalse(t.getName(), t.getName().startsWith("Timer") && !before.contains(t));
	}

	@Test
	public void toggleEntriesRunAndShowTheirState() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1910);
		MainMenus general = opened(MainMenus.class);
		// Row 2 of the menu opened by 1910 toggles courseUp, and its description follows the flag
		// each time it is picked.
		assertTrue(description(general, 2).endsWith("[ OFF ]"));
		pick(general, 2);
		assertTrue(AppSettings.courseUp);
		assertTrue(description(general, 2).endsWith("[ ON ]"));
		pick(general, 2);
		assertFalse(AppSettings.courseUp);
	}

	@Test
	public void quitAsksThenCloses() throws Exception {
		Main main = start();
		// Command 1091 only shows a confirmation, and Main must not finish until the positive
		// button is pressed.
		ButtonActions.handleCommand(-1, 1091);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(main.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTheDeviceIdAndOpensNothing() throws Exception {
		start();
		ButtonActions.handleCommand(-1, 1900);
		MainMenus main = opened(MainMenus.class);
		// Row 9 shows a popup rather than a screen, so next() must come back empty. The popup's
		// label4 carries the device id text built from cLib.getSizeCode().
		pick(main, 9);
		PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(about.isShowing());
		assertEquals("Device ID : " + cLib.getSizeCode(), ((TextView) about.getContentView().findViewById(R.id.label4)).getText().toString());
		assertNull(next());
	}

	@Test
	public void hiddenAndUnknownCodesDoNoHarm() throws Exception {
		start();
		// The file replaces the main menu: the t1 line gives the title "Mine" and three b1 rows
		// carry codes 6001, 1296 and 4242. Picking each row, then sending 4242 and 777 directly,
		// must not finish the menu, start a screen or move the page from 1.
		write(AppSettings.appHome + "/System Data/User Menus/Main Menu/Main Menu.dat",
				"t1,Mine\nb1,6001,Nothing,,,0\nb1,1296,Status,,,0\nb1,4242,Unknown,,,0\n");
		ButtonActions.handleCommand(-1, 1900);
		MainMenus menu = opened(MainMenus.class);
		assertEquals("Mine", menu.getTitle().toString());
		for (int i = 0; i < 3; i++) pick(menu, i);
		ButtonActions.handleCommand(-1, 4242);
		ButtonActions.handleCommand(-1, 777);
		StartApp.idle(300);
		assertFalse(menu.isFinishing());
		assertNull(next());
		assertEquals(1, AppSettings.currentPage);
	}

	@Test
	public void versionChangeInstallsTheFilesAgainAndReadsTheLanguage() throws Exception {
		String menu = Environment.getExternalStorageDirectory() + "/VelreLia/System Data/Menus/Options Menu/Options Menu.dat";
		write(menu, "b1,1091,Old Quit\n");
		// Writing the float 0.5 into VersionNumber.cfg makes the stored version differ from
		// AppSettings.version. The start must then reinstall the options menu over the old file,
		// store the current version, and read language version "1.00".
		RandomAccessFile version = new RandomAccessFile(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/VersionNumber.cfg", "rw");
		version.writeFloat(0.5f);
		version.close();
		start();
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(menu).toPath())).contains("b1,1900,Main Menu"));
		assertEquals(AppSettings.version, AppController.loadVersionNumber(), 0);
		assertEquals("1.00", AppSettings.languageVersion);
	}
}
