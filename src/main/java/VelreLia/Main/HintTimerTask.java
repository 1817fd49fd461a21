package VelreLia.Main;

import java.util.TimerTask;

class HintTimerTask extends TimerTask {
final MainView view;

HintTimerTask(MainView CView) {
  super();
  view = CView;
}

public void run(){
  if (AppState.debug)
    AppState.log("st 2");

  // Shows a hint only when the press has lasted over 1100 ms and the button is still pressed.
  if ((System.currentTimeMillis() - view.pressStartTime > 1100) && 
      (AppState.pressedButton != -1)) {
    if (AppState.pressedButton == 1294)
      AppState.showHint(Localization.translate("Add Waypoint to End of Route"));
    if (AppState.pressedButton == 1295)
      AppState.showHint(Localization.translate("Insert Waypoint between Route Waypoints"));
    if (AppState.pressedButton == 1125)
      AppState.showHint(Localization.translate("Show Route Waypoint List"));
    if (AppState.pressedButton == 1124)
      AppState.showHint(Localization.translate("Save Route"));
    if (AppState.pressedButton == 1250)
      AppState.showHint(Localization.translate("Clear Route"));
    if (AppState.pressedButton == 1297)
      AppState.showHint(Localization.translate("Show/Hide Map Move Control"));
    if (AppState.pressedButton == 1299)
      AppState.showHint(Localization.translate("Hide Route Create Toolbar"));
    // Cleared, so the release after a hint runs no command.
    AppState.pressedButton = -1;
  }
}
}
