/*
 * Turns a Gender into its localized display name by looking up a string resource id under the
 * gender's int value and resolving it through StringResources.
 */
package app.dorbeno.search.language

import app.log.StringResources
import app.mvp.screen.Gender
import app.onboarding.ui.R

class GenderNames {
  data class Info(val nameId: Int)

  companion object {
    val genderInfos = mutableMapOf<Int, Info>()

    init {
      genderInfos[Gender.MAN.value] = Info(R.string.profile_your_gender_masculine)
      genderInfos[Gender.WOMAN.value] = Info(R.string.profile_your_gender_feminine)
    }

    fun format(gender: Gender): CharSequence? {
      // Only the MAN and WOMAN values are registered, so any other value throws
      // NullPointerException at the !!.
      val nameId = genderInfos[gender.value]!!.nameId
      return StringResources.getInstance().getString(nameId)
    }
  }
}
