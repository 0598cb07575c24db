package com.lansaren.opensdk.common;

public final class R {

    public static final class string {
        public static final int app_name = 2131689509;
        public static final int ad_failed_to_load = 2131689506;

        private string() {
        }
    }

    public static final class id {
        public static final int native_ad_bg_layout = 2131231183;
        public static final int native_ad_call_btn = 2131231184;
        public static final int native_ad_choices_framelayout = 2131231185;
        public static final int native_ad_close_btn = 2131231186;
        public static final int native_ad_desc = 2131231188;
        public static final int native_ad_icon = 2131231189;
        public static final int native_ad_media_layout = 2131231191;
        public static final int native_ad_title = 2131231192;

        private id() {
        }
    }

    public static final class style {

        public static final int loadDialog = 2131755434;

        private style() {
        }
    }
}
