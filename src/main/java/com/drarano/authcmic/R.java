package com.drarano.authcmic;

public final class R {
    private R() {}

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130771998;

        private anim() {}
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131100404;
        public static final int umcsdk_capaids_margin = 2131100405;
        public static final int umcsdk_dimen_eight = 2131100406;
        public static final int umcsdk_dimen_fifteen = 2131100407;
        public static final int umcsdk_dimen_ten = 2131100408;
        public static final int umcsdk_dimen_twenty = 2131100409;
        public static final int umcsdk_font_eighteen = 2131100410;
        public static final int umcsdk_font_eleven = 2131100411;
        public static final int umcsdk_font_fourteen = 2131100412;
        public static final int umcsdk_font_seventeen = 2131100413;
        public static final int umcsdk_font_sixteen = 2131100414;
        public static final int umcsdk_font_ten = 2131100415;
        public static final int umcsdk_font_thirteen = 2131100416;
        public static final int umcsdk_font_twenteen = 2131100417;
        public static final int umcsdk_loginbtn_left = 2131100418;
        public static final int umcsdk_loginbtn_margin = 2131100419;
        public static final int umcsdk_min_width = 2131100420;
        public static final int umcsdk_mobilelogo_margin = 2131100421;
        public static final int umcsdk_padding_account = 2131100422;
        public static final int umcsdk_padding_container = 2131100423;
        public static final int umcsdk_server_checkbox_size = 2131100424;
        public static final int umcsdk_server_clause_margin = 2131100425;
        public static final int umcsdk_smscode_login_margin = 2131100426;
        public static final int umcsdk_smscode_margin = 2131100427;
        public static final int umcsdk_title_height = 2131100428;
        public static final int umcsdk_version_margin = 2131100429;

        private dimen() {}
    }

    public static final class drawable {
        public static final int umcsdk_check_image = 2131165940;
        public static final int umcsdk_dialog_loading = 2131165941;
        public static final int umcsdk_exception_bg = 2131165942;
        public static final int umcsdk_exception_icon = 2131165943;
        public static final int umcsdk_get_smscode_btn_bg = 2131165944;
        public static final int umcsdk_load_complete_w = 2131165945;
        public static final int umcsdk_load_dot_white = 2131165946;
        public static final int umcsdk_loading = 2131165947;
        public static final int umcsdk_login_btn_bg = 2131165948;
        public static final int umcsdk_login_btn_normal = 2131165949;
        public static final int umcsdk_login_btn_press = 2131165950;
        public static final int umcsdk_login_btn_unable = 2131165951;
        public static final int umcsdk_mobile_logo = 2131165952;
        public static final int umcsdk_return_bg = 2131165953;
        public static final int umcsdk_shape_input = 2131165954;
        public static final int umcsdk_sms_normal = 2131165955;
        public static final int umcsdk_sms_press = 2131165956;
        public static final int umcsdk_sms_unable = 2131165957;
        public static final int umcsdk_toast_bg = 2131165958;
        public static final int umcsdk_uncheck_image = 2131165959;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131558444;
        public static final int can_not_get_operator_type = 2131558445;
        public static final int channel_init_fail = 2131558447;
        public static final int channel_init_success = 2131558448;
        public static final int get_check_code_token_fail = 2131558517;
        public static final int get_check_code_token_success = 2131558518;
        public static final int get_login_access_code_fail = 2131558519;
        public static final int get_login_access_code_success = 2131558520;
        public static final int get_login_token_fail = 2131558521;
        public static final int get_login_token_success = 2131558522;
        public static final int mobile_network_not_enabled = 2131558865;
        public static final int no_available_channel = 2131558871;
        public static final int umcsdk_account_login = 2131559110;
        public static final int umcsdk_account_name = 2131559111;
        public static final int umcsdk_auto_login = 2131559112;
        public static final int umcsdk_auto_login_ing = 2131559113;
        public static final int umcsdk_capability = 2131559114;
        public static final int umcsdk_capaids_text = 2131559115;
        public static final int umcsdk_cmcc_wap = 2131559117;
        public static final int umcsdk_cmcc_wifi = 2131559118;
        public static final int umcsdk_get = 2131559119;
        public static final int umcsdk_get_sms_code = 2131559120;
        public static final int umcsdk_getphonenumber_timeout = 2131559121;
        public static final int umcsdk_getsmscode_failure = 2131559122;
        public static final int umcsdk_hint_passwd = 2131559123;
        public static final int umcsdk_hint_username = 2131559124;
        public static final int umcsdk_local_mobile = 2131559125;
        public static final int umcsdk_login = 2131559126;
        public static final int umcsdk_login_account_info_expire = 2131559127;
        public static final int umcsdk_login_failure = 2131559128;
        public static final int umcsdk_login_ing = 2131559129;
        public static final int umcsdk_login_limit = 2131559130;
        public static final int umcsdk_login_other_number = 2131559131;
        public static final int umcsdk_login_owner_number = 2131559132;
        public static final int umcsdk_login_success = 2131559133;
        public static final int umcsdk_network_error = 2131559134;
        public static final int umcsdk_oauth_version_name = 2131559135;
        public static final int umcsdk_openapi_error = 2131559136;
        public static final int umcsdk_other_wap = 2131559137;
        public static final int umcsdk_other_wifi = 2131559138;
        public static final int umcsdk_permission = 2131559139;
        public static final int umcsdk_permission_no = 2131559140;
        public static final int umcsdk_permission_ok = 2131559141;
        public static final int umcsdk_permission_tips = 2131559142;
        public static final int umcsdk_phonenumber_failure = 2131559143;
        public static final int umcsdk_pref_about = 2131559144;
        public static final int umcsdk_pref_item1 = 2131559145;
        public static final int umcsdk_pref_item2 = 2131559146;
        public static final int umcsdk_pref_value1 = 2131559147;
        public static final int umcsdk_pref_value2 = 2131559148;
        public static final int umcsdk_sms_login = 2131559149;
        public static final int umcsdk_smscode_error = 2131559150;
        public static final int umcsdk_smscode_wait_time = 2131559151;
        public static final int umcsdk_smslogin_failure = 2131559152;
        public static final int umcsdk_sure = 2131559153;
        public static final int umcsdk_switch_account = 2131559154;
        public static final int umcsdk_verify_identity = 2131559155;
        public static final int umcsdk_version_name = 2131559156;

        private string() {}
    }

    public static final class style {
        public static final int AuthDialog = 2131623943;
        public static final int AuthDialogNew = 2131623944;
        public static final int AuthTheme = 2131623945;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131755009;

        private xml() {}
    }
}
