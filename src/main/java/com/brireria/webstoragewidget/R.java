package com.brireria.webstoragewidget;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int widget_margin=0x7f050000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int widget_audio=0x7f020001;
        public static final int widget_audio_down=0x7f020002;
        public static final int widget_audio_up=0x7f020003;
        public static final int widget_logo=0x7f020004;
        public static final int widget_logo_bg=0x7f020005;
        public static final int widget_logobg=0x7f020006;
        public static final int widget_logobgw=0x7f020007;
        public static final int widget_logow=0x7f020008;
        public static final int widget_logow2=0x7f020009;
        public static final int widget_note=0x7f02000a;
        public static final int widget_note_down=0x7f02000b;
        public static final int widget_note_up=0x7f02000c;
        public static final int widget_picture=0x7f02000d;
        public static final int widget_picture_down=0x7f02000e;
        public static final int widget_picture_up=0x7f02000f;
        public static final int widget_video=0x7f020010;
        public static final int widget_video_down=0x7f020011;
        public static final int widget_video_up=0x7f020012;
        public static final int widgetpreview=0x7f020013;
    }
    public static final class id {
        public static final int imageView1=0x7f070000;
        public static final int logo=0x7f070001;
        public static final int widget_audio=0x7f070005;
        public static final int widget_note=0x7f070002;
        public static final int widget_picture=0x7f070003;
        public static final int widget_video=0x7f070004;
    }
    public static final class layout {
        public static final int memowidget_provider=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int download_now=0x7f060002;
        public static final int widget_proof_to_market=0x7f060001;
    }
    public static final class xml {
        public static final int memowidget_provider=0x7f040000;
    }
}
