/*
 * Button handler that asks the main view to redraw and then closes the entry screen without
 * setting a result code.
 */
package VelreLia.Main;

import android.view.View;

class LicenseCancelListener implements View.OnClickListener {
    final datum_entry entryScreen;

    LicenseCancelListener(datum_entry inParent) {
        entryScreen = inParent;
    }

    @Override
    public void onClick(View v) {
        MainView.requestRedraw();
        entryScreen.finish();
    }
}
