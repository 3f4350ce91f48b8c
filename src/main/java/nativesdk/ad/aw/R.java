package nativesdk.ad.aw;

public final class R {
    public static final class string {
        public static final int anative_content_like = 2131231570;
        public static final int anative_content_popular = 2131231571;
        public static final int anative_content_recommend = 2131231572;
        public static final int anative_install = 2131231799;
        public static final int anative_launch = 2131231800;
        public static final int anative_loading = 2131231573;
        public static final int anative_retry = 2131231574;
        public static final int anative_tab_apps = 2131231575;
        public static final int anative_tab_featured = 2131231576;
        public static final int anative_tab_practical = 2131231577;
        public static final int anative_try_reload_market = 2131231578;
    }
    public static final class layout{
        public static final int anative_appwall_cover = 2130968629;
        public static final int anative_header_native_ad = 2130968630;
        public static final int anative_header_popular = 2130968631;
        public static final int anative_header_recommend = 2130968632;
        public static final int anative_item_header_layout = 2130968633;
        public static final int anative_item_title = 2130968634;
        public static final int anative_loading_more = 2130968635;
        public static final int anative_retry_load_layout = 2130968644;
    }
    public static final class id{
        public static final int anative_ad_choices_image = 2131624297;
        public static final int anative_ad_cover_image = 2131624295;
        public static final int anative_ad_cta_text = 2131624301;
        public static final int anative_ad_flag = 2131624296;
        public static final int anative_ad_icon_image = 2131624298;
        public static final int anative_ad_subtitle_text = 2131624300;
        public static final int anative_ad_title = 2131624299;
        public static final int anative_btn_install = 2131624306;
        public static final int anative_cv_item = 2131624303;
        public static final int anative_iv_icon = 2131624304;
        public static final int anative_layout_root = 2131624294;
        public static final int anative_load_more_progressbar = 2131624309;
        public static final int anative_load_more_tv = 2131624308;
        public static final int anative_recycler_view = 2131624302;
        public static final int anative_retry_bt = 2131624323;
        public static final int anative_retry_tv = 2131624322;
        public static final int anative_tv_item_title = 2131624307;
        public static final int anative_tv_title = 2131624305;
    }
    public static final class drawable{
        public static final int anative_ad_view = 2130837601;
        public static final int anative_appwall_adress_button_type1 = 2130837602;
        public static final int anative_appwall_back_button = 2130837603;
        public static final int anative_btn_shape = 2130837604;
        public static final int anative_cta_text_border = 2130837605;
        public static final int anative_scrollbar_vertical_thumb = 2130837610;
    }
    public static final class dimen {
        public static final int anative_appwall_category_text_size = 2131165544;
        public static final int anative_appwall_table_bar_height = 2131165545;
        public static final int anative_appwall_table_text_size = 2131165546;
        public static final int anative_appwall_title_text_size = 2131165547;
    }

    public static final class color {
        public static final int anative_appwall_ad_calltoaction = 2131492882;
        public static final int anative_appwall_ad_description_color = 2131492883;
        public static final int anative_appwall_ad_title_color = 2131492884;
        public static final int anative_appwall_bg_color = 2131492885;
        public static final int anative_appwall_color_install = 2131492886;
        public static final int anative_appwall_color_progress = 2131492887;
        public static final int anative_appwall_color_title_bar = 2131492888;
        public static final int anative_appwall_cover_layer_half_transparent_background = 2131492889;
        public static final int anative_appwall_cover_layer_transparent_background = 2131492890;
        public static final int anative_appwall_retry_btn = 2131492891;
        public static final int anative_appwall_table_bg = 2131492892;
        public static final int anative_appwall_table_indicator_color = 2131492893;
        public static final int anative_appwall_table_tv_color = 2131492894;
        public static final int anative_appwall_text_gray = 2131492895;
        public static final int anative_appwall_text_white = 2131492896;
        public static final int anative_appwall_transparent_black = 2131492897;
    }
}
