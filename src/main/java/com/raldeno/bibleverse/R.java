package com.raldeno.bibleverse;

public final class R {
    public static final class anim {
        public static final int rotate_picture=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int alert_dialog_button_green1=0x7f050000;
        public static final int alert_dialog_button_green2=0x7f050001;
        public static final int alert_dialog_button_green_focused1=0x7f050002;
        public static final int alert_dialog_button_green_focused2=0x7f050003;
        public static final int alert_dialog_button_green_pressed1=0x7f050004;
        public static final int alert_dialog_button_green_pressed2=0x7f050005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int alert_dialog_button_light_green=0x7f020000;
        public static final int backrepeat=0x7f020001;
        public static final int bible_icon_final=0x7f020002;
        public static final int candle_bible=0x7f020003;
        public static final int candle_glow=0x7f020004;
        public static final int clock_icon1_bible=0x7f020005;
        public static final int custom_button=0x7f020006;
        public static final int download_blue_icon_bible=0x7f020007;
        public static final int easter_wall=0x7f020008;
        public static final int flower_cross=0x7f020009;
        public static final int guitar=0x7f02000a;
        public static final int hands_bible=0x7f02000b;
        public static final int help_divider=0x7f02000c;
        public static final int help_icon_edit1_bible=0x7f02000d;
        public static final int hover=0x7f02000e;
        public static final int info_icon1_bible=0x7f02000f;
        public static final int jesus_praying=0x7f020010;
        public static final int jesus_yeshu=0x7f020011;
        public static final int line_divider=0x7f020012;
        public static final int listselector=0x7f020013;
        public static final int notification_icon2=0x7f020014;
        public static final int prayer_light=0x7f020015;
        public static final int road_black=0x7f020016;
        public static final int settings_blue_icon_bible=0x7f020017;
        public static final int setup_bg=0x7f020018;
        public static final int share_icon_blue_bible=0x7f020019;
        public static final int splash_pro=0x7f02001a;
        public static final int sunrise=0x7f02001b;
        public static final int sunset_crop=0x7f02001c;
        public static final int texture=0x7f02001d;
    }
    public static final class id {
        public static final int action_download=0x7f0a0024;
        public static final int action_settings=0x7f0a0022;
        public static final int action_share=0x7f0a0023;
        public static final int apptitle=0x7f0a0000;
        public static final int appversion=0x7f0a0002;
        public static final int copyright=0x7f0a0003;
        public static final int gridView1=0x7f0a0009;
        public static final int help_content1=0x7f0a000b;
        public static final int help_content2=0x7f0a000d;
        public static final int help_content3=0x7f0a000f;
        public static final int help_content4=0x7f0a0011;
        public static final int help_content5=0x7f0a0013;
        public static final int help_content6=0x7f0a0015;
        public static final int help_title1=0x7f0a000a;
        public static final int help_title2=0x7f0a000c;
        public static final int help_title3=0x7f0a000e;
        public static final int help_title4=0x7f0a0010;
        public static final int help_title5=0x7f0a0012;
        public static final int help_title6=0x7f0a0014;
        public static final int icon=0x7f0a0020;
        public static final int imageView1=0x7f0a0001;
        public static final int imagelayout=0x7f0a001b;
        public static final int label=0x7f0a0021;
        public static final int main_layout=0x7f0a0006;
        public static final int markettext=0x7f0a001e;
        public static final int pager=0x7f0a0004;
        public static final int pager_title_strip=0x7f0a0005;
        public static final int quote_layout=0x7f0a001a;
        public static final int quotetext=0x7f0a001d;
        public static final int reltest=0x7f0a001c;
        public static final int setbtn=0x7f0a0008;
        public static final int settings_items=0x7f0a001f;
        public static final int timePicker=0x7f0a0007;
        public static final int welcome_confirm=0x7f0a0018;
        public static final int welcome_content=0x7f0a0017;
        public static final int welcome_setup=0x7f0a0019;
        public static final int welcome_title=0x7f0a0016;
    }
    public static final class layout {
        public static final int aboutus_layout=0x7f030000;
        public static final int activity_collection_demo=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_splash_screen=0x7f030003;
        public static final int fragment_collection_object=0x7f030004;
        public static final int grid_layout=0x7f030005;
        public static final int help_layout=0x7f030006;
        public static final int onetime_welcome=0x7f030007;
        public static final int quote_main_layout=0x7f030008;
        public static final int settings_layout=0x7f030009;
        public static final int settings_list=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f090000;
        public static final int quotes_menu=0x7f090001;
    }
    public static final class string {
        public static final int aboutus_email=0x7f07000b;
        public static final int aboutus_page_name=0x7f07001a;
        public static final int aboutus_title=0x7f07000a;
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int banner_ad_unit_id=0x7f07001d;
        public static final int copyright=0x7f07000d;
        public static final int hello_world=0x7f070002;
        public static final int help_content=0x7f070007;
        public static final int help_page_name=0x7f070019;
        public static final int help_title=0x7f070006;
        public static final int helpcontent1=0x7f070013;
        public static final int helpcontent2=0x7f070014;
        public static final int helpcontent3=0x7f070015;
        public static final int helpcontent4=0x7f070016;
        public static final int helpcontent5=0x7f070017;
        public static final int helpcontent6=0x7f070018;
        public static final int helptitle1=0x7f07000e;
        public static final int helptitle2=0x7f07000f;
        public static final int helptitle3=0x7f070010;
        public static final int helptitle4=0x7f070011;
        public static final int helptitle5=0x7f070012;
        public static final int set_alarm=0x7f070003;
        public static final int settings_page_name=0x7f07001b;
        public static final int splashtext=0x7f070004;
        public static final int verse_page_name=0x7f07001c;
        public static final int versionid=0x7f07000c;
        public static final int welcome_button_label=0x7f070009;
        public static final int welcome_content=0x7f070008;
        public static final int welcome_title=0x7f070005;
    }
    public static final class style {
        public static final int ActionButtonStyle=0x7f080002;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CodeFont=0x7f080003;
    }
}
