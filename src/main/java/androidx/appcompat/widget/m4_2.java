package androidx.appcompat.widget;

import android.view.View;

/**
 * The views of activity_permission that PermissionActivity reads: t the root and u the grant button.
 */
public final class m4_2 {
    public final View t;
    public final View u;

    public m4_2(View root, View appName, View grantButton, View icon, View rootLayout, View text1, View textRoot) {
        this.t = root;
        this.u = grantButton;
    }
}
