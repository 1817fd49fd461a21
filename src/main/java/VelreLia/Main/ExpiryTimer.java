/*
 * Countdown timer whose only effect, once the full delay has elapsed, is to clear the global
 * expiry-active flag; tick callbacks are ignored.
 */
package VelreLia.Main;

import android.os.CountDownTimer;

public class ExpiryTimer extends CountDownTimer
{
	final Main activity;
    public ExpiryTimer(Main m, long millisInFuture, long countDownInterval) {
     super(millisInFuture, countDownInterval); activity = m;
    }

    public void onFinish() {
    	if (AppSettings.debugFlag )
    		AppSettings.logDebug("mbt 1");
    	AppSettings.expiryActive = false;
    }

    public void onTick(long millisUntilFinished) {
      // Not used ...
    }
}
