/*
 * Builds, once at class load, a shared list of six PaywallItem entries. Each entry has an icon, a
 * label string and a boolean flag. The items cover always-on, while charging, phone call,
 * Bluetooth, ad removal and support, kept in the order added.
 */
package devices;

import app.billing3.PaywallItem;

import com.meldenex.keepscreenon.R;

import java.util.ArrayList;

public abstract class SettingsItems {
    public static final ArrayList items = new ArrayList();

    static {
        items.add(new PaywallItem(R.drawable.ic_baseline_sync_24, R.string.paywall_scree_always_on, false));
        items.add(new PaywallItem(R.drawable.ic_baseline_battery_charging_full_24, R.string.paywall_screen_on_when_charging, false));
        items.add(new PaywallItem(R.drawable.ic_baseline_call_24, R.string.paywall_screen_on_phone_call, true));
        items.add(new PaywallItem(R.drawable.ic_baseline_bluetooth_24, R.string.paywall_screen_on_bluetooth, true));
        items.add(new PaywallItem(R.drawable.advertisements_off_24, R.string.remove_all_ads, true));
        items.add(new PaywallItem(R.drawable.customer_support_24, R.string.customer_support, true));
    }
}
