package VelreLia.Main;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {
final MainView mainView;

public void onClick(DialogInterface dialog, int which) {
  // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
  dialog.cancel();
}

CancelClickListener3(MainView mainView) {
  super();
  this.mainView = mainView; 
}
}
