/*
 * Gives fixed names to a set of int identifiers so other code can refer to each value through a
 * field instead of a raw number. The class has no behavior and no mutable state: every field is
 * public, static and final, and callers simply read the field. Most fields get their value in the
 * declaration and are therefore compile-time constants, while seven are declared without a value
 * and filled in by the static initializer at the end. Across all declarations, those seven
 * included, the values are distinct and rise strictly in declaration order, with gaps in places.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed; it declares no instance members, and all use goes through the
 * static fields.
 */
public final class ResourceIds {
    /**
     * A static final int with a constant initializer is a constant variable, so javac copies its
     * value into every class that reads it; after changing a number here, each dependent class
     * must be recompiled or it keeps the old value. Such fields can also serve as switch case
     * labels and annotation arguments.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165209;
    public static final int abc_action_bar_item_background_material = 2131165210;
    public static final int abc_btn_borderless_material = 2131165211;
    public static final int abc_btn_check_material = 2131165212;
    public static final int abc_btn_check_material_anim = 2131165213;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165214;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165215;
    public static final int abc_btn_colored_material = 2131165216;
    public static final int abc_btn_default_mtrl_shape = 2131165217;
    public static final int abc_btn_radio_material = 2131165218;
    public static final int abc_btn_radio_material_anim = 2131165219;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165220;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165221;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165222;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165223;
    public static final int abc_cab_background_internal_bg = 2131165224;
    public static final int abc_cab_background_top_material = 2131165225;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165226;
    public static final int abc_control_background_material = 2131165227;
    public static final int abc_dialog_material_background = 2131165228;
    public static final int abc_edit_text_material = 2131165229;
    public static final int abc_ic_ab_back_material = 2131165230;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165231;
    public static final int abc_ic_clear_material = 2131165232;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165233;
    public static final int abc_ic_go_search_api_material = 2131165234;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165235;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165236;
    public static final int abc_ic_menu_overflow_material = 2131165237;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165238;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165239;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165240;
    public static final int abc_ic_search_api_material = 2131165241;
    public static final int abc_ic_voice_search_api_material = 2131165242;
    public static final int abc_item_background_holo_dark = 2131165243;
    public static final int abc_item_background_holo_light = 2131165244;
    public static final int abc_list_divider_material = 2131165245;
    public static final int abc_list_divider_mtrl_alpha = 2131165246;
    public static final int abc_list_focused_holo = 2131165247;
    public static final int abc_list_longpressed_holo = 2131165248;
    public static final int abc_list_pressed_holo_dark = 2131165249;
    public static final int abc_list_pressed_holo_light = 2131165250;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165251;
    public static final int abc_list_selector_background_transition_holo_light = 2131165252;
    public static final int abc_list_selector_disabled_holo_dark = 2131165253;
    public static final int abc_list_selector_disabled_holo_light = 2131165254;
    public static final int abc_list_selector_holo_dark = 2131165255;
    public static final int abc_list_selector_holo_light = 2131165256;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165257;
    public static final int abc_popup_background_mtrl_mult = 2131165258;
    public static final int abc_ratingbar_indicator_material = 2131165259;
    public static final int abc_ratingbar_material = 2131165260;
    public static final int abc_ratingbar_small_material = 2131165261;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165262;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165263;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165264;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165265;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165266;
    public static final int abc_seekbar_thumb_material = 2131165267;
    public static final int abc_seekbar_tick_mark_material = 2131165268;
    public static final int abc_seekbar_track_material = 2131165269;
    public static final int abc_spinner_mtrl_am_alpha = 2131165270;
    public static final int abc_spinner_textfield_background_material = 2131165271;
    /**
     * Here the sequence steps by three instead of one. The compiler accepts any int in these
     * declarations, so keeping the values distinct and in order is up to whoever edits the list.
     */
    public static final int abc_switch_thumb_material = 2131165274;
    public static final int abc_switch_track_mtrl_alpha = 2131165275;
    public static final int abc_tab_indicator_material = 2131165276;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165277;
    public static final int abc_text_cursor_material = 2131165278;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165282;
    public static final int abc_textfield_default_mtrl_alpha = 2131165283;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165284;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165285;
    public static final int abc_textfield_search_material = 2131165286;
    public static final int abc_vector_test = 2131165287;
    /**
     * The numbers 2131165288 through 2131165294 are skipped between the previous field and this
     * one.
     */
    public static final int avd_hide_password = 2131165295;
    public static final int avd_show_password = 2131165296;
    public static final int btn_checkbox_checked_mtrl = 2131165298;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165299;
    public static final int btn_checkbox_unchecked_mtrl = 2131165300;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165301;
    public static final int btn_radio_off_mtrl = 2131165302;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165303;
    public static final int btn_radio_on_mtrl = 2131165304;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165305;
    /**
     * The list jumps from 2131165305 on the line above to 2131165344 here.
     */
    public static final int design_bottom_navigation_item_background = 2131165344;
    public static final int design_fab_background = 2131165345;
    public static final int design_ic_visibility = 2131165346;
    public static final int design_ic_visibility_off = 2131165347;
    /**
     * Declared without an initializer, this is a blank final, so the static block below must
     * assign it exactly once or compilation fails. Its value is not a constant expression, so
     * other classes load it at run time instead of inlining it. The first such read triggers
     * initialization of this class. It cannot be used as a switch case label.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131165349;
    public static final int ic_clock_black_24dp = 2131165371;
    public static final int ic_keyboard_black_24dp = 2131165372;
    public static final int ic_mtrl_checked_circle = 2131165374;
    public static final int ic_mtrl_chip_checked_black = 2131165375;
    public static final int ic_mtrl_chip_checked_circle = 2131165376;
    public static final int ic_mtrl_chip_close_circle = 2131165377;
    public static final int material_cursor_drawable = 2131165391;
    /**
     * Another blank final whose value, 2131165392, falls between 2131165391 above and 2131165393
     * below, so the ascending order holds even though the value is set later in the static block.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131165393;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165395;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165396;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165397;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165398;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165399;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165400;
    public static final int mtrl_dialog_background = 2131165406;
    /**
     * These two consecutive blank finals get 2131165407 and 2131165408 in the static block, which
     * bridges 2131165406 above and 2131165409 below.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131165409;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131165411;
    public static final int mtrl_popupmenu_background = 2131165412;
    public static final int mtrl_popupmenu_background_dark = 2131165413;
    public static final int mtrl_tabs_default_indicator = 2131165414;
    /**
     * The last blank final. Its value, 2131165418, lies between 2131165414 on the line above and
     * 2131165422 on the next line, so the order is kept here too.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131165422;
    public static final int notification_bg = 2131165423;
    public static final int notification_bg_low = 2131165424;
    public static final int notification_bg_low_normal = 2131165425;
    public static final int notification_bg_low_pressed = 2131165426;
    public static final int notification_bg_normal = 2131165427;
    public static final int notification_bg_normal_pressed = 2131165428;
    public static final int notification_icon_background = 2131165429;
    public static final int notification_template_icon_bg = 2131165430;
    public static final int notification_template_icon_low_bg = 2131165431;
    public static final int notification_tile_bg = 2131165432;
    public static final int notify_panel_notification_icon_bg = 2131165433;
    /**
     * From here the values jump ahead: 2131165433 above is followed by 2131165526, then 2131165547
     * and 2131165548.
     */
    public static final int test_custom_background = 2131165526;
    public static final int tooltip_frame_dark = 2131165547;
    public static final int tooltip_frame_light = 2131165548;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each of the seven blank finals is assigned exactly once here, and the compiler rejects
        // both a missing and a repeated assignment. A static initializer runs a single time,
        // during class initialization, so these values are set before code outside the class can
        // read them.
        design_password_eye = 2131165348;
        material_ic_calendar_black_24dp = 2131165392;
        material_ic_edit_black_24dp = 2131165394;
        mtrl_dropdown_arrow = 2131165407;
        mtrl_ic_arrow_drop_down = 2131165408;
        mtrl_ic_cancel = 2131165410;
        // The order of lines inside this block does not matter, because no assignment reads
        // another field; lines can be rearranged without changing any value.
        navigation_empty_icon = 2131165418;
    }
}
