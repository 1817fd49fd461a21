/*
 * Android CountDownTimer bound to an AndroidFileBrowser; its tick and finish callbacks take no
 * action, so only the countdown itself runs.
 */
package VelreLia.Main;

import android.os.CountDownTimer;

public class BrowserCountdownTimer extends CountDownTimer
{
final AndroidFileBrowser browser;

public BrowserCountdownTimer(AndroidFileBrowser browser, long millisInFuture, long countDownInterval)
{
super(millisInFuture, countDownInterval);
this.browser = browser;
}

@Override
public void onFinish()
{}

@Override
public void onTick(long millisUntilFinished)
{}
}
