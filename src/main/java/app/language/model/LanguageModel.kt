/*
 * Empty marker type; LanguagePresenter holds it and casts to LanguageSettingsModel.
 */
package app.language.model

interface LanguageModel
