/*
 * Dialog button handler for the datum entry screen that closes the dialog, sets result code 0 and
 * closes the screen only when built with finishOnClose true.
 */
package VelreLia.Main;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final datum_entry entryScreen;
    final boolean finishOnClose;

    DialogDismissListener(datum_entry inParent, boolean _finishOnClose) {
        entryScreen = inParent;
        finishOnClose = _finishOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        // The result is set before any finish so that the caller receives 0.
        entryScreen.setResult(0);
        if (finishOnClose) {
            entryScreen.finish();
        }
    }
}
