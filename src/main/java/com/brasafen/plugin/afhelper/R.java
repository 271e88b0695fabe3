package com.brasafen.plugin.afhelper;

public final  class R {

    public static final class id {
        public static final int splash = 2131361959;
        public static final int splash_img_1 = 2131361961;
        public static final int splash_img_full = 2131361960;
    }

    public static final class layout {
        public static final int splash_full_screen = 2130903096;
        public static final int splash_full_screen_horizontal = 2130903097;
        public static final int splash_screen = 2130903098;
        public static final int splash_screen_horizontal = 2130903099;

    }

    public static final class string {
        public static final int af_app_key =  2131034203;
    }

}
