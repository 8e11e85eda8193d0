/*
 * Loads the product catalog into the view model's tiers state, which moves from loading to failure
 * or success. Plans are matched to tiers by period code, the offers are published, a default tier
 * is picked, and an entitlement check is launched last.
 */
package app.billing3

import app.billing.PlanProduct
import app.billing.ProductCatalog
import app.monetization.MonetizationException
import app.paywall.PaywallFailure
import app.paywall.PaywallSignal
import app.paywall.PaywallSuccess

suspend fun selectPackages(viewModel: SubscriptionViewModel) {
    viewModel.tiers.value = PaywallSignal.LOADING
    // A MonetizationException sets the failure state and returns early, so the entitlement check
    // is not launched.
    val offering = try {
        viewModel.billingClient.queryProduct()
    } catch (e: MonetizationException) {
        viewModel.tiers.value = PaywallFailure(e)
        return
    } as ProductCatalog
    // Version (kind) 0 carries a plain list of plans; no other kind exists, so others give no package.
    val isStrategy0 = offering.kind == 0
    // find keeps only the first plan with a given period; period codes 4, 1, 2 and 3 map to
    // lifetime, weekly, monthly and annual.
    val lifePkg = if (isStrategy0) { val plans = offering.products as List<PlanProduct>; plans.find { pkg -> pkg.period == 4 } } else null
    val wPkg = if (isStrategy0) { val plans = offering.products as List<PlanProduct>; plans.find { pkg -> pkg.period == 1 } } else null
    val mPkg = if (isStrategy0) { val plans = offering.products as List<PlanProduct>; plans.find { pkg -> pkg.period == 2 } } else null
    val aPkg = if (isStrategy0) { val plans = offering.products as List<PlanProduct>; plans.find { pkg -> pkg.period == 3 } } else null
    // Offers are ordered lifetime, weekly, monthly, annual whatever the catalog order, and an
    // empty list is still published as success.
    val newList = mutableListOf<TierOffer>()
    if(lifePkg != null) newList.add(TierOffer(PremiumTier.LIFETIME, lifePkg))
    if(wPkg != null) newList.add(TierOffer(PremiumTier.WEEKLY, wPkg))
    if(mPkg != null) newList.add(TierOffer(PremiumTier.MONTHLY, mPkg))
    if(aPkg != null) newList.add(TierOffer(PremiumTier.ANNUAL, aPkg))
    viewModel.tiers.value = PaywallSuccess(newList)
    val hasAnnual = newList.any { t -> t.tier == PremiumTier.ANNUAL }
    val hasLifetime = newList.any { t -> t.tier == PremiumTier.LIFETIME }
    // Annual is preferred over lifetime; with neither present, no tier is selected here.
    if (hasAnnual) { viewModel.selectTier(PremiumTier.ANNUAL) }
    else if (hasLifetime) { viewModel.selectTier(PremiumTier.LIFETIME) }
    viewModel.launchEntitlementCheck()
}
