/*
 * Maps the label of the radio button just checked on the units screen to a bearing mode code kept
 * in AppSettings.magneticMode.
 */
package VelreLia.Main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class BearingTypeListener implements RadioGroup.OnCheckedChangeListener {
    final cfg_units unitsScreen;

    BearingTypeListener(cfg_units inParent) {
        unitsScreen = inParent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is stored in the screen's shared spareRadio field, the same field the
        // other unit listeners write.
        unitsScreen.spareRadio = (RadioButton) unitsScreen.findViewById(checkedId);
        String unitNameString = (String) unitsScreen.spareRadio.getText();
        // Labels must match exactly: "true" gives 0 and "magnetic" gives 1, and any other text
        // leaves magneticMode unchanged.
        if (unitNameString.equals("true")) {
            AppSettings.magneticMode = 0;
        }
        if (unitNameString.equals("magnetic")) {
            AppSettings.magneticMode = 1;
        }
    }
};
