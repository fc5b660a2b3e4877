// Stand-in for Play Billing's Kotlin extensions (billing-ktx): the suspend queries and their results.
package com.android.billingclient.api

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/** No purchase is owned, so a connected client lists none. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(connectionResult(), emptyList())

/** Each product asked for is listed with its id; nothing is listed before the client connects. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val result = connectionResult()
    if (result.responseCode != BillingClient.BillingResponseCode.OK) return ProductDetailsResult(result, null)
    return ProductDetailsResult(result, params.productList.map { ProductDetails(it.productId) })
}

/** No purchase is owned, so none can be consumed. */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val result = connectionResult()
    if (result.responseCode != BillingClient.BillingResponseCode.OK) return ConsumeResult(result, null)
    return ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED), null)
}
