package com.brasafen.plugin.google_rank;

public final class R
{
    public static final class attr
    {
        public static final int fontProviderAuthority = 2130772163;
        public static final int fontProviderPackage = 2130772164;
        public static final int fontProviderQuery = 2130772165;
        public static final int fontProviderCerts = 2130772166;
        public static final int fontProviderFetchStrategy = 2130772167;
        public static final int fontProviderFetchTimeout = 2130772168;
        public static final int font = 2130772170;
        public static final int fontStyle = 2130772169;
        public static final int fontWeight = 2130772171;
        public static final int imageAspectRatioAdjust = 2130772175;
        public static final int imageAspectRatio = 2130772176;
        public static final int circleCrop = 2130772177;
        public static final int buttonSize = 2130772216;
        public static final int colorScheme = 2130772217;
        public static final int scopeUris = 2130772218;
    }
    
    public static final class bool
    {
        public static final int abc_action_bar_embed_tabs = 2131230720;
    }
    
    public static final class color
    {
        public static final int notification_action_color_filter = 2131296256;
        public static final int common_google_signin_btn_text_dark_default = 2131296257;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296258;
        public static final int common_google_signin_btn_text_dark_focused = 2131296259;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296260;
        public static final int common_google_signin_btn_text_light_default = 2131296261;
        public static final int common_google_signin_btn_text_light_disabled = 2131296262;
        public static final int common_google_signin_btn_text_light_focused = 2131296263;
        public static final int common_google_signin_btn_text_light_pressed = 2131296264;
        public static final int notification_icon_bg_color = 2131296327;
        public static final int notification_material_background_media_default_color = 2131296328;
        public static final int primary_text_default_material_dark = 2131296333;
        public static final int ripple_material_light = 2131296338;
        public static final int secondary_text_default_material_dark = 2131296339;
        public static final int secondary_text_default_material_light = 2131296340;
        public static final int common_google_signin_btn_text_dark = 2131296371;
        public static final int common_google_signin_btn_text_light = 2131296372;
        public static final int common_google_signin_btn_tint = 2131296373;
    }
    
    public static final class style
    {
        public static final int AppTheme = 2131165349;
        public static final int TextAppearance_Compat_Notification = 2131165316;
        public static final int TextAppearance_Compat_Notification_Media = 2131165319;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131165460;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131165321;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131165323;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131165318;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131165459;
        public static final int TextAppearance_Compat_Notification_Time = 2131165320;
        public static final int TextAppearance_Compat_Notification_Info = 2131165317;
        public static final int TextAppearance_Compat_Notification_Title = 2131165322;
        public static final int Widget_Compat_NotificationActionContainer = 2131165324;
        public static final int Widget_Compat_NotificationActionText = 2131165325;
    }
    
    public static final class dimen
    {
        public static final int compat_button_inset_horizontal_material = 2131099745;
        public static final int compat_button_inset_vertical_material = 2131099746;
        public static final int compat_button_padding_horizontal_material = 2131099747;
        public static final int compat_button_padding_vertical_material = 2131099748;
        public static final int compat_control_corner_material = 2131099749;
        public static final int notification_action_icon_size = 2131099765;
        public static final int notification_action_text_size = 2131099766;
        public static final int notification_big_circle_margin = 2131099767;
        public static final int notification_content_margin_start = 2131099666;
        public static final int notification_large_icon_height = 2131099768;
        public static final int notification_large_icon_width = 2131099769;
        public static final int notification_main_column_padding_top = 2131099667;
        public static final int notification_media_narrow_margin = 2131099668;
        public static final int notification_right_icon_size = 2131099770;
        public static final int notification_right_side_padding_top = 2131099664;
        public static final int notification_small_icon_background_padding = 2131099771;
        public static final int notification_small_icon_size_as_large = 2131099772;
        public static final int notification_subtext_size = 2131099773;
        public static final int notification_top_pad = 2131099774;
        public static final int notification_top_pad_large_text = 2131099775;
    }
    
