/*
 * Touch handler for a square saturation/value picker: down, move and up positions are clamped to
 * the square, mapped to saturation left to right and value top to bottom inverted, then pushed
 * into the owning dialog, which rebuilds the color, moves its cursor and repaints the new-color
 * preview.
 */
package VelreLia.Main;

import android.view.MotionEvent;
import android.view.View;

class SatValTouchListener implements View.OnTouchListener {
final ColorPickerDialog owner;  
SatValTouchListener(ColorPickerDialog owner) {
  super();
  this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE||   
        event.getAction() == MotionEvent.ACTION_DOWN ||
        event.getAction() == MotionEvent.ACTION_UP) {

      float x = event.getX();  
      float y = event.getY();  
      // Clamp so saturation and value stay within 0..1. Example: ukuranUiPx 200 and y 50 give value
      // 0.75; the top edge is full value.
      if (x < 0) x = 0;  
      if (x > owner.ukuranUiPx) x =   owner.ukuranUiPx;  
      if (y < 0) y = 0;  
      if (y > owner.ukuranUiPx) y =   owner.ukuranUiPx;  
      owner.sat = x * (1f / owner.ukuranUiPx);  
      owner.val = 1f - (y * (1f / owner.ukuranUiPx));  
      owner.newColor = owner.buildColor();
      owner.updateSatCursor();  
      owner.newColorView.setBackgroundColor(owner.newColor);
      return true;  
    } else {  
      // Other actions, such as cancel, return false so the touch is not consumed here.
      return false;  
    }  
  }
}
