/*
 * Checks PurchaseManager against the billing client that Robolectric runs here. A connected
 * manager starts with the product unpaid, and a purchase flow that ends without buying leaves it
 * unpaid. A purchase whose signature fails is dropped, while a pending one is shown unchecked.
 * Coroutines run on the main dispatcher, so any step that needs earlier work to finish first idles
 * the main looper, and the scope is cancelled after each test.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.brabetra.pixels.PixelsApp
import config.ProductConfig
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseManagerTest {
    private val scope = CoroutineScope(Dispatchers.Main)
    private val productId = ProductConfig.inAppProductId()

    /**
     * Advances the paused main looper's clock by the given seconds and runs everything due by
     * then; the default of 0 runs only work that is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Idling once lets the work queued by the constructor finish, such as connecting and the first
     * purchase queries, before a test reads the flows.
     */
    private fun connectedManager(): PurchaseManager {
        val manager = PurchaseManager(RuntimeEnvironment.getApplication() as PixelsApp, scope)
        idle()
        return manager
    }

    /**
     * Builds a purchase for the configured product from its JSON; only the state and the signature
     * vary, so a signature of "forged" gives one that cannot verify.
     */
    private fun purchase(state: Int, signature: String) = Purchase(
        """{"productIds":["$productId"],"purchaseState":$state,"purchaseToken":"token","acknowledged":true}""",
        signature
    )

    @After
    fun cancelScope() = scope.cancel()

    @Test
    fun purchaseFlowStartsAndEndsUnpaid() {
        val manager = connectedManager()
        val state = manager.productFlows.getValue(productId)
        // Connected: the in-app and subscription queries found nothing bought.
        assertEquals(ProductState.NONE, state.value)
        assertEquals(listOf(emptyList<Purchase>(), emptyList()), manager.purchases.replayCache)

        // Watching the product's details asks billing for them; the flow is built from them.
        val details = manager.productDetails.getValue(productId)
        details.launchIn(scope)
        idle()
        val productDetails = details.value
        assertNotNull(productDetails)
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails!!).build())
        ).build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(OK, manager.billingClient.launchBillingFlow(activity, params).responseCode)

        // The flow ends without a purchase: billing reconnects after its delay, queries again and
        // the product stays unpaid.
        idle(seconds = 2)
        // Four emissions: the two empty lists from connecting, plus two more from the queries run
        // after the reconnect.
        assertEquals(4, manager.purchases.replayCache.size)
        assertEquals(emptyList<Purchase>(), manager.purchases.replayCache.last())
        assertEquals(ProductState.NONE, state.value)
    }

    @Test
    fun purchaseWithoutAValidSignatureIsRefusedWhileAPendingOneIsShown() {
        val manager = connectedManager()
        val state = manager.productFlows.getValue(productId)
        val ok = BillingResult.newBuilder().setResponseCode(OK).build()

        manager.onPurchasesUpdated(ok, mutableListOf(purchase(Purchase.PurchaseState.PURCHASED, "forged")))
        idle()
        assertEquals(ProductState.NONE, state.value)
        // The latest emission is empty, so the forged purchase was left out rather than passed on.
        assertEquals(emptyList<Purchase>(), manager.purchases.replayCache.last())

        // A pending purchase grants nothing, so it is shown unchecked.
        val pending = purchase(Purchase.PurchaseState.PENDING, "")
        manager.onPurchasesUpdated(ok, mutableListOf(pending))
        // This is asserted without idling, so the pending state is set during the
        // onPurchasesUpdated call itself.
        assertEquals(ProductState.PENDING, state.value)
        assertEquals(listOf(pending), manager.purchases.replayCache.last())
    }
}