    public static final class drawable
    {
        public static final int notification_action_background = 2130837646;
        public static final int notification_bg = 2130837647;
        public static final int notification_bg_low = 2130837648;
        public static final int notification_bg_low_normal = 2130837649;
        public static final int notification_bg_low_pressed = 2130837650;
        public static final int notification_bg_normal = 2130837651;
        public static final int notification_bg_normal_pressed = 2130837652;
        public static final int notification_icon_background = 2130837653;
        public static final int notification_template_icon_bg = 2130837658;
        public static final int notification_template_icon_low_bg = 2130837659;
        public static final int notification_tile_bg = 2130837654;
        public static final int notify_panel_notification_icon_bg = 2130837655;
        public static final int googleg_disabled_color_18 = 2130837634;
        public static final int googleg_standard_color_18 = 2130837635;
        public static final int common_full_open_on_phone = 2130837615;
        public static final int common_google_signin_btn_icon_dark = 2130837616;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837617;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837618;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837619;
        public static final int common_google_signin_btn_icon_disabled = 2130837620;
        public static final int common_google_signin_btn_icon_light = 2130837621;
        public static final int common_google_signin_btn_icon_light_focused = 2130837622;
        public static final int common_google_signin_btn_icon_light_normal = 2130837623;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837624;
        public static final int common_google_signin_btn_text_dark = 2130837625;
        public static final int common_google_signin_btn_text_dark_focused = 2130837626;
        public static final int common_google_signin_btn_text_dark_normal = 2130837627;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837628;
        public static final int common_google_signin_btn_text_disabled = 2130837629;
        public static final int common_google_signin_btn_text_light = 2130837630;
        public static final int common_google_signin_btn_text_light_focused = 2130837631;
        public static final int common_google_signin_btn_text_light_normal = 2130837632;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837633;
    }
    
    public static final class id
    {
        public static final int auto = 2131361849;
        public static final int dark = 2131361850;
        public static final int light = 2131361851;
        public static final int adjust_width = 2131361834;
        public static final int adjust_height = 2131361833;
        public static final int icon_only = 2131361846;
        public static final int standard = 2131361847;
        public static final int wide = 2131361848;
        public static final int async = 2131361826;
        public static final int blocking = 2131361827;
        public static final int forever = 2131361828;
        public static final int italic = 2131361829;
        public static final int action0 = 2131361943;
        public static final int action_container = 2131361940;
        public static final int action_divider = 2131361947;
        public static final int action_image = 2131361941;
        public static final int action_text = 2131361942;
        public static final int actions = 2131361956;
        public static final int cancel_action = 2131361944;
        public static final int chronometer = 2131361952;
        public static final int end_padder = 2131361958;
        public static final int icon = 2131361876;
        public static final int icon_group = 2131361957;
        public static final int info = 2131361953;
        public static final int line1 = 2131361798;
        public static final int line3 = 2131361799;
        public static final int media_actions = 2131361946;
        public static final int none = 2131361813;
        public static final int normal = 2131361809;
        public static final int notification_background = 2131361954;
        public static final int notification_main_column = 2131361949;
        public static final int notification_main_column_container = 2131361948;
        public static final int right_icon = 2131361955;
        public static final int right_side = 2131361950;
        public static final int splash = 2131361959;
        public static final int splash_img_1 = 2131361961;
        public static final int splash_img_full = 2131361960;
        public static final int status_bar_latest_event_content = 2131361945;
        public static final int text = 2131361804;
        public static final int text2 = 2131361805;
        public static final int time = 2131361951;
        public static final int title = 2131361806;
    }
    
