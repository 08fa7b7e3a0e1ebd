/*
 * Maps each Boolean to a string resource id and returns the resolved label, passed through
 * AndroidUtils.notNullString.
 */
package app.dorbeno.search.language

import app.log.AndroidUtils
import app.log.StringResources
import app.onboarding.ui.R

object BooleanOptions {
  data class Info(val nameId: Int)

  val options = mutableMapOf<Boolean, Info>()

  init {
    options[true] = Info(R.string.profile_boolean_enable)
    options[false] = Info(R.string.profile_boolean_disable)
  }

  /**
   * init fills both true and false, so this !! lookup succeeds unless the public map is changed.
   */
  fun getLabel(value: Boolean): CharSequence = AndroidUtils.notNullString(StringResources.getInstance().getString(options[value]!!.nameId))
}
