/*
 * Lets a fragment reach shared screen services from its host: the activity context module, the
 * language model and the navigator.
 */
package app.mvp.screen;

import app.language.model.LanguageModel;
import app.language.presenter.MainNavigator;

public interface ScreenComponent {

    /**
     * Provides specific presenter components
     */
    ActivityContext getPresenterModule();

    /**
     * Provides the language model
     */
    LanguageModel getLanguageModel();

    /**
     * Provides the screen navigator
     */
    MainNavigator getMainNavigator();
}