    public static final class string
    {
        public static final int common_google_play_services_enable_button = 2131034152;
        public static final int common_google_play_services_enable_text = 2131034153;
        public static final int common_google_play_services_enable_title = 2131034154;
        public static final int common_google_play_services_install_button = 2131034155;
        public static final int common_google_play_services_install_text = 2131034156;
        public static final int common_google_play_services_install_title = 2131034157;
        public static final int common_google_play_services_notification_channel_name = 2131034158;
        public static final int common_google_play_services_notification_ticker = 2131034159;
        public static final int common_google_play_services_unknown_issue = 2131034160;
        public static final int common_google_play_services_unsupported_text = 2131034161;
        public static final int common_google_play_services_update_button = 2131034162;
        public static final int common_google_play_services_update_text = 2131034163;
        public static final int common_google_play_services_update_title = 2131034164;
        public static final int common_google_play_services_updating_text = 2131034165;
        public static final int common_google_play_services_wear_update_text = 2131034166;
        public static final int common_open_on_phone = 2131034167;
        public static final int common_signin_button_text = 2131034168;
        public static final int common_signin_button_text_long = 2131034169;
        public static final int status_bar_notification_info_overflow = 2131034178;
        public static final int achievements_exception = 2131034202;
        public static final int achievement = 2131034191;
        public static final int achievement_arrogant = 2131034192;
        public static final int achievement_arrogant_toast_text = 2131034193;
        public static final int achievement_bored = 2131034194;
        public static final int achievement_humble = 2131034195;
        public static final int achievement_humble_toast_text = 2131034196;
        public static final int achievement_leet = 2131034197;
        public static final int achievement_leet_toast_text = 2131034198;
        public static final int achievement_prime = 2131034199;
        public static final int achievement_prime_toast_text = 2131034200;
        public static final int achievement_really_bored = 2131034201;
        public static final int app_id = 2131034204;
        public static final int app_name = 2131034205;
        public static final int choose_difficulty = 2131034206;
        public static final int clear = 2131034207;
        public static final int digit0 = 2131034208;
        public static final int digit1 = 2131034209;
        public static final int digit2 = 2131034210;
        public static final int digit3 = 2131034211;
        public static final int digit4 = 2131034212;
        public static final int digit5 = 2131034213;
        public static final int digit6 = 2131034214;
        public static final int digit7 = 2131034215;
        public static final int digit8 = 2131034216;
        public static final int digit9 = 2131034217;
        public static final int easy = 2131034218;
        public static final int easy_mode_explanation = 2131034219;
        public static final int event_number_chosen = 2131034220;
        public static final int event_start = 2131034221;
        public static final int hard = 2131034223;
        public static final int hard_mode_explanation = 2131034224;
        public static final int initial_input = 2131034225;
        public static final int leaderboard_easy = 2131034226;
        public static final int leaderboard_hard = 2131034227;
        public static final int leaderboards_exception = 2131034228;
        public static final int ok = 2131034230;
        public static final int players_exception = 2131034231;
        public static final int see_your_progress = 2131034232;
        public static final int show_achievements = 2131034233;
        public static final int show_leaderboards = 2131034234;
        public static final int sign_in_to_upload_this_score = 2131034235;
        public static final int sign_in_why = 2131034236;
        public static final int sign_out = 2131034237;
        public static final int signed_out_greeting = 2131034238;
        public static final int signin_other_error = 2131034239;
        public static final int status_exception_error = 2131034240;
        public static final int title_activity_main = 2131034241;
        public static final int what_score_do_you_deserve = 2131034242;
        public static final int you_are_signed_in = 2131034243;
        public static final int you_win = 2131034244;
        public static final int your_progress_will_be_uploaded = 2131034245;
    }
    
    public static final class styleable
    {
        public static final int[] FontFamily = {2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int[] FontFamilyFont;
        
        static {
            FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 2130772169, 2130772170, 2130772171 };
        }
        
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] LoadingImageView = {2130772175, 2130772176, 2130772177};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772216, 2130772217, 2130772218};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
    
    public static final class layout
    {
        public static final int notification_action = 2130903078;
        public static final int notification_action_tombstone = 2130903079;
        public static final int notification_media_action = 2130903080;
        public static final int notification_media_cancel_action = 2130903081;
        public static final int notification_template_big_media = 2130903082;
        public static final int notification_template_big_media_custom = 2130903083;
        public static final int notification_template_big_media_narrow = 2130903084;
        public static final int notification_template_big_media_narrow_custom = 2130903085;
        public static final int notification_template_custom_big = 2130903086;
        public static final int notification_template_icon_group = 2130903087;
        public static final int notification_template_lines_media = 2130903088;
        public static final int notification_template_media = 2130903089;
        public static final int notification_template_media_custom = 2130903090;
        public static final int notification_template_part_chronometer = 2130903091;
        public static final int notification_template_part_time = 2130903092;
        public static final int splash_full_screen = 2130903096;
        public static final int splash_full_screen_horizontal = 2130903097;
        public static final int splash_screen = 2130903098;
        public static final int splash_screen_horizontal = 2130903099;
    }
    
    public static final class integer
    {
        public static final int cancel_button_image_alpha = 2131427330;
        public static final int status_bar_notification_info_maxnum = 2131427333;
        public static final int google_play_services_version = 2131427332;
    }
}
