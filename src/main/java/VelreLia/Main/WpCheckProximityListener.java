package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpCheckProximityListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpCheckProximityListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // Copies the checkbox state into checkWpProximity on every click. The clicked view must be a
        // CheckBox.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            AppSettings.checkWpProximity = true;
        } else {
            AppSettings.checkWpProximity = false;
        }
    }
}
