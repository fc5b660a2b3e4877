package app.billing

/**
 * What billing reports for one product: not owned, owned, owned but not yet acknowledged, or
 * awaiting payment.
 */
enum class ProductState {
    NONE,
    PURCHASED,
    PURCHASED_NOT_ACK,
    PENDING
}
