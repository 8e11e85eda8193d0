package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchBillingFlow(activity: Activity, planProduct: PlanProduct): BillingFlowResult {
    val productDetail = planProduct.productDetails
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .run {
                setProductDetails(productDetail)
                // One-time products have no offer token, so none is set for them.
                planProduct.offerToken?.let { setOfferToken(it) }
                build()
            }
    )

    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()

    // The flow is launched on the main dispatcher with the activity.
    return withContext(Dispatchers.Main) {
        val result = BillingRepository.billingClient.launchBillingFlow(activity, billingFlowParams)
        // Only code 0 counts as a started flow. Any other result is carried in ErrorState.
        if (result.responseCode == 0) SuccessState() else ErrorState(result)
    }
}
