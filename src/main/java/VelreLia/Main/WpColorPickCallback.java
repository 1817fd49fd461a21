/*
 * Receives the colour chosen in the waypoint colour picker, stores it in AppSettings.wpColor and
 * paints the owning screen's swatch with it. Dismissing the picker changes nothing.
 */
package VelreLia.Main;

class WpColorPickCallback implements ColorPickerCallback {
    final WpColorClickListener owner;

    WpColorPickCallback(WpColorClickListener _owner) {
        owner = _owner;
    }

    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {
        AppSettings.wpColor = color;
        owner.wpScreen.wpColorSwatch.setBackgroundColor(AppSettings.wpColor);
    }

    @Override
    public void onDismissed(ColorPickerDialog dialog) {
    }
}
