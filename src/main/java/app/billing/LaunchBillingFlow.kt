package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchBillingFlow(activity: Activity, planProduct: PlanProduct): OperationState {
    val productDetail = planProduct.productDetails
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .run {
                setProductDetails(productDetail)
                // basePlanId is passed as the offer token; when null, no offer token is set.
                planProduct.basePlanId?.let { setOfferToken(it) }
                build()
            }
    )

    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()

    // launchFlowContinuation is called on the main dispatcher with the activity.
    return withContext(Dispatchers.Main) {
        launchFlowContinuation(activity, billingFlowParams)
    }
}
