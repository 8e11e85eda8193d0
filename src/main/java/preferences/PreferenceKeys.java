package preferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keys of the saved Bluetooth devices in app_persistence_sharedPreferences: three slots, each with an
 * address, a name and a device class.
 */
public abstract class PreferenceKeys {
    public static ArrayList<String> keys() {
        return new ArrayList<>(Arrays.asList("BLUETOOTH_DEVICE_1", "BLUETOOTH_DEVICE_2", "BLUETOOTH_DEVICE_3"));
    }

    public static String addressKey(String slot) {
        return slot + "_ADDRESS";
    }

    public static String nameKey(String slot) {
        return slot + "_NAME";
    }

    public static String actionKey(String slot) {
        return slot + "_ACTION";
    }
}
