package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpFlagThreeListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpFlagThreeListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // Copies the checkbox state into showWpProximity on every click. The clicked view must be a
        // CheckBox.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            AppSettings.showWpProximity = true;
        } else {
            AppSettings.showWpProximity = false;
        }
    }
}
