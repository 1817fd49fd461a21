/*
 * On a dialog button press, sets AppSettings.alphaAccepted to true, closes the dialog and ends the
 * entry screen with result code 0.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class LicenseAcceptListener implements DialogInterface.OnClickListener {
    final datum_entry entryScreen;

    LicenseAcceptListener(datum_entry inParent) {
        entryScreen = inParent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        AppSettings.alphaAccepted = true;
        dialog.cancel();
        entryScreen.setResult(0);
        entryScreen.finish();
    }
}
