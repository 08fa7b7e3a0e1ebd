/*
 * Maps drawable resource names to fixed int identifiers, with one public static final int per name
 * and no methods or state beyond these constants. The values run without gaps from 2131099649 to
 * 2131099845, and each is one higher than the entry above it. The entries are listed in string
 * order of their names, so a field's position in the list and its numeric value agree. Code
 * elsewhere refers to a drawable by naming a field here and passes the int on, and nothing in this
 * class checks or looks up a value at run time. Every field is a constant variable initialized
 * from a literal, so a class that reads one takes the value in when that class is built, and an
 * edited value reaches such a class only after it is rebuilt.
 */
package app.onboarding.ui;

/**
 * The class is final and every member is static, so it is used only through its field names and is
 * never extended. Each identifier appears exactly once, and no two names share a value.
 */
public final class DrawableIds {
    /**
     * This is the first and lowest value. Any other entry equals this one plus its distance down
     * the list; for example, abc_action_bar_item_background_material, one line below, is
     * 2131099649 + 1 = 2131099650.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;
    public static final int abc_action_bar_item_background_material = 2131099650;
    public static final int abc_btn_borderless_material = 2131099651;
    public static final int abc_btn_check_material = 2131099652;
    public static final int abc_btn_check_material_anim = 2131099653;
    /**
     * The numeric suffixes 000 and 015 are part of the names and sort as text. That matches their
     * numeric order here only because both suffixes have the same width.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;
    public static final int abc_btn_colored_material = 2131099656;
    public static final int abc_btn_default_mtrl_shape = 2131099657;
    public static final int abc_btn_radio_material = 2131099658;
    public static final int abc_btn_radio_material_anim = 2131099659;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;
    public static final int abc_cab_background_internal_bg = 2131099664;
    public static final int abc_cab_background_top_material = 2131099665;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099666;
    public static final int abc_control_background_material = 2131099667;
    public static final int abc_dialog_material_background = 2131099668;
    public static final int abc_edit_text_material = 2131099669;
    public static final int abc_ic_ab_back_material = 2131099670;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;
    public static final int abc_ic_clear_material = 2131099672;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099673;
    public static final int abc_ic_go_search_api_material = 2131099674;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099675;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099676;
    public static final int abc_ic_menu_overflow_material = 2131099677;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099678;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099679;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099680;
    public static final int abc_ic_search_api_material = 2131099681;
    public static final int abc_ic_star_black_16dp = 2131099682;
    public static final int abc_ic_star_black_36dp = 2131099683;
    public static final int abc_ic_star_black_48dp = 2131099684;
    public static final int abc_ic_star_half_black_16dp = 2131099685;
    public static final int abc_ic_star_half_black_36dp = 2131099686;
    public static final int abc_ic_star_half_black_48dp = 2131099687;
    public static final int abc_ic_voice_search_api_material = 2131099688;
    public static final int abc_item_background_holo_dark = 2131099689;
    public static final int abc_item_background_holo_light = 2131099690;
    public static final int abc_list_divider_material = 2131099691;
    public static final int abc_list_divider_mtrl_alpha = 2131099692;
    public static final int abc_list_focused_holo = 2131099693;
    public static final int abc_list_longpressed_holo = 2131099694;
    public static final int abc_list_pressed_holo_dark = 2131099695;
    public static final int abc_list_pressed_holo_light = 2131099696;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099697;
    public static final int abc_list_selector_background_transition_holo_light = 2131099698;
    public static final int abc_list_selector_disabled_holo_dark = 2131099699;
    public static final int abc_list_selector_disabled_holo_light = 2131099700;
    public static final int abc_list_selector_holo_dark = 2131099701;
    public static final int abc_list_selector_holo_light = 2131099702;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099703;
    public static final int abc_popup_background_mtrl_mult = 2131099704;
    public static final int abc_ratingbar_indicator_material = 2131099705;
    public static final int abc_ratingbar_material = 2131099706;
    public static final int abc_ratingbar_small_material = 2131099707;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099712;
    public static final int abc_seekbar_thumb_material = 2131099713;
    public static final int abc_seekbar_tick_mark_material = 2131099714;
    public static final int abc_seekbar_track_material = 2131099715;
    public static final int abc_spinner_mtrl_am_alpha = 2131099716;
    public static final int abc_spinner_textfield_background_material = 2131099717;
    public static final int abc_switch_thumb_material = 2131099718;
    public static final int abc_switch_track_mtrl_alpha = 2131099719;
    public static final int abc_tab_indicator_material = 2131099720;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099721;
    public static final int abc_text_cursor_material = 2131099722;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099723;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099724;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099725;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099726;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099727;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099728;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099729;
    public static final int abc_textfield_default_mtrl_alpha = 2131099730;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099731;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099732;
    public static final int abc_textfield_search_material = 2131099733;
    public static final int abc_vector_test = 2131099734;
    /**
     * The abc_ run ends just above at abc_vector_test (2131099734), after 86 entries starting from
     * 2131099649. The names from here on no longer share that prefix but keep the same ascending
     * order, beginning at offset 86 from the first value.
     */
    public static final int askgender_man_button_background = 2131099735;
    public static final int askgender_woman_button_background = 2131099736;
    public static final int background_buy_button_style = 2131099737;
    public static final int background_buy_premium_button = 2131099738;
    public static final int background_like_dialog_style = 2131099739;
    public static final int background_say_button_style = 2131099740;
    public static final int below_header_profile_background = 2131099741;
    public static final int below_header_view_background_shape = 2131099742;
    /**
     * The btn_ entries come in pairs, giving eight ids from 2131099743 to 2131099750. Each pair is
     * a fixed state followed by an _animation entry whose name extends that state's name, so it
     * sorts directly after it; for example, btn_radio_off_mtrl is 2131099747 and
     * btn_radio_off_to_on_mtrl_animation is 2131099748.
     */
    public static final int btn_checkbox_checked_mtrl = 2131099743;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099744;
    public static final int btn_checkbox_unchecked_mtrl = 2131099745;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099746;
    public static final int btn_radio_off_mtrl = 2131099747;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131099748;
    public static final int btn_radio_on_mtrl = 2131099749;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131099750;
    public static final int button_like = 2131099751;
    /**
     * The common_ group holds 19 ids, from 2131099752 to 2131099770. Within it, the icon_ names
     * (2131099753 to 2131099761) precede the text_ names (2131099762 to 2131099770). Each of those
     * sets lists its dark, then disabled, then light variants, as text order dictates.
     */
    public static final int common_full_open_on_phone = 2131099752;
    public static final int common_google_signin_btn_icon_dark = 2131099753;
    public static final int common_google_signin_btn_icon_dark_focused = 2131099754;
    public static final int common_google_signin_btn_icon_dark_normal = 2131099755;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131099756;
    public static final int common_google_signin_btn_icon_disabled = 2131099757;
    public static final int common_google_signin_btn_icon_light = 2131099758;
    public static final int common_google_signin_btn_icon_light_focused = 2131099759;
    public static final int common_google_signin_btn_icon_light_normal = 2131099760;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131099761;
    public static final int common_google_signin_btn_text_dark = 2131099762;
    public static final int common_google_signin_btn_text_dark_focused = 2131099763;
    public static final int common_google_signin_btn_text_dark_normal = 2131099764;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131099765;
    public static final int common_google_signin_btn_text_disabled = 2131099766;
    public static final int common_google_signin_btn_text_light = 2131099767;
    public static final int common_google_signin_btn_text_light_focused = 2131099768;
    public static final int common_google_signin_btn_text_light_normal = 2131099769;
    public static final int common_google_signin_btn_text_light_normal_background = 2131099770;
    public static final int googleg_disabled_color_18 = 2131099771;
    public static final int googleg_standard_color_18 = 2131099772;
    public static final int header_search_field_text_style = 2131099773;
    /**
     * The ic_ group spans 2131099774 to 2131099799, or 26 ids, and mixes several kinds of icon.
     * Only the shared prefix and the name order decide where each one sits, not what the drawable
     * is used for.
     */
    public static final int ic_arrow_back = 2131099774;
    public static final int ic_arrow_down = 2131099775;
    public static final int ic_arrow_up = 2131099776;
    public static final int ic_check = 2131099777;
    public static final int ic_close = 2131099778;
    public static final int ic_delete_phrase = 2131099779;
    public static final int ic_favorite_off = 2131099780;
    public static final int ic_favorite_on = 2131099781;
    /**
     * The eight ic_flag_ ids run from 2131099782 to 2131099789 in name order. A caller picking one
     * has to name the field, because the order follows the names and nothing else.
     */
    public static final int ic_flag_english = 2131099782;
    public static final int ic_flag_french = 2131099783;
    public static final int ic_flag_german = 2131099784;
    public static final int ic_flag_italian = 2131099785;
    public static final int ic_flag_poland = 2131099786;
    public static final int ic_flag_portugal = 2131099787;
    public static final int ic_flag_russian = 2131099788;
    public static final int ic_flag_spanish = 2131099789;
    public static final int ic_launcher_background = 2131099790;
    public static final int ic_launcher_foreground = 2131099791;
    public static final int ic_lock = 2131099792;
    public static final int ic_say = 2131099793;
    public static final int ic_search = 2131099794;
    public static final int ic_speaker = 2131099795;
    public static final int ic_tabbar_person = 2131099796;
    public static final int ic_tabbar_phrases = 2131099797;
    public static final int ic_tabbar_profile = 2131099798;
    public static final int ic_vk = 2131099799;
    public static final int icon_transport = 2131099800;
    public static final int imageview_like_us_icon_background = 2131099801;
    public static final int like_give_five_stars = 2131099802;
    public static final int like_write_feedback = 2131099803;
    public static final int list_phrase_collapsed_background_shape = 2131099804;
    public static final int list_phrase_extended_background_shape = 2131099805;
    public static final int list_sub_topic_background_shape = 2131099806;
    public static final int list_topic_background_shape = 2131099807;
    public static final int list_topic_image_background_shape = 2131099808;
    /**
     * The notification_ entries take 2131099809 to 2131099819, 11 ids in all.
     * notify_panel_notification_icon_bg follows at 2131099820 because "notifi" sorts before
     * "notify" ('i' comes before 'y').
     */
    public static final int notification_action_background = 2131099809;
    public static final int notification_bg = 2131099810;
    public static final int notification_bg_low = 2131099811;
    public static final int notification_bg_low_normal = 2131099812;
    public static final int notification_bg_low_pressed = 2131099813;
    public static final int notification_bg_normal = 2131099814;
    public static final int notification_bg_normal_pressed = 2131099815;
    public static final int notification_icon_background = 2131099816;
    public static final int notification_template_icon_bg = 2131099817;
    public static final int notification_template_icon_low_bg = 2131099818;
    public static final int notification_tile_bg = 2131099819;
    public static final int notify_panel_notification_icon_bg = 2131099820;
    public static final int popup_dialog_style = 2131099821;
    public static final int profile_selectable_name_background = 2131099822;
    public static final int rate_us_textview_button_style_selected = 2131099823;
    public static final int tabbar_background = 2131099824;
    public static final int tabbar_notch_shape = 2131099825;
    public static final int toast_dialog_style = 2131099826;
    public static final int tooltip_frame_dark = 2131099827;
    public static final int tooltip_frame_light = 2131099828;
    /**
     * Names sort as text, not by their number, so topic_10 to topic_15 (2131099831 to 2131099836)
     * sit between topic_1 (2131099830) and topic_2 (2131099837). Adding n to topic_0 gives topic_n
     * only when n is 0 or 1; for n = 2, topic_0 + 2 = 2131099831, which is topic_10.
     */
    public static final int topic_0 = 2131099829;
    public static final int topic_1 = 2131099830;
    public static final int topic_10 = 2131099831;
    public static final int topic_11 = 2131099832;
    public static final int topic_12 = 2131099833;
    public static final int topic_13 = 2131099834;
    public static final int topic_14 = 2131099835;
    public static final int topic_15 = 2131099836;
    public static final int topic_2 = 2131099837;
    public static final int topic_3 = 2131099838;
    public static final int topic_4 = 2131099839;
    public static final int topic_5 = 2131099840;
    public static final int topic_6 = 2131099841;
    public static final int topic_7 = 2131099842;
    public static final int topic_8 = 2131099843;
    public static final int topic_9 = 2131099844;
    /**
     * This is the last and highest value. 2131099845 - 2131099649 + 1 = 197, which matches the 197
     * fields declared, so the run has no gap and no repeated value.
     */
    public static final int travelling = 2131099845;
}
