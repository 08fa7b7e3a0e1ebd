/*
 * Checks premium through FakeStore, which is set as the billing client of the BillingManager
 * singleton. withoutPremium stores the store's key pieces, onboards, drops premium and then
 * installs the store. Each test sets the store's purchases and calls startConnection, then asserts
 * the manager's lists, the model's isPremium and the shown views. Acknowledging only takes effect
 * after idle(), so the order of setting purchases, connecting and idling matters. PurchaseVerifier
 * is also tested on its own, with pieces rebuilt from the same JSON.
 */
package app

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.billing.BillingManager.KeyFunctor
import app.billing.PurchaseVerifier
import app.billing.TextTransform
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.mvp.billing.BillingManager
import app.onboarding.ui.R
import com.google.gson.Gson
import com.syladex.dorbeno.dual.common.FullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest : AppTest() {
    /**
     * The keys of this one store sign the purchases that count as genuine for the test.
     */
    private val store = FakeStore()

    /** A user without premium whose app talks to the test's store. */
    private fun withoutPremium(): FullscreenActivity {
        // The key pieces are written before onboarding starts the activity.
        prefs.putString(PrefKey.KEY_FUNCTORS, store.keyFunctors())
        val activity = onboarded()
        prefs.prefs.edit().remove(PrefKey.INITIAL_VERSION.name).commit()
        // The store is swapped in only after the activity exists, because the manager instance is
        // tied to that activity, as checked by contextRef.
        BillingManager.instance!!._billingClient = store
        return activity
    }

    private fun investButton() = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btInvest)

    @Test
    fun buyPremiumTextsLeadToTheInvestDialogAndThePurchaseFlow() {
        val activity = withoutPremium()
        tap(activity.view(R.id.imageview_tabbar_profile))
        val buy = activity.view<TextView>(R.id.textview_buy_premium)
        assertEquals(View.VISIBLE, buy.visibility)
        tap(buy)
        assertEquals("Invest", investButton().text.toString())
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivCloseButton))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        tap(activity.view(R.id.textview_buy_premium_description))
        // Before any connection, tapping the description launches no purchase.
        assertEquals(0, store.launched.size)

        // After connecting, the product details are loaded, so the button shows its price and
        // tapping it launches the flow once.
        BillingManager.instance!!.startConnection(true)
        tap(buy)
        assertEquals("Invest 1,99 €", investButton().text.toString())
        tap(investButton())
        assertEquals(1, store.launched.size)
    }

    @Test
    fun billingFollowsTheActivityAndReportsThroughItsListener() {
        val activity = withoutPremium()
        val manager = BillingManager.instance!!
        assertEquals(activity, manager.contextRef.get())
        // The stored key pieces give the three transforms in this order.
        assertEquals(listOf(TextTransform.ROT13, TextTransform.REVERSE, TextTransform.NOTHING), BillingManager.purchases.map { it.stringCoderFunctor })
        store.purchases = listOf(store.purchase(acknowledged = true))
        manager.startConnection(true)
        assertTrue(store.connected)
        assertEquals("premium_version", manager.getSkuDescriptions().single().skuDetails.sku)
        assertEquals(1, manager.getValidPurchases().size)
        // Destroying the activity ends the store connection.
        controller.pause().stop().destroy()
        assertTrue(store.ended)
    }

    @Test
    fun onlyAnAcknowledgedVerifiedPurchaseMakesPremium() {
        val activity = withoutPremium()
        // A purchase signed with another store's keys fails verification, so it never makes
        // premium even when acknowledged.
        store.purchases = listOf(store.purchase(acknowledged = true, signedBy = FakeStore().keys))
        BillingManager.instance!!.startConnection(true)
        assertFalse(model(activity).isPremium)
        // A purchase not yet acknowledged gives premium only after idle(), when the queued
        // acknowledgement has run.
        store.purchases = listOf(store.purchase(acknowledged = false))
        BillingManager.instance!!.startConnection(true)
        assertFalse(model(activity).isPremium)
        idle()
        assertTrue(model(activity).isPremium)
    }

    @Test
    fun verifierChecksTheSignatureWithTheKeyFromItsPieces() {
        val json = "{\"productId\":\"premium_version\"}"
        // Each KeyPair's id is matched to the TextTransform with that code, and its tail becomes
        // the piece's text.
        val pieces = Gson().fromJson(store.keyFunctors(), Array<BillingManager.KeyPair>::class.java)
            .map { pair -> KeyFunctor(pair.tail, TextTransform.values().first { it.code == pair.id }) }
        assertTrue(PurchaseVerifier.verify(pieces, json, store.sign(json)))
        // Changing the JSON, sending an empty signature or giving no key pieces each makes
        // verification fail.
        assertFalse(PurchaseVerifier.verify(pieces, json.replace("premium", "free"), store.sign(json)))
        assertFalse(PurchaseVerifier.verify(pieces, json, ""))
        assertFalse(PurchaseVerifier.verify(emptyList(), json, store.sign(json)))
    }

    @Test
    fun changedPurchasesRefreshTheShownScreenAndAcknowledgingThanks() {
        val activity = withoutPremium()
        tap(activity.view(R.id.imageview_tabbar_profile))
        assertEquals(View.VISIBLE, activity.view<View>(R.id.textview_buy_premium).visibility)
        store.purchases = listOf(store.purchase(acknowledged = false))
        // After connecting with a new purchase and idling, the profile already on screen hides its
        // buy text and a thank-you toast appears.
        BillingManager.instance!!.startConnection(true)
        idle()
        assertEquals(View.GONE, activity.view<View>(R.id.textview_buy_premium).visibility)
        assertEquals("Thank you, premium is yours", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }
}
