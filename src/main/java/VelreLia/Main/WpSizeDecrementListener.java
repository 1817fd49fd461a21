/*
 * Each click lowers AppSettings.wpSize by one, down to a floor of 3, and shows the value in
 * wpSizeValue. A click at 3 leaves it at 3.
 */
package VelreLia.Main;

import android.view.View;

class WpSizeDecrementListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpSizeDecrementListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.wpSize--;
        if (AppSettings.wpSize < 3) {
            AppSettings.wpSize = 3;
        }
        wpScreen.wpSizeValue.setText(AppSettings.formatInt(AppSettings.wpSize));
    }
}
