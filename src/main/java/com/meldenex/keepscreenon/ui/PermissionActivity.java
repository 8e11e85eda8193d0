package com.meldenex.keepscreenon.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.g_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.m4_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import c.b_2;

import c2.a_2;

import e.n_2;

public final class PermissionActivity extends n_2 {
  public static final int STABILITY;

  public m4_2 binding;

  public final g_2 permissionLauncher;

  static {
    STABILITY = 0;
  }

  public PermissionActivity() {
    final b_2 contract = new b_2();
    final o0.b_2 callback = new o0.b_2(13, this);
    // The launcher is registered in the constructor, before the activity is created, as androidx
    // requires. The counter makes each request key unique.
    permissionLauncher = this.D.c("activity_rq#" + this.C.getAndIncrement(), this, contract, callback);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final View root = this.getLayoutInflater().inflate(com.meldenex.keepscreenon.R.layout.activity_permission, null, false);
    // Id of the view being looked up, reported if it is missing
    int missingId = com.meldenex.keepscreenon.R.id.app_name;
    final TextView appName = (TextView) a_2.g(root, com.meldenex.keepscreenon.R.id.app_name);
    // Each lookup sets missingId first, so a failed lookup reports the view it was looking for.
    if (appName != null) {
      missingId = com.meldenex.keepscreenon.R.id.grant_permission_button;
      final Button grantPermissionButton = (Button) a_2.g(root, com.meldenex.keepscreenon.R.id.grant_permission_button);
      if (grantPermissionButton != null) {
        missingId = com.meldenex.keepscreenon.R.id.icon;
        final ImageView icon = (ImageView) a_2.g(root, com.meldenex.keepscreenon.R.id.icon);
        if (icon != null) {
          // The inflated root must be a ConstraintLayout, or this cast throws.
          final ConstraintLayout rootLayout = (ConstraintLayout) root;
          missingId = com.meldenex.keepscreenon.R.id.text1;
          final TextView text1 = (TextView) a_2.g(root, com.meldenex.keepscreenon.R.id.text1);
          if (text1 != null) {
            missingId = com.meldenex.keepscreenon.R.id.text_root;
            final LinearLayoutCompat textRoot = (LinearLayoutCompat) a_2.g(root,
                com.meldenex.keepscreenon.R.id.text_root);
            if (textRoot != null) {
              final m4_2 binding = new m4_2(rootLayout, appName, grantPermissionButton, icon, rootLayout, text1,
                  textRoot);
              this.binding = binding;
              this.setContentView((ConstraintLayout) binding.t);
              // Runtime permissions start at API 23. Older devices skip straight to MainActivity
              // and close this screen.
              if (Build.VERSION.SDK_INT < 23) {
                final Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
                this.finish();
              } else {
                m4_2 localBinding = this.binding;
                if (localBinding == null) {
                  o7.g_2.I("binding");
                  throw null;
                }
                ((Button) localBinding.u).setOnClickListener(new d5.b_2(5, this));
              }
              return;
            }
          }
        }
      }
    }
    // Only reached when one of the lookups returned null.
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
