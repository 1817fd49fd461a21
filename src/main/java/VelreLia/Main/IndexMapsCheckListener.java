/*
 * Settings checkbox handler that mirrors the checked state into the static
 * AppSettings.indexMapsAtStart flag on each click.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class IndexMapsCheckListener implements View.OnClickListener {

  final cfg_general owner;

  IndexMapsCheckListener(cfg_general cfg) {
    owner = cfg;
  }

  /**
   * Copies the checkbox state into AppSettings.indexMapsAtStart on every click.
   */
  public void onClick(View v) {
    // The clicked view must be a CheckBox, or this cast throws.
    CheckBox cb = (CheckBox) v;
    if (cb.isChecked())
      AppSettings.indexMapsAtStart = true;
    else
      AppSettings.indexMapsAtStart = false;
  }

}
