package com.google.android.gms.a;

public final class R {
    public static final class drawable {
        public static final int common_full_open_on_phone           = 0x7f080060;
        public static final int common_google_signin_btn_icon_dark  = 0x7f080061;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f080062;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f080063;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080064;
        public static final int common_google_signin_btn_icon_disabled= 0x7f080065;
        public static final int common_google_signin_btn_icon_light = 0x7f080066;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f080067;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f080068;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080069;
        public static final int common_google_signin_btn_text_dark = 0x7f08006a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f08006b;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f08006c;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08006d;
        public static final int common_google_signin_btn_text_disabled= 0x7f08006e;
        public static final int common_google_signin_btn_text_light = 0x7f08006f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080070;
        public static final int common_google_signin_btn_text_light_normal = 0x7f080071;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f080072;
        public static final int googleg_disabled_color_18                  = 0x7f080079;
        public static final int googleg_standard_color_18                  = 0x7f08007a;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button  = 0x7f0e0032;
        public static final int common_google_play_services_enable_text    = 0x7f0e0033;
        public static final int common_google_play_services_enable_title   = 0x7f0e0034;
        public static final int common_google_play_services_install_button = 0x7f0e0035;
        public static final int common_google_play_services_install_text   = 0x7f0e0036;
        public static final int common_google_play_services_install_title  = 0x7f0e0037;
        public static final int common_google_play_services_notification_channel_name = 0x7f0e0038;
        public static final int common_google_play_services_notification_ticker = 0x7f0e0039;
        public static final int common_google_play_services_unsupported_text = 0x7f0e003b;
        public static final int common_google_play_services_update_button  = 0x7f0e003c;
        public static final int common_google_play_services_update_text    = 0x7f0e003d;
        public static final int common_google_play_services_update_title   = 0x7f0e003e;
        public static final int common_google_play_services_updating_text  = 0x7f0e003f;
        public static final int common_google_play_services_wear_update_text = 0x7f0e0040;
        public static final int common_open_on_phone                       = 0x7f0e0041;
        public static final int common_signin_button_text                  = 0x7f0e0042;
        public static final int common_signin_button_text_long             = 0x7f0e0043;
    }
}
