package com.zaltebex.webviewplugin;

public final class R {
    public static final class id {
        public static final int title = 2131361806;
        public static final int closeButton = 2131361927;
        public static final int webView = 2131361928;
    }

    public static final class layout {
        public static final int activity_web_view = 2130903067;
        public static final int activity_web_view_notitle = 2130903068;
    }

    public static final class string {
        public static final int app_name = 2131034192;
    }
}
