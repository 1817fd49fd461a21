/*
 * Reads a file name and a code from two entry fields and puts dashes into the code at positions 5
 * and 11. A code of exactly 17 characters is passed with the file name to cLib.CheckWpFileExists,
 * whose boolean becomes AppSettings.alphaAccepted and is handed to showErrorDialog.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.EditText;

class LicenseCodeConfirmListener implements View.OnClickListener {
    final datum_entry entryScreen;

    LicenseCodeConfirmListener(datum_entry inParent) {
        entryScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        MainView.requestRedraw();
        EditText etName = (EditText) entryScreen.findViewById(R.id.entry);
        EditText etCode = (EditText) entryScreen.findViewById(R.id.entry2);
        String fileName = etName.getText().toString();
        String sCode = etCode.getText().toString();
        sCode = sCode.trim();
        // put '-' signs at the separator positions 5 and 11, allows other separators to be entered
        if (sCode.length() == 17) {
            // For example "ABCDE_FGHIJ_KLMNO" becomes "ABCDE-FGHIJ-KLMNO": each character at a
            // separator position is replaced, so the length stays 17.
            sCode = sCode.substring(0, 5) + "-" + sCode.substring(6);
            sCode = sCode.substring(0, 11) + "-" + sCode.substring(12);
        }
        // allow spaces to replace '-' signs
        sCode = sCode.replaceAll(" ", "-");
        // Any other length shows a translated message and leaves alphaAccepted as it was.
        if (sCode.length() == 17) {
            AppSettings.alphaAccepted = cLib.CheckWpFileExists(fileName, sCode, 1, 49856);
            entryScreen.showErrorDialog(AppSettings.alphaAccepted);
        } else {
            AppSettings.showMessage(Localization.translate("License Code does not have correct number of characters"));
        }
    }
}
