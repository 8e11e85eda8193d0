package devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import c1.e1_2;

import com.meldenex.keepscreenon.R;

import listeners.ClickHandler;

import o7.g_2;

/**
 * Views are looked up once per holder, so binding a row does not search the layout again.
 */
public final class DeviceViewHolder extends e1_2 {
    public static final int ZERO = 0;
    public final SwitchCompat switchView;
    public final TextView titleView;
    public final ImageView iconView;

    public DeviceViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.recycler_view_item_switch);
        g_2.o(findViewById, "view.findViewById(R.id.recycler_view_item_switch)");
        this.switchView = (SwitchCompat) findViewById;

        View findViewById2 = view.findViewById(R.id.recycler_view_item_text_view);
        g_2.o(findViewById2, "view.findViewById(R.id.r\u2026cler_view_item_text_view)");
        this.titleView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.recycler_view_item_image_view);
        g_2.o(findViewById3, "view.findViewById(R.id.r\u2026ler_view_item_image_view)");
        this.iconView = (ImageView) findViewById3;

        // Clicks anywhere on the row go to ClickHandler, built with mode 3 and this holder.
        view.findViewById(R.id.recycler_view_item_root).setOnClickListener(new ClickHandler(3, this));
    }
}
