/*
 * Runs Google Play subscription purchases and grants a tier only on the server's word.
 * launchPurchase connects the client, fetches the product's first offer and opens the Play sheet.
 * Play then calls onPurchasesUpdated, which hands each purchase to verify. verify posts the device
 * id, product and token to the server proxy on an IO coroutine, stores the returned tier and
 * acknowledges the purchase; every outcome lands in billingState.
 */
package com.pelrinex.weather.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.pelrinex.weather.data.api.PurchaseVerifyRequest
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Google Play subscriptions. A tier is granted only after the server has verified the purchase;
 * without the Play Store the flow ends with a purchase error and nothing changes.
 */
@Singleton
class BillingManager @Inject constructor(
    @ApplicationContext context: Context,
    private val serverProxyApi: ServerProxyApiService,
    private val usageManager: UsageManager
) : PurchasesUpdatedListener {

    /**
     * isPurchasing stays true from launch until a cancel, a failure or the server's verdict;
     * purchaseError keeps the last failure until cleared or a new launch.
     */
    data class BillingState(
        val isPurchasing: Boolean = false,
        val purchaseError: String? = null
    )

    /**
     * Product ids queried from Play; verify sends the purchase's own first product id, not these.
     */
    companion object {
        const val BASIC_PRODUCT_ID = "breezy_basic"
        const val PRO_PRODUCT_ID = "breezy_pro"
    }

    private val _billingState = MutableStateFlow(BillingState())
    val billingState: StateFlow<BillingState> = _billingState.asStateFlow()

    /**
     * SupervisorJob keeps one failed verification coroutine from cancelling the others; IO suits
     * the network call.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Registers this object as the purchase listener, so each result of launchBillingFlow arrives
     * in onPurchasesUpdated; pending purchases are allowed, but verify grants nothing for them.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun launchBasicPurchase(activity: Activity) = launchPurchase(activity, BASIC_PRODUCT_ID)

    fun launchProPurchase(activity: Activity) = launchPurchase(activity, PRO_PRODUCT_ID)

    /**
     * Leaves isPurchasing as it is, so clearing a message does not end a purchase in progress.
     */
    fun clearPurchaseError() {
        _billingState.update { it.copy(purchaseError = null) }
    }

    private fun launchPurchase(activity: Activity, productId: String) {
        _billingState.update { it.copy(isPurchasing = true, purchaseError = null) }
        connect {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            billingClient.queryProductDetailsAsync(params) { result, details ->
                val productDetails = details.firstOrNull()
                // Takes the first offer Play lists for the subscription; a product with no offers
                // fails as unavailable.
                val offerToken = productDetails?.subscriptionOfferDetails?.firstOrNull()?.offerToken
                // Three misses end here with one message: a non-OK query, no matching product, or
                // no offer token.
                if (result.responseCode != BillingClient.BillingResponseCode.OK || productDetails == null || offerToken == null) {
                    fail("Subscription unavailable")
                    return@queryProductDetailsAsync
                }
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    .build()
                // An OK launch only opens the sheet; isPurchasing stays true until
                // onPurchasesUpdated reports the result.
                val launch = billingClient.launchBillingFlow(activity, flowParams)
                if (launch.responseCode != BillingClient.BillingResponseCode.OK) {
                    fail(launch.debugMessage.ifBlank { "Purchase could not be started" })
                }
            }
        }
    }

    /**
     * Runs onReady at once when connected, else after setup succeeds. A failed setup ends the
     * purchase with a Play Store message, and onReady never runs.
     */
    private fun connect(onReady: () -> Unit) {
        if (billingClient.isReady) {
            onReady()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady()
                } else {
                    fail("Google Play Store is not available")
                }
            }

            // Nothing reconnects here; the next launch sees isReady false and starts a new
            // connection.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * OK with a list verifies each purchase, and a cancel ends purchasing with no error. Anything
     * else, including OK with a null list, records a failure.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                purchases.forEach { verify(it) }
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                _billingState.update { it.copy(isPurchasing = false) }
            else -> fail(result.debugMessage.ifBlank { "Purchase failed" })
        }
    }

    /**
     * Pending purchases grant nothing. A purchased one is sent to the server, and only its
     * verdict sets the tier.
     */
    private fun verify(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            _billingState.update { it.copy(isPurchasing = false) }
            return
        }
        scope.launch {
            try {
                // products.first() throws on an empty list, which the catch below turns into the
                // generic failure.
                val response = serverProxyApi.verifyPurchase(
                    PurchaseVerifyRequest(usageManager.deviceId, purchase.products.first(), purchase.purchaseToken)
                )
                val body = response.body()
                // The tier string must match an enum name exactly: "PRO" gives PRO, while "pro" or
                // an unknown name gives null and the purchase fails.
                val tier = body?.tier?.let { runCatching { SubscriptionTier.valueOf(it) }.getOrNull() }
                // valid must be true, not just present; the server's own error text wins when it
                // sent one.
                if (!response.isSuccessful || body?.valid != true || tier == null) {
                    fail(body?.error ?: "Purchase could not be verified")
                    return@launch
                }
                // The tier is stored first; acknowledgement is sent only for unacknowledged
                // purchases, and its callback does nothing.
                usageManager.setSubscriptionTier(tier)
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) {}
                }
                _billingState.update { it.copy(isPurchasing = false) }
            } catch (e: Exception) {
                fail("Purchase could not be verified")
            }
        }
    }

    /**
     * Single exit for every failure: ends purchasing and records the message.
     */
    private fun fail(message: String) {
        _billingState.update { it.copy(isPurchasing = false, purchaseError = message) }
    }
}
