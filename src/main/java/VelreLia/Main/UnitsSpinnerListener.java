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
        AppSettings.selectedUnit = units.positionFormats[position];
        // find corresponding Unit by name
        AppSettings.selectedUnitIndex = 2;
        for (int i_idx = 0; i_idx < AppSettings.unitCount; i_idx++) {
            if (AppSettings.selectedUnit.equals(AppSettings.unitNames[i_idx])) {
                AppSettings.selectedUnitIndex = i_idx;
            }
        }
        AppSettings.positionFormat = AppSettings.selectedUnitIndex;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
