/*
 * Routes each touch to the gesture detector first; the view's own handler runs only when the
 * detector does not consume the event.
 */
package VelreLia.Main;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
	final MainView view;
	MapTouchListener(MainView v) {
		view = v;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
	   return view.gestureDetector.onTouchEvent(event) || view.handleTouch(v, event);
	}

}
