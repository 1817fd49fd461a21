package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpShowNameListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpShowNameListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // Copies the checkbox state into showWpName on every click. The clicked view must be a
        // CheckBox.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            AppSettings.showWpName = true;
        } else {
            AppSettings.showWpName = false;
        }
    }
}
