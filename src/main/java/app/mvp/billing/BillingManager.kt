/*
 * Binds the generic billing manager to this app's products: a private config resolves names
 * against the Sku enum and builds query parameters for the single in-app premium product, while
 * purchases and the instance live in shared companion state.
 */
package app.mvp.billing

import android.content.Context
import app.billing.BillingManager.BillingConfig
import app.billing.BillingManager.BillingListener
import app.billing.BillingManager.KeyFunctor
import app.billing.BillingManager.Named
import com.android.billingclient.api.SkuDetailsParams

class BillingManager(context: Context, listener: BillingListener)
    : app.billing.BillingManager<BillingManager.Sku>(context, SkuProvider(), listener) {

    private class SkuProvider : BillingConfig {

        /**
         * Builds new params on each read from the shared companion builder, which lists only
         * premium_version as an in-app product.
         */
        override val skuParams: SkuDetailsParams
            get() {
                val originalParams = BillingManager.skuParams
                return originalParams.build()
            }

        override fun contains(name: String): Boolean {
            return getSku(name) != BillingManager.Sku.UNKNOWN
        }

        /**
         * Matches on the key string, so "premium_version" yields PREMIUM_VERSION, while any
         * unmatched name falls back to UNKNOWN, which contains reports as absent.
         */
        override fun getSku(name: String): Named {
            return Sku.values().find { it.key == name } ?: Sku.UNKNOWN
        }

        /**
         * Returns the companion list itself, so entries added to purchases appear here.
         */
        override val skus: List<KeyFunctor>
            get() = purchases
    }

    enum class Sku(val key: String) : Named {
        UNKNOWN("unknown"),
        PREMIUM_VERSION("premium_version"),
        ANDROID_TEST_PURCHASE("android.test.purchased")
    }

    data class KeyPair(val tail: String, val id: Int)

    companion object {

        var instance : BillingManager? = null

        val purchases: MutableList<KeyFunctor> = mutableListOf()

        private val premiumSkus = listOf("premium_version")

        private val skuParams : SkuDetailsParams.Builder = SkuDetailsParams.newBuilder()
                .setSkusList(premiumSkus)
                .setType("inapp")
    }
}
