package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startUpInstallsFilesAndDrawsTheFirstPage() {
		StartApp.start();
		assertFalse(AppSettings.isStarting);
		assertTrue(AppSettings.fileExists(AppSettings.appHome + "/System Data/Menus/Options Menu/Options Menu.dat"));
		assertEquals(1, AppSettings.currentPage);
		Bitmap screen = StartApp.screen();
		// The splash is gone and the first page's title bars are drawn over the black background.
		assertTrue(AppSettings.splashImage == null);
		assertTrue((screen.getPixel(screen.getWidth() / 2, 3) & 0xFFFFFF) != 0);
		// While the start-up loads, the splash shows its status line in white at the foot of the screen.
		AppSettings.splashImage = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		AppSettings.mainView.drawSplashScreen(new Canvas(screen));
		int white = 0;
		for (int x = 0; x < 120; x++) for (int y = screen.getHeight() - 34; y < screen.getHeight() - 16; y++) if ((screen.getPixel(x, y) & 255) > 200) white++;
		assertTrue(white > 20);
	}
}
