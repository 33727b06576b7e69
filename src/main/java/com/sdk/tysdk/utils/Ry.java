/*
 * Maps the SDK's resource names onto the host app's generated R class, so SDK code uses Ry.id,
 * Ry.layout, Ry.drawable, Ry.style and Ry.styleable instead of importing com.example.h5.R. Each
 * field reads the R field of the same name, so its value is whatever the resource build assigned.
 * Renaming or removing a resource in the app's XML breaks this class at compile time. Adding a
 * resource that SDK code needs means adding a matching field here.
 */
package com.sdk.tysdk.utils;

import com.example.h5.R;

/**
 * Final, with only nested holder classes laid out like R's own id, layout, drawable, style and
 * styleable classes.
 */
public final class Ry {
    /**
     * View ids, looked up with findViewById in the SDK's inflated views. They are listed in name
     * order, so related ids group by prefix: add_id and dialog_addid, the coupon and discount
     * choosers, dialog_forget, game_pay, id, login, main_f and pay_type.
     */
    public static final class id {
        /**
         * Both belong to the tysdkn_account_item row: AccountListAdapter.getView puts the username
         * in the name view and hangs onClick on it, and hangs onDelete on the del view.
         */
        public static final int tysdkn_account_item_del = R.id.tysdkn_account_item_del;
        public static final int tysdkn_account_item_name = R.id.tysdkn_account_item_name;
        public static final int tysdkn_add_id_add = R.id.tysdkn_add_id_add;
        /**
         * These coupon and discount ids, with the tv_choose, ll_, lv_ and rl_ ones further down,
         * share the choose_coupon and discount stems of the tysdkn_fragment_choose_discount and
         * tysdkn_item_choose_discount layout names.
         */
        public static final int tysdkn_cb_choose_choose_coupon = R.id.tysdkn_cb_choose_choose_coupon;
        public static final int tysdkn_cb_current_user = R.id.tysdkn_cb_current_user;
        public static final int tysdkn_cb_no_selection_discount = R.id.tysdkn_cb_no_selection_discount;
        public static final int tysdkn_choose_discount_back = R.id.tysdkn_choose_discount_back;
        public static final int tysdkn_dialog_addid_button = R.id.tysdkn_dialog_addid_button;
        public static final int tysdkn_dialog_addid_input = R.id.tysdkn_dialog_addid_input;
        public static final int tysdkn_dialog_addid_title = R.id.tysdkn_dialog_addid_title;
        /**
         * The dialog_forget set, b1, b2, back and input1 to input4, shares its stem with the
         * tysdkn_dialog_forget layout name.
         */
        public static final int tysdkn_dialog_forget_b1 = R.id.tysdkn_dialog_forget_b1;
        public static final int tysdkn_dialog_forget_b2 = R.id.tysdkn_dialog_forget_b2;
        public static final int tysdkn_dialog_forget_back = R.id.tysdkn_dialog_forget_back;
        public static final int tysdkn_dialog_forget_input1 = R.id.tysdkn_dialog_forget_input1;
        public static final int tysdkn_dialog_forget_input2 = R.id.tysdkn_dialog_forget_input2;
        public static final int tysdkn_dialog_forget_input3 = R.id.tysdkn_dialog_forget_input3;
        public static final int tysdkn_dialog_forget_input4 = R.id.tysdkn_dialog_forget_input4;
        public static final int tysdkn_discount_img_bg = R.id.tysdkn_discount_img_bg;
        /**
         * The game_pay set is the largest; besides the ids common to the page, it splits into the
         * land and no_land groups below.
         */
        public static final int tysdkn_game_pay_back = R.id.tysdkn_game_pay_back;
        public static final int tysdkn_game_pay_bottom = R.id.tysdkn_game_pay_bottom;
        public static final int tysdkn_game_pay_gamename = R.id.tysdkn_game_pay_gamename;
        public static final int tysdkn_game_pay_jf = R.id.tysdkn_game_pay_jf;
        public static final int tysdkn_game_pay_jf_dialog = R.id.tysdkn_game_pay_jf_dialog;
        /**
         * The land and no_land groups mirror each other suffix for suffix, so each id in one group
         * has a twin in the other. Every option except topay has a plain id and an _s partner.
         */
        public static final int tysdkn_game_pay_land_topay = R.id.tysdkn_game_pay_land_topay;
        public static final int tysdkn_game_pay_land_wx = R.id.tysdkn_game_pay_land_wx;
        public static final int tysdkn_game_pay_land_wx_s = R.id.tysdkn_game_pay_land_wx_s;
        public static final int tysdkn_game_pay_land_wxg = R.id.tysdkn_game_pay_land_wxg;
        public static final int tysdkn_game_pay_land_wxg_s = R.id.tysdkn_game_pay_land_wxg_s;
        public static final int tysdkn_game_pay_land_yb = R.id.tysdkn_game_pay_land_yb;
        public static final int tysdkn_game_pay_land_yb_s = R.id.tysdkn_game_pay_land_yb_s;
        public static final int tysdkn_game_pay_land_zfb = R.id.tysdkn_game_pay_land_zfb;
        public static final int tysdkn_game_pay_land_zfb_s = R.id.tysdkn_game_pay_land_zfb_s;
        public static final int tysdkn_game_pay_no_land_topay = R.id.tysdkn_game_pay_no_land_topay;
        public static final int tysdkn_game_pay_no_land_wx = R.id.tysdkn_game_pay_no_land_wx;
        public static final int tysdkn_game_pay_no_land_wx_s = R.id.tysdkn_game_pay_no_land_wx_s;
        public static final int tysdkn_game_pay_no_land_wxg = R.id.tysdkn_game_pay_no_land_wxg;
        public static final int tysdkn_game_pay_no_land_wxg_s = R.id.tysdkn_game_pay_no_land_wxg_s;
        public static final int tysdkn_game_pay_no_land_yb = R.id.tysdkn_game_pay_no_land_yb;
        public static final int tysdkn_game_pay_no_land_yb_s = R.id.tysdkn_game_pay_no_land_yb_s;
        public static final int tysdkn_game_pay_no_land_zfb = R.id.tysdkn_game_pay_no_land_zfb;
        public static final int tysdkn_game_pay_no_land_zfb_s = R.id.tysdkn_game_pay_no_land_zfb_s;
        public static final int tysdkn_game_pay_pay = R.id.tysdkn_game_pay_pay;
        public static final int tysdkn_game_pay_price = R.id.tysdkn_game_pay_price;
        public static final int tysdkn_game_pay_right = R.id.tysdkn_game_pay_right;
        public static final int tysdkn_game_pay_vip = R.id.tysdkn_game_pay_vip;
        public static final int tysdkn_game_pay_vip_dialog = R.id.tysdkn_game_pay_vip_dialog;
        /**
         * The yb_count ids come as land and noland pairs too, each with a _root partner.
         */
        public static final int tysdkn_game_pay_yb_count_land = R.id.tysdkn_game_pay_yb_count_land;
        public static final int tysdkn_game_pay_yb_count_land_root = R.id.tysdkn_game_pay_yb_count_land_root;
        public static final int tysdkn_game_pay_yb_count_noland = R.id.tysdkn_game_pay_yb_count_noland;
        public static final int tysdkn_game_pay_yb_count_noland_root = R.id.tysdkn_game_pay_yb_count_noland_root;
        public static final int tysdkn_game_pay_zk = R.id.tysdkn_game_pay_zk;
        /**
         * The id_ set shares its stem with the tysdkn_id_adapter_item and
         * tysdkn_id_adapter_add_item layout names.
         */
        public static final int tysdkn_id_current = R.id.tysdkn_id_current;
        public static final int tysdkn_id_edit = R.id.tysdkn_id_edit;
        public static final int tysdkn_id_nick = R.id.tysdkn_id_nick;
        public static final int tysdkn_input_account_root = R.id.tysdkn_input_account_root;
        public static final int tysdkn_ll_choose_choose_coupon = R.id.tysdkn_ll_choose_choose_coupon;
        public static final int tysdkn_ll_no_selection_discount = R.id.tysdkn_ll_no_selection_discount;
        /**
         * Login form ids: GameExample types into tysdkn_login_username and tysdkn_login_pass, then
         * clicks tysdkn_login_commit, on a tysdkn_login view it inflated.
         */
        public static final int tysdkn_login_back_right = R.id.tysdkn_login_back_right;
        public static final int tysdkn_login_commit = R.id.tysdkn_login_commit;
        public static final int tysdkn_login_pass = R.id.tysdkn_login_pass;
        public static final int tysdkn_login_pass_show = R.id.tysdkn_login_pass_show;
        public static final int tysdkn_login_username = R.id.tysdkn_login_username;
        public static final int tysdkn_login_username_s = R.id.tysdkn_login_username_s;
        public static final int tysdkn_login_wj = R.id.tysdkn_login_wj;
        public static final int tysdkn_login_zc = R.id.tysdkn_login_zc;
        public static final int tysdkn_lv_choose_discount = R.id.tysdkn_lv_choose_discount;
        /**
         * The main_f item ids share the stem of the tysdkn_main_f_adapter_item_2 layout name.
         */
        public static final int tysdkn_main_f_item_iv = R.id.tysdkn_main_f_item_iv;
        public static final int tysdkn_main_f_item_red = R.id.tysdkn_main_f_item_red;
        public static final int tysdkn_main_f_item_tag = R.id.tysdkn_main_f_item_tag;
        public static final int tysdkn_main_f_item_tv = R.id.tysdkn_main_f_item_tv;
        public static final int tysdkn_mainapger_img_icon = R.id.tysdkn_mainapger_img_icon;
        public static final int tysdkn_mainapger_img_text = R.id.tysdkn_mainapger_img_text;
        public static final int tysdkn_pay_game_zk = R.id.tysdkn_pay_game_zk;
        public static final int tysdkn_pay_type_img = R.id.tysdkn_pay_type_img;
        public static final int tysdkn_pay_type_rl = R.id.tysdkn_pay_type_rl;
        public static final int tysdkn_pay_type_sel_img = R.id.tysdkn_pay_type_sel_img;
        public static final int tysdkn_pay_type_tv = R.id.tysdkn_pay_type_tv;
        public static final int tysdkn_progressbar = R.id.tysdkn_progressbar;
        public static final int tysdkn_rl_choose_coupon_bg = R.id.tysdkn_rl_choose_coupon_bg;
        public static final int tysdkn_title_img_heard_gb = R.id.tysdkn_title_img_heard_gb;
        public static final int tysdkn_tv_choose_choose_coupon_desc = R.id.tysdkn_tv_choose_choose_coupon_desc;
        public static final int tysdkn_tv_choose_choose_coupon_name = R.id.tysdkn_tv_choose_choose_coupon_name;
        public static final int tysdkn_tv_choose_choose_coupon_time = R.id.tysdkn_tv_choose_choose_coupon_time;
        public static final int tysdkn_tv_choose_coupon_condition = R.id.tysdkn_tv_choose_coupon_condition;
        public static final int tysdkn_tv_choose_coupon_title = R.id.tysdkn_tv_choose_coupon_title;
        public static final int tysdkn_tv_choose_coupon_value = R.id.tysdkn_tv_choose_coupon_value;
        public static final int tysdkn_tv_choose_coupon_value_left = R.id.tysdkn_tv_choose_coupon_value_left;
        public static final int tysdkn_tv_choose_coupon_value_right = R.id.tysdkn_tv_choose_coupon_value_right;
    }
    /**
     * Layout ids, passed to LayoutInflater.inflate: GameExample inflates tysdkn_login with no
     * parent, and AccountListAdapter inflates tysdkn_account_item against the list without
     * attaching it.
     */
    public static final class layout {
        public static final int tysdkn_account_item = R.layout.tysdkn_account_item;
        public static final int tysdkn_dialog_addid = R.layout.tysdkn_dialog_addid;
        public static final int tysdkn_dialog_forget = R.layout.tysdkn_dialog_forget;
        public static final int tysdkn_fragment_choose_discount = R.layout.tysdkn_fragment_choose_discount;
        public static final int tysdkn_id_adapter_add_item = R.layout.tysdkn_id_adapter_add_item;
        public static final int tysdkn_id_adapter_item = R.layout.tysdkn_id_adapter_item;
        public static final int tysdkn_item_choose_discount = R.layout.tysdkn_item_choose_discount;
        public static final int tysdkn_item_no_selection_discount = R.layout.tysdkn_item_no_selection_discount;
        public static final int tysdkn_login = R.layout.tysdkn_login;
        public static final int tysdkn_main_f_adapter_item_2 = R.layout.tysdkn_main_f_adapter_item_2;
        public static final int tysdkn_mainpager_title_item = R.layout.tysdkn_mainpager_title_item;
        public static final int tysdkn_pay_item = R.layout.tysdkn_pay_item;
    }
    /**
     * Drawable ids; each resolves through the app's resources, so the images themselves live in
     * the app module.
     */
    public static final class drawable {
        public static final int tysdkn_blue_discount_bg = R.drawable.tysdkn_blue_discount_bg;
        public static final int tysdkn_green_discount_bg = R.drawable.tysdkn_green_discount_bg;
        public static final int tysdkn_recharge_choose_stroke = R.drawable.tysdkn_recharge_choose_stroke;
        public static final int tysdkn_recharge_choose_stroke_nor = R.drawable.tysdkn_recharge_choose_stroke_nor;
        public static final int tysdkn_recharge_icon_discount_unuse = R.drawable.tysdkn_recharge_icon_discount_unuse;
        public static final int tysdkn_recharge_wechat = R.drawable.tysdkn_recharge_wechat;
        public static final int tysdkn_recharge_yubi = R.drawable.tysdkn_recharge_yubi;
        public static final int tysdkn_recharge_yue = R.drawable.tysdkn_recharge_yue;
        public static final int tysdkn_yellow_discount_bg = R.drawable.tysdkn_yellow_discount_bg;
        public static final int tysdkn_zhifubao_img = R.drawable.tysdkn_zhifubao_img;
    }
    /**
     * The only style alias.
     */
    public static final class style {
        public static final int tysdkn_dialog1 = R.style.tysdkn_dialog1;
    }
    /**
     * An int[] reference to the same array as R.styleable.mainText, not a copy, so writing into it
     * alters what R holds.
     */
    public static final class styleable {
        public static final int[] mainText = R.styleable.mainText;
    }
}
