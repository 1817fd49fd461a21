/*
 * Timer task that, once a button has been held over 1100 ms, shows that button's translated native
 * name text as a hint and clears the press.
 */
package VelreLia.Main;

import java.util.TimerTask;

class NameTextTimerTask extends TimerTask {
final MainView view;

NameTextTimerTask(MainView CView) {
  super();
  view = CView;
}

public void run(){
  if ((System.currentTimeMillis() - view.pressStartTime > 1100) &&
      (AppState.pressedButton != -1)) {
      AppState.showHint(Localization.translate(cLib.NameText(AppState.pressedButton)));
      AppState.pressedButton = -1;
  }
}
}
