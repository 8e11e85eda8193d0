/*
 * Asks the user to allow drawing over other apps, and moves on to MainActivity once that is
 * allowed. onCreate inflates the layout, looks up each required child view in turn and builds the
 * binding from them; if any is missing it throws and names that view's resource. Below API 23 it
 * skips straight to MainActivity. Otherwise the button opens the overlay settings page for this
 * package through the launcher registered in the constructor, and that launcher's callback checks
 * the permission again on return.
 */
package com.meldenex.keepscreenon.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityPermissionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionActivity extends AppCompatActivity {
  /**
   * Assigned in onCreate only after every required view has been found.
   */
  public ActivityPermissionBinding binding;

  public final ActivityResultLauncher<Intent> permissionLauncher;

  public PermissionActivity() {
    final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    // Back from the overlay setting with the permission, the main screen opens and this one closes.
    final ActivityResultCallback callback = result -> {
      // If the user comes back without granting, nothing happens and this screen stays open, so
      // they can press the button again.
      if (Settings.canDrawOverlays(this)) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
      }
    };
    // The launcher is registered in the constructor, before the activity is created, as androidx
    // requires.
    permissionLauncher = registerForActivityResult(contract, callback);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final View root = this.getLayoutInflater().inflate(com.meldenex.keepscreenon.R.layout.activity_permission, null, false);
    // Id of the view being looked up, reported if it is missing
    int missingId = com.meldenex.keepscreenon.R.id.app_name;
    final TextView appName = (TextView) ViewBindings.findChildViewById(root, com.meldenex.keepscreenon.R.id.app_name);
    if (appName != null) {
      // Each successful lookup moves missingId on to the next view, so after a failed lookup it
      // still holds the id that was not found.
      missingId = com.meldenex.keepscreenon.R.id.grant_permission_button;
      final Button grantPermissionButton = (Button) ViewBindings.findChildViewById(root, com.meldenex.keepscreenon.R.id.grant_permission_button);
      if (grantPermissionButton != null) {
        missingId = com.meldenex.keepscreenon.R.id.icon;
        final ImageView icon = (ImageView) ViewBindings.findChildViewById(root, com.meldenex.keepscreenon.R.id.icon);
        if (icon != null) {
          // The inflated root is cast to ConstraintLayout and given to the binding twice, as its
          // root view and as a second layout argument.
          final ConstraintLayout rootLayout = (ConstraintLayout) root;
          missingId = com.meldenex.keepscreenon.R.id.text1;
          final TextView text1 = (TextView) ViewBindings.findChildViewById(root, com.meldenex.keepscreenon.R.id.text1);
          if (text1 != null) {
            missingId = com.meldenex.keepscreenon.R.id.text_root;
            final LinearLayoutCompat textRoot = (LinearLayoutCompat) ViewBindings.findChildViewById(root,
                com.meldenex.keepscreenon.R.id.text_root);
            if (textRoot != null) {
              final ActivityPermissionBinding binding = new ActivityPermissionBinding(rootLayout, appName, grantPermissionButton, icon, rootLayout, text1,
                  textRoot);
              this.binding = binding;
              this.setContentView(binding.rootView);
              // Below API 23 the overlay permission is granted at install time and
              // Settings.canDrawOverlays does not exist, so there is nothing to ask for.
              if (Build.VERSION.SDK_INT < 23) {
                final Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
                this.finish();
              } else {
                ActivityPermissionBinding localBinding = this.binding;
                if (localBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                // The intent's data is "package:" plus this app's package name, so settings opens
                // straight to this app's overlay page.
                localBinding.grantPermissionButton.setOnClickListener(v -> permissionLauncher.launch(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))));
              }
              // Returning here keeps the throw below for the case where some lookup failed.
              return;
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; for example, if the icon is missing, missingId is
    // R.id.icon and the message ends with that resource's full name.
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
