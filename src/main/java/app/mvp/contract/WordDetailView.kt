package app.mvp.contract

import app.grammar.GrammarItem
import app.mvp.base.BasePresenter
import app.mvp.screen.Gender
import app.tts.TtsPackageInfo
import app.tts.TtsVoice

interface WordDetailView : BasePresenter {

    fun clear()
    
    fun setVoice(indexOffset: Int, ttsVoice: TtsVoice)
    
    fun setPackage(info : TtsPackageInfo)
    
    /**
     * Lets callers check whether speech is possible before calling play.
     */
    fun canSpeak() : Boolean

    fun reload()
    fun showItem(item: GrammarItem)
    fun showError()
    fun hideError()
    
    fun isEditing() : Boolean
    fun showSettings()
    fun currentText(): String
    /**
     * Never null, so some gender is always selected.
     */
    fun selectedGender(): Gender
    fun save()
    fun close()
    fun stop()
    fun play()
}
