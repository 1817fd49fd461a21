/*
 * On selection, takes the format name at the spinner position from the units screen's
 * positionFormats. It finds that name's index in AppSettings.positionFormatNames and stores the
 * index in both selectedPositionFormatIndex and positionFormat.
 */
package VelreLia.Main;

import android.view.View;
import android.widget.AdapterView;

class UnitsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final cfg_units units;

    UnitsSpinnerListener(cfg_units inParent) {
        units = inParent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        AppSettings.selectedPositionFormat = units.positionFormats[position];
        // find the index of the chosen position format by its name
        AppSettings.selectedPositionFormatIndex = 2;
        for (int i_idx = 0; i_idx < AppSettings.positionFormatCount; i_idx++) {
            if (AppSettings.selectedPositionFormat.equals(AppSettings.positionFormatNames[i_idx])) {
                AppSettings.selectedPositionFormatIndex = i_idx;
            }
        }
        AppSettings.positionFormat = AppSettings.selectedPositionFormatIndex;
    }

    /**
     * Clearing the selection leaves every setting unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
