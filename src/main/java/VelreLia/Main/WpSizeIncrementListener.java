/*
 * Each click raises AppSettings.wpSize by one, up to a ceiling of 100, and shows the value in
 * wpSizeValue. A click at 100 leaves it at 100.
 */
package VelreLia.Main;

import android.view.View;

class WpSizeIncrementListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpSizeIncrementListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.wpSize++;
        if (AppSettings.wpSize > 100) {
            AppSettings.wpSize = 100;
        }
        wpScreen.wpSizeValue.setText(AppSettings.formatInt(AppSettings.wpSize));
    }
}
