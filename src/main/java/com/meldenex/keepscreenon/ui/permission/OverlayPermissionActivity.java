/*
 * Configures the shared permission screen for the overlay request. The screen shows the app name
 * and launcher icon, checks OverlayRequest, and declares that it requires the overlay. It names
 * MainActivity as its target activity.
 */
package com.meldenex.keepscreenon.ui.permission;

import requests.OverlayRequest;

import com.meldenex.keepscreenon.R;
import com.meldenex.keepscreenon.ui.MainActivity;

import permissionflow.PermissionActivity;
import permissionflow.PermissionRequest;

public final class OverlayPermissionActivity extends PermissionActivity {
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
        return this.requiresOverlay;
    }

    @Override
    public final PermissionRequest getPermissionCheck() {
        return this.permissionCheck;
    }

    public final Class targetActivity = MainActivity.class;
    public final int titleRes = R.string.app_name;
    public final int iconRes = R.mipmap.ic_launcher;
    /**
     * The only permission screen among these that returns true from getRequiresOverlay, matching
     * the overlay request it checks.
     */
    public final boolean requiresOverlay = true;
    /**
     * OverlayRequest.INSTANCE is a single shared object reached through getPermissionCheck.
     */
    public final OverlayRequest permissionCheck = OverlayRequest.INSTANCE;
}
