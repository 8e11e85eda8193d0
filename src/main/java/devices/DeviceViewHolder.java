/*
 * Holds one device row's switch, title and icon, looked up once from the recycler_view_item
 * layout. It also makes a click on the row toggle the switch.
 */
package devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenex.keepscreenon.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final SwitchCompat switchView;
    public final TextView titleView;
    public final ImageView iconView;

    public DeviceViewHolder(View view) {
        super(view);

        // Each lookup is checked for null, so a layout without these ids fails when the holder is
        // created rather than during binding.
        View findViewById = view.findViewById(R.id.recycler_view_item_switch);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.recycler_view_item_switch)");
        this.switchView = (SwitchCompat) findViewById;

        View findViewById2 = view.findViewById(R.id.recycler_view_item_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.r\u2026cler_view_item_text_view)");
        this.titleView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.recycler_view_item_image_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.r\u2026ler_view_item_image_view)");
        this.iconView = (ImageView) findViewById3;

        // Clicks anywhere on the row flip its switch, as the main screen's rows do.
        view.findViewById(R.id.recycler_view_item_root).setOnClickListener(v -> this.switchView.toggle());
    }
}
