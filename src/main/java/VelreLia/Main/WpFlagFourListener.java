package VelreLia.Main;

import android.view.View;
import android.widget.CheckBox;

class WpFlagFourListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpFlagFourListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // Copies the checkbox state into wpFlagFour on every click. The clicked view must be a
        // CheckBox.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            AppSettings.wpFlagFour = true;
        } else {
            AppSettings.wpFlagFour = false;
        }
    }
}
