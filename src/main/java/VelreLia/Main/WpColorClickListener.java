package VelreLia.Main;

import android.view.View;

class WpColorClickListener implements View.OnClickListener {
    final cfg_wp wpScreen;

    WpColorClickListener(cfg_wp inParent) {
        wpScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        int selectedColor = AppSettings.wpColor;
        // The picker opens on the current waypoint colour. Its choice arrives in
        // WpColorPickCallback.onColorPicked.
        ColorPickerDialog colorDialog = new ColorPickerDialog(wpScreen, selectedColor, new WpColorPickCallback(this));
        colorDialog.show();
    }
};
