/*
 * Each click raises AppSettings.wpNameSize by one, up to a ceiling of 100, and shows the new value
 * in the screen's wpNameSizeValue field.
 */
package VelreLia.Main;

import android.view.View;

class WpNameSizeIncrementListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpNameSizeIncrementListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.wpNameSize++;
        // The value is incremented first and then clamped, so a click at 100 goes to 101 and back
        // to 100.
        if (AppSettings.wpNameSize > 100) {
            AppSettings.wpNameSize = 100;
        }
        wpScreen.wpNameSizeValue.setText(AppSettings.formatInt(AppSettings.wpNameSize));
    }
}
