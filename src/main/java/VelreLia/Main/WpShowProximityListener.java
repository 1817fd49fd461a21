package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpShowProximityListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpShowProximityListener(cfg_wp inParent) {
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
