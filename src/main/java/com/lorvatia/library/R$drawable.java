/*
 * Holds one int identifier per named drawable, each a public static final field. There are no
 * methods and no instance state; the class is only a table of numbers looked up by field name.
 * Fields are sorted by name, and their values rise in that same order, all sharing the high half
 * 0x7f08. Most fields are compile-time constants. Two are blank finals set in the static block at
 * the end, so they are read differently from the rest.
 */
package com.lorvatia.library;

/**
 * The class is final and has only static fields, so there is nothing to subclass or keep per
 * instance. Because the values rise strictly in declaration order, no two fields here share a
 * value, and a number maps back to exactly one name.
 */
public final class R$drawable {
  /**
   * Each field with an initializer like this is a constant variable in Java terms. The compiler
   * copies its value into every class that refers to it, so changing a number here has no effect
   * on already compiled callers until they are rebuilt.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  /**
   * The _000 and _015 suffixed pair, and others like it below, sit on consecutive values because
   * their names sort next to each other. For example, 0x7f08000b is followed by 0x7f08000c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material = 0x7f08000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
  public static final int abc_btn_radio_material = 0x7f08000f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
  /**
   * Numbers are not always consecutive; the gap after the last abc_ entry shows that values
   * reflect positions in a larger sorted list rather than a count of the fields in this class.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
  public static final int abc_cab_background_internal_bg = 0x7f080014;
  public static final int abc_cab_background_top_material = 0x7f080015;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
  public static final int abc_control_background_material = 0x7f080017;
  public static final int abc_dialog_material_background = 0x7f080018;
  public static final int abc_edit_text_material = 0x7f080019;
  public static final int abc_ic_ab_back_material = 0x7f08001a;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
  public static final int abc_ic_clear_material = 0x7f08001c;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
  public static final int abc_ic_go_search_api_material = 0x7f08001e;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
  public static final int abc_ic_menu_overflow_material = 0x7f080021;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
  public static final int abc_ic_search_api_material = 0x7f080025;
  public static final int abc_ic_star_black_16dp = 0x7f080026;
  public static final int abc_ic_star_black_36dp = 0x7f080027;
  public static final int abc_ic_star_black_48dp = 0x7f080028;
  public static final int abc_ic_star_half_black_16dp = 0x7f080029;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
  public static final int abc_ic_voice_search_api_material = 0x7f08002c;
  public static final int abc_item_background_holo_dark = 0x7f08002d;
  public static final int abc_item_background_holo_light = 0x7f08002e;
  public static final int abc_list_divider_material = 0x7f08002f;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
  public static final int abc_list_focused_holo = 0x7f080031;
  public static final int abc_list_longpressed_holo = 0x7f080032;
  public static final int abc_list_pressed_holo_dark = 0x7f080033;
  public static final int abc_list_pressed_holo_light = 0x7f080034;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
  public static final int abc_list_selector_holo_dark = 0x7f080039;
  public static final int abc_list_selector_holo_light = 0x7f08003a;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
  public static final int abc_ratingbar_indicator_material = 0x7f08003d;
  public static final int abc_ratingbar_material = 0x7f08003e;
  public static final int abc_ratingbar_small_material = 0x7f08003f;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
  public static final int abc_seekbar_thumb_material = 0x7f080045;
  public static final int abc_seekbar_tick_mark_material = 0x7f080046;
  public static final int abc_seekbar_track_material = 0x7f080047;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
  public static final int abc_spinner_textfield_background_material = 0x7f080049;
  public static final int abc_switch_thumb_material = 0x7f08004a;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
  public static final int abc_tab_indicator_material = 0x7f08004c;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
  public static final int abc_text_cursor_material = 0x7f08004e;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
  public static final int abc_textfield_search_material = 0x7f080059;
  /**
   * This is the last entry in the unbroken run 0x7f080007 to 0x7f08005a. The next field jumps to
   * 0x7f0800aa, so 0x4f values in between belong to no field here.
   */
  public static final int abc_vector_test = 0x7f08005a;
  /**
   * The paired hide and show entries take adjacent values 0x7f0800aa and 0x7f0800ab, keeping the
   * name-then-value ordering intact.
   */
  public static final int avd_hide_password = 0x7f0800aa;
  public static final int avd_show_password = 0x7f0800ab;
  public static final int bg_btn_dis = 0x7f0800af;
  public static final int bg_btn_nor = 0x7f0800b0;
  public static final int bg_btn_pre = 0x7f0800b1;
  public static final int btn_click_effect_styles = 0x7f0800bc;
  /**
   * default_check and default_img keep the ordering rule: 0x7f0800f5 here, 0x7f0800f6 assigned to
   * default_img in the static block, then 0x7f0800fb for the next field.
   */
  public static final int default_check = 0x7f0800f5;
  /**
   * This is a blank final, so it is not a constant variable. Callers read it from this class at
   * run time, which first runs the static initializer. It also cannot be used as a case label in a
   * switch, unlike the initialized fields.
   */
  public static final int default_img;
  public static final int design_bottom_navigation_item_background = 0x7f0800fb;
  public static final int design_fab_background = 0x7f0800fc;
  public static final int design_ic_visibility = 0x7f0800fd;
  public static final int design_ic_visibility_off = 0x7f0800fe;
  public static final int design_password_eye = 0x7f0800ff;
  public static final int design_snackbar_background = 0x7f080100;
  /**
   * This is also a blank final, assigned 0x7f080173 in the static block. It falls between
   * 0x7f080100 above and 0x7f080180 below, so sorted order still holds. Like default_img, it is
   * not inlined into callers.
   */
  public static final int head_photo_preview_circle_mask;
  /**
   * The ic_ group has gaps, for example 0x7f080180 and then 0x7f080182. Values follow name order,
   * not a dense index.
   */
  public static final int ic_back = 0x7f080180;
  public static final int ic_camera = 0x7f080182;
  public static final int ic_keyboard_arrow_left_white_36dp = 0x7f08018e;
  public static final int ic_media_item_nor = 0x7f080190;
  public static final int ic_media_item_sel = 0x7f080191;
  public static final int ic_mtrl_chip_checked_black = 0x7f080194;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080195;
  public static final int ic_mtrl_chip_close_circle = 0x7f080196;
  public static final int ic_share_black_24dp = 0x7f0801a5;
  public static final int item_click_effect_styles = 0x7f0801bb;
  /**
   * The four left/right pressed/unpress entries form a consecutive block, 0x7f0801ef to
   * 0x7f0801f2, in alphabetical order of their suffixes.
   */
  public static final int mixed_course_order_left_pressed_style = 0x7f0801ef;
  public static final int mixed_course_order_left_unpress_style = 0x7f0801f0;
  public static final int mixed_course_order_right_pressed_style = 0x7f0801f1;
  public static final int mixed_course_order_right_unpress_style = 0x7f0801f2;
  public static final int mtrl_snackbar_background = 0x7f0801f3;
  public static final int mtrl_tabs_default_indicator = 0x7f0801f4;
  public static final int navigation_empty_icon = 0x7f0801fc;
  /**
   * A large gap precedes this group, from 0x7f0801fc to 0x7f0802d3. After it, the entries run
   * consecutively except for a skip at 0x7f0802da.
   */
  public static final int notification_action_background = 0x7f0802d3;
  public static final int notification_bg = 0x7f0802d4;
  public static final int notification_bg_low = 0x7f0802d5;
  public static final int notification_bg_low_normal = 0x7f0802d6;
  public static final int notification_bg_low_pressed = 0x7f0802d7;
  public static final int notification_bg_normal = 0x7f0802d8;
  public static final int notification_bg_normal_pressed = 0x7f0802d9;
  public static final int notification_icon_background = 0x7f0802db;
  public static final int notification_template_icon_bg = 0x7f0802dc;
  public static final int notification_template_icon_low_bg = 0x7f0802dd;
  public static final int notification_tile_bg = 0x7f0802de;
  public static final int notify_panel_notification_icon_bg = 0x7f0802df;
  /**
   * From here, isolated single entries resume: 0x7f0802e4, 0x7f0802ec, then 0x7f080308. Each is
   * still larger than the one before it.
   */
  public static final int point_white = 0x7f0802e4;
  public static final int ptr_rotate_arrow = 0x7f0802ec;
  public static final int round_white_bgs = 0x7f080308;
  public static final int sample_footer_error = 0x7f08030a;
  public static final int sample_footer_loading = 0x7f08030b;
  public static final int sample_footer_loading_progress = 0x7f08030c;
  public static final int seek_thumb = 0x7f08030d;
  public static final int seekbar_style = 0x7f08030e;
  public static final int sel_back_press = 0x7f08030f;
  public static final int sel_grid_camera_bg = 0x7f080310;
  public static final int sel_media_item_checked = 0x7f080311;
  public static final int sel_top_ok = 0x7f080312;
  /**
   * The close/open pair takes adjacent values 0x7f080370 and 0x7f080371, with close first because
   * it sorts first.
   */
  public static final int switch_button_close = 0x7f080370;
  public static final int switch_button_open = 0x7f080371;
  public static final int text_indicator = 0x7f080395;
  public static final int tooltip_frame_dark = 0x7f080399;
  public static final int tooltip_frame_light = 0x7f08039a;
  /**
   * The remaining fields share one name prefix and run consecutively from 0x7f08039c to
   * 0x7f0803ae, with only 0x7f08039b skipped before them.
   */
  public static final int umeng_socialize_fav = 0x7f08039c;
  public static final int umeng_socialize_more = 0x7f08039d;
  public static final int umeng_socialize_qq = 0x7f08039e;
  public static final int umeng_socialize_qzone = 0x7f08039f;
  public static final int umeng_socialize_share_music = 0x7f0803a0;
  public static final int umeng_socialize_share_pic = 0x7f0803a1;
  public static final int umeng_socialize_share_video = 0x7f0803a2;
  public static final int umeng_socialize_shareboard_item_background = 0x7f0803a3;
  public static final int umeng_socialize_sina = 0x7f0803a4;
  public static final int umeng_socialize_title_back_bt = 0x7f0803a5;
  public static final int umeng_socialize_title_back_bt_normal = 0x7f0803a6;
  public static final int umeng_socialize_title_back_bt_selected = 0x7f0803a7;
  public static final int umeng_socialize_title_right_bt = 0x7f0803a8;
  public static final int umeng_socialize_title_right_bt_normal = 0x7f0803a9;
  public static final int umeng_socialize_title_right_bt_selected = 0x7f0803aa;
  public static final int umeng_socialize_wechat = 0x7f0803ab;
  public static final int umeng_socialize_window_shadow_pad = 0x7f0803ac;
  public static final int umeng_socialize_wxcircle = 0x7f0803ad;
  /**
   * This is the largest value in the class, 0x7f0803ae, as it is also the last name in sort order.
   */
  public static final int umeng_socialize_x_button = 0x7f0803ae;

  static {
    // A blank final must be assigned exactly once before the initializer finishes, or compilation
    // fails. Removing either assignment here would therefore not compile. Adding a second
    // assignment would fail too.
    default_img = 0x7f0800f6;
    // The static block runs once, when the class is first initialized. Until then the two blank
    // finals are not yet set. After it runs, they hold the same kind of value as the constants
    // above and keep the sorted ordering.
    head_photo_preview_circle_mask = 0x7f080173;
  }
}
