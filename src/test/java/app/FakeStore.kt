/*
 * Stands in for the Play billing client. Connection, SKU and purchase queries all answer OK on the
 * caller's thread, while acknowledgePurchase posts its answer to the main looper. Tests set
 * purchases to what the store owns and read connected, ended and launched to see what the app did.
 * The purchases it builds are signed with its own RSA pair, whose public half keyFunctors encodes
 * for the app.
 */
package app

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.billing.TextTransform
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.apache.commons.codec.binary.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature

/**
 * A store that a test runs: it sells premium_version, signs its purchases with a key of the
 * test's own and answers the billing calls at once, but for acknowledgements, which come later.
 */
class FakeStore : BillingClient() {
    /**
     * Each FakeStore gets a new 1024-bit pair, so a signature made with one store's keys fails
     * against another store's public key.
     */
    val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    var purchases = listOf<Purchase>()
    var connected = false
    var ended = false
    val launched = mutableListOf<BillingFlowParams>()

    /** The public key as the app stores it: three pieces, each through its TextTransform. */
    fun keyFunctors(): String {
        val key = Base64.encodeBase64String(keys.public.encoded)
        // The key is cut at third and at 2*third, and the last piece takes the remainder: for
        // length 10 the pieces are 0–3, 3–6 and 6–10. The first piece is stored ROT13-transformed,
        // the second reversed and the third as is, listed with ids 1, 3 and 2.
        val third = key.length / 3
        return "[{\"tail\":\"${TextTransform.ROT13.transform(key.substring(0, third))}\",\"id\":1}," +
            "{\"tail\":\"${key.substring(third, 2 * third).reversed()}\",\"id\":3}," +
            "{\"tail\":\"${key.substring(2 * third)}\",\"id\":2}]"
    }

    fun purchase(acknowledged: Boolean, signedBy: KeyPair = keys): Purchase {
        val json = "{\"orderId\":\"GPA.1\",\"packageName\":\"app.onboarding.ui\",\"productId\":\"premium_version\"," +
            "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":$acknowledged}"
        // Passing another KeyPair as signedBy gives a signature that fails verification against
        // the public key from keyFunctors.
        return Purchase(json, sign(json, signedBy))
    }

    fun sign(text: String, signedBy: KeyPair = keys): String = Signature.getInstance("SHA1withRSA").run {
        initSign(signedBy.private)
        // Kotlin's toByteArray() defaults to UTF-8, which matches the bytes PurchaseVerifier
        // checks.
        update(text.toByteArray())
        Base64.encodeBase64String(sign())
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(ok())
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Answers synchronously with one premium_version SKU, whatever params ask for.
        listener.onSkuDetailsResponse(ok(), listOf(SkuDetails("{\"productId\":\"premium_version\",\"type\":\"inapp\",\"price\":\"1,99 €\"," +
            "\"price_amount_micros\":1990000,\"price_currency_code\":\"EUR\",\"title\":\"Premium\",\"description\":\"All phrases\"}")))
    }

    override fun queryPurchases(skuType: String): Purchase.PurchasesResult = Purchase.PurchasesResult(ok(), purchases)

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        // Every owned purchase is replaced by a fresh acknowledged one signed with keys before the
        // listener is called. The listener runs only when the test idles the main looper.
        purchases = purchases.map { purchase(true) }
        Handler(Looper.getMainLooper()).post { listener.onAcknowledgePurchaseResponse(ok()) }
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launched.add(params)
        return ok()
    }

    override fun endConnection() {
        ended = true
    }

    override fun isReady() = connected
    override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    override fun isFeatureSupported(feature: String) = ok()
    /**
     * These calls never invoke their listeners.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {}
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) {}
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {}
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {}
}
