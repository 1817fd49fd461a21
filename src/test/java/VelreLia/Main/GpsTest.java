package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsTest {

	/** Static state outlives a test in this JVM: these are the values a new process of the app starts with. */
	@Before
	public void newProcess() {
		GpsTracker.speedIndex = GpsTracker.altIndex = -1;
		AppSettings.maxSpeed = 0;
		AppSettings.maxAltitude = AppSettings.minAltitude = -777;
		AppSettings.tripDistance = AppSettings.tripDistance2 = AppSettings.tripDistance3 = AppSettings.lastTripLat = AppSettings.lastTripLon = 0;
		AppSettings.gpsTracking = AppSettings.followGps = AppSettings.courseUp = AppSettings.quadrantRotation = AppSettings.developerMode = AppSettings.simulateGps = false;
		AppSettings.mapRotation = AppSettings.positionFormat = 0;
		AppSettings.altitudeGeoidFix = false;
	}

	/** The render loop stops as when the system takes the surface away, and the next test finds a new process. */
	@After
	public void surfaceGone() {
		if (AppSettings.mainView != null) AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
		newProcess();
		AppSettings.autoPan = AppSettings.positionValid = AppSettings.gpsActive = AppSettings.hasTarget = false;
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Starts the app with a layout that holds data fields ("code:unit") on page 1, below the map. */
	static void startWithFields(String... fields) throws Exception {
		StartApp.start();
		StringBuilder s = new StringBuilder("design,480,800\npage,1,Test\ne,1,map,0,0,0,480,400,2\n");
		for (int i = 0; i < fields.length; i++)
			s.append("e,1,np," + fields[i].split(":")[0] + "," + i % 4 * 120 + "," + (400 + i / 4 * 50) + ",120,50,1,Unit1=" + (fields[i] + ":").split(":", -1)[1] + "\n");
		AppSettings.portraitLayoutFile = AppSettings.appHome + "/System Files/GpsTest.pa1";
		FileOutputStream out = new FileOutputStream(AppSettings.portraitLayoutFile);
		out.write(s.toString().getBytes("UTF-8"));
		out.close();
		MapNavigator.loadParameters(AppSettings.portraitLayoutFile);
	}

	/** The text of the data field with this code, as the page shows it. */
	static String field(int code) {
		for (int i = 0; i < 300; i++)
			if (cLib.Type(i).equals("np") && cLib.Code(i).equals("" + code)) return PagesTest.field(i).trim();
		return null;
	}

	/** Lets the render loop draw (at most 10 s on a busy machine) until the view's middle is the position. */
	static void drawnAtPosition() {
		for (int i = 0; i < 100 && (AppSettings.mapOriginX != cLib.LatLon2x(AppSettings.originLat, AppSettings.originLon)
				|| AppSettings.mapOriginY != cLib.LatLon2y(AppSettings.originLat, AppSettings.originLon)); i++) StartApp.idle(100);
	}

	/** Answers the dialog that a command opened. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
	}

	@Test
	public void fixesGivePositionSpeedAltitudeHeadingAndStatistics() throws Exception {
		startWithFields("110:mps", "111:mps", "113:mps", "115:true", "116:meters", "118:meters", "120:meters", "123:mps", "125:meters", "164", "155", "157", "158", "159", "10");
		ButtonActions.handleCommand(-1, 1132);
		StartApp.fix(51.5000, -0.1200, 30, 5, 0);
		StartApp.fix(51.5010, -0.1200, 40, 7, 10);
		StartApp.fix(51.5020, -0.1190, 35, 6, 30);
		StartApp.screen();
		assertEquals("6.0 mps", field(110));
		assertEquals("7.0 mps", field(111));
		assertEquals("6.0 mps", field(113));
		assertEquals("030 tr", field(115));
		assertEquals("35.0 m", field(116));
		assertEquals("40.0 m", field(118));
		assertEquals("30.0 m", field(120));
		assertEquals("35.0 m", field(125));
		assertTrue(field(123), field(123).startsWith("-"));
		assertEquals("N51.50200 W0.11900", field(164));
		assertEquals("world.map", field(10));
		// UTM by hand (Krueger series): 51.502 N 0.119 W is 30U 699950.4 5709587.4; chosen in the Units settings
		Spinner formats = (Spinner) Robolectric.buildActivity(cfg_units.class).setup().get().findViewById(R.id.Spinner_position_format);
		assertEquals(0, formats.getSelectedItemPosition());
		formats.setSelection(3);
		StartApp.idle(100);
		assertEquals("30U 699950 5709587", field(164));
		assertEquals("30U", field(157));
		assertEquals("699950", field(158));
		assertEquals("5709587", field(159));
		formats.setSelection(2);
		StartApp.idle(100);
		assertEquals("N51 30 07.2", field(155));
	}

	@Test
	public void followGpsCentresThePositionAndCourseUpTurnsTheMap() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1132);
		ButtonActions.handleCommand(-1, 1249);
		StartApp.fix(51.5, -0.12, 30, 5, 100);
		drawnAtPosition();
		StartApp.screen();
		int x = cLib.LatLon2x(AppSettings.originLat, AppSettings.originLon), y = cLib.LatLon2y(AppSettings.originLat, AppSettings.originLon);
		assertEquals(AppSettings.mapBitmap.getWidth() / 2, AppSettings.mapToScreen(x, y, 1), 1);
		assertEquals(AppSettings.mapBitmap.getHeight() / 2, AppSettings.mapToScreen(x, y, 2), 1);
		// heading east, so north turns to the left
		assertEquals(270, AppSettings.mapRotation);
	}

	@Test
	public void positionMarkerDrawsItsBearingLine() {
		StartApp.start();
		ButtonActions.handleCommand(-1, 1132);
		StartApp.fix(51.5, -0.12, 30, 5, 180);
		drawnAtPosition();
		Bitmap screen = StartApp.screen();
		int x = AppSettings.mapInnerLeft + AppSettings.mapBitmap.getWidth() / 2, y = AppSettings.mapInnerTop + AppSettings.mapBitmap.getHeight() / 2;
		assertEquals(AppSettings.projColor, screen.getPixel(x, y + 40));
		assertTrue(screen.getPixel(x, y - 40) != AppSettings.projColor);
	}

	@Test
	public void goToShowsBearingAndDistanceUntilCancelled() throws Exception {
		startWithFields("310", "311:kilometers", "312:true", "321:kilometers", "356");
		ButtonActions.handleCommand(-1, 1132);
		StartApp.fix(51.5, -0.12, 30, 5, 0);
		// a waypoint made at the position and moved to Paris by its UTM text, then "Navigate To" in the waypoint list
		ButtonActions.handleCommand(-1, 1070);
		ButtonActions.handleCommand(-1, 1110);
		WaypointsTest.edit(WaypointsTest.open(wpList.class), 0, "Paris", true, "31U 448251 5411943");
		ButtonActions.handleCommand(-1, 1110);
		WaypointsTest.choose(WaypointsTest.open(wpList.class), 0, "Navigate To");
		StartApp.screen();
		assertEquals("Paris", field(310));
		assertEquals("340 km", field(311));
		assertEquals("149 tr", field(312));
		// the leg starts at the fix, so the cross-track error is zero there
		assertEquals("0.00 R m", field(321));
		// heading north, away from Paris: the velocity made good is negative, so no arrival time
		assertEquals(">24hrs", field(356));
		// Cancel Navigation in the navigation toolbar
		ButtonActions.handleCommand(-1, 1211);
		MainMenus menu = Robolectric.buildActivity(MainMenus.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		int row = 0;
		while (menu.itemCodes[row] != 1062) row++;
		menu.getListView().performItemClick(null, row, row);
		StartApp.idle(300);
		assertEquals("", field(310));
		assertEquals("", field(311));
	}

	/** How far from (x, y), taken from the plot's centre, the sky plot (code 168 of the first layout, drawn at 200 x 200) puts the marker of a satellite in use. */
	static double skyMarker(int elevation, int azimuth, int x, int y) {
		shadowOf(locationManager()).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40, elevation, azimuth, true, true, true, false, 0, false, 0).build());
		Bitmap plot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		int i = 0;
		while (!cLib.Code(i).equals("168")) i++;
		SatelliteView.drawSatelliteSky(new Canvas(plot), new Paint(), i, 200, 200, 0);
		double sx = 0, sy = 0, n = 0;
		for (int px = 0; px < 200; px++) for (int py = 0; py < 200; py++) if (plot.getPixel(px, py) == Color.rgb(0, 175, 0)) { sx += px; sy += py; n++; }
		return Math.hypot(sx / n - 100 - x, sy / n - 103 - y);
	}

	@Test
	public void satelliteStatusFillsTheSkyPlotData() {
		StartApp.start();
		shadowOf(locationManager()).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40, 30, 90, true, true, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 20, 60, 200, true, true, false, false, 0, false, 0).build());
		assertEquals(1, AppSettings.satellitesInFix);
		assertEquals(30, SatelliteView.satellites[5].elevation, 0.01);
		assertEquals(90, SatelliteView.satellites[5].azimuth, 0.01);
		assertEquals(20, SatelliteView.satellites[12].signal, 0.01);
		assertTrue(!SatelliteView.satellites[12].inUse);
		// the zenith at the centre, the horizon at the rim: north at the top, east to the right
		int rim = MapNavigator.scaleByMin(90 / 1.9);
		assertEquals(0, skyMarker(90, 0, 0, 0), 1.5);
		assertEquals(0, skyMarker(0, 90, rim, 0), 1.5);
		assertEquals(0, skyMarker(0, 0, 0, -rim), 1.5);
	}

	@Test
	public void resetsClearWhatTheirLabelsSay() throws Exception {
		startWithFields("111:mps", "113:mps", "118:meters", "120:meters", "130:kilometers", "133:kilometers", "136:kilometers");
		StartApp.fix(51.5000, -0.1200, 30, 5, 0);
		StartApp.fix(51.5010, -0.1200, 40, 7, 0);
		ButtonActions.handleCommand(-1, 112);
		confirm();
		ButtonActions.handleCommand(-1, 114);
		confirm();
		ButtonActions.handleCommand(-1, 121);
		confirm();
		ButtonActions.handleCommand(-1, 161);
		ButtonActions.handleCommand(-1, 137);
		StartApp.fix(51.5030, -0.1200, 35, 6, 0);
		StartApp.screen();
		assertEquals("6.0 mps", field(111));
		assertEquals("6.0 mps", field(113));
		assertEquals("40.0 m", field(118));
		assertEquals("35.0 m", field(120));
		// 111 m, then 222 m: the auto odometer runs on, the manual one was reset, the trip one switched off
		assertEquals("334 m", field(130));
		assertEquals("222 m", field(133));
		assertEquals("111 m", field(136));
	}

	@Test
	public void shakeLevelShowsAndResets() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		startWithFields("122:m/s2", "127:m/s2", "129:m/s2");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 3, 12 }).build());
		StartApp.screen();
		assertEquals("11.4 m/s2", field(122));
		assertEquals("11.4 m/s2", field(127));
		assertEquals("9.8 m/s2", field(129));
		ButtonActions.handleCommand(-1, 128);
		confirm();
		assertEquals("", field(127));
		assertEquals("9.8 m/s2", field(129));
	}

	@Test
	public void developerModeFollowsTheSimulationTrack() throws Exception {
		File home = new File(Environment.getExternalStorageDirectory(), "VelreLia");
		home.mkdirs();
		new FileOutputStream(new File(home, "1.dev")).close();
		FileOutputStream out = new FileOutputStream(new File(home, "simtrack.plt"));
		out.write("OziExplorer Track Point File Version 2.1\nWGS 84\nAltitude is in Feet\nReserved 3\n0,2,255,sim,0,0,2,8421376\n3\n-27.40,153.00,0,0,0\n-27.39,153.00,0,0,0\n-27.39,153.01,0,0,0\n".getBytes());
		out.close();
		StartApp.start();
		StartApp.fix(51.5, -0.12, 30, 5, 0);
		assertEquals(-27.40, AppSettings.gpsLat, 1e-9);
		StartApp.fix(51.5, -0.12, 30, 5, 0);
		assertEquals(-27.39, AppSettings.gpsLat, 1e-9);
		assertEquals(153.00, AppSettings.gpsLon, 1e-9);
	}

	@Test
	public void sunMagneticVariationGeoidAndElevation() throws Exception {
		startWithFields("181", "182", "183", "30", "198:meters", "204");
		ButtonActions.handleCommand(-1, 1132);
		// the phone's clock: 21 June 2024, noon GMT; London: sunrise 03:43, sunset 20:21, civil dawn 02:55 GMT
		SystemClock.setCurrentTimeMillis(1718971200000L);
		StartApp.fix(51.5, -0.12, 30, 0, 0);
		StartApp.screen();
		assertTrue(field(181), field(181).startsWith("3:43:"));
		assertTrue(field(182), field(182).startsWith("8:21:"));
		assertTrue(field(183), field(183).startsWith("2:55:"));
		// New York: declination 12.6 W; with the geoid switch on, the EGM96 geoid (-32.8 m) comes off the height
		AppSettings.altitudeGeoidFix = true;
		StartApp.fix(40.71, -74.01, 30, 0, 0);
		assertEquals("-12.6", field(30));
		assertEquals(62.8, AppSettings.altitude, 0.5);
		// no sunset in the polar summer
		StartApp.fix(80, 0, 30, 0, 0);
		assertEquals("undefined", field(182));
		// a 3" tile of 1201 x 1201 samples, 100 m high, 250 m on its north-west sample, a void at its centre
		byte[] tile = new byte[1201 * 1201 * 2];
		for (int i = 0; i < tile.length; i += 2) tile[i + 1] = 100;
		tile[0] = 0;
		tile[1] = (byte) 250;
		tile[600 * 2402 + 1200] = (byte) 0x80;
		tile[600 * 2402 + 1201] = 0;
		new File(AppSettings.appHome, "SRTM").mkdirs();
		FileOutputStream out = new FileOutputStream(AppSettings.appHome + "/SRTM/N51W001.hgt");
		out.write(tile);
		out.close();
		StartApp.fix(51.9999, -1.0, 30, 0, 0);
		assertEquals("250 m", field(198));
		assertEquals("N51W001.hgt", field(204));
		StartApp.fix(51.5, -0.5, 30, 0, 0);
		assertEquals("no value", field(198));
		StartApp.fix(40, 10, 30, 0, 0);
		assertEquals("", field(198));
	}

	@Test
	public void gridTextThatIsNoUtmPositionIsRefused() {
		assertEquals(-777, AppSettings.parseGridPosition("56I 502272 6961838", 0), 0);
		assertEquals(-777, AppSettings.parseGridPosition("56J 502272", 1), 0);
	}
}
