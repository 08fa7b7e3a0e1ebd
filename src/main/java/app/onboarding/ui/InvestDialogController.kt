/*
 * Acts as the activity's presenter: it opens fragments through the activity and builds the premium
 * purchase dialog. showInvestDialog first works out the buy-button label, then builds the dialog
 * with InvestButtonListener handling clicks.
 */
package app.onboarding.ui

import app.log.AndroidUtils
import app.log.StringResources
import app.mvp.billing.BillingManager.Sku
import app.popup.DialogBuilder
import com.syladex.dorbeno.dual.common.FullscreenActivity

class InvestDialogController(
    activity: FullscreenActivity,
    val fullscreenActivity: FullscreenActivity
) : FullscreenActivity.BaseActivityPresenter(fullscreenActivity) {
    /**
     * Has no effect for any target.
     */
    override fun checkTarget(type: ProfileTarget) {}

    override fun openFragment(type: ProfileTarget) {
        fullscreenActivity.showFragment(type)
    }

    override fun showInvestDialog() {
        var strInvest =
            StringResources.getInstance().getString(R.string.dialog_invest_button)
        // The plain invest label stays unless a billing manager exists and lists a description for
        // PREMIUM_VERSION; in that case the template is filled with that SKU's price.
        if (fullscreenActivity.billingManager != null) {
            val description =
                fullscreenActivity.billingManager!!.getSkuDescriptions().firstOrNull { desc -> desc.skuName == Sku.PREMIUM_VERSION }
            if (description != null) {
                val template =
                    StringResources.getInstance().getString(R.string.dialog_invest_button_template)
                strInvest = String.format(template, description.price)
            }
        }
        val builder = DialogBuilder(fullscreenActivity)
        // The dialog width is a fraction read from the theme attribute, not a fixed ratio.
        builder.setWidthRatio(AndroidUtils.resolveThemeValue(fullscreenActivity, DimenIds.investPopupDialogSize).float)
        builder.setLayout(LayoutIds.dialog_buy_premium)
        builder.callback = InvestButtonListener(fullscreenActivity)
        // Both the close and buy buttons are registered with the builder, but only btInvest gets
        // its text set.
        builder
            .add(ViewIds.ivCloseButton)
            .add(ViewIds.btInvest)
            .addText(ViewIds.btInvest, strInvest)
        builder
            .build()
    }

    override fun onPurchaseClick() {
        fullscreenActivity.launchPurchaseFlow()
    }
}
