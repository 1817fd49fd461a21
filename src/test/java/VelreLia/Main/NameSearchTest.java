/*
 * Tests the place-name search. The search helper sends command 1090, builds the nsList screen,
 * types the key, sets the ns_left box and presses search, and row reads each result as "name /
 * type | position". The tests cover a whole-name match and a wildcard match, a key with no match
 * and an empty key, the three actions on a found place, and switching to a second names file
 * through the menu and the file browser.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameSearchTest {

	@After
	public void stopDrawing() {
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
	}

	/** Opens the name search (command 1090) and searches for key; the rows as "name / type | position". */
	static nsList search(String key, boolean left) {
		ButtonActions.handleCommand(-1, 1090);
		nsList list = WaypointsTest.open(nsList.class);
		((EditText) list.findViewById(R.id.ns_search_string)).setText(key);
		CheckBox box = (CheckBox) list.findViewById(R.id.ns_left);
		// performClick flips the box, so it is clicked only when its state differs from the one
		// asked for.
		if (box.isChecked() != left) box.performClick();
		list.findViewById(R.id.ns_search).performClick();
		return list;
	}

	static String row(nsList list, int position) {
		return WaypointsTest.row(list, position, R.id.nslist2, R.id.nslist3);
	}

	@Test
	public void findsACityWholeAndByWildcard() {
		StartApp.start();
		// The lower-case "paris" still finds Paris, so the match ignores case.
		nsList list = search("paris", false);
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("Paris / Capital City | "));
		// With ns_left checked, the pattern M*d gives exactly one row, Madrid.
		list = search("M*d", true);
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("Madrid / "));
	}

	@Test
	public void noMatchListsNothingAndAnEmptyKeyListsAll() {
		StartApp.start();
		assertEquals(0, search("Atlantis", false).getListAdapter().getCount());
		// An empty key gives 50 rows from the names file the app installs.
		assertEquals(50, search("", false).getListAdapter().getCount());
	}

	@Test
	public void aFoundPlaceIsShownMadeAWaypointAndNavigatedTo() {
		StartApp.start();
		WaypointsTest.choose(search("Tokyo", false), 0, "Show on Map");
		// The world map's pixels are half a degree wide.
		assertEquals(35.6762, cLib.xy2Lat(AppSettings.mapX, AppSettings.mapY), 0.5);
		assertEquals(139.6503, cLib.xy2Lon(AppSettings.mapX, AppSettings.mapY), 0.5);
		WaypointsTest.choose(search("Tokyo", false), 0, "Create Waypoint");
		assertEquals("Waypoint Created", WaypointsTest.message());
		assertTrue(WaypointsTest.waypointList(1110)[0].startsWith("Tokyo / "));
		WaypointsTest.choose(search("Tokyo", false), 0, "Navigate To");
		assertTrue(AppSettings.hasTarget);
		assertEquals("Tokyo", AppSettings.targetName);
		// The target longitude matches to 1e-9 because it is taken from the names file, not from
		// the half-degree map pixel the view was centred on.
		assertEquals(139.6503, AppSettings.targetLon, 1e-9);
	}

	@Test
	public void aSecondDatabaseCanBeChosenAndSearched() throws Exception {
		StartApp.start();
		java.io.FileWriter out = new java.io.FileWriter(AppSettings.nameSearchDir + "/peaks.names");
		// Each line gives a name, a type code and latitude and longitude. peaks.types maps code P
		// to "Peak", which is why the found row reads "Matterhorn / Peak".
		out.write("Mont Blanc,P,45.8326,6.8652\nMatterhorn,P,45.9763,7.6586\n");
		out.close();
		out = new java.io.FileWriter(AppSettings.nameSearchDir + "/peaks.types");
		out.write("P,Peak\n");
		out.close();
		ButtonActions.handleCommand(-1, 1151);
		MainMenus menu = WaypointsTest.open(MainMenus.class);
		// The menu row is found by its title in itemTitles, and the browser row by its file name,
		// so neither depends on a fixed position.
		WaypointsTest.choose(menu, java.util.Arrays.asList(menu.itemTitles).indexOf("Name Search File"), null);
		AndroidFileBrowser browser = WaypointsTest.open(AndroidFileBrowser.class);
		WaypointsTest.choose(browser, browser.names.indexOf("peaks.names"), null);
		nsList list = search("matter", false);
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("Matterhorn / Peak | "));
	}
}
