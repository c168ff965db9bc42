/*
 * Holds a fixed table of named int identifiers in one nested class, with no methods or logic.
 * Other code reads them as static fields. Most values are written directly on their declarations.
 * Six are declared blank and filled in by a static initializer, which changes how the compiler
 * treats them.
 */
package com.lt.plugin.shareimages;

/**
 * The outer class is final and declares nothing but the nested holder, so it cannot be subclassed
 * or extended with more entries.
 */
public final class PluginResources {
    /**
     * Values rise in declaration order and no two are equal, so each name maps to one distinct
     * number. A new entry should keep that order and must not reuse a number.
     */
    public static final class StringResources {
        /**
         * Fields with an initializer on the declaration are compile-time constants. Other classes
         * that read them get the number copied into their own bytecode, so changing a value here
         * also means recompiling every class that uses it.
         */
        public static final int abc_action_bar_home_description = 2131755012;
        public static final int abc_action_bar_up_description = 2131755013;
        public static final int abc_action_menu_overflow_description = 2131755014;
        public static final int abc_action_mode_done = 2131755015;
        public static final int abc_activity_chooser_view_see_all = 2131755016;
        public static final int abc_activitychooserview_choose_application = 2131755017;
        public static final int abc_capital_off = 2131755018;
        public static final int abc_capital_on = 2131755019;
        public static final int abc_font_family_body_1_material = 2131755020;
        public static final int abc_font_family_body_2_material = 2131755021;
        public static final int abc_font_family_button_material = 2131755022;
        public static final int abc_font_family_caption_material = 2131755023;
        public static final int abc_font_family_display_1_material = 2131755024;
        public static final int abc_font_family_display_2_material = 2131755025;
        public static final int abc_font_family_display_3_material = 2131755026;
        public static final int abc_font_family_display_4_material = 2131755027;
        public static final int abc_font_family_headline_material = 2131755028;
        public static final int abc_font_family_menu_material = 2131755029;
        public static final int abc_font_family_subhead_material = 2131755030;
        public static final int abc_font_family_title_material = 2131755031;
        public static final int abc_menu_alt_shortcut_label = 2131755032;
        public static final int abc_menu_ctrl_shortcut_label = 2131755033;
        public static final int abc_menu_delete_shortcut_label = 2131755034;
        public static final int abc_menu_enter_shortcut_label = 2131755035;
        public static final int abc_menu_function_shortcut_label = 2131755036;
        public static final int abc_menu_meta_shortcut_label = 2131755037;
        public static final int abc_menu_shift_shortcut_label = 2131755038;
        public static final int abc_menu_space_shortcut_label = 2131755039;
        public static final int abc_menu_sym_shortcut_label = 2131755040;
        public static final int abc_prepend_shortcut_label = 2131755041;
        public static final int abc_search_hint = 2131755042;
        public static final int abc_searchview_description_clear = 2131755043;
        public static final int abc_searchview_description_query = 2131755044;
        public static final int abc_searchview_description_search = 2131755045;
        public static final int abc_searchview_description_submit = 2131755046;
        public static final int abc_searchview_description_voice = 2131755047;
        public static final int abc_shareactionprovider_share_with = 2131755048;
        public static final int abc_shareactionprovider_share_with_application = 2131755049;
        public static final int abc_toolbar_collapse_description = 2131755050;
        /**
         * The numbering jumps here from 2131755050 to 2131755178, so these plugin_ entries are not
         * contiguous with the abc_ group above.
         */
        public static final int plugin_cancel = 2131755178;
        public static final int plugin_go_setting = 2131755179;
        public static final int plugin_m_n = 2131755180;
        public static final int plugin_no_perm = 2131755181;
        public static final int plugin_no_perm_file = 2131755182;
        public static final int plugin_not_packaged = 2131755183;
        public static final int plugin_request_perm_setting = 2131755188;
        /**
         * These six are blank finals, so they are not compile-time constants. Readers fetch them
         * at run time, which initializes this class first, and they cannot be used as switch case
         * labels.
         */
        public static final int plugin_shareimages_mn;
        public static final int plugin_shareimages_perm_no_rw;
        public static final int plugin_shareimages_share_to_dm;
        public static final int plugin_shareimages_share_to_tm;
        public static final int plugin_shareimages_text_copied;
        public static final int plugin_shareimages_wx_not_install;
        /**
         * Numbering resumes at 2131755202, above the 2131755189 to 2131755194 run that the static
         * block assigns.
         */
        public static final int rationale_ask = 2131755202;
        public static final int rationale_ask_again = 2131755203;
        public static final int search_menu_title = 2131755208;
        public static final int status_bar_notification_info_overflow = 2131755227;
        public static final int title_settings_dialog = 2131755228;

        static {
            // Each blank final must be assigned exactly once in this block. Leaving one out or
            // assigning it twice fails to compile. The six values run consecutively and fit
            // between 2131755188 and 2131755202, keeping the ascending order.
            plugin_shareimages_mn = 2131755189;
            plugin_shareimages_perm_no_rw = 2131755190;
            plugin_shareimages_share_to_dm = 2131755191;
            plugin_shareimages_share_to_tm = 2131755192;
            plugin_shareimages_text_copied = 2131755193;
            plugin_shareimages_wx_not_install = 2131755194;
        }
    }
}
