/*
 * Starts Main under Robolectric in the states a phone can be in and checks what the start does
 * about each. An unmounted card or the "Do not keep activities" option ends in a dialog whose
 * negative button finishes the activity. GPS switched off brings a dialog whose positive button
 * opens the location settings. A battery broadcast sets the stored level while the app runs, and
 * reaches nothing once Main is destroyed. The @Before hook resets static AppSettings flags, since
 * they outlive each test in one JVM, and started() waits on isStarting, which the start-up clears
 * when it is done.
 */
package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What Main checks and registers when it starts: storage, "don't keep activities", GPS, the battery receiver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartErrorTest {

	/** Each start here is a new process for the app. */
	@Before
	public void newProcess() {
		// started() and the other waits poll this flag, so a false left over from a finished test
		// would let them return before this start had run.
		AppSettings.isStarting = true;
		AppSettings.startupOk = true;
		// One test below sets keepScreenOn to false, so it is set back here for the others.
		AppSettings.keepScreenOn = true;
	}

	/**
	 * Only the start of the dialog's message is compared, so any text after the given words does
	 * not matter; after the negative button the activity must be finishing.
	 */
	static void closesTheApp(String message) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(message));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StartApp.idle(100);
		assertTrue(main.isFinishing());
	}

	/** Main created and its start-up finished. */
	static Main started() {
		// setup() takes Main through create, start and resume; the loop after it waits, with no
		// time limit, until the start-up clears isStarting.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		while (AppSettings.isStarting) StartApp.idle(100);
		return main;
	}

	@Test
	public void noSdCardOrDontKeepActivitiesShowTheirErrorAndClose() {
		// The card case comes first, and storage is mounted again before the second case, so that
		// only the activities option is wrong there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		closesTheApp("The SD Card is not mounted");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ALWAYS_FINISH_ACTIVITIES set to 1 is the system setting behind "Do not keep activities".
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 1);
		closesTheApp("The option 'Do not keep activities'");
	}

	@Test
	public void gpsOffOffersTheLocationSettings() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider is switched off before Main is built, so the start's GPS check sees it
		// disabled.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Main main = started();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your GPS seems to be disabled, do you want to enable it?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.idle(100);
		// StartApp.top returns the last intent started from main or from the application, which
		// here must carry the location settings action.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, StartApp.top(main).getAction());
	}

	@Test
	public void batteryBroadcastSetsTheLevel() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		started();
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		StartApp.idle(100);
		assertEquals(42, AppSettings.batteryLevel);
	}

	@Test
	public void closedAppListensNoMoreToBatteryAndGps() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		while (AppSettings.isStarting) StartApp.idle(100);
		// Destroying Main must leave neither a battery receiver nor a location listener, which the
		// checks below look for.
		main.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 17));
		StartApp.idle(100);
		// The test only asserts that the level is not 17, so whatever an earlier start left in
		// batteryLevel does not matter.
		assertTrue(AppSettings.batteryLevel != 17);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		// Satellite 9 is reported through GnssStatus; with no listener left, its slot in
		// SatelliteView.satellites must stay null.
		shadowOf(lm).simulateGnssStatus(new GnssStatus.Builder().addSatellite(GnssStatus.CONSTELLATION_GPS, 9, 30, 40, 50, true, true, true, false, 0, false, 0).build());
		assertNull(SatelliteView.satellites[9]);
	}

	@Test
	public void startUpWithTheScreenLockOffFinishes() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The start must still finish with keepScreenOn false. The loop allows 300 rounds of
		// idle(100), each a 100 ms sleep plus 100 ms of looper time, so about 30 s, and the assert
		// tells a finished start from a timeout.
		AppSettings.keepScreenOn = false;
		Robolectric.buildActivity(Main.class).setup();
		for (int i = 0; i < 300 && AppSettings.isStarting; i++) StartApp.idle(100);
		assertFalse(AppSettings.isStarting);
	}
}
