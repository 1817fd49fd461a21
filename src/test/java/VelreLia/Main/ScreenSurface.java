package VelreLia.Main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's display for a SurfaceView: Robolectric's surface holder gives no canvas, so this one
 * hands the app's render thread a canvas on a bitmap of the view's size, which the start and the
 * tests read back as the screen.
 */
@Implements(SurfaceView.class)
public class ScreenSurface extends ShadowSurfaceView {
	static Bitmap screen;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			int w = AppSettings.mainView == null ? 0 : AppSettings.mainView.getWidth();
			int h = AppSettings.mainView == null ? 0 : AppSettings.mainView.getHeight();
			if (w == 0 || h == 0) return null;
			if (screen == null || screen.getWidth() != w || screen.getHeight() != h) screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			return new Canvas(screen);
		}
	}
}
