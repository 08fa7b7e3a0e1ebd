/*
 * Declares what a presenter of this screen offers. It reads and toggles the user's gender and
 * automatic pronunciation, and sets the speech package and a voice per language id. It starts a
 * purchase or reacts to changed SKUs, and opens the store page, topics, privacy policy or
 * feedback.
 */
package app.mvp.contract;

import app.grammar.GrammarItem;
import app.mvp.base.BasePresenter;
import app.mvp.screen.Gender;
import app.tts.TtsPackage;
import app.tts.TtsVoice;

public interface WordDetailView extends BasePresenter {

    Gender getGender();

    String getTtsPackage();

    void setTtsPackage(TtsPackage ttsPackage);

    void setTtsVoice(int languageId, TtsVoice ttsVoice);

    void onSkusChanged();

    void openPrivacyPolicy();

    void showInvestDialog();

    /**
     * True for a premium user, whose profile hides the buy-premium texts.
     */
    boolean isPronunciationOn();

    void toggleGender();

    void toggleAutomaticPronunciation();

    boolean isAutomaticPronunciation();

    void openMarketPage();

    void onPurchaseClick();

    void openTopics();

    void setNativeLanguage(GrammarItem newNativeLanguage);

    void sendFeedback();
}
