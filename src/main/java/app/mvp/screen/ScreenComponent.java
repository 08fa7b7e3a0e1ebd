package app.mvp.screen;

import app.language.model.LanguageModel;
import app.language.presenter.MainNavigator;

/**
 * Go by the return types: the presenter module yields the activity context, the navigator the
 * language model and the repository the screen navigator.
 */
public interface ScreenComponent {

    /**
     * Provides specific presenter components
     */
    ActivityContext getPresenterModule();

    /**
     * Provides model navigator component
     */
    LanguageModel getNavigator();

    /**
     * Provides activity repository component
     */
    MainNavigator getRepository();
}
