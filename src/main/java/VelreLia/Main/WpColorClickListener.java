package VelreLia.Main;

import android.view.View;

class WpColorClickListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpColorClickListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        // The picker opens on the current waypoint colour. Its choice arrives in
        // WpColorPickCallback.onColorPicked.
        new ColorPickerDialog(wpScreen, AppSettings.wpColor, new WpColorPickCallback(this)).show();
    }
};
