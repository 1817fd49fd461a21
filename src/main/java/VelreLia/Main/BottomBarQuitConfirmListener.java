/*
 * Dialog button handler that, for any button index, calls AppState.confirmQuit without dismissing
 * or reading the dialog.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class BottomBarQuitConfirmListener implements DialogInterface.OnClickListener {
final MainView mainView;

public void onClick(DialogInterface dialog, int which) {
  AppState.confirmQuit();
}

BottomBarQuitConfirmListener(MainView mainView) {
  super();
  this.mainView = mainView; 
}
}
