/*
 * Turns a checkbox click into AppSettings.keepScreenOn and posts message 330 when checked or 331
 * when cleared to Main's handler.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class KeepScreenOnListener implements View.OnClickListener {

  final cfg_general owner;

  KeepScreenOnListener(cfg_general cfg) {
    owner = cfg;
  }

  public void onClick(View v) {
    CheckBox cb = (CheckBox) v;
    if (cb.isChecked()) {
      AppSettings.keepScreenOn = true;
      // The flag is set before the message goes out.
      Main.messageHandler.sendEmptyMessage(330);
    } else {
      AppSettings.keepScreenOn = false;
      Main.messageHandler.sendEmptyMessage(331);
    }
  }

}
