package VelreLia.Main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture callbacks for the map view. Every handler does nothing while AppSettings.touchDisabled
 * is set.
 */
class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
	public static final String TAG = "SimpleGesture";
 
  final MainView mainView; 
  
  MapGestureListener(MainView mainView) {
    super();
    this.mainView = mainView;
  }

  /** Record the touch start position for a possible drag. */
  @Override
  public boolean onDown(MotionEvent e) {
    if (!AppSettings.touchDisabled) {
      // The down point is kept in touchX/touchY. onFling tests this point against the
      // map area, not the fling start.
      mainView.touchX = (int) e.getX();
      mainView.touchY = (int) e.getY();

      // stop any ongoing map movement
      AppSettings.mapMoving = false;

      AppSettings.doPan = true; // set dopan true

      // Cleared on every down so that onScroll calls setExiting only on the first scroll of each
      // drag.
      AppSettings.amDragging = false; // set amDragging false

      // Drag anchor: onScroll measures from this point and this map centre, so it must be reset on
      // every down.
      AppSettings.dragStartX = mainView.touchX;
      AppSettings.dragStartY = mainView.touchY;
      AppSettings.dragOriginX = AppSettings.mapCenterX;
      AppSettings.dragOriginY = AppSettings.mapCenterY;
    } // if
    
    // Returning false reports the down event as unhandled.
    return false; // do not consume
  } // onDown
  
  /** Update touch coordinates without consuming the event. */
  public boolean setTouchPosition(MotionEvent e) {
    if (!AppSettings.touchDisabled) {
      mainView.touchX = (int) e.getX();
      mainView.touchY = (int) e.getY();
    }
    return false; // do not consume
  } // setTouchPosition 
  
  /** Detect long press */
  @Override
  public void onLongPress (MotionEvent e) {
  }
  
  /** Detect fling gesture to jump maps. */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
    if (!AppSettings.touchDisabled) {
      int X1 = (int) e1.getX();
      int Y1 = (int) e1.getY();
      int X2 = (int) e2.getX();
      int Y2 = (int) e2.getY();

      // Both ends must lie in the bottom 50 pixels. A leftward swipe there (X2 < X1) goes to the
      // next page, any other goes to the previous one.
      if ((Y1 > AppSettings.mainView.getHeight() - 50) && (Y2 > AppSettings.mainView.getHeight() - 50)) {// toolbar line
        AppSettings.mapMoving = false;
        AppSettings.mapState = 1;
        if (X2 < X1) {
          MapNavigator.nextPage();
        } else {
          MapNavigator.previousPage();
        }
      } else if (!mainView.isInsideMap(mainView.touchX, mainView.touchY)) {
        // Touch point is outside the map area
        // So we consume the event
      } else if (AppSettings.gpsTracking) {
        // Show the reminder at most once every 2.5 seconds
        if (System.currentTimeMillis() - MainView.lastEventTime > 2500) {
          // Display a message on the button toast reminding user that
          // they have to turn off GPS tracking to scroll the map
          MainView.toastButton.setText(Localization.translate("Turn off GPS Tracking to Scroll"));
          MainView.toast.show();
          MainView.lastEventTime = System.currentTimeMillis();
        }
      } else {
        mainView.onScrollMap(e1, e2, velocityX, velocityY);
      }

      // The fling counts as handled even when the branch above did nothing.
      return true;
    }
    return false;
  } // onFling
  
  /** Scroll the map. */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX2, float distanceY2) {
    if (AppSettings.touchDisabled) {
      return false;
    }
    
    int X1 = (int) e1.getX();
    int Y1 = (int) e1.getY();
    int X2 = (int) e2.getX();
    int Y2 = (int) e2.getY();
    
    // Scrolls that begin in the bottom 80 pixels are swallowed. This band is wider than the 50
    // used for flings.
    if (Y1 > AppSettings.mainView.getHeight() - 80)
    {
      // an onScroll that starts on toolbar
      return true;
    } 
    else if (!mainView.isInsideMap(X1, Y1)) 
    {
      // Touch point is outside the map area
      // So we consume the event
      return true;
    } else if (AppSettings.gpsTracking) {
      // Show the reminder at most once every 2.5 seconds
      if (System.currentTimeMillis() - MainView.lastEventTime > 2500) {
        // Display a message on the button toast reminding user that
        // they have to turn off GPS tracking to scroll the map
        MainView.toastButton.setText(Localization.translate("Turn off GPS Tracking to Scroll"));
        MainView.toast.show();
        MainView.lastEventTime = System.currentTimeMillis();
      }
    } else {
      AppSettings.mapMoving = true;
      AppSettings.mapState = 3;
      // set exiting - only executed once
      if (AppSettings.amDragging == false) {
        MainView.setExiting(true);
      }

      AppSettings.amDragging = true;
      // The centre is absolute from the drag anchor, not accumulated. With dragStartX 100, X2 60
      // and zoom factor 2.0, the centre lands 80 map pixels right of dragOriginX.
      AppSettings.mapCenterX = (int) (AppSettings.dragOriginX + (AppSettings.dragStartX - X2) * AppSettings.zoomFactors[AppSettings.zoomIndex]);
      AppSettings.mapCenterY = (int) (AppSettings.dragOriginY + (AppSettings.dragStartY - Y2) * AppSettings.zoomFactors[AppSettings.zoomIndex]);
      MainView.requestRedraw();
    } // if
    
    return true;
  } // onScroll 
}
