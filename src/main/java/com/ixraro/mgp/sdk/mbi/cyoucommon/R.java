package com.ixraro.mgp.sdk.mbi.cyoucommon;

/**
 * 资源文件
 *
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mgp_sdk_common_auto_login_loading_pic = 0x7f0701b2;
        public static final int mgp_sdk_common_circle_loading = 0x7f0701b5;
        public static final int mgp_sdk_common_delete_icon = 0x7f0701b6;
        public static final int mgp_sdk_common_dialog_ixraro_logo = 0x7f0701b7;
        public static final int mgp_sdk_common_dialog_checkbox_checked = 0x7f0701b8;
        public static final int mgp_sdk_common_dialog_checkbox_unchecked = 0x7f0701b9;
        public static final int mgp_sdk_common_dialog_checkbox_xbg = 0x7f0701ba;
        public static final int mgp_sdk_common_dialog_chengyou_logo = 0x7f0701bb;
        public static final int mgp_sdk_common_dialog_chengyou_small_logo = 0x7f0701bc;
        public static final int mgp_sdk_common_flow_win_btn_rotate = 0x7f0701bf;
        public static final int mgp_sdk_common_flow_win_btn_rotate_transparent = 0x7f0701c0;
        public static final int mgp_sdk_common_loading01 = 0x7f0701c1;
        public static final int mgp_sdk_common_loading02 = 0x7f0701c2;
        public static final int mgp_sdk_common_loading03 = 0x7f0701c3;
        public static final int mgp_sdk_common_loading04 = 0x7f0701c4;
        public static final int mgp_sdk_common_loading05 = 0x7f0701c5;
        public static final int mgp_sdk_common_loading06 = 0x7f0701c6;
        public static final int mgp_sdk_common_loading07 = 0x7f0701c7;
        public static final int mgp_sdk_common_loading08 = 0x7f0701c8;
        public static final int mgp_sdk_common_loading09 = 0x7f0701c9;
        public static final int mgp_sdk_common_loading10 = 0x7f0701ca;
        public static final int mgp_sdk_common_loading11 = 0x7f0701cb;
        public static final int mgp_sdk_common_loading12 = 0x7f0701cc;
        public static final int mgp_sdk_common_loading_bg = 0x7f0701cd;
        public static final int mgp_sdk_common_loading_pn = 0x7f0701ce;

    }

    public static final class layout {
        private layout() {
        }

        public static final int mgp_sdk_common_loading_view = 0x7f0a009a;
    }

    public static final class style {
        private style() {
        }

        public static final int mgp_sdk_common_loading_dialog_style = 0x7f0e01a3;
        public static final int mgp_sdk_common_loading_style = 0x7f0e01a4;
    }

    public static final class string {
        private string() {
        }

        public static final int mgp_sdk_common_loading = 0x7f0d01c3;
        /**
         * 用户使用协议
         **/
        public static final int mgp_sdk_common_user_agreement_srt_ok = 0x7f0d01c4;
        public static final int mgp_sdk_common_user_agreement_srt_title = 0x7f0d01c5;

    }

    public static final class id {
        private id() {
        }

        public static final int mgp_sdk_common_loading_progress = 0x7f0802eb;
        public static final int mgp_sdk_common_loading_text = 0x7f0802ec;
    }

}
