package VelreLia.Main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour dialog's saturation/value square for the current hue: saturation rises from left to
 * right, value falls from top to bottom, as SatValTouchListener reads a touch.
 */
public class AmbilWarnaKotak2 extends View {
	final Paint paint = new Paint();
	final float[] hsv = { 0f, 1f, 1f };

	public AmbilWarnaKotak2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AmbilWarnaKotak2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Two gradients composed in one shader need a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, w, h, paint);
	}

	/** Hue in degrees, 0..360. */
	void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}
}
