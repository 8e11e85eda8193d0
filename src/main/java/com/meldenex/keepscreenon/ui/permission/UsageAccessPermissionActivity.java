/*
 * Configures the shared permission screen for the usage-access request. The screen shows the app
 * name and launcher icon, checks UsageAccessRequest, and does not require the overlay. It names
 * MainActivity as its target activity.
 */
package com.meldenex.keepscreenon.ui.permission;

import requests.UsageAccessRequest;

import com.meldenex.keepscreenon.R;
import com.meldenex.keepscreenon.ui.MainActivity;

import permissionflow.PermissionActivity;
import permissionflow.PermissionRequest;

public final class UsageAccessPermissionActivity extends PermissionActivity {
    @Override
    public final Class getTargetActivity() {
        return this.targetActivity;
    }

    @Override
    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final boolean getRequiresOverlay() {
        // Returns a constant false, the same as the battery-optimization screen.
        return false;
    }

    @Override
    public final PermissionRequest getPermissionCheck() {
        return this.permissionCheck;
    }

    public final Class targetActivity = MainActivity.class;
    public final int titleRes = R.string.app_name;
    public final int iconRes = R.mipmap.ic_launcher;
    /**
     * UsageAccessRequest.INSTANCE is a single shared object returned by getPermissionCheck.
     */
    public final UsageAccessRequest permissionCheck = UsageAccessRequest.INSTANCE;
}
