/*
 * Callback a ColorPickerDialog reports to, either with a chosen color or when the dialog is
 * dismissed.
 */
package VelreLia.Main;

public interface ColorPickerCallback {
  public void onColorPicked(ColorPickerDialog pickerdialog, int color);
  public void onDismissed(ColorPickerDialog pickerdialog);
}
