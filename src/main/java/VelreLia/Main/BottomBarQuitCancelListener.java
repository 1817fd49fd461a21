/*
 * Dialog button handler that ignores the button index and cancels the dialog, which also dismisses
 * it.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class BottomBarQuitCancelListener implements DialogInterface.OnClickListener {
final MainView mainView;

public void onClick(DialogInterface dialog, int which) {
  dialog.cancel();
}

BottomBarQuitCancelListener(MainView mainView) {
  super();
  this.mainView = mainView; 
}
}
