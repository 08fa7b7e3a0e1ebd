/*
 * Wraps the Play Billing client so the app can connect, load the configured in-app products,
 * acknowledge completed purchases and publish the purchases that pass signature verification.
 * startConnection leads to onBillingSetupFinished, which queries product details. That query
 * filters them through the config and then calls checkAllPurchases. checkAllPurchases acknowledges
 * any unacknowledged PURCHASED items and rebuilds the purchase lists. Each acknowledgement
 * callback reports its result and rebuilds the lists again without re-handling. The lock guards
 * the purchase lists while they are rebuilt and while the getters copy them, and a lost service
 * connection triggers a fresh connect.
 */
package app.billing

import android.content.Context
import app.log.AppLog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class BillingManager<SourceEnum : BillingManager.Named>(context_: Context, _companian: BillingConfig, _listener: BillingListener) {
    val config = _companian
    val listener = _listener

    interface Named {
        val name: String
    }

    data class KeyFunctor(val str: String, val stringCoderFunctor: TextTransform)

    enum class PurchaseState(val value : Int) { // mirrors Purchase.PurchaseState, plus UNKNOWN
        UNKNOWN (-100),
        UNSPECIFIED(0),
        PURCHASED(1),
        PENDING(2);
        companion object {
            /**
             * Returns null when no entry matches the code, for example 3, and PurchaseDescription
             * turns that null into UNKNOWN.
             */
            infix fun from(value: Int): PurchaseState? = PurchaseState.values().firstOrNull { it.value == value }
        }
    }

    data class SkuDescription(val skuDetails: SkuDetails, val companian: BillingConfig) {
        /**
         * A missing price becomes an empty string, so callers never see null here.
         */
        val price = skuDetails.price ?: ""
        val priceMicros = skuDetails.priceAmountMicros
        /**
         * The product id is mapped through the config into its Named entry, so the config must
         * recognise every id that reaches this class.
         */
        val skuName = companian.getSku(skuDetails.sku)
    }

    data class PurchaseDescription(val purchase: Purchase, val companian: BillingConfig) {
        /**
         * Only the first product id of a purchase is used, so the purchase must carry at least
         * one.
         */
        val skuName = companian.getSku(purchase.skus[0])
        val token = purchase.purchaseToken ?: ""
        val signature = purchase.signature ?: ""
        val originalJson = purchase.originalJson ?: ""
        val orderId = purchase.orderId ?: ""
        val purchaseTime = purchase.purchaseTime ?: 0
        val purchaseState : PurchaseState = PurchaseState from(purchase.purchaseState) ?: PurchaseState.UNKNOWN
        val devPayload = purchase.developerPayload ?: ""
    }

    private var clientStateListener: BillingClientStateListener
    private var acknowledgeListener: AcknowledgePurchaseResponseListener
    private val logTag = "BillingManager"
    val contextRef = WeakReference<Context>(context_)
    /**
     * Refilled after each successful product query and holds only ids the config contains.
     */
    private var skuDescriptions = mutableListOf<SkuDescription>()          // available SKUs
    /**
     * Holds every owned purchase from the last query, while validPurchases keeps the subset that
     * is acknowledged and passes verification.
     */
    private var purchaseDescriptions = mutableListOf<PurchaseDescription>()
    private var validPurchases = mutableListOf<PurchaseDescription>()      // authorized purchases
    private var lock = ReentrantLock()
    /**
     * The getters copy under the lock, so callers get a snapshot that a later rebuild will not
     * change.
     */
    fun getSkuDescriptions(): List<SkuDescription> { lock.withLock { return skuDescriptions.toList() }}
    fun getValidPurchases(): List<PurchaseDescription> { lock.withLock { return validPurchases.toList() }}
    fun getPurchaseDescriptions(): List<PurchaseDescription> { lock.withLock { return purchaseDescriptions.toList() }}

    /**
     * Receives purchase updates from the client, and a non-OK result or a null list is ignored.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && (purchases != null)) {
            for (purchase in purchases) handlePurchase(purchase)
        }
    }

    /**
     * Built during construction from the weakly held context, and enablePendingPurchases lets
     * PENDING purchases reach handlePurchase.
     */
    var _billingClient: BillingClient = BillingClient
        .newBuilder(contextRef.get()!!)
        .enablePendingPurchases()
        .setListener(purchaseListener)
        .build()

    /**
     * contains filters incoming products, getSku maps an id to its Named value, and skus feeds the
     * signature check.
     */
    interface BillingConfig {
        val skuParams : SkuDetailsParams
        val skus: List<BillingManager.KeyFunctor>
        fun getSku(skuName: String): BillingManager.Named
        fun contains(skuName: String): Boolean
    }

    interface BillingListener {
        fun onPurchases(purchases: List<BillingManager.PurchaseDescription>) // verified purchases after each check
        fun onBillingResult(result: BillingResult) // result of acknowledging a purchase
    }

    init {
        clientStateListener = object : BillingClientStateListener {
            // Only a successful setup starts the product query and then the purchase check, while
            // a failed setup is just logged and not retried here.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    AppLog.debug("---> Billing client OK")
                    getAndShowSkuDetails()
                } else {
                    AppLog.debug("---> Billing error ${billingResult.responseCode} ${billingResult.debugMessage}")
                }
            }
            // Passing true makes startConnection reconnect even if the client still reports ready.
            override fun onBillingServiceDisconnected() {
                AppLog.debug("---> Billing client Disconnected")
                startConnection(true)
            }
        };

        // after an acknowledgement, rebuild the purchase lists without handling them again
        acknowledgeListener = AcknowledgePurchaseResponseListener { billingResult ->
            listener.onBillingResult(billingResult)
            checkAllPurchases(false)
        }
    }
    // end BillingManager init

    // -----------------------------------------------------------------------------
    private fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED items are acknowledged, while PENDING is just logged and other states are
        // ignored.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            AppLog.debug("---> handlePurchase & Purchase.PurchaseState.PURCHASED")

            // acknowledge purchases that have not been acknowledged yet
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The result comes back asynchronously through acknowledgeListener, which then
                // rebuilds the lists.
                _billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            AppLog.debug("---> handlePurchase & Purchase.PurchaseState.PENDING")
        }
    }

    // -----------------------------------------------------------------------------
    // -- queries the configured SKUs and keeps those the config knows
    private fun getAndShowSkuDetails() {
        val skuParams = config.skuParams
        _billingClient.querySkuDetailsAsync(skuParams) { billingRes, _skuDetails ->

            AppLog.debug("---> querySkuDetailsAsync")
            // The list is cleared even when the query fails, so a failed query leaves no products
            // and skips the purchase check.
            skuDescriptions.clear()
            if (billingRes.responseCode == BillingClient.BillingResponseCode.OK && _skuDetails != null) {
                for (skuDetails in _skuDetails) {
                    val original = skuDetails.originalPrice;
                    AppLog.debug("---> INCOMING SKU : ${skuDetails.sku}, price = ${original}")
                    // Products the config does not contain are dropped.
                    if (config.contains(skuDetails.sku)) {
                        skuDescriptions.add(SkuDescription(skuDetails, config))
                    }
                }
                AppLog.debug("---> Finally extracted SKUs")
                for (sku in skuDescriptions) AppLog.debug("---> SKU : ${sku.skuName.name}")
                checkAllPurchases()
            }
        }
    }

    // -----------------------------------------------------------------------------
    // -- queries owned in-app purchases, optionally handles them, and rebuilds the verified list
    fun checkAllPurchases(checkPurchases : Boolean = true) {
        // This runs as a synchronous query limited to in-app products.
        val purchaseResult: Purchase.PurchasesResult = _billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (purchaseResult.responseCode != BillingClient.BillingResponseCode.OK) {
            AppLog.debug("---> Billing client was null or result code ( ${purchaseResult.responseCode} ) was bad - quitting")
        } else {
            if (checkPurchases) {
                // Handling here may start acknowledgements, and each one later reruns this method
                // with false.
                for (purchase in purchaseResult.purchasesList) {
                    handlePurchase(purchase)
                }
            }
            lock.withLock {
                purchaseDescriptions.clear()
                validPurchases.clear();
                for (purchase in purchaseResult.purchasesList) {
                    val purchaseDescription = PurchaseDescription(purchase, config)
                    purchaseDescriptions.add(purchaseDescription)
                    // An unacknowledged purchase shows up in purchaseDescriptions but stays out of
                    // validPurchases until its acknowledgement callback triggers another rebuild.
                    if (purchase.isAcknowledged) {
                        var verified = false;
                        try {
                            // An IOException leaves verified false, so that purchase is left out.
                            verified = PurchaseVerifier.verify(config.skus, purchase.originalJson, purchase.signature);
                        } catch (ioe : IOException) {
                            AppLog.exception("---> Got an exception trying to validate a purchase: " + ioe, ioe);
                        }
                        if (verified) { // add to verified list
                            validPurchases.add(purchaseDescription)
                        }
                    }
                }
            }
        }
        // The listener is notified even when the query failed, and in that case it gets the lists
        // from the previous run.
        listener.onPurchases(validPurchases)
    }

    /**
     * With fromListener false and a ready client, only the purchases are rechecked, while in every
     * other case a new connection is started. For example, startConnection(false) after end()
     * reconnects because isReady is false.
     */
    fun startConnection(fromListener: Boolean) {
        AppLog.debug("---> BillingManager::startConnection fromListener = ${fromListener} | isReady = ${_billingClient.isReady}")
        if (!fromListener && _billingClient.isReady) {
            checkAllPurchases()
        } else {
            AppLog.debug("---> BillingManager::endConnection")
            _startConnection(true)

        }
    }

    /**
     * A false flag makes this a no-op, and the caller shown here always passes true.
     */
    private fun _startConnection(startConnection: Boolean) {

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        if (startConnection) _billingClient.startConnection(clientStateListener)

    }

    /**
     * Closes the client connection, and startConnection can later open it again on the same
     * client.
     */
    fun end() {
        _billingClient.endConnection()
    }
}
