package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_permission that PermissionActivity reads: the root and the grant button.
 */
public final class ActivityPermissionBinding {
    public final ConstraintLayout rootView;
    public final Button grantPermissionButton;

    public ActivityPermissionBinding(ConstraintLayout rootView, TextView appName, Button grantPermissionButton,
            ImageView icon, ConstraintLayout rootLayout, TextView text1, LinearLayoutCompat textRoot) {
        this.rootView = rootView;
        this.grantPermissionButton = grantPermissionButton;
    }
}
