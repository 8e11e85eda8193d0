package androidx.appcompat.widget;

import android.view.View;

/**
 * The views of activity_permission: t the root, u the grant button, then the app name, icon, text and
 * text root.
 */
public final class m4_2 {
    public final View t;
    public final View appName;
    public final View u;
    public final View icon;
    public final View text1;
    public final View textRoot;

    public m4_2(View root, View appName, View grantButton, View icon, View rootLayout, View text1, View textRoot) {
        this.t = root;
        this.appName = appName;
        this.u = grantButton;
        this.icon = icon;
        this.text1 = text1;
        this.textRoot = textRoot;
    }
}
