/*
 * Gives the shared onboarding flow its two inputs: the activity to open afterwards and a fixed
 * list of pages. The pages are an intro, three info pages and the finish page.
 */
package com.meldenex.keepscreenon.ui;

import kotlin.collections.CollectionsKt;

import com.meldenex.keepscreenon.R;

import java.util.List;

import onboarding.FinishPage;
import onboarding.InfoPage;
import onboarding.IntroPage;
import onboarding.OnboardingActivity;
import onboarding.OnboardingPage;

public final class KeepScreenOnOnboardingActivity extends OnboardingActivity {
    @Override
    public final Class getMainActivityClass() {
        return this.mainActivityClass;
    }

    @Override
    public final List getPages() {
        return this.pages;
    }

    /**
     * The base OnboardingActivity reads this through getMainActivityClass.
     */
    public final Class mainActivityClass = MainActivity.class;

    /**
     * List order is display order: intro first, then the keep-screen-on, premium and help info
     * pages, each built from an icon, a title and a description resource, then FinishPage.INSTANCE
     * last.
     */
    public final List pages = CollectionsKt.listOf(new OnboardingPage[]{
        new IntroPage(),
        new InfoPage(R.drawable.ic_baseline_lightbulb_24, R.string.keep_screen_on, R.string.keep_screen_on_description),
        new InfoPage(R.drawable.ic_pro_24dp, R.string.premium, R.string.premium_description),
        new InfoPage(R.drawable.customer_support_24, R.string.help, R.string.help_description),
        FinishPage.INSTANCE
    });
}
