/*
 * Load callback for an interstitial ad that keeps the current ad in the static
 * EdgeTreatment.interstitialAd. A failed load clears that slot and hands a bundle with the error
 * code, plus a fixed event name, to the FirebaseAnalytics instance. A successful load stores the
 * ad and attaches the listener given at construction as its content callback.
 */
package app.monetization;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.pj;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdLoadError;
import client.AdManager;
import client.ContentCallbackWrapper;
import core.EdgeTreatment;
import firebase.FirebaseApp;
import interstitial.AdLoadCallback;
import interstitial.FullScreenAd;
import logging.AdLog;
import runtime.ContextBase;

public final class InterstitialAdCallback extends AdLoadCallback {

    public final com.google.ads.mediation.d_2 adListener;

    @Override
    public final void onAdFailedToLoad(AdLoadError it) {
        EdgeTreatment.interstitialAd = null;
        int code = it.code;

        Bundle bundle = new Bundle();
        bundle.putInt("error_code", code);

        FirebaseApp app = FirebaseApp.getInstance();

        // checkNotDeleted throws if the default app was deleted, so the analytics lookup is never
        // reached for a deleted app.
        app.checkNotDeleted();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app.applicationContext);

        ContextBase.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(Firebase.app.applicationContext)");
        firebaseAnalytics.a(bundle, "interstitial_ad_fail_to_load");
    }

    @Override
    public final void onAdLoaded(Object p1) {
        FullScreenAd it = (FullScreenAd) p1;
        EdgeTreatment.interstitialAd = it;
        com.google.ads.mediation.d_2 listener = this.adListener;

        pj ad = (pj) it;

        // A RemoteException from setting the callback is logged and swallowed, so the ad stays
        // stored even without its content callback.
        try {
            AdManager manager = ad.c;
            if (manager != null) {
            	manager.setContentCallback(new ContentCallbackWrapper(listener));
            }
        } catch (RemoteException e) {
            AdLog.log("#007 Could not call remote method.", (Throwable)e);
        }

    }

    public InterstitialAdCallback(com.google.ads.mediation.d_2 adListener) {
        super();
        this.adListener = adListener;
    }
}
