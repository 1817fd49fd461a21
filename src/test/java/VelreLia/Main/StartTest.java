package VelreLia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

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
	}
}
