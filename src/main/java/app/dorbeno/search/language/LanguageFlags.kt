/*
 * Keeps a table from language id to a flag drawable and a language-name string resource, filled
 * once when the object is first used. Lookups take a GrammarItem and key on its id, so a language
 * without an entry yields null instead of an exception.
 */
package app.dorbeno.search.language

import app.grammar.GrammarItem
import app.grammar.LanguageType
import app.onboarding.ui.DrawableIds
import app.onboarding.ui.R

object LanguageFlags {

  data class Info(val drawableId: Int, val nameId: Int)

  /**
   * Eight LanguageType ids are registered below; the map is public and mutable, so callers could
   * add or replace entries.
   */
  val languageFlags = mutableMapOf<Int, Info>()

  init {
    languageFlags[LanguageType.ENG.id] = Info(DrawableIds.ic_flag_english, R.string.english_language)
    languageFlags[LanguageType.RUS.id] = Info(DrawableIds.ic_flag_russian, R.string.russian_language)

    languageFlags[LanguageType.SPA.id] = Info(DrawableIds.ic_flag_spanish, R.string.spanish_language)
    languageFlags[LanguageType.POR.id] = Info(DrawableIds.ic_flag_portugal, R.string.portugal_language)
    languageFlags[LanguageType.POL.id] = Info(DrawableIds.ic_flag_poland, R.string.poland_language)
    languageFlags[LanguageType.ITA.id] = Info(DrawableIds.ic_flag_italian, R.string.italian_language)
    languageFlags[LanguageType.GER.id] = Info(DrawableIds.ic_flag_german, R.string.german_language)
    languageFlags[LanguageType.FRE.id] = Info(DrawableIds.ic_flag_french, R.string.french_language)
  }

  /**
   * Returns null when the id has no entry, for example any LanguageType outside the eight
   * registered.
   */
  fun getFlagDrawableId(language: GrammarItem): Int? = languageFlags[language.id]?.drawableId
  fun getLanguageInfo(language: GrammarItem): Info? = languageFlags[language.id]
}
