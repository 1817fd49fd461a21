package VelreLia.Main;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
final MainView mainView;

public void onClick(DialogInterface dialog, int which) {
  // Confirms quitting for any button; which is not checked.
  AppState.confirmQuit();
}

OkClickListener(MainView mainView) {
  super();
  this.mainView = mainView; 
}
}
