/*
 * Shows a map screen on a SurfaceView and turns touch and key input into map moves, button actions
 * and zoom steps. The constructor builds a RenderThread, and the surface callbacks start and stop
 * it. drawMap builds each frame in AppState.frameBitmap, copies it to AppState.screenBitmap and
 * draws that to the surface. While the static exiting flag is set, the last screenBitmap is shown
 * again instead, and drawZoomedMap stops between its stages. The drawing methods store button
 * centres in AppState, and handleTouch matches touches against button ids to pan, run commands,
 * toggle GPS tracking or step the zoom index. needsRedraw and needsFullRedraw are static flags set
 * under stateLock.
 */
package VelreLia.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Log tag for the pinch distances measured in handleTouch.
	 */
	private static final String touchTag = "Touch";
	/**
	 * touchState starts at MODE_IDLE.
	 */
	static final int MODE_IDLE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_PINCH = 2;
	public static boolean debugFlag = false;
	/**
	 * Set by a second finger that lands more than 10 px from the first, and cleared on ACTION_DOWN
	 * and ACTION_POINTER_UP; ACTION_MOVE changes the zoom only while it is set.
	 */
	static boolean isPinching = false;
	/**
	 * Pinch midpoint written by computeMidpoint. drawZoomedMap scales around it, and
	 * ACTION_POINTER_UP moves it to the map centre.
	 */
	static int pinchX = 0;
	static int pinchY = 0;
	/**
	 * Position of pointer 0 when the pinch began; vertical movement away from pinchStartY sets the
	 * zoom step in ACTION_MOVE.
	 */
	static int pinchStartX = 0;
	static int pinchStartY = 0;
	/**
	 * At 1 drawZoomedMap draws the map bitmap unscaled at the map's top-left; any other value
	 * draws it scaled around the pinch point.
	 */
	static float zoomScale = 1.0f;
	/**
	 * Holds the last result of zoomIndexForScale, computed during a pinch move.
	 */
	static int zoomLevel = 7;
	/**
	 * Zoom index at the start of the pinch; each move sets zoomIndex to this base plus the drag
	 * step, not to the previous index plus a step.
	 */
	static int baseZoomIndex = 0;
	/**
	 * Zoom index of the last redraw request, so that moves within the same step do not ask for a
	 * redraw again.
	 */
	static int lastZoomIndex = 0;
	/**
	 * One Paint shared by the overlay drawers in drawZoomedMap; it is reset after each map draw so
	 * settings do not carry into the next frame.
	 */
	private static Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Static, so getRenderThread and surfaceCreated see the same thread; surfaceCreated replaces
	 * it once it has terminated.
	 */
	static RenderThread renderThread = null;
	/**
	 * Taken around every write in requestRedraw, setZoomChanged and requestFullRedraw.
	 */
	static ReentrantLock stateLock = new ReentrantLock();
	static boolean needsRedraw = false;
	static boolean needsFullRedraw = false;
	/**
	 * Shown with toastButton as its view, so the message is set on the button before each show.
	 */
	static Toast toast = null;
	/**
	 * Changed only through setExiting, which also passes the value to cLib.
	 */
	public static boolean exiting = false;
	static long lastEventTime = 0;
	static Button toastButton = null;
	static boolean titleUpdatePending = false;
	static long mapLoadTime = 0;
	/**
	 * Records the AppState.mapLayer used for the last map render.
	 */
	static int drawLayer = 1;
	static int layoutWidth = 0;
	int touchX;
	int touchY;
	SurfaceHolder surfaceHolder;
	/**
	 * savedMatrix copies matrix on touch down and pinch start, and each pinch move restores matrix
	 * from it.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int touchState = MODE_IDLE;
	PointF startPoint = new PointF();
	/**
	 * Pinch distances in pixels: old at the second finger's touch, new on each move; both must
	 * exceed 10 px to count.
	 */
	float oldPinchDistance = 1f;
	float newPinchDistance = 1f;
	private long longPressStart = -1;
	int layoutHeight = 0;
	/**
	 * Time of the press on a route toolbar button or page element, taken just before its 1200 ms
	 * hint task is scheduled.
	 */
	long pressStartTime = 0;
	/**
	 * Used for a 60 ms pulse when a press completes and AppState.vibrateOnPress is set.
	 */
	Vibrator vibrator;
	private MapGestureListener gestureListener;
	GestureDetector gestureDetector;
	// One timer for the press hints of this view, not one per touch event.
	private Timer timer = new Timer();

	/**
	 * Registers this view as its holder's callback, so surfaceCreated and surfaceDestroyed control
	 * the render thread, and prepares the toast and touch handling.
	 */
	public MainView(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// new Handler() binds to the Looper of the thread running this constructor, so the view
		// must be built on a thread that has one, such as the UI thread.
		renderThread = new RenderThread(this, holder, context, new Handler());
		setFocusable(true);
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		// Initialize toast
		toast = new Toast(getContext());
		// The placeholder text is replaced before every show.
		toastButton = new Button(getContext());
		toastButton.setPadding(10, 10, 10, 10);
		toastButton.setText("a");
		toast.setView(toastButton);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The toast appears at the top of the screen, 50 px down.
		toast.setGravity(Gravity.TOP, 0, 50);

		// Initialize gesture detector
		gestureListener = new MapGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		setOnTouchListener(new MapTouchListener(this));
	}

	public static void clearState() {
	}

	public RenderThread getRenderThread() {
		return renderThread;
	}

	/**
	 * Copies the view size into MapNavigator before drawing starts, then runs the render loop.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		MapNavigator.screenWidth = AppState.mainView.getWidth();
		MapNavigator.screenHeight = AppState.mainView.getHeight();
		// A Java thread can be started only once, so a terminated thread is replaced by a new one
		// built with the same arguments.
		if (renderThread.getState() == Thread.State.TERMINATED) {
			renderThread = new RenderThread(this, holder, getContext(), new Handler());
			renderThread.setRunning(true);
			renderThread.start();
		} else {
			// This start requires a thread that has not yet been started; Thread.start throws
			// IllegalThreadStateException otherwise.
			renderThread.setRunning(true);
			renderThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Stops the render loop and waits for the thread to end, so no frame is drawn after the
	 * surface is gone.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting exiting first makes a frame in progress skip its remaining stages, so join
		// returns sooner.
		int retry = 1;
		setExiting(true);
		renderThread.setRunning(false);
		// An interrupted join is retried, so this method returns only once the render thread has
		// ended.
		while (retry != 0) {
			try {
				renderThread.join();
				retry = 0;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Key events go to the render thread first; the return value comes from the default View
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		renderThread.onKeyDown(keyCode, msg);
		return super.onKeyDown(keyCode, msg);
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		renderThread.onKeyUp(keyCode, msg);
		return super.onKeyUp(keyCode, msg);
	}

	/**
	 * Keeps the Java flag and the native paint flag in step; drawMap, drawZoomedMap and
	 * drawBottomBar read the Java flag.
	 */
	static void setExiting(boolean value) {
		exiting = value;
		cLib.setExitPaint(value);
	}

	/**
	 * Polls AppState.busy every 10 ms and gives up after 3000 ms, so it returns within about three
	 * seconds even if busy stays set. Callers cannot tell a timeout from readiness.
	 */
	static void waitForReady()
	{
		long timerStart = System.currentTimeMillis();
		while (AppState.busy) {
			AppState.sleep(10);
			if (System.currentTimeMillis() - timerStart > 3000) break;
		}
	}

	/**
	 * Sets only needsRedraw and leaves needsFullRedraw as it is.
	 */
	static void requestRedraw() {
		stateLock.lock();
		needsRedraw = true;
		stateLock.unlock();
	}

	/**
	 * A zoom by button becomes the index the pinch starts from, and the map is drawn afresh.
	 */
	static void setZoomChanged(boolean changed) {
		// With false this only takes and releases the lock; even with true it does not set
		// needsRedraw.
		stateLock.lock();
		if (changed) {
			lastZoomIndex = AppState.zoomIndex;
			needsFullRedraw = true;
		}
		stateLock.unlock();
	}

	/**
	 * Sets both flags in one locked step so no reader sees only one of them.
	 */
	static void requestFullRedraw() {
		stateLock.lock();
		needsRedraw = true;
		needsFullRedraw = true;
		stateLock.unlock();
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps; its only button runs
	 * CreatingPageCloseListener.
	 */
	public void showCreatingPageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AppState.mainView.getContext());
		builder.setMessage(Localization.translate("Creating Page - Please wait .....")).setCancelable(false).setNegativeButton(Localization.translate("Close Application"),
		new CreatingPageCloseListener(this));
		// An exception from create or show is printed and not passed on, so the caller continues
		// without the dialog.
		try {
			AlertDialog modal = builder.create();
			modal.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Locks the whole surface, draws while holding the holder's monitor, and posts the canvas.
	 */
	public void drawFrame() {
		Canvas canvas = null;
		try {
			canvas = surfaceHolder.lockCanvas(null);
			synchronized (surfaceHolder) {
				drawMap(canvas);
			}
		} finally {
			// The finally block posts only a canvas that was locked, and it does so even when
			// drawMap throws, so the surface is not left locked.
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Frame pipeline: splash or map frame into frameBitmap, overlays, then frameBitmap into
	 * screenBitmap, which is drawn to c. Returns at once while AppState.drawingSuspended is set.
	 */
	protected void drawMap(Canvas c) {
		if (AppState.drawingSuspended) return;
		try {
			// Set before the splash test, so it also covers splash frames, while drawDuration
			// covers only map frames.
			AppState.drawStartTime = System.currentTimeMillis();
			if (AppState.splashImage != null) {
				drawSplashScreen(c);
			} else {
				long frameStart = System.currentTimeMillis();
				int sw = AppState.mainView.getWidth();
				int sh = AppState.mainView.getHeight();
				// The off-screen bitmaps are rebuilt when the view size changes, for example after
				// a rotation from 480x800 to 800x480, and a full redraw is marked. RGB_565 stores
				// no alpha.
				if (AppState.frameBitmap == null || AppState.frameBitmap.getWidth() != sw || AppState.frameBitmap.getHeight() != sh) {
					if (AppState.frameBitmap != null) AppState.recycleBitmap(AppState.frameBitmap);
					AppState.frameBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.RGB_565);
					needsFullRedraw = true;
				}
				if (AppState.screenBitmap == null || AppState.screenBitmap.getWidth() != sw || AppState.screenBitmap.getHeight() != sh) {
					if (AppState.screenBitmap != null) AppState.recycleBitmap(AppState.screenBitmap);
					AppState.screenBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.RGB_565);
					needsFullRedraw = true;
				}
				// Later stages draw on this canvas, so they all land in frameBitmap, not on the
				// surface.
				final Canvas frameCanvas = new Canvas(AppState.frameBitmap);
				// A full frame clears needsFullRedraw and paints the background. The map is drawn
				// from here only when quickDraw is set, as during a pinch, and only if the current
				// page has a map.
				if (!AppState.quickDraw) {
					needsFullRedraw = false;
					fillBackground(frameCanvas);
				}
				if (AppState.quickDraw) {
					if (cLib.PageHasMap(AppState.currentPage) == 1) drawZoomedMap(frameCanvas);
				}
				// Parameters are drawn every frame; the three control groups below are skipped
				// while exiting.
				MapNavigator.drawParameters(frameCanvas);
				if (!exiting) {
					drawPanButtons(frameCanvas);
				}
				if (!exiting) {
					drawRouteToolbar(frameCanvas);
				}
				if (!exiting) {
					drawBottomBar(frameCanvas);
				}
				// While exiting, the frame is overwritten with the last screenBitmap, so the
				// screen keeps its previous image. Otherwise the new frame is saved into
				// screenBitmap and becomes the image kept next time.
				if (exiting) {
					frameCanvas.drawBitmap(AppState.screenBitmap, 0, 0, null);
				} else {
					final Canvas bCanvas = new Canvas(AppState.screenBitmap);
					bCanvas.drawBitmap(AppState.frameBitmap, 0, 0, null);
				}
				// The surface always receives screenBitmap, never frameBitmap directly.
				c.drawBitmap(AppState.screenBitmap, 0, 0, null);
				AppState.drawDuration = System.currentTimeMillis() - frameStart;
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	protected void drawBackground(Canvas c) {
		Paint paint = new Paint();
		int c1 = AppState.backgroundColor;
		float screenWidth = AppState.mainView.getWidth();
		float screenHeight = AppState.mainView.getHeight();
		paint.setColor(c1);
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(0, 0, screenWidth, screenHeight, paint);
	}

	/**
	 * Fills the whole view with AppState.backgroundColor; static so drawZoomedMap can use it.
	 */
	protected static void fillBackground(Canvas canvas) {
		Paint paint = new Paint();
		int c1 = AppState.backgroundColor;
		float screenWidth = AppState.mainView.getWidth();
		float screenHeight = AppState.mainView.getHeight();
		paint.setColor(c1);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
	}

	/**
	 * Draws the start screen: background, tiled splash image, two resource images, title text,
	 * translation details and the status message.
	 */
	protected void drawSplashScreen(Canvas c) {
		Paint paint = new Paint();
		if (AppState.splashImage != null) {
			fillBackground(c);
			int sw = AppState.mainView.getWidth();
			int sh = AppState.mainView.getHeight();
			if (AppState.splashImage != null) {
				int tw = AppState.splashImage.getWidth();
				int th = AppState.splashImage.getHeight();
				paint.setARGB(255, 255, 255, 255);
				paint.setStyle(Paint.Style.FILL);
				paint.setAntiAlias(true);
				paint.setARGB(255, 0, 0, 0);
				// Fills the whole view black before tiling; the white set just before is replaced.
				c.drawRect(0, 0, sw, sh, paint);
				paint.setARGB(255, 100, 100, 100);
				Rect src = new Rect();
				Rect dst = new Rect();
				src.left = 0;
				src.top = 0;
				src.right = tw;
				src.bottom = th;
				dst.left = 0;
				dst.top = 0;
				dst.right = sw;
				dst.bottom = sh;
				if (AppState.splashImage != null) {
					// Tiles the splash image from the top-left in at most 10 by 10 steps, drawing
					// only tiles whose corner lies inside the view. A 100x100 tile on a 480x800
					// view gives columns 0 to 4 (400 <= 480) and rows 0 to 8 (800 <= 800).
					for (int j1 = 0; j1 < 10; j1++) {
						if (th * j1 <= sh) {
							for (int i1 = 0; i1 < 10; i1++) if (tw * i1 <= sw && AppState.splashImage != null) c.drawBitmap(AppState.splashImage, tw * i1, th * j1, paint);
						}
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.gps3, options);
					paint.setARGB(255, 0, 0, 0);
					c.drawBitmap(bm, sw - bm.getWidth(), 0, null);
					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inPreferredConfig = Bitmap.Config.RGB_565;
					bm = BitmapFactory.decodeResource(getResources(), R.drawable.android_sh, options2);
					paint.setARGB(255, 0, 0, 0);
					// Placed 70 and 60 density-scaled pixels in from the right and bottom edges;
					// at density 1.5 that is 105 and 90 px.
					c.drawBitmap(bm, sw - 70 * AppState.density, sh - 60 * AppState.density, null);
					paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					paint.setTextSize(35);
					int h = AppState.textHeight(paint, "Op");
					int ay = 70;
					paint.setARGB(255, 255, 255, 255);
					c.drawText("VelreLia", 20, ay, paint);
					paint.setARGB(255, 255, 255, 255);
					paint.setTextSize(20);
					// The second line sits one title text height plus 3 px below the title
					// baseline.
					ay = ay + h + 3;
					int tmp1 = AppState.textWidth(paint, "for");
					c.drawText("for", 30, ay, paint);
					paint.setARGB(255, 0, 155, 0);
					paint.setTextSize(25);
					// The word after "for" starts 6 px past the measured width of "for" and 1 px
					// lower, in green at a larger size.
					c.drawText("ANDROID", 30 + tmp1 + 6, ay + 1, paint);
					int aaW = sw / 2 - tw / 2;
					if (sw > 470) {
						aaW = sw - tw - 25;
					}
					if (sw > 590) {
						aaW = sw - tw - 70;
					}
					if (sw > 790) {
						aaW = sw - tw - 80;
					}
					if (sw > 1000) {
						aaW = sw - tw - 170;
					}
					int aaH = sh - 35 - th;
					if (sh > 400) {
						aaH = sh - 20 - th;
					}
					if (sh > 500) {
						aaH = sh - 40 - th;
					}
					paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					// Translation details start 120 px above the bottom of the view, each line
					// about one text height apart.
					int aay = AppState.mainView.getHeight() - 120;
					paint.setARGB(255, 200, 200, 200);
					paint.setTextSize(14);
					h = AppState.textHeight(paint, "Op");
					// Builds "name1 , name2 , name3", leaving out empty second and third names;
					// the line is drawn only if the result is not empty.
					String languageBy = AppState.languageName1;
					if (AppState.languageName2.length() > 0) {
						languageBy = languageBy + " , " + AppState.languageName2;
					}
					if (AppState.languageName3.length() > 0) {
						languageBy = languageBy + " , " + AppState.languageName3;
					}
					if (AppState.languageName.length() > 0) {
						c.drawText(Localization.translate("Language") + " : " + AppState.languageName, 20, aay, paint);
					}
					if (languageBy.length() > 0) {
						c.drawText(Localization.translate("Translated by") + " : " + languageBy, 20, aay + 4 + h, paint);
					}
					// The version line moves 8 px further down, to the start plus 8 plus two text
					// heights.
					if (AppState.languageVersion.length() > 0) {
						aay = aay + 8;
						c.drawText(Localization.translate("Translation Version") + " : " + AppState.languageVersion, 20, aay + h + h, paint);
					}
					paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					paint.setTextSize(12);
					paint.setARGB(255, 255, 255, 255);
					// The status message is drawn 20 px above the bottom in bold white.
					c.drawText(AppState.statusMessage, 5, sh - 20, paint);
				}
			}
		}
	}

	/**
	 * Draws the map area into c. With no maps loaded it shows a message; otherwise it renders the
	 * map into AppState.mapBitmap, adds overlays and copies the result onto c, unscaled or scaled
	 * around the pinch point.
	 */
	protected static void drawZoomedMap(final Canvas c) {
		Paint paint = new Paint();
		try {
			// With no map, a white box fills the inner map area and the translated message is
			// centred 70 px above its middle.
			if (AppState.mapCount < 1) {
				int width = AppState.mapInnerWidth;
				int height = AppState.mapInnerHeight;
				paint.setARGB(255, 255, 255, 255);
				paint.setStyle(Paint.Style.FILL);
				paint.setAntiAlias(true);
				c.drawRect(AppState.mapInnerLeft, AppState.mapInnerTop, AppState.mapInnerLeft + width, AppState.mapInnerTop + height, paint);
				paint.setTextSize(20);
				paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				paint.setARGB(255, 0, 0, 0);
				final int wc = AppState.textWidth(paint, Localization.translate(Localization.mapNotLoadedText));
				c.drawText(Localization.translate(Localization.mapNotLoadedText), (width - wc) / 2 + AppState.mapInnerLeft, AppState.mapInnerTop + height / 2 - 70, paint);
			} else {
				final int sw = AppState.mainView.getWidth();
				final int sh = AppState.mainView.getHeight();
				AppState.mainView.getTop();
				MapNavigator.screenWidth = sw;
				MapNavigator.screenHeight = sh;
				AppState.canvasWidth = c.getWidth();
				AppState.canvasHeight = c.getHeight();
				AppState.mapOffset = 0;
				// The centre is half the inner map size, in map-area coordinates; drawPanButtons
				// and drawRouteToolbar lay out around it.
				AppState.centerX = AppState.mapInnerWidth / 2;
				AppState.centerY = AppState.mapInnerHeight / 2;
				int width = AppState.mapInnerWidth;
				int height = AppState.mapInnerHeight;
				// When the map is scaled, the centre and bitmap size scale too: a 400x300 area
				// with factor 2 gives an 800x600 bitmap centred at 400,300.
				if (AppState.isMapScaled()) {
					AppState.centerX = (int) (width * AppState.mapScaleFactor / 2.0);
					AppState.centerY = (int) (height * AppState.mapScaleFactor / 2.0);
					width = (int) (width * AppState.mapScaleFactor);
					height = (int) (height * AppState.mapScaleFactor);
				}
				// mapBitmap is kept while its size matches and rebuilt only when the size changes.
				if (AppState.mapBitmap == null || AppState.mapBitmap.getWidth() != width || AppState.mapBitmap.getHeight() != height) {
					if (AppState.mapBitmap != null) AppState.recycleBitmap(AppState.mapBitmap);
					AppState.mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				}
				// Only a full draw clears the AppState clear rectangle; quick pinch frames draw
				// over what is there.
				if (AppState.quickDraw == false) {
					int startX = AppState.clearLeft;
					int startY = AppState.clearTop;
					int endX = startX + AppState.clearWidth;
					int endY = startY + AppState.clearHeight;
					paint.setColor((int) AppState.clearColor);
					paint.setStyle(Paint.Style.FILL);
					c.drawRect(startX, startY, endX, endY, paint);
				}
				if (!exiting) {
					int gpsPixelY = 0;
					// Updates the cursor from the stored position and heading, then takes its
					// pixel position as the centre for the render.
					GpsTracker.updateMapCursor(AppState.cursorLatitude, AppState.cursorLongitude, AppState.cursorHeading);
					AppState.computeCursorPixel(1);
					int gpsPixelX = AppState.cursorPixelX;
					gpsPixelY = AppState.cursorPixelY;
					if (!exiting) {
						drawLayer = AppState.mapLayer;
						// Renders with the factor for the current zoomIndex and the current layer,
						// so a new zoomIndex from a pinch takes effect here.
						AppState.renderMap(gpsPixelX, gpsPixelY, AppState.zoomFactors[AppState.zoomIndex], AppState.mapLayer);
						if (!exiting) {
							final Canvas mapCanvas = new Canvas(AppState.mapBitmap);
							// Tracks, waypoints and route are drawn only on full frames; the
							// navigation lines, position marker and scale circles are drawn on
							// every frame.
							if (!AppState.quickDraw) {
								if (AppState.showTrackTail) TrackRecorder.drawTrackTail(mapCanvas, sharedPaint);
								if (AppState.showTracks) TrackRecorder.drawUserTracks(mapCanvas, sharedPaint);
								WaypointOverlay.drawWaypoints(mapCanvas, sharedPaint);
								RouteNavigator.drawRoute(mapCanvas, sharedPaint);
							}
							// Each exiting test lets the frame stop between stages once
							// setExiting(true) has been called.
							if (!exiting) {
								MapOverlayDrawer.drawNavigationLines(mapCanvas, sharedPaint);
								MapOverlayDrawer.drawPositionMarker(mapCanvas, sharedPaint);
								ScaleCircleRenderer.drawScaleCircles(mapCanvas, sharedPaint);
								if (!exiting) {
									// A scaled map bitmap is resampled back to the inner map size
									// before it is copied.
									if (AppState.isMapScaled()) {
										AppState.scaleMapBitmap(AppState.mapBitmap.getWidth(), AppState.mapBitmap.getHeight(), AppState.mapInnerWidth, AppState.mapInnerHeight);
									}
									if (!exiting) {
										sharedPaint.setAntiAlias(true);
										if (!exiting) {
											// With zoomScale 1 the bitmap goes to the map area's
											// top-left; otherwise it is stretched about pinchX and
											// pinchY.
											if (zoomScale == 1) {
												c.drawBitmap(AppState.mapBitmap, AppState.mapInnerLeft, AppState.mapInnerTop, null);
											} else {
												Rect src = new Rect();
												Rect dst = new Rect();
												src.left = 0;
												src.top = 0;
												src.right = AppState.mapBitmap.getWidth();
												src.bottom = AppState.mapBitmap.getHeight();
												// Keeps the pinch point fixed on screen: with pinchX
												// 200 and zoomScale 1.5, left is -100 and bitmap x
												// 200 lands at -100 + 300 = 200.
												dst.left = pinchX - (int) (pinchX * zoomScale);
												dst.top = pinchY - (int) (pinchY * zoomScale);
												dst.right = dst.left + (int) (AppState.mapBitmap.getWidth() * zoomScale);
												dst.bottom = dst.top + (int) (AppState.mapBitmap.getHeight() * zoomScale);
												fillBackground(c);
												c.drawBitmap(AppState.mapBitmap, src, dst, null);
												sharedPaint.setStyle(Paint.Style.FILL);
												sharedPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
												sharedPaint.setTextSize(45);
												sharedPaint.setARGB(255, 0, 0, 0);
												// Shows the zoom as 100 divided by the current zoom
												// factor, with one decimal place.
												c.drawText(AppState.formatNumber(100.0 / AppState.zoomFactors[AppState.zoomIndex], 1), 10, 50, sharedPaint);
											}
											sharedPaint.reset();
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed and the frame keeps whatever was drawn before it.
			e.printStackTrace();
		}
	}

	/**
	 * Draws the eight pan arrows only on full frames when GPS tracking is off, pan buttons are
	 * enabled and the page has a map.
	 */
	protected void drawPanButtons(Canvas c) {
		if (AppState.gpsTracking == false && AppState.showPanButtons == true && cLib.PageHasMap(AppState.currentPage) == 1) {
			if (AppState.quickDraw == false) {
				int off_x = AppState.mapInnerLeft;
				int off_y = AppState.mapInnerTop;
				// Arrows sit on a cross about the map centre at one and two steps of 50
				// density-scaled px. At density 2, centre 240,200 and zero offset, buttons 1 to 4
				// are at x 340, 440, 140 and 40, all at y 200.
				int dd22 = (int) (50 * AppState.density);
				AppState.panButton1X = (int) (AppState.centerX + dd22) + off_x;
				AppState.panButton1Y = (int) (AppState.centerY + 0) + off_y;
				AppState.panButton2X = (int) (AppState.centerX + dd22 * 2) + off_x;
				AppState.panButton2Y = (int) (AppState.centerY + 0) + off_y;
				AppState.panButton3X = (int) (AppState.centerX - dd22) + off_x;
				AppState.panButton3Y = (int) (AppState.centerY + 0) + off_y;
				AppState.panButton4X = (int) (AppState.centerX - dd22 * 2) + off_x;
				AppState.panButton4Y = (int) (AppState.centerY + 0) + off_y;
				AppState.panButton5X = (int) (AppState.centerX + 0) + off_x;
				AppState.panButton5Y = (int) (AppState.centerY - dd22) + off_y;
				AppState.panButton6X = (int) (AppState.centerX + 0) + off_x;
				AppState.panButton6Y = (int) (AppState.centerY - dd22 * 2) + off_y;
				AppState.panButton7X = (int) (AppState.centerX + 0) + off_x;
				AppState.panButton7Y = (int) (AppState.centerY + dd22) + off_y;
				AppState.panButton8X = off_x + (int) (AppState.centerX + 0);
				AppState.panButton8Y = (int) (AppState.centerY + dd22 * 2) + off_y;
				c.drawBitmap(AppState.moveRight1Image, AppState.panButton1X - AppState.moveRight1Image.getWidth() / 2, AppState.panButton1Y - AppState.moveRight1Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveRight2Image, AppState.panButton2X - AppState.moveRight2Image.getWidth() / 2, AppState.panButton2Y - AppState.moveRight2Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveLeft1Image, AppState.panButton3X - AppState.moveLeft1Image.getWidth() / 2, AppState.panButton3Y - AppState.moveLeft1Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveLeft2Image, AppState.panButton4X - AppState.moveLeft2Image.getWidth() / 2, AppState.panButton4Y - AppState.moveLeft2Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveUp1Image, AppState.panButton5X - AppState.moveUp1Image.getWidth() / 2, AppState.panButton5Y - AppState.moveUp1Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveUp2Image, AppState.panButton6X - AppState.moveUp2Image.getWidth() / 2, AppState.panButton6Y - AppState.moveUp2Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveDown1Image, AppState.panButton7X - AppState.moveDown1Image.getWidth() / 2, AppState.panButton7Y - AppState.moveDown1Image.getHeight() / 2, null);
				c.drawBitmap(AppState.moveDown2Image, AppState.panButton8X - AppState.moveDown2Image.getWidth() / 2, AppState.panButton8Y - AppState.moveDown2Image.getHeight() / 2, null);
			}
		}
	}

	/**
	 * Draws the seven route buttons only on full frames when GPS tracking is off, the toolbar is
	 * enabled and the page has a map. Their centres are stored in AppState first.
	 */
	protected void drawRouteToolbar(Canvas c) {
		if (AppState.gpsTracking == false && AppState.showRouteToolbar == true && cLib.PageHasMap(AppState.currentPage) == 1) {
			if (AppState.quickDraw == false) {
				int bW = AppState.routeWpAddImage.getWidth();
				int off_x = AppState.mapInnerLeft;
				int off_y = AppState.mapInnerTop;
				// A map narrower than seven button widths plus 8 px gets six buttons in a row,
				// starting 2.5 widths left of centre, with the seventh below the sixth. With 48 px
				// buttons the limit is 344 px.
				if (AppState.mapInnerWidth < bW * 7 + 8) {
					int off_x2 = off_x + (int) (AppState.centerX - (bW) * 2.5);
					int off_y2 = off_y + (int) (AppState.density * 20 + bW / 4);
					AppState.toolButton1X = off_x2;
					AppState.toolButton1Y = off_y2;
					AppState.toolButton2X = off_x2 + bW * 1;
					AppState.toolButton2Y = off_y2;
					AppState.toolButton3X = off_x2 + bW * 2;
					AppState.toolButton3Y = off_y2;
					AppState.toolButton4X = off_x2 + bW * 3;
					AppState.toolButton4Y = off_y2;
					AppState.toolButton5X = off_x2 + bW * 4;
					AppState.toolButton5Y = off_y2;
					AppState.toolButton6X = off_x2 + bW * 5;
					AppState.toolButton6Y = off_y2;
					AppState.toolButton7X = off_x2 + bW * 5;
					AppState.toolButton7Y = off_y2 + bW;
				} else {
					// The wide layout starts three widths left of the centre, so the fourth button
					// sits on the centre line.
					int off_x2 = off_x + (int) (AppState.centerX - (bW) * 3.0);
					int off_y2 = off_y + (int) (AppState.density * 20 + bW / 4);
					AppState.toolButton1X = off_x2;
					AppState.toolButton1Y = off_y2;
					AppState.toolButton2X = off_x2 + bW;
					AppState.toolButton2Y = off_y2;
					AppState.toolButton3X = off_x2 + bW * 2;
					AppState.toolButton3Y = off_y2;
					AppState.toolButton4X = off_x2 + bW * 3;
					AppState.toolButton4Y = off_y2;
					AppState.toolButton5X = off_x2 + bW * 4;
					AppState.toolButton5Y = off_y2;
					AppState.toolButton6X = off_x2 + bW * 5;
					AppState.toolButton6Y = off_y2;
					AppState.toolButton7X = off_x2 + bW * 6;
					AppState.toolButton7Y = off_y2;
				}
				c.drawBitmap(AppState.routeWpAddImage, AppState.toolButton1X - AppState.routeWpAddImage.getWidth() / 2, AppState.toolButton1Y - AppState.routeWpAddImage.getHeight() / 2, null);
				c.drawBitmap(AppState.routeWpInsertImage, AppState.toolButton2X - AppState.routeWpInsertImage.getWidth() / 2, AppState.toolButton2Y - AppState.routeWpInsertImage.getHeight() / 2, null);
				c.drawBitmap(AppState.routeWpListImage, AppState.toolButton3X - AppState.routeWpListImage.getWidth() / 2, AppState.toolButton3Y - AppState.routeWpListImage.getHeight() / 2, null);
				c.drawBitmap(AppState.routeSaveImage, AppState.toolButton4X - AppState.routeSaveImage.getWidth() / 2, AppState.toolButton4Y - AppState.routeSaveImage.getHeight() / 2, null);
				c.drawBitmap(AppState.routeClearImage, AppState.toolButton5X - AppState.routeClearImage.getWidth() / 2, AppState.toolButton5Y - AppState.routeClearImage.getHeight() / 2, null);
				c.drawBitmap(AppState.moveShowImage, AppState.toolButton6X - AppState.moveShowImage.getWidth() / 2, AppState.toolButton6Y - AppState.moveShowImage.getHeight() / 2, null);
				c.drawBitmap(AppState.routeCloseImage, AppState.toolButton7X - AppState.routeCloseImage.getWidth() / 2, AppState.toolButton7Y - AppState.routeCloseImage.getHeight() / 2, null);
			}
		}
	}

	/**
	 * Draws two rounded translucent panels along the bottom and four buttons on them, storing
	 * their centres in AppState.
	 */
	protected void drawBottomBar(final Canvas c) {
		if (!AppState.showBottomBar) return;
		Paint paint = new Paint();
		float sWidth = 0;
		float sHeight = 0;
		int xx = 0, yy = 0;
		// A map narrower than 200 px uses the whole view; otherwise the bar is placed inside the
		// inner map area at offset xx, yy.
		if (AppState.mapInnerWidth < 200) {
			sWidth = AppState.mainView.getWidth();
			sHeight = AppState.mainView.getHeight();
		} else {
			xx = AppState.mapInnerLeft;
			yy = AppState.mapInnerTop;
			sWidth = AppState.mapInnerWidth;
			sHeight = AppState.mapInnerHeight;
		}
		float sTop = AppState.mainView.getTop();
		// The button step is a fifth of the width, capped at 58 and scaled by density: width 480
		// gives 96, capped to 58, and at density 1.5 d is 87, so each panel is 174 px wide.
		float scw = sWidth / 5.0f;
		if (scw > 58.0f) scw = 58.0f;
		float d = (int) (scw * AppState.density);
		int oPos = (int) (2.0f * d);
		int button1 = (int) (sWidth - (int) (2.0f * d));
		float hButton = sHeight - (int) (50 * AppState.density) + yy;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(190, 57, 129, 155);
		int s1 = paint.getColor();
		paint.setARGB(90, 57, 129, 155);
		int s2 = paint.getColor();
		RectF oval = new RectF();
		oval.left = 5;
		oval.right = 0 + oPos + 5;
		oval.top = sHeight - 50.0f - 5;
		oval.bottom = sHeight - 5;
		oval.left = button1 - 3;
		oval.right = sWidth - 3.0f;
		Rect rect = new Rect();
		// Both panels are 50 density-scaled px tall and sit a 5 density-scaled px margin above the
		// bottom edge.
		int bp = (int) (5 * AppState.density);
		rect.left = 0 + bp + xx;
		rect.right = oPos + bp + xx;
		rect.top = (int) (sHeight - (int) (50 * AppState.density) - bp + yy);
		rect.bottom = (int) (sHeight - bp + yy);
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
			s1, s2
		});
		gradient.setCornerRadius(10);
		gradient.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		// The gradient runs from alpha 190 at the top to alpha 90 at the bottom, in the same
		// colour.
		gradient.draw(c);
		rect.left = button1 - (int) (3 * AppState.density) + xx;
		rect.right = (int) (sWidth - (int) (3 * AppState.density) + xx);
		gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
			s1, s2
		});
		gradient.setCornerRadius((int) (10 * AppState.density));
		gradient.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		gradient.draw(c);
		// While exiting, only the panels are drawn; button positions are left as they were.
		if (exiting) return;
		// The left panel holds buttons at steps 0 and d; the right panel holds them at width minus
		// 2d and width minus d. Each is offset by half an image width to give its centre.
		AppState.bottomButton1X = xx + bp + 0 + AppState.gpsTrackingImage.getWidth() / 2;
		AppState.bottomButton1Y = -bp + hButton + AppState.gpsTrackingImage.getHeight() / 2;
		AppState.bottomButton2X = xx + bp + 1.0f * d + AppState.gpsTrackingImage.getWidth() / 2;
		AppState.bottomButton2Y = -bp + hButton + AppState.gpsTrackingImage.getHeight() / 2;
		AppState.bottomButton3X = xx + bp + sWidth - 2.0f * d + AppState.pageLeftImage.getWidth() / 2;
		AppState.bottomButton3Y = -bp + hButton + AppState.pageLeftImage.getHeight() / 2;
		AppState.bottomButton4X = xx + bp + sWidth - d + AppState.pageLeftImage.getWidth() / 2;
		AppState.bottomButton4Y = -bp + hButton + AppState.pageLeftImage.getHeight() / 2;
		if (exiting) return;
		c.drawBitmap(AppState.optionsMenuImage, AppState.bottomButton1X - AppState.optionsMenuImage.getWidth() / 2, AppState.bottomButton1Y - AppState.optionsMenuImage.getHeight() / 2, null);
		// While tracking, a circle image is drawn under the GPS button to mark it as on.
		if (AppState.gpsTracking) {
			c.drawBitmap(AppState.buttonCircleImage, AppState.bottomButton2X - AppState.buttonCircleImage.getWidth() / 2, AppState.bottomButton2Y - AppState.buttonCircleImage.getHeight() / 2, null);
		}
		c.drawBitmap(AppState.gpsTrackingImage, AppState.bottomButton2X - AppState.gpsTrackingImage.getWidth() / 2, AppState.bottomButton2Y - AppState.gpsTrackingImage.getHeight() / 2, null);
		c.drawBitmap(AppState.pageLeftImage, AppState.bottomButton3X - AppState.pageLeftImage.getWidth() / 2, AppState.bottomButton3Y - AppState.pageLeftImage.getHeight() / 2, null);
		c.drawBitmap(AppState.pageRightImage, AppState.bottomButton4X - AppState.pageRightImage.getWidth() / 2, AppState.bottomButton4Y - AppState.pageRightImage.getHeight() / 2, null);
	}

	/**
	 * True only when the current page has a map and x, y fall inside the inner map rectangle; the
	 * edges count as inside.
	 */
	boolean isInsideMap(int x, int y) {
		boolean result = false;
		if (cLib.PageHasMap(AppState.currentPage) != 0 && x >= AppState.mapInnerLeft && x <= AppState.mapInnerLeft + AppState.mapInnerWidth && y >= AppState.mapInnerTop && y <= AppState.mapInnerTop + AppState.mapInnerHeight) {
			result = true;
		}
		return result;
	}

	/**
	 * Each call starts a new FlingThread with this scroll's distances.
	 */
	protected void onScrollMap(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		FlingThread flingThread = new FlingThread(this, distanceX, distanceY);
		flingThread.start();
	}

	/**
	 * Distance in pixels between pointers 0 and 1; the event must carry at least two pointers.
	 */
	public float getPinchSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Stores the truncated midpoint of pointers 0 and 1 in pinchX and pinchY: touches at 100,200
	 * and 301,400 give 200,300.
	 */
	public void computeMidpoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		pinchX = (int) (x / 2);
		pinchY = (int) (y / 2);
	}

	/**
	 * Scales the current level, 100 divided by its zoom factor, then walks the midpoints between
	 * neighbouring levels. The result is the last i whose midpoint the value exceeds, the last
	 * index if it exceeds the last level, or 0 otherwise. With factors 4,2,1 the levels are
	 * 25,50,100; a value of 80 exceeds 37.5 and not 75, so the result is 1.
	 */
	static int zoomIndexForScale(final float scale) {
		float zoomValue = (float) (100.0 / AppState.zoomFactors[AppState.zoomIndex]) * scale;
		int zoomLevel = 0;
		int i = 0;
		for (i = 0; i < AppState.zoomCount - 1; i++) {
			float currentLevel = (float) (100.0 / AppState.zoomFactors[i]);
			float nextLevel = (float) (100.0 / AppState.zoomFactors[i + 1]);
			float threshold = (currentLevel + nextLevel) / 2;
			if (zoomValue > threshold) {
				zoomLevel = i;
			}
		}
		if (zoomValue > (float) (100.0 / AppState.zoomFactors[AppState.zoomCount - 1])) {
			zoomLevel = AppState.zoomCount - 1;
		}
		return zoomLevel;
	}

	/**
	 * Returns false only while touch is disabled and true for every other event. Presses take
	 * effect on release, and a pinch changes the zoom index.
	 */
	public boolean handleTouch(View v, MotionEvent event) {
		boolean result = false;
		if (AppState.debug) {
			AppState.debugLog("screentouch 1");
		}
		if (AppState.touchDisabled) {
			return result;
		} else {
			int xx = (int) event.getX();
			int yy = (int) event.getY();
			// ACTION_MASK removes the pointer index, so a second finger's down and up match the
			// POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// The down event records the touch and map position, then tests the pan buttons, route toolbar,
			// bottom bar and page elements in that order. The first hit is stored in pressedButton and ends
			// handling. For the route toolbar and page elements, a hint task is scheduled 1200 ms later.
			case MotionEvent.ACTION_DOWN:
				isPinching = false;
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				// A new touch ends quick drawing and any drag, and the map position at touch start
				// is kept for the pinch end.
				AppState.quickDraw = false;
				AppState.touched = true;
				AppState.dragging = false;
				AppState.touchDownX = xx;
				AppState.touchDownY = yy;
				AppState.touchDownMapX = AppState.mapX;
				AppState.touchDownMapY = AppState.mapY;
				// -1 means nothing is pressed. A release acts only if the same id is found under
				// the finger again, so sliding off a button cancels it.
				AppState.pressedButton = -1;
				int buttonId = TouchRegions.findPanButton(xx, yy);
				if (buttonId > -1) {
					AppState.pressedButton = buttonId;
					result = true;
					return result;
				}
				buttonId = TouchRegions.findRouteToolbarButton(xx, yy);
				if (buttonId > -1) {
					AppState.pressedButton = buttonId;
					pressStartTime = System.currentTimeMillis();
					// Timer runs its tasks on one background thread, so the hint runs there 1200
					// ms after the press.
					timer.schedule(new HintTimerTask(this), 1200);
					result = true;
					return result;
				}
				buttonId = TouchRegions.findBottomBarButton(xx, yy);
				if (buttonId > -1) {
					AppState.pressedButton = buttonId;
					result = true;
					return result;
				}
				buttonId = MapNavigator.findElementAt(xx, yy);
				if (buttonId > -1) {
					AppState.pressedButton = buttonId;
					pressStartTime = System.currentTimeMillis();
					timer.schedule(new NameTextTimerTask(this), 1200);
					result = true;
					return result;
				}
				break;
			// Release: a control reached by release acts only when it matches pressedButton. A
			// release on a different control of the same kind is still consumed.
			case MotionEvent.ACTION_UP:
				// Ending a drag returns to full drawing.
				if (AppState.dragging) {
					AppState.dragging = false;
					AppState.quickDraw = false;
				}
				buttonId = TouchRegions.findPanButton(xx, yy);
				if (buttonId > -1) {
					if (AppState.pressedButton == buttonId) {
						AppState.pressedButton = -1;
						if (AppState.vibrateOnPress) vibrator.vibrate(60);
						// Pan buttons 1 to 8 move the map. Odd ids move by the small step and
						// even ids by the large step. 1 and 2 raise mapX, 3 and 4 lower it, 5 and
						// 6 lower mapY, and 7 and 8 raise it.
						if (buttonId == 1) {
							AppState.mapX += AppState.panStepSmall;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 2) {
							AppState.mapX += AppState.panStepLarge;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 3) {
							AppState.mapX -= AppState.panStepSmall;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 4) {
							AppState.mapX -= AppState.panStepLarge;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 5) {
							AppState.mapY -= AppState.panStepSmall;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 6) {
							AppState.mapY -= AppState.panStepLarge;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 7) {
							AppState.mapY += AppState.panStepSmall;
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 8) {
							AppState.mapY += AppState.panStepLarge;
							MainView.requestRedraw();
							result = true;
							return result;
						}
					}
					// A release on a pan button that does not match the press is consumed without
					// moving the map.
					result = true;
					return result;
				}
				buttonId = TouchRegions.findRouteToolbarButton(xx, yy);
				if (buttonId > -1) {
					if (AppState.pressedButton == buttonId) {
						AppState.pressedButton = -1;
						if (AppState.vibrateOnPress) vibrator.vibrate(60);
						// Toolbar commands pass -1 as the first argument and the button id as the
						// second; page elements use the reverse form.
						ButtonActions.handleCommand(-1, buttonId);
					}
					result = true;
					return result;
				}
				buttonId = TouchRegions.findBottomBarButton(xx, yy);
				if (buttonId > -1) {
					if (AppState.pressedButton == buttonId) {
						AppState.pressedButton = -1;
						if (AppState.vibrateOnPress) vibrator.vibrate(60);
						// Bottom-bar ids: 1 opens the file browser in mode 1, 8 sends message 83,
						// 2 asks to quit, 3 toggles tracking, 9 and 10 search with codes 4 and 5,
						// and 20 and 21 change page.
						if (buttonId == 1) {
							final Intent intent = new Intent(getContext(), AndroidFileBrowser.class);
							AndroidFileBrowser.mode = 1;
							getContext().startActivity(intent);
							result = true;
							return result;
						}
						if (buttonId == 8) {
							Main.messageHandler.sendEmptyMessage(83);
							result = true;
							return result;
						}
						if (buttonId == 2) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
							builder.setMessage(Localization.translate("Are you sure you want to quit?")).setCancelable(false).setPositiveButton(Localization.translate("Yes"), new BottomBarQuitConfirmListener(this)).setNegativeButton(Localization.translate("No"),
							new BottomBarQuitCancelListener(this));
							AlertDialog alert = builder.create();
							alert.show();
							result = true;
							return result;
						}
						if (buttonId == 3) {
							if (AppState.gpsTracking) {
								AppState.gpsTracking = false;
							} else {
								AppState.gpsTracking = true;
							}
							// Following and auto-pan always follow the new tracking state, and the
							// tracking counter restarts.
							AppState.followGps = AppState.autoPan = AppState.gpsTracking;
							AppState.trackingCounter = 0;
							MainView.requestRedraw();
							if (AppState.gpsTracking) {
								// The toast's view is toastButton, so its text is changed before
								// show.
								toastButton.setText(Localization.translate("GPS Position Tracking is ON"));
								toast.show();
							} else {
								toastButton.setText(Localization.translate("GPS Position Tracking is OFF"));
								toast.show();
								AppState.trackingCounter = 0;
							}
							result = true;
							return result;
						}
						if (buttonId == 9) {
							FileIndexer.searchAndLoadMap(4);
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 10) {
							FileIndexer.searchAndLoadMap(5);
							MainView.requestRedraw();
							result = true;
							return result;
						}
						if (buttonId == 20) {
							MapNavigator.previousPage();
							result = true;
							return result;
						}
						if (buttonId == 21) {
							MapNavigator.nextPage();
							result = true;
							return result;
						}
					}
					result = true;
					return result;
				}
				buttonId = MapNavigator.findElementAt(xx, yy);
				if (buttonId > -1) {
					if (AppState.pressedButton == buttonId) {
						AppState.pressedButton = -1;
						Log.d("MainView", "Screen Button Pressed");
						if (AppState.vibrateOnPress) vibrator.vibrate(60);
						// Page elements pass their own id as the first argument, with 0 as the
						// second.
						ButtonActions.handleCommand(buttonId, 0);
					}
					result = true;
					return result;
				}
				// A tap on the map that hits no control, with tap loading on and tracking off,
				// turns the screen point into map pixels (axes 1 and 2), then latitude and
				// longitude, for FileIndexer.hasMapAt. Its result is not used here.
				if (AppState.tapLoadsMap && !AppState.gpsTracking && isInsideMap(xx, yy)) {
					int xpixel = AppState.screenToMap(xx, yy, 1);
					int ypixel = AppState.screenToMap(xx, yy, 2);
					double latitude = cLib.xy2Lat(xpixel, ypixel);
					double longitude = cLib.xy2Lon(xpixel, ypixel);
					FileIndexer.hasMapAt(latitude, longitude);
				}
				break;
			// A second finger starts a pinch only if the two touches are more than 10 px apart.
			// setExiting(true) freezes the displayed frame and cuts short any frame in progress.
			// The current zoom index is kept as the base for the drag.
			case MotionEvent.ACTION_POINTER_DOWN:
				// Touches 10 px apart or closer are not treated as a pinch.
				oldPinchDistance = getPinchSpacing(event);
				Log.d(touchTag, "oldDist=" + oldPinchDistance);
				if (oldPinchDistance > 10f) {
					savedMatrix.set(matrix);
					// getX() and getY() read pointer 0, so the start point is the first finger,
					// not the midpoint.
					pinchStartX = (int) event.getX();
					pinchStartY = (int) event.getY();
					computeMidpoint(event);
					isPinching = true;
					// lastZoomIndex and baseZoomIndex both start at the current index, so the
					// first move that keeps the index requests no redraw.
					lastZoomIndex = AppState.zoomIndex;
					AppState.quickDraw = true;
					baseZoomIndex = AppState.zoomIndex;
					MainView.setExiting(true);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				Log.d("pinch", "pinchX= " + pinchX);
				Log.d("pinch", "pinchY= " + pinchY);
				// Shifts the map so the pinch midpoint becomes the new centre, scaled by the
				// current zoom factor. With centerX 240, pinchX 300 and factor 2, mapX becomes
				// touchDownMapX + 120.
				AppState.mapX = (int) (AppState.touchDownMapX - (AppState.centerX - pinchX) * (AppState.zoomFactors[AppState.zoomIndex]));
				AppState.mapY = (int) (AppState.touchDownMapY - (AppState.centerY - pinchY) * (AppState.zoomFactors[AppState.zoomIndex]));
				Log.d("pinch", "deltax= " + AppState.centerX);
				Log.d("pinch", "mapcx= " + AppState.mapX);
				Log.d("pinch", "mapcy= " + AppState.mapY);
				// Ending the pinch restores unscaled, full drawing and requests a redraw at the
				// new centre.
				isPinching = false;
				zoomScale = 1;
				AppState.quickDraw = false;
				MainView.requestRedraw();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves count only during a pinch and while the fingers are more than 10 px apart.
				if (isPinching) {
					newPinchDistance = getPinchSpacing(event);
					Log.d(touchTag, "newDist=" + newPinchDistance);
					if (newPinchDistance > 10f) {
						matrix.set(savedMatrix);
						zoomScale = 1.0f;
						int yy1 = (int) event.getY();
						// One zoom step per 20 px of vertical movement of pointer 0. With start
						// 500 and y 455, delta is 45 / 20 = 2, so index becomes base plus 2.
						// Integer division truncates, so moves of less than 20 px either way keep
						// the index.
						int delta = (pinchStartY - yy1) / 20;
						if (delta != 0) {
							AppState.zoomIndex = baseZoomIndex + delta;
							// The index is clamped to 0 through zoomCount - 1 before it is used to
							// look up zoomFactors.
							if (AppState.zoomIndex < 0) {
								AppState.zoomIndex = 0;
							}
							if (AppState.zoomIndex > AppState.zoomCount - 1) {
								AppState.zoomIndex = AppState.zoomCount - 1;
							}
						}
						// zoomScale is 1 here, so this maps the current level onto the index
						// table.
						zoomLevel = zoomIndexForScale(zoomScale);
						// A redraw is requested only when the index differs from the last
						// requested one.
						if (AppState.zoomIndex != lastZoomIndex) {
							lastZoomIndex = AppState.zoomIndex;
							MainView.requestRedraw();
						}
					}
				}
				break;
			}
		}
		// Events not handled above still count as handled.
		result = true;
		return result;
	}
}
