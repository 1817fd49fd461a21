package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpShowDescListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpShowDescListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // Copies the checkbox state into showWpDesc on every click. The clicked view must be a
        // CheckBox.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            AppSettings.showWpDesc = true;
        } else {
            AppSettings.showWpDesc = false;
        }
    }
}
