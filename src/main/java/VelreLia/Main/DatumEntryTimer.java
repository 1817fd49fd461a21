/*
 * Countdown timer that opens the datum_entry activity from the main activity once the full delay
 * runs out. Ticks are ignored, so only the total delay matters.
 */
package VelreLia.Main;

import android.content.Intent;
import android.os.CountDownTimer;

public class DatumEntryTimer extends CountDownTimer
{
	final Main activity;
    public DatumEntryTimer(Main m, long millisInFuture, long countDownInterval) {
     super(millisInFuture, countDownInterval); activity = m;
    }

    public void onFinish() {
    	Intent startIntent;
        startIntent = new Intent(activity.getApplication(),datum_entry.class);
        // In an alpha build the acceptance flag is cleared before the screen opens.
        if (AppSettings.alphaVersion) {
        	AppSettings.alphaAccepted = false;
        }
        activity.startActivityForResult(startIntent, 0);
    }

    public void onTick(long millisUntilFinished) {
      // Not used ...
    }
}
