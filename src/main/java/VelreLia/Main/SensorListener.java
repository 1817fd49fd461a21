/*
 * Turns three-axis sensor samples into a decaying motion level and publishes it as
 * AppSettings.filteredShake. It also widens peakShake and troughShake to hold the extremes seen.
 * Each sample's vector length is compared with the previous one, and the difference is added to
 * the decayed running level.
 */
package VelreLia.Main;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorListener implements SensorEventListener {

	final Main activity;
    private float motionLevel;
    private float previousMagnitude;
    private float magnitude;
	public volatile float pitchAngle;
	public volatile float rollAngle;
	public volatile float tiltAngle;
	public volatile float minMotion;
	public float shakeLevel;
	
	
	SensorListener(Main m) {
		activity = m;
		pitchAngle = 0;
		tiltAngle = 0;
		rollAngle = 0;
		minMotion = 0.05f;
		shakeLevel = 0;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		if (AppSettings.debugFlag)
			AppSettings.logDebug("sensor 1");
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		// The previous magnitude starts at 0, so the first sample counts in full: a first
		// magnitude of 9.8 gives a first level of 9.8.
		previousMagnitude = magnitude;
		
		// Work out magnitude of motion in current sample
		// This is essentially a 3D to 1D transform
		
		magnitude = (float) Math.sqrt((x * x) + (y * y) + (z * z));
		
	
		// Work out amount of motion in current sample compared to previous sample
		// Include decay factor
		float f0  = 0.9f; // Decay factor
		// Example: with a level of 1.0 and magnitudes moving from 9.8 to 10.3, the new level is
		// 0.5 + 0.9 = 1.4; without further change the level loses a tenth each sample.
		motionLevel = (magnitude - previousMagnitude) + (motionLevel * f0);
		
		AppSettings.filteredShake = motionLevel;
		
		// -777 marks an unset extreme, so the first level seen seeds both the peak and the trough.
		if (AppSettings.peakShake == -777)
			AppSettings.peakShake = AppSettings.filteredShake;
		
		if (AppSettings.filteredShake > AppSettings.peakShake)
			AppSettings.peakShake = AppSettings.filteredShake;
		
		if (AppSettings.troughShake == -777)
			AppSettings.troughShake = AppSettings.filteredShake;
		
		if (AppSettings.filteredShake < AppSettings.troughShake)
			AppSettings.troughShake = AppSettings.filteredShake;
		
		if (AppSettings.debugFlag)
			AppSettings.logDebug("sensor 2");
		
		
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

}
