/*
 * Exposes what screens need from the hosting activity: the activity itself, the language model,
 * the text speaker and the speech manager.
 */
package app.mvp.screen;

import android.app.Activity;

import app.language.model.LanguageModel;
import app.mvp.contract.TextSpeaker;
import app.tts.TtsManager;

public interface ActivityContext {

    LanguageModel getLanguageModel();

    Activity getActivity();

    TextSpeaker getTextSpeaker();

    /**
     * Nullable, so callers must handle a missing speech manager.
     */
    TtsManager getTtsManager();
}
