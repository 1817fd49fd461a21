/*
 * Runs the app's update check and download against UpdateServer, an HttpServer on a free local
 * port that reports UpdateServer.version and serves the bytes of UpdateServer.apk. A single
 * sequence covers the start-up reminder, a manual check that first finds and then does not find a
 * newer version, a download compared byte for byte, and both actions again after the server has
 * stopped.
 */
package VelreLia.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.UpdateServer;

/** The update check, reminder and download against the stand-in update server (stubs/update-server). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void pick(ListActivity menu, int position) {
		ListView list = menu.getListView();
		// The row's position is also passed as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		StartApp.idle(200);
	}

	@Test
	public void checksForANewerVersionRemindsAndDownloads() throws Exception {
		byte[] served = new byte[20000];
		// A fixed seed gives the same 20000 bytes on each run, and the downloaded file must match
		// them exactly.
		new Random(1).nextBytes(served);
		UpdateServer.apk = File.createTempFile("served", ".apk");
		Files.write(UpdateServer.apk.toPath(), served);
		UpdateServer.version = "1.05";
		// Port 0 lets the system choose a free port, which is read back from the server's address
		// to build updateUrl.
		HttpServer server = UpdateServer.start(0);
		AppSettings.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/android";
		// With "check for updates" on, the start's once-a-day reminder finds the newer version.
		AppSettings.checkUpdates = true;
		AppSettings.isStarting = true; // a new process
		ActivityController<Main> main = StartApp.start();
		// With 1.05 served and checkUpdates on, the start's reminder must show the new version
		// message.
		assertEquals(Localization.newVersionMessage, dialogMessage());

		ButtonActions.handleCommand(-1, 1907);
		Intent opened = StartApp.top(main.get());
		ListActivity updateMenu = Robolectric.buildActivity(MainMenus.class, opened).setup().get();
		// Entry 0 of the update menu checks and entry 1 downloads; after version is set to 1.00,
		// the same check must report nothing newer.
		pick(updateMenu, 0);
		assertEquals(Localization.newVersionMessage, dialogMessage());
		UpdateServer.version = "1.00";
		pick(updateMenu, 0);
		assertEquals("No update available", dialogMessage());

		pick(updateMenu, 1);
		// The download ends some time after the click, so the toast is polled for up to 50 rounds
		// of idle(100).
		for (int i = 0; i < 50 && !MainView.toastButton.getText().toString().equals("Downloaded to sdcard"); i++) StartApp.idle(100);
		assertEquals("Downloaded to sdcard", MainView.toastButton.getText().toString());
		assertArrayEquals(served, Files.readAllBytes(new File(AppSettings.downloadDir, "velrelia1-release.apk").toPath()));

		server.stop(0);
		UpdateServer.version = "1.05";
		// With the server stopped, a check that cannot connect is expected to read as "No update
		// available", even though 1.05 is set.
		pick(updateMenu, 0);
		assertEquals("No update available", dialogMessage());
		pick(updateMenu, 1);
		for (int i = 0; i < 50 && !MainView.toastButton.getText().toString().equals("Download Failed"); i++) StartApp.idle(100);
		assertEquals("Download Failed", MainView.toastButton.getText().toString());
	}
}
