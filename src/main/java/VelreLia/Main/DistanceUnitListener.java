/*
 * Maps the label of the radio button just checked on the units screen to a distance unit code 0 to
 * 3 in AppSettings.distanceUnit.
 */
package VelreLia.Main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class DistanceUnitListener implements RadioGroup.OnCheckedChangeListener {
    final cfg_units unitsScreen;

    DistanceUnitListener(cfg_units inParent) {
        unitsScreen = inParent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        unitsScreen.spareRadio = (RadioButton) unitsScreen.findViewById(checkedId);
        String unitNameString = (String) unitsScreen.spareRadio.getText();
        // The match is exact, spaces around the slash included, and an unmatched label keeps the
        // previous distanceUnit.
        if (unitNameString.equals("kilometers / meters")) {
            AppSettings.distanceUnit = 0;
        }
        if (unitNameString.equals("miles / feet")) {
            AppSettings.distanceUnit = 1;
        }
        if (unitNameString.equals("nautical miles / meters")) {
            AppSettings.distanceUnit = 2;
        }
        if (unitNameString.equals("nautical miles / feet")) {
            AppSettings.distanceUnit = 3;
        }
    }
};
