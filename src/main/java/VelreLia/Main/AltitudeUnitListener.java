/*
 * Maps the label of the radio button just checked on the units screen to an altitude unit code
 * kept in AppSettings.altitudeUnit.
 */
package VelreLia.Main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class AltitudeUnitListener implements RadioGroup.OnCheckedChangeListener {
    final cfg_units unitsScreen;

    AltitudeUnitListener(cfg_units inParent) {
        unitsScreen = inParent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is stored in the screen's shared spareRadio field before its text is
        // read.
        unitsScreen.spareRadio = (RadioButton) unitsScreen.findViewById(checkedId);
        String unitNameString = (String) unitsScreen.spareRadio.getText();
        // Labels must match exactly: "meters" gives 0 and "feet" gives 1, and any other text
        // leaves altitudeUnit unchanged.
        if (unitNameString.equals("meters")) {
            AppSettings.altitudeUnit = 0;
        }
        if (unitNameString.equals("feet")) {
            AppSettings.altitudeUnit = 1;
        }
    }
};
