/*
 * Timer task whose each run calls Sms.runPeriodicSend once.
 */
package VelreLia.Main;

import java.util.TimerTask;

final class SmsRefreshTask extends TimerTask {
  @Override
  public void run() {
    Sms.runPeriodicSend();
  }
}
