package VelreLia.Main;

import android.view.View;

class WpNameSizeDecrementListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpNameSizeDecrementListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.wpNameSize--;
        // This changes wpNameSize. The floor of 3 pairs with the 100 ceiling in
        // WpNameSizeIncrementListener.
        if (AppSettings.wpNameSize < 3) {
            AppSettings.wpNameSize = 3;
        }
        wpScreen.wpNameSizeValue.setText(AppSettings.formatInt(AppSettings.wpNameSize));
    }
}
