/*
 * Sets up billing once, when the process starts. It stores a context config for the billing
 * repository, then builds the shared billing client around the repository's purchase-update
 * listener. Last, it records an initialization result created with a null argument.
 */
package com.meldenex.keepscreenon;

import app.billing.BillingRepository;
import app.billing.MultiTaskHandler;
import app.monetization.ContextConfig;
import app.monetization.InitializationResult;

import android.app.Activity;
import android.app.Application;

import app.startup.InitializationHolder;

import com.android.billingclient.api.BillingClient;

public final class KeepScreenOnApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        ContextConfig contextConfig = new ContextConfig(this, true, false);

        BillingRepository.iabConfig = contextConfig;
        BillingRepository billingRepository = BillingRepository.INSTANCE;
        boolean isActivity = (Object) this instanceof Activity;
        MultiTaskHandler listener = BillingRepository.updates;
        // BillingRepository.updates must already be set; if not, startup stops here before any
        // client is built.
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // The client is stored in a static field, so each onCreate call replaces it for the whole
        // process.
        BillingRepository.billingClient = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build();
        InitializationHolder.initializationResult = new InitializationResult(null);
    }
}
