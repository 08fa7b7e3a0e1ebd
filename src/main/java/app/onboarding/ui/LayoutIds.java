/*
 * Gives each layout resource in this package a constant with the same name and the same value as
 * its R.layout id. The layouts cover the onboarding questions, dialogs, list rows, fragments and
 * the tab bar.
 */
package app.onboarding.ui;

/**
 * Layout ids, taken from R.
 */
public final class LayoutIds {
    public static final int askgender_fragment = R.layout.askgender_fragment;
    public static final int asknativelanguage_fragment = R.layout.asknativelanguage_fragment;
    public static final int dialog_buy_premium = R.layout.dialog_buy_premium;
    public static final int dialog_like_us = R.layout.dialog_like_us;
    public static final int dialog_like_us_second_try = R.layout.dialog_like_us_second_try;
    public static final int dialog_popup_list = R.layout.dialog_popup_list;
    public static final int dialog_toast = R.layout.dialog_toast;
    public static final int item_string_list = R.layout.item_string_list;
    public static final int item_voice_list = R.layout.item_voice_list;
    public static final int list_item_phrase = R.layout.list_item_phrase;
    public static final int list_item_phrase_premium_header = R.layout.list_item_phrase_premium_header;
    public static final int list_item_profile = R.layout.list_item_profile;
    public static final int list_subtopic = R.layout.list_subtopic;
    public static final int list_topic = R.layout.list_topic;
    /**
     * PhrasesFragment.onCreateView inflates this layout and expects listview_phrases,
     * edittext_word_search, imageview_language_flag and imageview_back inside it.
     */
    public static final int phrases_fragment = R.layout.phrases_fragment;
    public static final int tabbar_view_layout = R.layout.tabbar_view_layout;
    public static final int topic_fragment = R.layout.topic_fragment;
}
