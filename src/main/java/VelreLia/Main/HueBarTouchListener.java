/*
 * Turns touches on the hue bar into a hue from their height, then refreshes the picker's new
 * color, saturation view, arrow and preview swatch.
 */
package VelreLia.Main;

import android.view.MotionEvent;
import android.view.View;

class HueBarTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;
	HueBarTouchListener(ColorPickerDialog cpd) {
		picker = cpd;	
	}
	
	public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE
                || e.getAction() == MotionEvent.ACTION_DOWN
                || e.getAction() == MotionEvent.ACTION_UP) {

            float y = e.getY();

            if (y < 0.f)
                y = 0.f;
            if (y > picker.ukuranUiPx)
                y = picker.ukuranUiPx - 1e-3f;

            // Top maps to 360 and bottom to near 0: with ukuranUiPx 200 and y 50, hue is 360 - 1.8
            // * 50 = 270.
            picker.hue = 360.f - 360.f / picker.ukuranUiPx * y;
            // y of 0 gives 360, folded to 0 so hue stays below 360.
            if (picker.hue == 360.f)
                picker.hue = 0.f;
            picker.newColor = picker.buildColor();
            picker.satValView.setHue(picker.hue);
            picker.updateHueArrow();

            picker.newColorView.setBackgroundColor(picker.newColor);

            return true;
        }
        return false;
	}
}
