package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class LabelCheckListener implements View.OnClickListener {

  final cfg_general owner;

  LabelCheckListener(cfg_general cfg) {
    owner = cfg;
  }

  /**
   * Copies the checkbox state into AppSettings.indexMapsAtStart on every click.
   */
  public void onClick(View v) {
    CheckBox cb = (CheckBox) v;
    if (cb.isChecked())
      AppSettings.indexMapsAtStart = true;
    else
      AppSettings.indexMapsAtStart = false;
  }

}
