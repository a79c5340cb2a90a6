package com.bellator.wb;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        public static final int pump_bottom=0x7f040007;
        public static final int pump_top=0x7f040008;
        public static final int rail=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000c;
        public static final int shrink_from_top=0x7f04000d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000f;
    }
    public static final class array {
        public static final int fuel_stations=0x7f0d0001;
        public static final int stations=0x7f0d0000;
    }
    public static final class attr {
        public static final int absForceOverflow=0x7f01002f;
        /**  Custom divider drawable to use for elements in the action bar.   */
        public static final int actionBarDivider=0x7f01000e;
        /**  Custom item state list drawable background for action bar items.   */
        public static final int actionBarItemBackground=0x7f01000f;
        /**  Size of the Action Bar, including the contextual
         bar used to present Action Modes.   */
        public static final int actionBarSize=0x7f01000d;
        /**  Reference to a style for the split Action Bar.  This style
         controls the split component that holds the menu/action
         buttons. actionBarStyle is still used for the primary
         bar.   */
        public static final int actionBarSplitStyle=0x7f01000b;
        /**  Reference to a style for the Action Bar   */
        public static final int actionBarStyle=0x7f01000a;
        /**  Default style for tabs within an action bar   */
        public static final int actionBarTabBarStyle=0x7f010007;
        /**  Default action bar tab style.   */
        public static final int actionBarTabStyle=0x7f010006;
        /**  Default action bar tab text style.   */
        public static final int actionBarTabTextStyle=0x7f010008;
        /**  Reference to a theme that should be used to inflate widgets
         and layouts destined for the action bar.  Most of the time
         this will be a reference to the current theme, but when
         the action bar has a significantly different contrast
         profile than the rest of the activity the difference
         can become important.  If this is set to @null the current
         theme will be used.   */
        public static final int actionBarWidgetTheme=0x7f01000c;
        /**  Default action button style.   */
        public static final int actionButtonStyle=0x7f010024;
        /**  Default ActionBar dropdown style.   */
        public static final int actionDropDownStyle=0x7f010023;
        /**  TextAppearance style that will be applied to text that
         appears within action menu items.   */
        public static final int actionMenuTextAppearance=0x7f010010;
        /**  Color for text that appears within action menu items.   */
        public static final int actionMenuTextColor=0x7f010011;
        /**  Reference to a style for the Action Mode.   */
        public static final int actionModeStyle=0x7f010012;
        /**  Reference to a style for the Action Mode close button.   */
        public static final int actionModeCloseButtonStyle=0x7f010013;
        /**  Background drawable to use for action mode UI   */
        public static final int actionModeBackground=0x7f010014;
        /**  Background drawable to use for action mode UI in the lower split bar   */
        public static final int actionModeSplitBackground=0x7f010015;
        /**  Drawable to use for the close action mode button   */
        public static final int actionModeCloseDrawable=0x7f010016;
        /**  PopupWindow style to use for action modes when showing as a window overlay.   */
        public static final int actionModePopupWindowStyle=0x7f010017;
        public static final int actionOverflowButtonStyle=0x7f010009;
        /**  Small style or toggle Button   */
        public static final int buttonStyleSmall=0x7f010018;
        public static final int windowContentOverlay=0x7f010019;
        /**  TextAppearance style that will be applied to text that
         appears within action menu items in the popup menu   */
        public static final int textAppearanceLargePopupMenu=0x7f01001a;
        /**  TextAppearance style that will be applied to text that
         appears within action menu items in the popup menu   */
        public static final int textAppearanceSmallPopupMenu=0x7f01001b;
        /**  Primary text color.   */
        public static final int textColorPrimary=0x7f01001d;
        public static final int textAppearanceSmall=0x7f01001c;
        public static final int listPreferredItemHeightSmall=0x7f01001e;
        public static final int listPreferredItemPaddingLeft=0x7f01001f;
        public static final int listPreferredItemPaddingRight=0x7f010020;
        public static final int textAppearanceListItemSmall=0x7f010021;
        public static final int dividerVertical=0x7f010022;
        public static final int dropDownListViewStyle=0x7f010026;
        public static final int homeAsUpIndicator=0x7f010025;
        public static final int dropdownListPreferredItemHeight=0x7f010028;
        public static final int popupMenuStyle=0x7f010027;
        public static final int actionSpinnerItemStyle=0x7f010029;
        public static final int windowNoTitle=0x7f01002a;
        public static final int windowActionBar=0x7f01002b;
        public static final int windowActionBarOverlay=0x7f01002c;
        public static final int windowActionModeOverlay=0x7f01002d;
        public static final int windowSplitActionBar=0x7f01002e;
        public static final int displayOptions=0x7f010031;
        public static final int titleTextStyle=0x7f010000;
        public static final int subtitleTextStyle=0x7f010001;
        /**  Default action bar background   */
        public static final int background=0x7f010002;
        public static final int backgroundSplit=0x7f010003;
        /**  Default action bar height.   */
        public static final int height=0x7f010004;
        /**  Default action bar divider.   */
        public static final int divider=0x7f010005;
        /**  Navigation mode modifier.   */
        public static final int navigationMode=0x7f010030;
        public static final int title=0x7f010032;
        public static final int subtitle=0x7f010033;
        public static final int icon=0x7f010034;
        public static final int logo=0x7f010035;
        public static final int backgroundStacked=0x7f010036;
        public static final int customNavigationLayout=0x7f010037;
        public static final int homeLayout=0x7f010038;
        public static final int progressBarStyle=0x7f010039;
        public static final int indeterminateProgressStyle=0x7f01003a;
        public static final int progressBarPadding=0x7f01003b;
        public static final int itemPadding=0x7f01003c;
        public static final int headerBackground=0x7f010040;
        public static final int horizontalDivider=0x7f01003e;
        public static final int itemBackground=0x7f010041;
        public static final int itemIconDisabledAlpha=0x7f010043;
        public static final int itemTextAppearance=0x7f01003d;
        public static final int preserveIconSpacing=0x7f010044;
        public static final int verticalDivider=0x7f01003f;
        public static final int windowAnimationStyle=0x7f010042;
    }
    public static final class bool {
        public static final int abs__action_bar_embed_tabs=0x7f090000;
        public static final int abs__action_bar_expanded_action_views_exclusive=0x7f090002;
        public static final int abs__config_actionMenuItemAllCaps=0x7f090004;
        public static final int abs__config_allowActionMenuItemTextWithIcon=0x7f090005;
        public static final int abs__config_showMenuShortcutsWhenKeyboardPresent=0x7f090003;
        public static final int abs__split_action_bar_is_narrow=0x7f090001;
    }
    public static final class color {
        public static final int abs__background_holo_dark=0x7f0a0000;
        public static final int abs__background_holo_light=0x7f0a0001;
        public static final int abs__bright_foreground_holo_dark=0x7f0a0002;
        public static final int abs__bright_foreground_disabled_holo_dark=0x7f0a0004;
        public static final int abs__bright_foreground_disabled_holo_light=0x7f0a0005;
        public static final int abs__bright_foreground_holo_light=0x7f0a0003;
        public static final int abs__bright_foreground_inverse_holo_dark=0x7f0a0006;
        public static final int abs__bright_foreground_inverse_holo_light=0x7f0a0007;
        public static final int abs__primary_text_holo_light=0x7f0a000b;
        public static final int red=0x7f0a0009;
        public static final int white1=0x7f0a0008;
        public static final int abs__primary_text_holo_dark=0x7f0a000a;
    }
    public static final class dimen {
        public static final int abs__action_bar_default_height=0x7f0b0001;
        public static final int abs__action_bar_icon_vertical_padding=0x7f0b0002;
        public static final int abs__action_bar_title_text_size=0x7f0b0003;
        public static final int abs__action_bar_subtitle_text_size=0x7f0b0004;
        public static final int abs__action_bar_subtitle_top_margin=0x7f0b0005;
        public static final int abs__action_bar_subtitle_bottom_margin=0x7f0b0006;
        public static final int abs__action_button_min_width=0x7f0b0007;
        public static final int action_button_min_width=0x7f0b0008;
        public static final int abs__config_prefDialogWidth=0x7f0b0000;
    }
    public static final class drawable {
        public static final int abs__ab_bottom_solid_dark_holo=0x7f020000;
        public static final int abs__ab_bottom_solid_inverse_holo=0x7f020001;
        public static final int abs__ab_bottom_solid_light_holo=0x7f020002;
        public static final int abs__ab_bottom_transparent_dark_holo=0x7f020003;
        public static final int abs__ab_bottom_transparent_light_holo=0x7f020004;
        public static final int abs__ab_solid_dark_holo=0x7f020005;
        public static final int abs__ab_solid_light_holo=0x7f020006;
        public static final int abs__ab_solid_shadow_holo=0x7f020007;
        public static final int abs__ab_stacked_solid_dark_holo=0x7f020008;
        public static final int abs__ab_stacked_solid_inverse_holo=0x7f020009;
        public static final int abs__ab_stacked_solid_light_holo=0x7f02000a;
        public static final int abs__ab_stacked_transparent_dark_holo=0x7f02000b;
        public static final int abs__ab_stacked_transparent_light_holo=0x7f02000c;
        public static final int abs__ab_transparent_dark_holo=0x7f02000d;
        public static final int abs__ab_transparent_light_holo=0x7f02000e;
        public static final int abs__btn_cab_done_default_holo_dark=0x7f02000f;
        public static final int abs__btn_cab_done_default_holo_light=0x7f020010;
        public static final int abs__btn_cab_done_focused_holo_dark=0x7f020011;
        public static final int abs__btn_cab_done_focused_holo_light=0x7f020012;
        public static final int abs__btn_cab_done_holo_dark=0x7f020013;
        public static final int abs__btn_cab_done_holo_light=0x7f020014;
        public static final int abs__btn_cab_done_pressed_holo_dark=0x7f020015;
        public static final int abs__btn_cab_done_pressed_holo_light=0x7f020016;
        public static final int abs__cab_background_bottom_holo_dark=0x7f020017;
        public static final int abs__cab_background_bottom_holo_light=0x7f020018;
        public static final int abs__cab_background_top_holo_dark=0x7f020019;
        public static final int abs__cab_background_top_holo_light=0x7f02001a;
        public static final int abs__ic_ab_back_holo_dark=0x7f02001b;
        public static final int abs__ic_ab_back_holo_light=0x7f02001c;
        public static final int abs__ic_cab_done_holo_dark=0x7f02001d;
        public static final int abs__ic_cab_done_holo_light=0x7f02001e;
        public static final int abs__ic_menu_moreoverflow_holo_dark=0x7f02001f;
        public static final int abs__ic_menu_moreoverflow_holo_light=0x7f020020;
        public static final int abs__ic_menu_moreoverflow_normal_holo_dark=0x7f020021;
        public static final int abs__ic_menu_moreoverflow_normal_holo_light=0x7f020022;
        public static final int abs__item_background_holo_dark=0x7f020023;
        public static final int abs__item_background_holo_light=0x7f020024;
        public static final int abs__list_divider_holo_dark=0x7f020025;
        public static final int abs__list_divider_holo_light=0x7f020026;
        public static final int abs__list_focused_holo=0x7f020027;
        public static final int abs__list_longpressed_holo=0x7f020028;
        public static final int abs__list_pressed_holo_dark=0x7f020029;
        public static final int abs__list_pressed_holo_light=0x7f02002a;
        public static final int abs__list_selector_background_transition_holo_dark=0x7f02002b;
        public static final int abs__list_selector_background_transition_holo_light=0x7f02002c;
        public static final int abs__list_selector_disabled_holo_dark=0x7f02002d;
        public static final int abs__list_selector_disabled_holo_light=0x7f02002e;
        public static final int abs__list_selector_holo_dark=0x7f02002f;
        public static final int abs__list_selector_holo_light=0x7f020030;
        public static final int abs__menu_dropdown_panel_holo_dark=0x7f020031;
        public static final int abs__menu_dropdown_panel_holo_light=0x7f020032;
        public static final int abs__progress_bg_holo_dark=0x7f020033;
        public static final int abs__progress_bg_holo_light=0x7f020034;
        public static final int abs__progress_horizontal_holo_dark=0x7f020035;
        public static final int abs__progress_horizontal_holo_light=0x7f020036;
        public static final int abs__progress_medium_holo=0x7f020037;
        public static final int abs__progress_primary_holo_dark=0x7f020038;
        public static final int abs__progress_primary_holo_light=0x7f020039;
        public static final int abs__progress_secondary_holo_dark=0x7f02003a;
        public static final int abs__progress_secondary_holo_light=0x7f02003b;
        public static final int abs__spinner_20_inner_holo=0x7f02003c;
        public static final int abs__spinner_20_outer_holo=0x7f02003d;
        public static final int abs__spinner_48_inner_holo=0x7f02003e;
        public static final int abs__spinner_48_outer_holo=0x7f02003f;
        public static final int abs__spinner_ab_default_holo_dark=0x7f020040;
        public static final int abs__spinner_ab_default_holo_light=0x7f020041;
        public static final int abs__spinner_ab_disabled_holo_dark=0x7f020042;
        public static final int abs__spinner_ab_disabled_holo_light=0x7f020043;
        public static final int abs__spinner_ab_focused_holo_dark=0x7f020044;
        public static final int abs__spinner_ab_focused_holo_light=0x7f020045;
        public static final int abs__spinner_ab_holo_dark=0x7f020046;
        public static final int abs__spinner_ab_holo_light=0x7f020047;
        public static final int abs__spinner_ab_pressed_holo_dark=0x7f020048;
        public static final int abs__spinner_ab_pressed_holo_light=0x7f020049;
        public static final int abs__tab_indicator_ab_holo=0x7f02004a;
        public static final int abs__tab_indicator_holo=0x7f02004b;
        public static final int abs__tab_selected_focused_holo=0x7f02004c;
        public static final int abs__tab_selected_holo=0x7f02004d;
        public static final int abs__tab_selected_pressed_holo=0x7f02004e;
        public static final int abs__tab_unselected_focused_holo=0x7f02004f;
        public static final int abs__tab_unselected_holo=0x7f020050;
        public static final int abs__tab_unselected_pressed_holo=0x7f020051;
        public static final int action_item_btn=0x7f020052;
        public static final int action_item_selected=0x7f020053;
        public static final int alert_dialog_icon=0x7f020054;
        public static final int arrow_down=0x7f020055;
        public static final int arrow_up=0x7f020056;
        public static final int btn_toggle=0x7f020057;
        public static final int complex_graph=0x7f020058;
        public static final int data_bg=0x7f020059;
        public static final int ic_action_edit=0x7f02005a;
        public static final int ic_delete=0x7f02005b;
        public static final int ic_input_add=0x7f02005c;
        public static final int ic_launcher=0x7f02005d;
        public static final int ic_launcher_tf=0x7f02005e;
        public static final int ic_list_more_selected=0x7f02005f;
        public static final int ic_menu_add=0x7f020060;
        public static final int ic_menu_balance=0x7f020061;
        public static final int ic_menu_close_clear_cancel=0x7f020062;
        public static final int ic_menu_compose=0x7f020063;
        public static final int ic_menu_delete=0x7f020064;
        public static final int ic_menu_edit=0x7f020065;
        public static final int ic_menu_example=0x7f020066;
        public static final int ic_menu_goto=0x7f020067;
        public static final int ic_menu_help=0x7f020068;
        public static final int ic_menu_info_details=0x7f020069;
        public static final int ic_menu_maxfuel=0x7f02006a;
        public static final int ic_menu_preferences=0x7f02006b;
        public static final int ic_menu_refresh_holo_light=0x7f02006c;
        public static final int ic_menu_send=0x7f02006d;
        public static final int ic_menu_star_holo_light=0x7f02006e;
        public static final int ic_menu_view=0x7f02006f;
        public static final int ic_stat_android=0x7f020070;
        public static final int icon=0x7f020071;
        public static final int list_selector_background_pressed=0x7f020072;
        public static final int malibu=0x7f020073;
        public static final int menu_cancel=0x7f020074;
        public static final int menu_down_arrow=0x7f020075;
        public static final int menu_eraser=0x7f020076;
        public static final int menu_info=0x7f020077;
        public static final int menu_ok=0x7f020078;
        public static final int menu_search=0x7f020079;
        public static final int menu_up_arrow=0x7f02007a;
        public static final int popup=0x7f02007b;
        public static final int row_bg=0x7f02007c;
        public static final int runway=0x7f02007d;
        public static final int simple_graph=0x7f02007e;
        public static final int spinner_ab_default_holo_dark=0x7f02007f;
        public static final int spinner_ab_default_holo_light=0x7f020080;
        public static final int spinner_ab_disabled_holo_dark=0x7f020081;
        public static final int spinner_ab_disabled_holo_light=0x7f020082;
        public static final int spinner_ab_focused_holo_dark=0x7f020083;
        public static final int spinner_ab_focused_holo_light=0x7f020084;
        public static final int spinner_ab_holo_dark=0x7f020085;
        public static final int spinner_ab_holo_light=0x7f020086;
        public static final int spinner_ab_pressed_holo_dark=0x7f020087;
        public static final int spinner_ab_pressed_holo_light=0x7f020088;
        public static final int textfield_default_holo_dark=0x7f020089;
        public static final int textfield_default_holo_light=0x7f02008a;
        public static final int wbhelp=0x7f02008b;
    }
    public static final class id {
        public static final int Button00=0x7f080083;
        public static final int Button01=0x7f080080;
        public static final int Button02=0x7f080081;
        public static final int Button03=0x7f080082;
        public static final int Button04=0x7f08007c;
        public static final int Button05=0x7f08007d;
        public static final int Button06=0x7f08007e;
        public static final int Button07=0x7f080079;
        public static final int Button08=0x7f08007a;
        public static final int Button09=0x7f08007b;
        public static final int EditText01=0x7f080090;
        public static final int FrameLayout01=0x7f080037;
        public static final int LinearLayout01=0x7f080024;
        public static final int LinearLayout02=0x7f080022;
        public static final int LinearLayout03=0x7f0800c0;
        public static final int LinearLayout05=0x7f0800bf;
        public static final int LinearLayout1=0x7f080040;
        public static final int RelativeLayout1=0x7f080047;
        public static final int ScrollView01=0x7f0800a3;
        public static final int ScrollView1=0x7f08004d;
        public static final int Spinner01=0x7f0800a1;
        public static final int TableLayout01=0x7f080077;
        public static final int TableRow01=0x7f080078;
        public static final int TableRow02=0x7f08007f;
        public static final int TextView01=0x7f080028;
        public static final int TextView02=0x7f080059;
        public static final int TextView03=0x7f0800c2;
        public static final int TextView04=0x7f0800a2;
        public static final int about=0x7f0800c8;
        public static final int abs__action_bar=0x7f08001b;
        public static final int abs__action_bar_container=0x7f08001a;
        public static final int abs__action_bar_subtitle=0x7f080011;
        public static final int abs__action_bar_title=0x7f080010;
        public static final int abs__action_context_bar=0x7f08001c;
        public static final int abs__action_menu_divider=0x7f08000c;
        public static final int abs__action_menu_presenter=0x7f08000d;
        public static final int abs__action_mode_bar=0x7f080020;
        public static final int abs__action_mode_bar_stub=0x7f08001f;
        public static final int abs__action_mode_close_button=0x7f080014;
        public static final int abs__checkbox=0x7f080015;
        public static final int abs__content=0x7f08001d;
        public static final int abs__home=0x7f08000a;
        public static final int abs__icon=0x7f080016;
        public static final int abs__imageButton=0x7f080012;
        public static final int abs__progress_circular=0x7f08000e;
        public static final int abs__progress_horizontal=0x7f08000f;
        public static final int abs__radio=0x7f080019;
        public static final int abs__shortcut=0x7f080018;
        public static final int abs__split_action_bar=0x7f08001e;
        public static final int abs__textButton=0x7f080013;
        public static final int abs__title=0x7f080017;
        public static final int abs__up=0x7f08000b;
        public static final int ac_select=0x7f080021;
        public static final int anchor_edit=0x7f080099;
        public static final int anchor_home=0x7f080097;
        public static final int anchor_menu=0x7f08009a;
        public static final int anchor_profile=0x7f080098;
        public static final int arm=0x7f080067;
        public static final int arrow_down=0x7f080095;
        public static final int arrow_up=0x7f080094;
        public static final int backup=0x7f08002b;
        public static final int backup_date=0x7f08002d;
        public static final int backup_or_restore=0x7f0800d0;
        public static final int backup_restore=0x7f080027;
        public static final int balance=0x7f0800cc;
        public static final int base_edit=0x7f080030;
        public static final int btn1=0x7f080088;
        public static final int btn2=0x7f080089;
        public static final int btn3=0x7f08008a;
        public static final int burn_layout=0x7f0800af;
        public static final int calculator=0x7f0800a8;
        public static final int cg=0x7f080032;
        public static final int cg_limits_txt=0x7f08003d;
        public static final int clear=0x7f080087;
        public static final int clone_note=0x7f08008f;
        public static final int complex=0x7f08006b;
        public static final int complex_description=0x7f08006e;
        public static final int complex_text=0x7f08006f;
        public static final int description=0x7f080036;
        public static final int disableHome=0x7f080009;
        public static final int duration=0x7f0800b4;
        public static final int duration_layout=0x7f0800b2;
        public static final int duration_lbl=0x7f0800b3;
        public static final int edit=0x7f08003a;
        public static final int edit_basic=0x7f080031;
        public static final int edit_envelope=0x7f08003c;
        public static final int edit_list=0x7f080038;
        public static final int edit_list_item=0x7f080039;
        public static final int edit_station=0x7f080056;
        public static final int email_label=0x7f0800a9;
        public static final int empty=0x7f080023;
        public static final int empty_cg=0x7f0800b6;
        public static final int empty_moment=0x7f0800b8;
        public static final int empty_weight=0x7f0800b7;
        public static final int enter=0x7f080034;
        public static final int envelope=0x7f08003f;
        public static final int envelope_edit=0x7f080054;
        public static final int envelope_help=0x7f080048;
        public static final int envelope_table=0x7f0800a4;
        public static final int equal=0x7f080086;
        public static final int exit=0x7f08002f;
        public static final int frame=0x7f080050;
        public static final int fuel_edit=0x7f080052;
        public static final int fuel_qty=0x7f080071;
        public static final int fuel_type=0x7f08005a;
        public static final int fuel_use=0x7f0800c5;
        public static final int fuel_used=0x7f080063;
        public static final int general_example=0x7f08004b;
        public static final int generated=0x7f0800ab;
        public static final int gph=0x7f0800b1;
        public static final int gph_lbl=0x7f0800b0;
        public static final int graph=0x7f080044;
        public static final int graph_type=0x7f080041;
        public static final int header=0x7f080070;
        public static final int help=0x7f080043;
        public static final int homeAsUp=0x7f080006;
        public static final int identifier=0x7f080076;
        public static final int img=0x7f08004e;
        public static final int iv_icon=0x7f080029;
        public static final int keypad=0x7f080035;
        public static final int landing_results=0x7f0800c3;
        public static final int linearLayout1=0x7f080046;
        public static final int linearLayout2=0x7f080045;
        public static final int linear_layout=0x7f080049;
        public static final int listMode=0x7f080002;
        public static final int minus=0x7f080085;
        public static final int moment=0x7f080068;
        public static final int name=0x7f080065;
        public static final int name_lbl=0x7f08008b;
        public static final int new_entry=0x7f08003e;
        public static final int new_identifier=0x7f08008c;
        public static final int new_profile=0x7f080025;
        public static final int new_station=0x7f08009d;
        public static final int new_tank=0x7f080058;
        public static final int normal=0x7f080001;
        public static final int number=0x7f080091;
        public static final int oil_arm=0x7f0800bc;
        public static final int oil_moment=0x7f0800be;
        public static final int oil_not_added=0x7f0800c9;
        public static final int oil_not_added_lbl=0x7f0800ba;
        public static final int oil_not_added_row=0x7f0800b9;
        public static final int oil_qty=0x7f0800bb;
        public static final int oil_weight=0x7f0800bd;
        public static final int plus=0x7f080084;
        public static final int point=0x7f08004c;
        public static final int profile=0x7f0800aa;
        public static final int profile_spinner=0x7f080096;
        public static final int qty=0x7f080066;
        public static final int quick_anchors=0x7f08004f;
        public static final int realtabcontent=0x01010000;
        public static final int regenerate_sample=0x7f080026;
        public static final int restart=0x7f08002e;
        public static final int restore=0x7f08002c;
        public static final int scroll=0x7f08005b;
        public static final int scrollView1=0x7f0800a7;
        public static final int scroller=0x7f080092;
        public static final int select_header=0x7f080057;
        public static final int selector=0x7f080069;
        public static final int send=0x7f0800cf;
        public static final int setfuel=0x7f0800cb;
        public static final int settings=0x7f0800c6;
        public static final int sg=0x7f0800ae;
        public static final int sg_layout=0x7f0800ac;
        public static final int sg_lbl=0x7f0800ad;
        public static final int shift_list=0x7f08009b;
        public static final int shift_list_row=0x7f08009c;
        public static final int shift_weight=0x7f0800ce;
        public static final int showCustom=0x7f080008;
        public static final int showHome=0x7f080005;
        public static final int showTitle=0x7f080007;
        public static final int simple=0x7f08006a;
        public static final int simple_description=0x7f08006c;
        public static final int simple_example=0x7f08004a;
        public static final int simple_text=0x7f08006d;
        public static final int station_arm=0x7f08005f;
        public static final int station_fuel=0x7f08005e;
        public static final int station_hdr_arm=0x7f08009f;
        public static final int station_hdr_name=0x7f08009e;
        public static final int station_hdr_weight=0x7f0800a0;
        public static final int station_moment=0x7f080061;
        public static final int station_name=0x7f08005d;
        public static final int station_table=0x7f08005c;
        public static final int station_weight=0x7f080060;
        public static final int stations_edit=0x7f080055;
        public static final int suggest_ballast=0x7f0800cd;
        public static final int tabMode=0x7f080003;
        public static final int table=0x7f080064;
        public static final int tableRow1=0x7f080051;
        public static final int tableRow2=0x7f080053;
        public static final int takeoff_results=0x7f0800c1;
        public static final int template=0x7f08008e;
        public static final int template_lbl=0x7f08008d;
        public static final int terms=0x7f0800c7;
        public static final int text=0x7f08003b;
        public static final int text1=0x7f080072;
        public static final int text2=0x7f080073;
        public static final int text3=0x7f080074;
        public static final int text4=0x7f080075;
        public static final int top=0x7f080062;
        public static final int tracks=0x7f080093;
        public static final int tv_title=0x7f08002a;
        public static final int useLogo=0x7f080004;
        public static final int view1=0x7f080042;
        public static final int view_change_log=0x7f0800ca;
        public static final int wb=0x7f0800a5;
        public static final int wb_calculator=0x7f0800a6;
        public static final int weight=0x7f080033;
        public static final int weight_lbl=0x7f0800b5;
        public static final int wrap_content=0x7f080000;
        public static final int zero_fuel_weight=0x7f0800c4;
    }
    public static final class integer {
        public static final int abs__max_action_buttons=0x7f0c0000;
    }
    public static final class layout {
        public static final int abs__action_bar_home=0x7f030000;
        public static final int abs__action_bar_tab=0x7f030001;
        public static final int abs__action_bar_title_item=0x7f030002;
        public static final int abs__action_menu_item_layout=0x7f030003;
        public static final int abs__action_menu_layout=0x7f030004;
        public static final int abs__action_mode_bar=0x7f030005;
        public static final int abs__action_mode_close_item=0x7f030006;
        public static final int abs__list_menu_item_checkbox=0x7f030007;
        public static final int abs__list_menu_item_icon=0x7f030008;
        public static final int abs__list_menu_item_layout=0x7f030009;
        public static final int abs__list_menu_item_radio=0x7f03000a;
        public static final int abs__popup_menu_item_layout=0x7f03000b;
        public static final int abs__screen_action_bar=0x7f03000c;
        public static final int abs__screen_action_bar_overlay=0x7f03000d;
        public static final int abs__screen_simple=0x7f03000e;
        public static final int abs__screen_simple_overlay_action_mode=0x7f03000f;
        public static final int ac_select=0x7f030010;
        public static final int action_item_horizontal=0x7f030011;
        public static final int action_item_vertical=0x7f030012;
        public static final int backup_restore=0x7f030013;
        public static final int base_edit=0x7f030014;
        public static final int cgedit=0x7f030015;
        public static final int change_edit=0x7f030016;
        public static final int edit=0x7f030017;
        public static final int edit_list=0x7f030018;
        public static final int edit_list_item=0x7f030019;
        public static final int envelope=0x7f03001a;
        public static final int envelope_help=0x7f03001b;
        public static final int envelope_row=0x7f03001c;
        public static final int example=0x7f03001d;
        public static final int frame=0x7f03001e;
        public static final int fuel_edit=0x7f03001f;
        public static final int fuel_row=0x7f030020;
        public static final int fuel_use=0x7f030021;
        public static final int fuel_use_row=0x7f030022;
        public static final int graph_type=0x7f030023;
        public static final int header=0x7f030024;
        public static final int horiz_separator=0x7f030025;
        public static final int id_row=0x7f030026;
        public static final int keypad=0x7f030027;
        public static final int main=0x7f030028;
        public static final int new_identifier=0x7f030029;
        public static final int num_entry=0x7f03002a;
        public static final int numedit=0x7f03002b;
        public static final int popup_horizontal=0x7f03002c;
        public static final int popup_vertical=0x7f03002d;
        public static final int profile_spinner=0x7f03002e;
        public static final int quick_action_anchors=0x7f03002f;
        public static final int rename=0x7f030030;
        public static final int shift_list=0x7f030031;
        public static final int shift_list_row=0x7f030032;
        public static final int shift_list_row_black_text=0x7f030033;
        public static final int simple_dropdown_item_1line=0x7f030034;
        public static final int station_edit=0x7f030035;
        public static final int station_edit_header=0x7f030036;
        public static final int station_edit_row=0x7f030037;
        public static final int station_row=0x7f030038;
        public static final int stations=0x7f030039;
        public static final int tabhost=0x7f03003a;
        public static final int testing=0x7f03003b;
        public static final int wb=0x7f03003c;
        public static final int wb_calculator=0x7f03003d;
    }
    public static final class menu {
        public static final int ac_select_menu=0x7f0e0000;
        public static final int base_edit_menu=0x7f0e0001;
        public static final int wb_menu=0x7f0e0002;
    }
    public static final class string {
        public static final int about_full=0x7f060005;
        public static final int abs__action_bar_home_description=0x7f060002;
        public static final int abs__action_bar_up_description=0x7f060003;
        public static final int abs__action_menu_overflow_description=0x7f060004;
        public static final int ac_select=0x7f060023;
        public static final int allow_changes=0x7f06001f;
        public static final int app_name=0x7f060001;
        public static final int arm=0x7f060037;
        public static final int avgas=0x7f060041;
        public static final int backed_up_on=0x7f06002d;
        public static final int backup_failed=0x7f06002f;
        public static final int backup_or_restore=0x7f060029;
        public static final int backup_succeeded=0x7f06002e;
        public static final int backup_to_sdcard=0x7f06002a;
        public static final int basic_tab=0x7f06004f;
        public static final int burn_rate=0x7f06000a;
        public static final int buy=0x7f060006;
        public static final int byweight=0x7f060043;
        public static final int cancel=0x7f06001e;
        public static final int cg=0x7f06000d;
        public static final int cg_tab=0x7f060050;
        public static final int complex_description=0x7f06004d;
        public static final int confirm=0x7f060021;
        public static final int confirm_delete=0x7f060022;
        public static final int duration=0x7f06000b;
        public static final int edit=0x7f060007;
        public static final int empty_arm=0x7f060038;
        public static final int empty_weight=0x7f060039;
        public static final int english=0x7f060027;
        public static final int env_help=0x7f060034;
        public static final int expired=0x7f060036;
        public static final int fuel_arm=0x7f06003a;
        public static final int fuel_capacity=0x7f06003b;
        public static final int fuel_exhaustion=0x7f060025;
        public static final int fuel_qty=0x7f060009;
        public static final int fuel_reserve=0x7f060026;
        public static final int fuel_tab=0x7f060052;
        public static final int fuel_use=0x7f06004b;
        public static final int fuel_weight=0x7f06000e;
        public static final int hello=0x7f060000;
        public static final int hours=0x7f060044;
        public static final int jeta=0x7f060042;
        public static final int max_landing=0x7f06003c;
        public static final int max_takeoff=0x7f06003d;
        public static final int max_zero_fuel_weight=0x7f060046;
        public static final int menu_about=0x7f060018;
        public static final int menu_create=0x7f060013;
        public static final int menu_create_sample=0x7f060014;
        public static final int menu_delete=0x7f06001a;
        public static final int menu_delete_entry=0x7f06001b;
        public static final int menu_edit=0x7f060016;
        public static final int menu_modify=0x7f060012;
        public static final int menu_select=0x7f060015;
        public static final int menu_setfuel=0x7f060019;
        public static final int menu_terms=0x7f060017;
        public static final int metric=0x7f060028;
        public static final int need_to_allow_changes=0x7f060020;
        public static final int new_identifier=0x7f06001c;
        public static final int none_selected=0x7f060024;
        public static final int not_backed_up=0x7f06002c;
        public static final int oil_arm=0x7f060045;
        public static final int oil_arm_help=0x7f060054;
        public static final int oil_arm_prompt=0x7f06000f;
        public static final int oil_missing=0x7f060010;
        public static final int oil_missing_not_used=0x7f060011;
        public static final int oil_not_added=0x7f060047;
        public static final int oil_not_added_prompt=0x7f060048;
        public static final int ok=0x7f06001d;
        public static final int profile_locked_enable_edit_mode_to_change_=0x7f06004e;
        public static final int question_mark=0x7f060053;
        public static final int rename=0x7f060008;
        public static final int restore_confirm=0x7f060030;
        public static final int restore_failed=0x7f060033;
        public static final int restore_from_sdcard=0x7f06002b;
        public static final int restore_succeeded=0x7f060032;
        public static final int restore_warning=0x7f060031;
        public static final int setfuel_failed=0x7f06003f;
        public static final int setfuel_notice=0x7f06003e;
        public static final int sg=0x7f060040;
        public static final int simple_description=0x7f06004c;
        public static final int stations_tab=0x7f060051;
        public static final int terms=0x7f060035;
        public static final int to_log_changes=0x7f060049;
        public static final int to_log_changes_other_tabs=0x7f06004a;
        public static final int weight=0x7f06000c;
    }
    public static final class style {
        public static final int Animations=0x7f070000;
        public static final int Animations_PopDownMenu=0x7f070001;
        public static final int Animations_PopDownMenu_Center=0x7f070002;
        public static final int Animations_PopDownMenu_Left=0x7f070003;
        public static final int Animations_PopDownMenu_Reflect=0x7f070005;
        public static final int Animations_PopDownMenu_Right=0x7f070004;
        public static final int Animations_PopUpMenu=0x7f070006;
        public static final int Animations_PopUpMenu_Center=0x7f070007;
        public static final int Animations_PopUpMenu_Left=0x7f070008;
        public static final int Animations_PopUpMenu_Reflect=0x7f07000a;
        public static final int Animations_PopUpMenu_Right=0x7f070009;
        public static final int KeypadButton=0x7f070051;
        public static final int input=0x7f07004d;
        public static final int top_row=0x7f07004e;
        public static final int Sherlock___Theme=0x7f070041;
        public static final int Sherlock___Theme_Light=0x7f070042;
        public static final int Sherlock___Theme_DarkActionBar=0x7f070043;
        public static final int Sherlock___Widget_ActionBar=0x7f07000c;
        public static final int Sherlock___Widget_ActionMode=0x7f070021;
        public static final int Sherlock___Widget_Holo_ListView=0x7f07002a;
        public static final int Sherlock___Widget_Holo_Spinner=0x7f070027;
        public static final int Widget=0x7f07000b;
        public static final int Widget_Sherlock_PopupMenu=0x7f070025;
        public static final int Widget_Sherlock_ActionBar=0x7f07000d;
        public static final int Widget_Sherlock_Light_ActionBar=0x7f07000f;
        public static final int Widget_Sherlock_ActionBar_Solid=0x7f07000e;
        public static final int Widget_Sherlock_Light_ActionBar_Solid=0x7f070010;
        public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse=0x7f070011;
        public static final int Widget_Sherlock_ActionBar_TabView=0x7f070012;
        public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse=0x7f070014;
        public static final int Widget_Sherlock_Light_ActionBar_TabView=0x7f070013;
        public static final int Widget_Sherlock_ActionBar_TabBar=0x7f070015;
        public static final int Widget_Sherlock_Light_ActionBar_TabBar=0x7f070016;
        public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse=0x7f070017;
        public static final int Widget_Sherlock_ActionBar_TabText=0x7f070018;
        public static final int Widget_Sherlock_Light_ActionBar_TabText=0x7f070019;
        public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse=0x7f07001a;
        public static final int Widget_Sherlock_ActionButton=0x7f07001b;
        public static final int Widget_Sherlock_Light_ActionButton=0x7f07001c;
        public static final int Widget_Sherlock_ActionButton_CloseMode=0x7f07001d;
        public static final int Widget_Sherlock_Light_ActionButton_CloseMode=0x7f07001e;
        public static final int Widget_Sherlock_ActionButton_Overflow=0x7f07001f;
        public static final int Widget_Sherlock_Light_ActionButton_Overflow=0x7f070020;
        public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu=0x7f070033;
        public static final int TextAppearance_Sherlock_Widget_ActionBar_Title=0x7f070034;
        public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse=0x7f070035;
        public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle=0x7f070036;
        public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse=0x7f070037;
        public static final int TextAppearance_Sherlock_Widget_ActionMode_Title=0x7f070038;
        public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse=0x7f070039;
        public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle=0x7f07003a;
        public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse=0x7f07003b;
        public static final int TextAppearance_Sherlock_Widget_PopupMenu=0x7f07003c;
        public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large=0x7f07003e;
        public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large=0x7f07003d;
        public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small=0x7f070040;
        public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small=0x7f07003f;
        public static final int Widget_Sherlock_Spinner_DropDown_ActionBar=0x7f070028;
        public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar=0x7f070029;
        public static final int Widget_Sherlock_ActionMode=0x7f070022;
        public static final int Widget_Sherlock_Light_ActionMode=0x7f070023;
        public static final int Widget_Sherlock_Light_ActionMode_Inverse=0x7f070024;
        public static final int Widget_Sherlock_Light_PopupMenu=0x7f070026;
        public static final int Widget_Sherlock_ListView_DropDown=0x7f07002b;
        public static final int Widget_Sherlock_Light_ListView_DropDown=0x7f07002c;
        public static final int Widget_Sherlock_PopupWindow_ActionMode=0x7f07002d;
        public static final int Widget_Sherlock_Light_PopupWindow_ActionMode=0x7f07002e;
        public static final int Widget_Sherlock_ProgressBar=0x7f07002f;
        public static final int Widget_Sherlock_ProgressBar_Horizontal=0x7f070031;
        public static final int Widget_Sherlock_Light_ProgressBar=0x7f070030;
        public static final int Widget_Sherlock_Light_ProgressBar_Horizontal=0x7f070032;
        public static final int addButton=0x7f070052;
        public static final int width_column=0x7f07004c;
        public static final int Theme_Light=0x7f07004f;
        public static final int Theme_Dark=0x7f070050;
        public static final int Theme_Sherlock=0x7f070044;
        public static final int Theme_Sherlock_Light=0x7f070045;
        public static final int Theme_Sherlock_NoActionBar=0x7f070047;
        public static final int Theme_Sherlock_Light_NoActionBar=0x7f070048;
        public static final int Theme_Sherlock_Light_DarkActionBar=0x7f070046;
        public static final int Theme_Sherlock_ForceOverflow=0x7f070049;
        public static final int Theme_Sherlock_Light_ForceOverflow=0x7f07004a;
        public static final int Theme_Sherlock_Light_DarkActionBar_ForceOverflow=0x7f07004b;
    }
    public static final class styleable {
        public static final int[] SherlockActionBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        public static final int SherlockActionBar_background = 2;
        public static final int SherlockActionBar_backgroundSplit = 3;
        public static final int SherlockActionBar_backgroundStacked = 12;
        public static final int SherlockActionBar_customNavigationLayout = 13;
        public static final int SherlockActionBar_displayOptions = 7;
        public static final int SherlockActionBar_divider = 5;
        public static final int SherlockActionBar_height = 4;
        public static final int SherlockActionBar_homeLayout = 14;
        public static final int SherlockActionBar_icon = 10;
        public static final int SherlockActionBar_indeterminateProgressStyle = 16;
        public static final int SherlockActionBar_itemPadding = 18;
        public static final int SherlockActionBar_logo = 11;
        public static final int SherlockActionBar_navigationMode = 6;
        public static final int SherlockActionBar_progressBarPadding = 17;
        public static final int SherlockActionBar_progressBarStyle = 15;
        public static final int SherlockActionBar_subtitle = 9;
        public static final int SherlockActionBar_subtitleTextStyle = 1;
        public static final int SherlockActionBar_title = 8;
        public static final int SherlockActionBar_titleTextStyle = 0;
        public static final int[] SherlockActionMenuItemView = {
            0x0101013f
        };
        public static final int SherlockActionMenuItemView_android_minWidth = 0;
        public static final int[] SherlockActionMode = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int SherlockActionMode_background = 2;
        public static final int SherlockActionMode_backgroundSplit = 3;
        public static final int SherlockActionMode_height = 4;
        public static final int SherlockActionMode_subtitleTextStyle = 1;
        public static final int SherlockActionMode_titleTextStyle = 0;
        public static final int[] SherlockMenuView = {
            0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044
        };
        public static final int SherlockMenuView_headerBackground = 3;
        public static final int SherlockMenuView_horizontalDivider = 1;
        public static final int SherlockMenuView_itemBackground = 4;
        public static final int SherlockMenuView_itemIconDisabledAlpha = 6;
        public static final int SherlockMenuView_itemTextAppearance = 0;
        public static final int SherlockMenuView_preserveIconSpacing = 7;
        public static final int SherlockMenuView_verticalDivider = 2;
        public static final int SherlockMenuView_windowAnimationStyle = 5;
        public static final int[] SherlockTheme = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f
        };
        public static final int SherlockTheme_absForceOverflow = 41;
        public static final int SherlockTheme_actionBarDivider = 8;
        public static final int SherlockTheme_actionBarItemBackground = 9;
        public static final int SherlockTheme_actionBarSize = 7;
        public static final int SherlockTheme_actionBarSplitStyle = 5;
        public static final int SherlockTheme_actionBarStyle = 4;
        public static final int SherlockTheme_actionBarTabBarStyle = 1;
        public static final int SherlockTheme_actionBarTabStyle = 0;
        public static final int SherlockTheme_actionBarTabTextStyle = 2;
        public static final int SherlockTheme_actionBarWidgetTheme = 6;
        public static final int SherlockTheme_actionButtonStyle = 30;
        public static final int SherlockTheme_actionDropDownStyle = 29;
        public static final int SherlockTheme_actionMenuTextAppearance = 10;
        public static final int SherlockTheme_actionMenuTextColor = 11;
        public static final int SherlockTheme_actionModeBackground = 14;
        public static final int SherlockTheme_actionModeCloseButtonStyle = 13;
        public static final int SherlockTheme_actionModeCloseDrawable = 16;
        public static final int SherlockTheme_actionModePopupWindowStyle = 17;
        public static final int SherlockTheme_actionModeSplitBackground = 15;
        public static final int SherlockTheme_actionModeStyle = 12;
        public static final int SherlockTheme_actionOverflowButtonStyle = 3;
        public static final int SherlockTheme_actionSpinnerItemStyle = 35;
        public static final int SherlockTheme_buttonStyleSmall = 18;
        public static final int SherlockTheme_dividerVertical = 28;
        public static final int SherlockTheme_dropDownListViewStyle = 32;
        public static final int SherlockTheme_dropdownListPreferredItemHeight = 34;
        public static final int SherlockTheme_homeAsUpIndicator = 31;
        public static final int SherlockTheme_listPreferredItemHeightSmall = 24;
        public static final int SherlockTheme_listPreferredItemPaddingLeft = 25;
        public static final int SherlockTheme_listPreferredItemPaddingRight = 26;
        public static final int SherlockTheme_popupMenuStyle = 33;
        public static final int SherlockTheme_textAppearanceLargePopupMenu = 20;
        public static final int SherlockTheme_textAppearanceListItemSmall = 27;
        public static final int SherlockTheme_textAppearanceSmall = 22;
        public static final int SherlockTheme_textAppearanceSmallPopupMenu = 21;
        public static final int SherlockTheme_textColorPrimary = 23;
        public static final int SherlockTheme_windowActionBar = 37;
        public static final int SherlockTheme_windowActionBarOverlay = 38;
        public static final int SherlockTheme_windowActionModeOverlay = 39;
        public static final int SherlockTheme_windowContentOverlay = 19;
        public static final int SherlockTheme_windowNoTitle = 36;
        public static final int SherlockTheme_windowSplitActionBar = 40;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
