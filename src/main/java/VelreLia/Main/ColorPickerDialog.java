/*
 * Builds an HSV colour-picker dialog and keeps the chosen hue, saturation and value in shared
 * fields. The constructor splits the starting colour into those fields, places the hue arrow and
 * the saturation/value cursor from them, and attaches touch and button listeners that receive this
 * object. updateHueArrow, updateSatCursor and buildColor all read hue, sat and val; show() needs
 * the dialog created at the end of the constructor.
 */
package VelreLia.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public class ColorPickerDialog {
    private static final String TAG = ColorPickerDialog.class.getSimpleName();

    private AlertDialog dialog;
    ColorPickerCallback listener;
    
    View hueView;
    AmbilWarnaKotak2 satValView;
    ImageView hueArrow;
    View oldColorView;
    View newColorView;
    ImageView cursorView;
    
    /**
     * Side of the square picking area in dp; multiplied by the pixels-per-dp dimension it gives
     * ukuranUiPx.
     */
    float uiSizeDp = 240;
    float satuPx,ukuranUiPx;
    
    int newColor;
    int initialColor;
    float[] hsv = new float[3];
    float hue,sat,val;
    
    public ColorPickerDialog(Context context, int initialColor, ColorPickerCallback listener) 
    {
    	this.listener = listener;
    	this.initialColor = initialColor;
        this.newColor = initialColor;
        
        Color.colorToHSV(initialColor, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        // Any failure while loading resources or inflating is printed, and the remaining views and
        // the dialog stay unassigned.
        try {
            satuPx = context.getResources().getDimension(R.dimen.ambilwarna_satudp);
            ukuranUiPx = uiSizeDp * satuPx;
            Log.d(TAG, "satudp = "+satuPx+", ukuranUiPx="+ukuranUiPx);
            View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog2, null);
            hueView = view.findViewById(R.id.ambilwarna_viewHue);
            satValView = (AmbilWarnaKotak2)view.findViewById(R.id.ambilwarna_viewKotak);
            hueArrow = (ImageView)view.findViewById(R.id.ambilwarna_panah);
            oldColorView = view.findViewById(R.id.ambilwarna_warnaLama);
            newColorView = view.findViewById(R.id.ambilwarna_warnaBaru);
            cursorView = (ImageView)view.findViewById(R.id.ambilwarna_keker);

            updateHueArrow();
            updateSatCursor();
            satValView.setHue(hue);
            oldColorView.setBackgroundColor(initialColor);
            newColorView.setBackgroundColor(initialColor);

            hueView.setOnTouchListener(new HueBarTouchListener(this));
            satValView.setOnTouchListener(new SatValTouchListener(this));

            dialog = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton(R.string.ambilwarna_ok, new ColorPickerOkListener(this))
                    .setNegativeButton(R.string.ambilwarna_cancel, new ColorPickerCancelListener(this))
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected void updateHueArrow() {
    	
        // Hue 0..360 maps to a y position running from ukuranUiPx down to 0; hue 0 would land at
        // the bottom, so it is moved to the top. With ukuranUiPx 240, hue 90 gives 240 - 60 = 180
        // and params.y 184.
        float ysatu = ukuranUiPx - (hue * ukuranUiPx / 360);
        if (ysatu == ukuranUiPx) ysatu = 0;
        
        // Offset the arrow by 4 pixels
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) hueArrow.getLayoutParams();
        params.y = (int)(ysatu+4);
        hueArrow.setLayoutParams(params);
    }

    protected void updateSatCursor() {
    	// Saturation runs left to right and value bottom to top: with ukuranUiPx 240, sat 0.5 and
    	// val 0.25 give x 120 and y 180, so the cursor is placed at 123, 183.
    	float xsatu = ukuranUiPx * sat;
        float ysatu = ukuranUiPx * (1.f - val);
    	
        // Offset the cursor by 3 pixels
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) cursorView.getLayoutParams();
        params.x = (int)(xsatu+3);
        params.y = (int)(ysatu+3);
        cursorView.setLayoutParams(params);
    }
    
    /**
     * The current fields are copied into the shared hsv array before converting, so the result
     * follows the latest hue, sat and val.
     */
    final int buildColor() {
        hsv[0] = hue;
        hsv[1] = sat;
        hsv[2] = val;
        return Color.HSVToColor(hsv);
    }
    
    public void show () {
        dialog.show();
    }
}
