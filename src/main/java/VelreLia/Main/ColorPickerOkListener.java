package VelreLia.Main;

import android.content.DialogInterface;

class ColorPickerOkListener implements DialogInterface.OnClickListener {

  final ColorPickerDialog owner;

  ColorPickerOkListener(ColorPickerDialog host) {
    owner = host;
  }

  /**
   * Reports newColor to the listener. Nothing is sent when no listener is set.
   */
  public void onClick(DialogInterface dialog, int id) {
    if (owner.listener != null) {
      owner.listener.onColorPicked(owner, owner.newColor);
    }
  }

}
