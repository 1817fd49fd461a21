/*
 * Copies the platform's Build.SERIAL string into AppSettings.deviceSerial when initSerial is
 * called.
 */
package VelreLia.Main;

import android.os.Build;

public class DeviceInfo {
    static void initSerial() {
        AppSettings.deviceSerial = Build.SERIAL;
    }

}
