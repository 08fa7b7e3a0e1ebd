/*
 * Maps each layout name to a fixed int identifier, held as compile-time public static final int
 * constants with no state or methods. Every value starts with 0x7f0a, so none overlaps a value in
 * DrawableIds, where all values start with 0x7f06. Values rise in declaration order with no
 * repeats, with gaps between some runs.
 */
package app.resources;

/**
 * Identifiers for app's layout resources
 */
public final class LayoutIds {

    /**
     * The first run rises by one from 0x7f0a0000 to 0x7f0a001b. It starts at 0x7f0a0000, while the
     * drawable values start at 0x7f060001.
     */
    public static final int abc_action_bar_title_item = 0x7f0a0000;

    public static final int abc_action_bar_up_container = 0x7f0a0001;

    public static final int abc_action_menu_item_layout = 0x7f0a0002;

    public static final int abc_action_menu_layout = 0x7f0a0003;

    public static final int abc_action_mode_bar = 0x7f0a0004;

    public static final int abc_action_mode_close_item_material = 0x7f0a0005;

    public static final int abc_activity_chooser_view = 0x7f0a0006;

    public static final int abc_activity_chooser_view_list_item = 0x7f0a0007;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0a0008;

    public static final int abc_alert_dialog_material = 0x7f0a0009;

    public static final int abc_alert_dialog_title_material = 0x7f0a000a;

    public static final int abc_cascading_menu_item_layout = 0x7f0a000b;

    public static final int abc_dialog_title_material = 0x7f0a000c;

    public static final int abc_expanded_menu_layout = 0x7f0a000d;

    public static final int abc_list_menu_item_checkbox = 0x7f0a000e;

    public static final int abc_list_menu_item_icon = 0x7f0a000f;

    public static final int abc_list_menu_item_layout = 0x7f0a0010;

    public static final int abc_list_menu_item_radio = 0x7f0a0011;

    public static final int abc_popup_menu_header_item_layout = 0x7f0a0012;

    public static final int abc_popup_menu_item_layout = 0x7f0a0013;

    public static final int abc_screen_content_include = 0x7f0a0014;

    public static final int abc_screen_simple = 0x7f0a0015;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0016;

    public static final int abc_screen_toolbar = 0x7f0a0017;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0018;

    public static final int abc_search_view = 0x7f0a0019;

    public static final int abc_select_dialog_material = 0x7f0a001a;

    public static final int abc_tooltip = 0x7f0a001b;

    /**
     * From here the values jump between short runs: 0x7f0a001e, 0x7f0a002f to 0x7f0a0030,
     * 0x7f0a0037 to 0x7f0a0038, and 0x7f0a003c to 0x7f0a003d. The values skipped between them are
     * not assigned in this class.
     */
    public static final int custom_dialog = 0x7f0a001e;

    public static final int notification_action = 0x7f0a002f;

    public static final int notification_action_tombstone = 0x7f0a0030;

    public static final int notification_template_custom_big = 0x7f0a0037;

    public static final int notification_template_icon_group = 0x7f0a0038;

    public static final int notification_template_part_chronometer = 0x7f0a003c;

    public static final int notification_template_part_time = 0x7f0a003d;

    /**
     * The last four fields run from 0x7f0a0040 to 0x7f0a0043, the largest layout value. A new
     * entry must avoid every value already used above.
     */
    public static final int select_dialog_item_material = 0x7f0a0040;

    public static final int select_dialog_multichoice_material = 0x7f0a0041;

    public static final int select_dialog_singlechoice_material = 0x7f0a0042;

    public static final int support_simple_spinner_dropdown_item = 0x7f0a0043;
}
