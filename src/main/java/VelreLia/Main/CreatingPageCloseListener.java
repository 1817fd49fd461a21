/*
 * Dialog button handler with an empty click body; any effect of pressing comes from the dialog
 * itself.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class CreatingPageCloseListener implements DialogInterface.OnClickListener {
final MainView mainView;
public void onClick(DialogInterface dialog, int which) {
 // do nothing
}
CreatingPageCloseListener (MainView mainView) {
  super();
  this.mainView = mainView; 
}
}
