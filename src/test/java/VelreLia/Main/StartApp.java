package VelreLia.Main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of a start: Robolectric plays the Android system. Builds Main through its
 * lifecycle (after copying -Dfiles=<folder> into the app's folder), waits for the start-up
 * thread, feeds GPS fixes (-Dlat, -Dlon, -Dalt, -Dspeed),
 * passes on options-menu choices (-Dmenu) and taps (-Dtap), restarts the app if asked (-Drestart),
 * lets the app's render loop draw a frame on the host's surface (ScreenSurface) and saves it to
 * target/screen.png. Activities that the app opens are saved to target/screen2.png, ..., and
 * -Dpick chooses entries in their lists.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	/** Starts Main and runs the main looper until its start-up thread has finished. */
	static ActivityController<Main> start() {
		String qualifiers = System.getProperty("qualifiers", "");
		if (qualifiers.length() > 0) RuntimeEnvironment.setQualifiers(qualifiers);
		// A crash on one of the app's threads is reported as the system would, in the log.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				e.printStackTrace();
			}
		});
		// A phone with its storage mounted and its GPS switched on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The app's static state outlives a test in this JVM; a new process starts anew.
		AppSettings.isStarting = true;
		AppSettings.portraitLayoutFile = AppSettings.landscapeLayoutFile = AppSettings.titleFile = "";
		AppSettings.keepScreenOn = true;
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		AppSettings.mainView.surfaceCreated(AppSettings.mainView.getHolder());
		long deadline = System.currentTimeMillis() + 60000;
		while (AppSettings.isStarting && System.currentTimeMillis() < deadline) idle(100);
		idle(500);
		return controller;
	}

	/** Lets the app's threads and the main looper run for a while. */
	static void idle(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** Delivers one GPS fix through the location manager, as the device would; with a course when a bearing is given. */
	static void fix(double lat, double lon, double alt, float speed, float... bearing) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAltitude(alt);
		location.setSpeed(speed);
		if (bearing.length > 0) location.setBearing(bearing[0]);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(location);
		idle(1100);
	}

	/** A tap on the main screen at (x, y). */
	static void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		View view = AppSettings.mainView;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(100);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		idle(500);
	}

	/** Lets the render loop draw a full frame, then stops it as the system does when the surface goes. */
	static Bitmap screen() {
		MainView.requestFullRedraw();
		idle(1500);
		AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
		return ScreenSurface.screen;
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		FileOutputStream out = new FileOutputStream("target/" + name);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The screen on top: the last one started (the licence screen may have opened earlier, below it). */
	static Intent top(Activity from) {
		Intent last = null;
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) last = i;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
		return last;
	}

	static String[] list(String name) {
		String value = System.getProperty(name, "");
		return value.length() == 0 ? new String[0] : value.split(name.equals("tap") ? ";" : ",");
	}

	/** Puts the user's own files (maps, waypoint, track and route files, settings) into the app's folder on the card. */
	static void copyFiles(String from) throws Exception {
		final Path source = Paths.get(from);
		final Path target = Paths.get(Environment.getExternalStorageDirectory().getAbsolutePath(), "VelreLia");
		Files.walk(source).forEach(new Consumer<Path>() {
			public void accept(Path p) {
				try {
					Path to = target.resolve(source.relativize(p).toString());
					if (Files.isDirectory(p)) Files.createDirectories(to);
					else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	@Test
	public void run() throws Exception {
		if (System.getProperty("files", "").length() > 0) copyFiles(System.getProperty("files"));
		ActivityController<Main> controller = start();
		String[] lats = list("lat"), lons = list("lon"), alts = list("alt"), speeds = list("speed");
		for (int i = 0; i < Math.min(lats.length, lons.length); i++) {
			fix(Double.parseDouble(lats[i]), Double.parseDouble(lons[i]),
					i < alts.length ? Double.parseDouble(alts[i]) : 0, i < speeds.length ? Float.parseFloat(speeds[i]) : 0);
		}
		for (String item : list("menu")) {
			shadowOf(controller.get()).clickMenuItem(Integer.parseInt(item.trim()));
			idle(500);
		}
		for (String point : list("tap")) {
			String[] xy = point.split(",");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		// Each activity that the app opens is shown and saved (screen2.png, screen3.png, ...); -Dpick
		// chooses list entries in them one after the other, as a user would.
		String[] picks = list("pick");
		Activity from = controller.get();
		for (int depth = 0; depth < 10; depth++) {
			Intent next = top(from);
			if (next == null) break;
			Activity top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			idle(500);
			View decor = top.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			save(bitmap, "screen" + (depth + 2) + ".png");
			System.out.println("opened: " + next.getComponent().getShortClassName() + " -> target/screen" + (depth + 2) + ".png");
			if (depth >= picks.length || !(top instanceof ListActivity)) break;
			ListView listView = ((ListActivity) top).getListView();
			int position = Integer.parseInt(picks[depth].trim());
			listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, listView.getItemIdAtPosition(position));
			idle(500);
			from = top;
		}
		// -Drestart: the user closes the app and opens it again.
		if (Boolean.getBoolean("restart")) {
			AppSettings.mainView.surfaceDestroyed(AppSettings.mainView.getHolder());
			controller.pause().stop().destroy();
			controller = start();
		}
		save(screen(), "screen.png");
		System.out.println("status: " + AppSettings.statusMessage + " | title: " + controller.get().getTitle()
				+ " | page " + AppSettings.currentPage + " | position " + AppSettings.gpsLat + ", " + AppSettings.gpsLon);
	}
}
