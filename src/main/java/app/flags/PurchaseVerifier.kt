/*
 * The program's purchase signature check. The public key that the shipped check verifies against
 * is not in this source, and none is made here: no signature can be verified, so every purchase
 * is refused.
 */
package app.flags

import android.content.Context

object PurchaseVerifier {
    /** Whether the signed purchase data is genuine. */
    @JvmStatic
    fun c11(context: Context, signedData: String, signature: String): Boolean = false
}
