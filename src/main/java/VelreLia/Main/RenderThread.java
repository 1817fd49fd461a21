package VelreLia.Main;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

/**
 * Render loop that consumes redraw requests, checks page and size changes on iteration counters,
 * and draws through the surface holder.
 */
class RenderThread extends Thread {

  private int frameTicks;
  private int idleTicks;

  /** The last key being pressed, -1 if none. */
  private int keyCode = -1;

  /** Whether the render loop should keep running. */
  private volatile boolean running = false;

  final MainView view;

  public RenderThread(MainView CView, SurfaceHolder mSurfaceHolder, Context context,
                     Handler mHandler) {
    super();
    frameTicks = 0;
    idleTicks = 0;
    keyCode = -1;
    running = false;

    view = CView;

    // get handles to some important objects
    view.surfaceHolder = mSurfaceHolder;
  }

  /**
   * Used to signal the thread whether it should be running or not.
   * Passing true allows the thread to run; passing false will shut it
   * down if it's already running. Calling start() after this was most
   * recently called with false will result in an immediate shutdown.
   *
   * @param b true to run, false to shut down
   */
  public void setRunning(boolean b) {
    running = b;
  }

  public void onKeyDown(int keyCode, KeyEvent msg) {
    this.keyCode = keyCode;
  }

  /**
   * Callback invoked when a key is released.
   * @param keyCode the key code.
   * @param msg the original event object
   */
  public void onKeyUp(int keyCode, KeyEvent msg) {
    this.keyCode = -1;
  }

  /**
   * The render loop.
   */
  @Override public void run() {
  // The first pass loads the layout for the surface's size.
  int sizeCheckTimer = 20;
  int fastTimer = 0;
  int slowTimer = 0;
  int periodicTimer = 0;

  boolean needRedraw = false;

  FrameLimiter frameLimiter = new FrameLimiter(view, 1);

  Canvas c = null;

  while (running) {

    AppState.throttle(5);

    if (AppState.debug)
      AppState.log("mv 1");

    sizeCheckTimer++;
    fastTimer++;
    slowTimer++;
    periodicTimer++;

    // Read and clear under the lock together, so a request posted between them is not lost.
    MainView.stateLock.lock();
    needRedraw = MainView.needsRedraw;
    MainView.needsRedraw = false;
    MainView.stateLock.unlock();

    // Cleared on every pass; FlingThread sets it true when a fling starts.
    MainView.setExiting(false);

    if (periodicTimer > 1000) {  // every 1000 loop iterations
      if (AppState.debug)
        AppState.log("mv 2");
      periodicTimer = 0;

      if (System.currentTimeMillis() - AppState.lastSaveMillis > 915000) {  // every 15.25 minutes
        AppState.lastSaveMillis = System.currentTimeMillis();
        if (!MainView.debugFlag) {
          Main.messageHandler.sendEmptyMessage(71);
        }
      }
    }

    if (slowTimer > 10) {
      if (AppState.debug)
        AppState.log("mv 3");
      slowTimer = 0;

      // One-shot: the flag is cleared before sending 64, so the message goes out once per set, at
      // least one second after a map was loaded.
      if (MainView.titleUpdatePending && (System.currentTimeMillis() > MainView.mapLoadTime + 1000L)) {
        MainView.titleUpdatePending = false;
        Main.messageHandler.sendEmptyMessage(64);
      }

      // manage page change
      if (!AppState.suspended) {
        if (AppState.debug)
            AppState.log("mv 4");
        if (AppState.currentPage != AppState.lastPage) {
          // -1 means reapply the last page: it is restored, so applyPageState still runs for the
          // same page.
          if (AppState.currentPage == -1)
            AppState.currentPage = AppState.lastPage;
          AppState.lastPage = AppState.currentPage;
          MapNavigator.applyPageState();
          AppState.redrawMode = 1;
          if (AppState.displayMode == 3)
            AppState.redrawMode = 3;
          needRedraw = true;
          MainView.needsFullRedraw = true;
        }
      }

      // periodic redraw after about 2 seconds of idling
      if (System.currentTimeMillis() > AppState.idleSinceMillis + 1990) {
        if (AppState.debug)
            AppState.log("mv 5");
        if (!AppState.flinging) {
          slowTimer = 0;
          needRedraw = true;
        }
      }
    }

    if (sizeCheckTimer > 20) {
      sizeCheckTimer = 0;
      if (AppState.debug)
        AppState.log("mv 6");

      // check for resize
      
      int tmpdw1 = AppState.mainView.getWidth();
      int tmpdh1 = AppState.mainView.getHeight();

      // layoutWidth and layoutHeight hold the size the layout was last loaded for and are written
      // back below.
      if (!AppState.suspended && 
          ((MainView.layoutWidth != tmpdw1) || (view.layoutHeight != tmpdh1) || (AppState.sizeChanged))) {
        if (AppState.debug)
            AppState.log("mv 7");

        AppState.sizeChanged = false;

        MapNavigator.screenWidth = tmpdw1;
        MapNavigator.screenHeight = tmpdh1;
        // A height of 0 gives Infinity and so the wide layout. Example: 1280/720 = 1.78 picks
        // wide; 1000/900 = 1.11 picks narrow.
        AppState.aspectRatio = (double) tmpdw1 / tmpdh1;

        if (AppState.aspectRatio > 1.2) {
          MapNavigator.loadParameters(AppState.landscapeLayoutFile);
        } else {
          MapNavigator.loadParameters(AppState.portraitLayoutFile);
        }

        needRedraw = true;
        MainView.needsFullRedraw = true;
        MainView.layoutWidth = tmpdw1;
        view.layoutHeight = tmpdh1;
      }
    }

    // check for redraw
    if ((MainView.drawLayer > 1) && !AppState.flinging) {
      if (AppState.debug)
        AppState.log("mv 8");
      AppState.redrawMode = MainView.drawLayer - 1;
      AppState.throttle(50);
      needRedraw = true;
    }

    // draw next frame
    if (needRedraw && !AppState.skipDraw) {
    if (AppState.debug)
      AppState.log("mv 9");

      try {
        c = view.surfaceHolder.lockCanvas(null);
        synchronized (view.surfaceHolder) {
          try {
            AppState.drawing = true;
    if (AppState.debug)
      AppState.log("mv 10");
          view.drawMap(c);
    if (AppState.debug)
        AppState.log("mv 11");
    if (AppState.debug)
            AppState.log("mv 12");
            AppState.drawing = false;
          }
          catch(Exception e) {
            e.printStackTrace();
          }
        }
      }
      finally {
    if (AppState.debug)
      AppState.log("mv 13");
        // do this in a finally so that if an exception is thrown
        // during the above, we don't leave the Surface in an
        // inconsistent state
        if (c != null) {
          view.surfaceHolder.unlockCanvasAndPost(c);
        }
      }
    }

  }
  }
}
