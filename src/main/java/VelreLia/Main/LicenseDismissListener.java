/*
 * Dialog button handler that closes the dialog and ends the entry screen with result code 1,
 * whereas LicenseAcceptListener uses 0.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class LicenseDismissListener implements DialogInterface.OnClickListener {
    final datum_entry entryScreen;

    LicenseDismissListener(datum_entry inParent) {
        entryScreen = inParent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        entryScreen.setResult(1);
        entryScreen.finish();
    }
}
