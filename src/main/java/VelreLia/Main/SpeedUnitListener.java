/*
 * Maps the label of the radio button just checked on the units screen to a speed unit code kept in
 * AppSettings.speedUnit.
 */
package VelreLia.Main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SpeedUnitListener implements RadioGroup.OnCheckedChangeListener {
    final cfg_units unitsScreen;

    SpeedUnitListener(cfg_units inParent) {
        unitsScreen = inParent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        unitsScreen.spareRadio = (RadioButton) unitsScreen.findViewById(checkedId);
        String unitNameString = (String) unitsScreen.spareRadio.getText();
        // Labels must match exactly: "kph" gives 0, "mph" gives 1 and "knots" gives 2, and any
        // other text leaves speedUnit unchanged.
        if (unitNameString.equals("kph")) {
            AppSettings.speedUnit = 0;
        }
        if (unitNameString.equals("mph")) {
            AppSettings.speedUnit = 1;
        }
        if (unitNameString.equals("knots")) {
            AppSettings.speedUnit = 2;
        }
    }
};
