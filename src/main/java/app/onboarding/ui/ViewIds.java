/*
 * Copies view ids out of R.id into constants that have the same names and values. Code in this
 * package can therefore look views up through ViewIds, and a constant and its R.id entry can be
 * used interchangeably in findViewById. The ids cover the tab bar, dialogs, the onboarding
 * questions, list rows and the phrase and topic screens.
 */
package app.onboarding.ui;

/**
 * View ids, taken from R.
 */
public final class ViewIds {
    public static final int btInvest = R.id.btInvest;
    public static final int button_later_show = R.id.button_later_show;
    public static final int constraintLayout_tabbar = R.id.constraintLayout_tabbar;
    public static final int constraintlayout_main = R.id.constraintlayout_main;
    public static final int constraintlayout_sub_main = R.id.constraintlayout_sub_main;
    public static final int constraintlayout_tabbar_maximized = R.id.constraintlayout_tabbar_maximized;
    public static final int constraintlayout_tabbar_minimized = R.id.constraintlayout_tabbar_minimized;
    /**
     * This is the search field in PhrasesFragment. Each edit reaches presenter.onTextChanged, and
     * refresh filters rows by the normalized text of this field.
     */
    public static final int edittext_word_search = R.id.edittext_word_search;
    public static final int imageview_arrow = R.id.imageview_arrow;
    /**
     * In PhrasesFragment, a click on this view calls presenter.openTopics.
     */
    public static final int imageview_back = R.id.imageview_back;
    public static final int imageview_delete_phrase = R.id.imageview_delete_phrase;
    public static final int imageview_favorite = R.id.imageview_favorite;
    public static final int imageview_feedback = R.id.imageview_feedback;
    public static final int imageview_first_language = R.id.imageview_first_language;
    /**
     * This view shows the flag of the fragment's current language and calls
     * presenter.toggleLanguageDirection on click.
     */
    public static final int imageview_language_flag = R.id.imageview_language_flag;
    public static final int imageview_later = R.id.imageview_later;
    public static final int imageview_like = R.id.imageview_like;
    public static final int imageview_man = R.id.imageview_man;
    public static final int imageview_marked = R.id.imageview_marked;
    public static final int imageview_picture = R.id.imageview_picture;
    public static final int imageview_say = R.id.imageview_say;
    public static final int imageview_search_icon = R.id.imageview_search_icon;
    public static final int imageview_second_language = R.id.imageview_second_language;
    public static final int imageview_speaker = R.id.imageview_speaker;
    public static final int imageview_stars = R.id.imageview_stars;
    public static final int imageview_tabbar_phrases = R.id.imageview_tabbar_phrases;
    public static final int imageview_tabbar_profile = R.id.imageview_tabbar_profile;
    public static final int imageview_woman = R.id.imageview_woman;
    public static final int ivCloseButton = R.id.ivCloseButton;
    public static final int listview_items = R.id.listview_items;
    /**
     * PhrasesFragment finds its ExpandableListView under this id and fills it from the fragment's
     * own group list.
     */
    public static final int listview_phrases = R.id.listview_phrases;
    /**
     * AppTest.openSubtopic reaches the same list through R.id.listview_topics, which equals this
     * constant.
     */
    public static final int listview_topics = R.id.listview_topics;
    public static final int text = R.id.text;
    public static final int text_Message_like = R.id.text_Message_like;
    public static final int textview_already_rated = R.id.textview_already_rated;
    public static final int textview_caption = R.id.textview_caption;
    public static final int textview_feedback = R.id.textview_feedback;
    public static final int textview_first_language = R.id.textview_first_language;
    public static final int textview_header = R.id.textview_header;
    public static final int textview_like = R.id.textview_like;
    public static final int textview_name = R.id.textview_name;
    public static final int textview_second_language = R.id.textview_second_language;
    public static final int textview_selectable_name = R.id.textview_selectable_name;
    public static final int textview_selectable_name_disabled = R.id.textview_selectable_name_disabled;
    public static final int textview_string = R.id.textview_string;
    public static final int textview_tabbar_phrases = R.id.textview_tabbar_phrases;
    public static final int textview_tabbar_profile = R.id.textview_tabbar_profile;
    public static final int textview_translation_to_f = R.id.textview_translation_to_f;
    public static final int textview_translation_to_m = R.id.textview_translation_to_m;
    public static final int textview_word_search_hint = R.id.textview_word_search_hint;
    public static final int toast_layout_root = R.id.toast_layout_root;
}
