/*
 * Connects to the Play Billing service, keeps one product-state flow and one product-details flow
 * for each configured product ID, and keeps both in step with what the billing client reports.
 * Construction registers the products and starts the connection. Once setup succeeds, in-app and
 * subscription purchases are queried and passed to processPurchases, which also handles purchase
 * update callbacks. A verified purchased item is published as PURCHASED or PURCHASED_NOT_ACK and
 * then consumed in a coroutine, after which its products return to NONE, while pending items show
 * PENDING. Disconnects, failed setups and failed updates schedule a reconnect whose delay doubles
 * up to 32 seconds.
 */
package app.billing

import android.content.Context
import android.os.SystemClock

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.brabetra.pixels.PixelsApp

import config.ProductConfig

import java.io.Serializable
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import app.flags.PurchaseVerifier

/**
 * The billing client is built with context cast to PixelsApp, so any other Context type throws
 * ClassCastException at construction.
 */
class PurchaseManager(
    private val context: Context,
    val scope: CoroutineScope
): PurchasesUpdatedListener, BillingClientStateListener {

    // List of product IDs for in-app purchases
    private val inAppProductIds = listOf(ProductConfig.inAppProductId())

    // List of product IDs for subscriptions
    private val subsProductIds = emptyList<String>()

    // Product state flows and product details flows, keyed by product ID
    val productFlows = HashMap<String, MutableStateFlow<ProductState>>()
    /**
     * Only registered IDs have an entry, and dispatchedProductDetails drops details for any
     * product ID missing here.
     */
    val productDetails = HashMap<String, MutableStateFlow<ProductDetails?>>()

    /**
     * Holds purchases whose consume call is in flight, so a second acknowledgePurchase for an
     * equal Purchase returns at once while the first is still suspended.
     */
    private val pendingPurchaseTokens = HashSet<Purchase>()

    /**
     * The first argument is the replay count, so a new collector receives up to the last 5 emitted
     * purchase lists.
     */
    val purchases = MutableSharedFlow<List<Purchase>>(5)

    private val productDetailsFlow = MutableSharedFlow<List<ProductDetails>>(7)

    val connected = MutableStateFlow(false)

    // Params for querying purchases
    private val inAppQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
    private val subsQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()

    private val subscriptionIds = HashSet<String>().apply { addAll(subsProductIds) }

    // BillingClient instance
    val billingClient = BillingClient.newBuilder(context as PixelsApp).enablePendingPurchases(
        PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()
    ).setListener(this@PurchaseManager).build()

    /**
     * Wait before the next reconnect attempt, in milliseconds: 1000, then 2000, 4000 and so on up
     * to 32000, and back to 1000 after a successful setup.
     */
    private var retryDelayMs = 1000L

    init {
        // Register products and establish connection
        registerProducts(inAppProductIds)
        // The flows must exist before startConnection, because the purchase query launched on
        // setup writes into productFlows.
        registerProducts(subsProductIds)
        billingClient.startConnection(this@PurchaseManager)
    }

    // Consumes a purchase
    private suspend fun acknowledgePurchase(purchase: Purchase) {

        // The entry is removed once the consume call returns, whatever its response code, so a
        // failed consume can be tried again by a later query.
        if (!pendingPurchaseTokens.contains(purchase)) {
            pendingPurchaseTokens.add(purchase)

            // Creates parameters for consuming the purchase
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

            // Consuming the purchase
            val r = billingClient.consumePurchase(params)

            // Reset the product states once the purchase is consumed
            pendingPurchaseTokens.remove(purchase)
            // Products are reset to NONE only on OK; on failure they keep the state that
            // emitPurchaseState set.
            if (r.billingResult.responseCode == OK) {
                scope.launch {
                    // This runs in its own coroutine, so any delay inside it does not hold back
                    // the state reset below.
                    acknowledgeProcessed(purchase)
                }
                purchase.products.forEach {
                    emitProductState(it, ProductState.NONE)
                }
            }
        }
    }

    // Queries purchases of a specific product type that contain any of the given product IDs
    suspend fun queryPurchases(productIds: Array<String>, queryParams: QueryPurchasesParams): Serializable {
        // A non-OK response gives an empty list rather than an error. Example: with productIds
        // ["a"] and purchases for products a and b, only the purchase that contains a is kept.
        val r = billingClient.queryPurchasesAsync(queryParams)
        val result = r.billingResult
        return if (result.responseCode == OK) {
            LinkedList(r.purchasesList.filter { purchase -> purchase.products.any { it in productIds } })
        } else LinkedList<Purchase>()
    }

    // Full refresh: product details, then all purchases
    suspend fun refresh() {
        // Details are queried first, then purchase states.
        queryProductDetails()
        queryAllPurchases()
    }

    // Queries and processes all purchases
    private suspend fun queryAllPurchases() {
        // Query for in-app purchases and process them
        val r = billingClient.queryPurchasesAsync(inAppQueryParams)
        // Each product type is queried and processed separately, and a failed query skips
        // processing for that type, so its products keep their earlier states.
        val result = r.billingResult
        if (result.responseCode == OK) {
            processPurchases(r.purchasesList, inAppProductIds)
        }

        // Query for subscriptions and process them
        val r1 = billingClient.queryPurchasesAsync(subsQueryParams)
        val result1 = r1.billingResult
        if (result1.responseCode == OK) {
            processPurchases(r1.purchasesList, subsProductIds)
        }
    }

    /**
     * productIds names the products to reset to NONE when no purchase in the list mentions them;
     * null, as passed from onPurchasesUpdated, skips that reset.
     */
    private fun processPurchases(purchasesList: List<Purchase>?, productIds: List<String>?) {

        val productIdsFound = hashSetOf<String>()
        // The purchases whose state is emitted below; a refused one is left out.
        val emittedPurchases = ArrayList<Purchase>()

        purchasesList?.forEach { purchase ->
            purchase.products.forEach {
                // A product ID with no registered flow is skipped and not recorded as found.
                if(productFlows[it] == null) return@forEach
                productIdsFound.add(it)
            }
            // Only PENDING maps to 2; PURCHASED and any other state, such as UNSPECIFIED_STATE,
            // are treated as purchased (1).
            val pState = when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> 1
                Purchase.PurchaseState.PENDING -> 2
                else -> 1
            }

            if(pState == 1) {
                // A purchased item is published and consumed only if PurchaseVerifier.c11 returns
                // true for its original JSON and signature. Otherwise it is left out of the
                // emitted list, and because its products were already recorded as found, they are
                // not reset to NONE either.
                if (PurchaseVerifier.c11(context, purchase.originalJson, purchase.signature)) {
                    emittedPurchases.add(purchase)
                    emitPurchaseState(purchase)
                    var consumed = false
                    // Consumption runs in a separate coroutine, so this non-suspending method
                    // returns without waiting for it.
                    scope.launch {
                        if (!consumed) {
                            acknowledgePurchase(purchase)
                            consumed = true
                        }
                    }
                }
            } else {
                // Pending purchases are published without the check and are not consumed.
                emittedPurchases.add(purchase)
                emitPurchaseState(purchase)
            }
        }
        // The list is emitted even when it is empty, so collectors see the result of every
        // processed batch.
        purchases.tryEmit(emittedPurchases)

        // Example: with inAppProductIds [p] and no purchase mentioning p, p's flow goes to NONE.
        productIds?.forEach {
            if(!productIdsFound.contains(it)) {
                emitProductState(it, ProductState.NONE)
            }
        }
    }

    /**
     * Names without a registered flow are ignored.
     */
    private fun emitProductState(name: String, productState: ProductState) {
        productFlows[name]?.value = productState
    }

    private fun emitPurchaseState(purchase: Purchase) {
        purchase.products.forEach {
            val productFlow = productFlows[it] ?: return@forEach

            val pState = when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> 1
                Purchase.PurchaseState.PENDING -> 2
                else -> 1
            }

            when(pState) {
                1 -> {

                    // isAcknowledged is what separates PURCHASED from PURCHASED_NOT_ACK.
                    if (purchase.isAcknowledged) {
                        productFlow.value = ProductState.PURCHASED
                    } else {
                        productFlow.value = ProductState.PURCHASED_NOT_ACK
                    }
                }
                2 -> {
                    productFlow.value = ProductState.PENDING
                }
                else -> {
                    purchase.purchaseState
                }
            }
        }
    }

    /**
     * Nothing is queried, and lastRefreshTime is left unchanged, when there are no in-app IDs or
     * the PRODUCT_DETAILS feature check does not return OK.
     */
    private suspend fun queryProductDetails() {

        if (inAppProductIds.isNotEmpty()) {

            if (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == OK) {
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        inAppProductIds.map { productId ->
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType("inapp")
                                .build()
                        }).build()
                val r = billingClient.queryProductDetails(params)
                dispatchedProductDetails(r.billingResult, r.productDetailsList)
            }
        }
    }


    // Registers product IDs
    private fun registerProducts(productIds: List<String>) {
        productIds.forEach { productId ->
            val productFlow = MutableStateFlow(ProductState.NONE)
            // distinctUntilChanged means only a change from zero subscribers to at least one
            // triggers a query, not each extra subscriber; the initial count of zero maps to false
            // and triggers nothing.
            val productStateFlow = MutableStateFlow<ProductDetails?>(null)

            // Query product details whenever the details flow gets subscribers
            productStateFlow.subscriptionCount
                .map { it > 0 }
                .distinctUntilChanged()
                .onEach { active -> if (active) queryProductDetails() }
                .launchIn(scope)

            // Registering an ID a second time replaces its flows, and earlier collectors stay on
            // the old ones.
            productFlows[productId] = productFlow
            productDetails[productId] = productStateFlow
        }
    }

    /**
     * Suspends for sec seconds (5000 ms by default) for each subscription ID the purchase
     * contains, since return@forEach ends only the current iteration.
     */
    private suspend fun acknowledgeProcessed(purchase: Purchase, sec: Int = 5) {
        subsProductIds.forEach {
            if(purchase.products.contains(it)) {
                delay(sec * 1000L)
                return@forEach
            }
        }
    }

    // Handles the reconnection with the billing client when it's disconnected
    private fun reconnect() {
        scope.launch {
            // Each attempt waits the current delay before doubling it. Example: after three
            // failures the waits have been 1000, 2000 and 4000 ms, and the next one is 8000 ms.
            delay(retryDelayMs)

            // Increase the delay for exponential backoff (up to a maximum of 32 seconds)
            retryDelayMs = (retryDelayMs * 2).coerceAtMost(32000L)

            // The outcome comes back through onBillingSetupFinished, which either resets the delay
            // or calls reconnect again.
            billingClient.startConnection(this@PurchaseManager)
        }
    }

    // OVERRIDDEN FROM PurchasesUpdatedListener //
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Process purchases
        if (billingResult.responseCode == OK && purchases != null) {
            processPurchases(purchases, null)
        }else {
            // Any non-OK result or null list, including a user cancellation, leads to a reconnect;
            // reconnect launches its own coroutine for the wait.
            scope.launch {
                reconnect()
            }
        }
    }

    // OVERRIDDEN FROM BillingClientStateListener //
    override fun onBillingServiceDisconnected() {
        reconnect()
    }

    // Handles the result of the billing connection setup
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Reset the retry delay in case of a successful connection setup
        if (billingResult.responseCode == OK) {
            retryDelayMs = 1000L

            // Query all purchases
            scope.launch {
                // Purchases are queried again on every successful setup, including setups that
                // follow a reconnect.
                queryAllPurchases()
            }

        } else {
            // Retry the connection on failure
            reconnect()
        }
    }
    ///////////////// END OVERRIDDEN LISTENERS ///////////////////

    var lastRefreshTime = -14_400_000L
    /**
     * Details for IDs without a registered flow are dropped.
     */
    private fun dispatchedProductDetails(billingResult: BillingResult, list: List<ProductDetails>?) {
        if(billingResult.responseCode == OK && !list.isNullOrEmpty()) {
            list.forEach {
                val state = productDetails[it.productId]
                state?.value = it
            }
        }
        // An OK response records the current elapsedRealtime even when the list was empty; any
        // other response restores the starting value.
        lastRefreshTime = if (billingResult.responseCode == OK) SystemClock.elapsedRealtime() else -14_400_000L
    }
}
