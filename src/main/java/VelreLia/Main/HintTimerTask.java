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

  // Shows a hint only when the press has lasted over 1100 ms and an id is pending.
  if ((System.currentTimeMillis() - view.pressStartTime > 1100) && 
      (AppState.pendingHintId != -1)) {
    if (AppState.pendingHintId == 1294)
      AppState.showHint(Localization.translate("Add Waypoint to End of Route"));
    if (AppState.pendingHintId == 1295)
      AppState.showHint(Localization.translate("Insert Waypoint between Route Waypoints"));
    if (AppState.pendingHintId == 1125)
      AppState.showHint(Localization.translate("Show Route Waypoint List"));
    if (AppState.pendingHintId == 1124)
      AppState.showHint(Localization.translate("Save Route"));
    if (AppState.pendingHintId == 1250)
      AppState.showHint(Localization.translate("Clear Route"));
    if (AppState.pendingHintId == 1297)
      AppState.showHint(Localization.translate("Show/Hide Map Move Control"));
    if (AppState.pendingHintId == 1299)
      AppState.showHint(Localization.translate("Hide Route Create Toolbar"));
    // Cleared even for an id not listed above, so each pending id is handled once.
    AppState.pendingHintId = -1;
  }
}
}
