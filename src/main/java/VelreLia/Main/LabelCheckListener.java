package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class LabelCheckListener implements View.OnClickListener {

  final cfg_general owner;

  LabelCheckListener(cfg_general cfg) {
    owner = cfg;
  }

  /**
   * Copies the checkbox state into AppSettings.showLabels on every click.
   */
  public void onClick(View v) {
    CheckBox cb = (CheckBox) v;
    if (cb.isChecked())
      AppSettings.showLabels = true;
    else
      AppSettings.showLabels = false;
  }

}
