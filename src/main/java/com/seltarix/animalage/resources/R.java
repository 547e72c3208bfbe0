package com.seltarix.animalage.resources;

public final class R {
    private R() {}

    public static final class xml {
        public static final int network_security_config = 2131886083;

        private xml() {}
    }

    public static final class style {
        public static final int AIHelpTheme = 2131755008;

        private style() {}
    }

    public static final class string {
        public static final int com_crashlytics_android_build_id = 2131689557;
        public static final int google_api_key = 2131689615;
        public static final int google_app_id = 2131689616;
        public static final int project_id = 2131689860;

        private string() {}
    }

    public static final class raw {
        public static final int boing = 2131623936;
        public static final int notify_back = 2131623938;
        public static final int notify_battle = 2131623939;
        public static final int notify_info = 2131623940;

        private raw() {}
    }

    public static final class mipmap {
        public static final int ic_launcher_round = 2131558456;

        private mipmap() {}
    }

    public static final class layout {
        public static final int remoteview_notification = 2131427490;

        private layout() {}
    }

    public static final class id {
        public static final int notif_content = 2131231184;
        public static final int notif_small = 2131231185;
        public static final int notif_title = 2131231186;

        private id() {}
    }

    public static final class drawable {
        public static final int ic_launcher_round = 2131165457;
        public static final int notify = 2131165480;

        private drawable() {}
    }
}
