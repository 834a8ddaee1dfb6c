package com.kk.gmm;

public final class R {

    public static final class anim {
        public static final int push_left_in = 2130968576;
        public static final int push_left_out = 2130968577;
        public static final int push_right_in = 2130968578;
        public static final int push_right_out = 2130968579;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_thumb_default_80_60 = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int information_article_next_page_button_default = 2130837506;
        public static final int information_article_previous_page_button_default = 2130837507;
        public static final int information_comment_face_background = 2130837508;
        public static final int main_tab_frame_tabwidget_background_img = 2130837509;
        public static final int network_grid_selected = 2130837510;
        public static final int no_ad = 2130837511;
        public static final int picreviewre_fresh_bg = 2130837512;
        public static final int seven9 = 2130837513;
        public static final int shine = 2130837514;
        public static final int title_bg = 2130837515;
    }

    public static final class id {
        public static final int ad_frame = 2131099656;
        public static final int bottom_linearcontent = 2131099659;
        public static final int fileExplorer_grid_layout = 2131099648;
        public static final int gamecontent_current = 2131099663;
        public static final int gamecontent_group = 2131099661;
        public static final int gamecontent_next = 2131099664;
        public static final int gamecontent_previous = 2131099662;
        public static final int gamemm_img = 2131099649;
        public static final int gamemm_title = 2131099650;
        public static final int gamemmview = 2131099657;
        public static final int loading = 2131099658;
        public static final int main_linear_bottom = 2131099653;
        public static final int main_linear_top = 2131099651;
        public static final int maintext1 = 2131099654;
        public static final int maintext2 = 2131099655;
        public static final int maintext_top = 2131099652;
        public static final int top_linearcontent = 2131099660;
    }

    public static final class layout {
        public static final int main = 2130903040;
        public static final int mmlistitem = 2130903041;
        public static final int mmlistview = 2130903042;
        public static final int pcnews_content = 2130903043;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
