/*
 * Checkbox handler for a cfg_general screen; each click writes the box's state into a static
 * AppSettings flag.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class UpdatesCheckListener implements View.OnClickListener {

  final cfg_general owner;

  UpdatesCheckListener(cfg_general cfg) {
    owner = cfg;
  }

  /**
   * Copies the checkbox state into AppSettings.checkUpdates on every click.
   */
  public void onClick(View v) {
    // The cast needs a CheckBox; any other view throws ClassCastException.
    CheckBox cb = (CheckBox) v;
    if (cb.isChecked())
      AppSettings.checkUpdates = true;
    else
      AppSettings.checkUpdates = false;
  }

}
