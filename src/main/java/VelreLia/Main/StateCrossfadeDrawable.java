/*
 * A two-layer drawable that crossfades from layer 0 to layer 1 while its view is pressed or
 * selected, and back again when released. onStateChange schedules run after a delay to begin
 * opening, and startFade records the start and end times. draw recomputes alpha from the clock on
 * every frame and invalidates itself until the fade ends.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.StateSet;

class StateCrossfadeDrawable extends LayerDrawable
	implements Runnable
{
	private static final int FADE_DURATION_MS = 400;
	private static final int PRESSED_STATE_SET[] = {
		android.R.attr.state_pressed
	};
	private static final int SELECTED_STATE_SET[] = {
		android.R.attr.state_selected
	};
	private int alpha;
	private long endTime;
	private boolean stateOn;
	private long startTime;
	private int startAlpha;
	private int targetAlpha;
	
	public StateCrossfadeDrawable(Drawable drawables[])
	{
		super(drawables);
		alpha = 255;
	}
	
	public boolean isStateful()
	{
		return true;
	}

	protected boolean onStateChange(int stateSet[])
	{
		boolean result = false;
		boolean nowOn = StateSet.stateSetMatches(SELECTED_STATE_SET, stateSet) | StateSet.stateSetMatches(PRESSED_STATE_SET, stateSet);
		if (nowOn != stateOn)
		{
			stateOn = nowOn;
			if (!nowOn)
			{
				unscheduleSelf(this);
				if (alpha != 255)
					startFade(false);
			} 
			else
			{
				// Opening starts only after the item stays pressed or selected for 500 ms; a
				// release before then cancels it in the branch above.
				scheduleSelf(this, SystemClock.uptimeMillis() + 500L);
			}
			result = true;
		}
		return result;
	}

	public void run()
	{
		startFade(true);
	}

	private void startFade(boolean opening)
	{
		startTime = SystemClock.uptimeMillis();
		startAlpha = alpha;
		endTime = startTime;
		if (opening)
		{
			targetAlpha = 0;
			// The duration scales with the distance left, e.g. alpha 128 opens in 128*400/255 =
			// 200 ms, so a reversed fade keeps the same speed.
			endTime += alpha * 400 / 255;
		} else
		{
			targetAlpha = 255;
			endTime += (255 - alpha) * 400 / 255;
		}
		invalidateSelf();
	}

	public void draw(Canvas canvas)
	{
		boolean finished = true;
		// A startTime of 0 means no fade is running, and alpha stays as it is.
		if (startTime != 0L)
		{
			long currentTime = SystemClock.uptimeMillis();
			finished = currentTime > endTime;
			if (finished)
			{
				startTime = 0L;
				alpha = targetAlpha;
			} else
			{
				float elapsed = currentTime - startTime;
				// This is linear interpolation, e.g. halfway through a fade from 255 to 0 gives
				// alpha 127.
				alpha = (int)(startAlpha + elapsed / (endTime - startTime) * (targetAlpha - startAlpha));
			}
		}
		Drawable closedLayer = getDrawable(0);
		closedLayer.setAlpha(alpha);
		closedLayer.draw(canvas);
		Drawable openLayer = getDrawable(1);
		openLayer.setAlpha(255 - alpha);
		openLayer.draw(canvas);
		if (!finished)
			invalidateSelf();
	}
}
