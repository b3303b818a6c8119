package cn.mibezo.festivalsms;

public final class R {
    public static final class anim {
        public static final int main_in=0x7f040000;
        public static final int welcome_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int char_color=0x7f050000;
        public static final int popup_char_color=0x7f050001;
    }
    public static final class dimen {
        /** 右边中间字符提示文字大小 
         */
        public static final int list_first_char_hint_text_size=0x7f060000;
        /** 右边中间字符提示控件宽度 
         */
        public static final int list_item_order_number_size=0x7f060001;
        /** 第一个字符控件的右边的间距 
         */
        public static final int list_item_first_view_right_margin=0x7f060002;
        /** 第一个字符提示文字内边距 
         */
        public static final int list_item_first_char_padding=0x7f060003;
        /** 右边列表名字大小 
         */
        public static final int list_item_name_size=0x7f060004;
        /** 右边列表每行之间的分割线宽度 
         */
        public static final int list_item_divider_margin=0x7f060005;
        /** icon的宽高 
         */
        public static final int list_item_icon_length=0x7f060006;
        /** 弹出提示框最小高度 
         */
        public static final int popup_char_min_length=0x7f060007;
    }
    public static final class drawable {
        public static final int bg2=0x7f020000;
        public static final int btn=0x7f020001;
        public static final int btn_left=0x7f020002;
        public static final int btn_set=0x7f020003;
        public static final int calendar=0x7f020004;
        public static final int checkbox=0x7f020005;
        public static final int checkbox_default_2=0x7f020006;
        public static final int checkbox_focused_2=0x7f020007;
        public static final int chunjie_menu=0x7f020008;
        public static final int chunjie_menu_over=0x7f020009;
        public static final int frame=0x7f02000a;
        public static final int ic_action_bar_list=0x7f02000b;
        public static final int ic_action_bar_refresh=0x7f02000c;
        public static final int ic_btn_disabled=0x7f02000d;
        public static final int ic_btn_normal=0x7f02000e;
        public static final int ic_btn_press=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_left_disabled=0x7f020011;
        public static final int ic_left_normal=0x7f020012;
        public static final int ic_left_press=0x7f020013;
        public static final int icon_button_add_contact=0x7f020014;
        public static final int icon_button_cancel=0x7f020015;
        public static final int icon_button_ok=0x7f020016;
        public static final int icon_button_time_setting_normal=0x7f020017;
        public static final int icon_festival_picker=0x7f020018;
        public static final int icon_menu_help=0x7f020019;
        public static final int icon_menu_info=0x7f02001a;
        public static final int icon_menu_schedule_task=0x7f02001b;
        public static final int icon_menu_setting=0x7f02001c;
        public static final int icon_menu_view_sent_status=0x7f02001d;
        public static final int icon_tab_about_selected=0x7f02001e;
        public static final int icon_tab_license_selected=0x7f02001f;
        public static final int iphone_button_original=0x7f020020;
        public static final int iphone_button_original_tap=0x7f020021;
        public static final int item_bg=0x7f020022;
        public static final int item_bg2=0x7f020023;
        public static final int other_background=0x7f020024;
        public static final int popupwindow=0x7f020025;
        public static final int qingrenjie_menu=0x7f020026;
        public static final int setting_title_bg=0x7f020027;
        public static final int sms_content=0x7f020028;
        public static final int split=0x7f020029;
        public static final int startmain_bg=0x7f02002a;
        public static final int time_send=0x7f02002b;
        public static final int titlebar=0x7f02002c;
        public static final int toast_bg=0x7f02002d;
        public static final int welcome_bg=0x7f02002e;
    }
    public static final class id {
        public static final int RelativeLayout_Item=0x7f09002b;
        public static final int adViewLayout=0x7f090021;
        public static final int add_cancle=0x7f090008;
        public static final int add_contact=0x7f090015;
        public static final int add_contact_ok=0x7f090007;
        public static final int bt_cancle=0x7f090019;
        public static final int bt_ok=0x7f090018;
        public static final int bt_refresh=0x7f090026;
        public static final int btn_home=0x7f09001d;
        public static final int btn_refresh=0x7f09001e;
        public static final int cb_contact=0x7f090031;
        /** Context Menu InfoItem 
         */
        public static final int copy=0x7f090034;
        public static final int datePicker1=0x7f090024;
        public static final int gridview=0x7f09002a;
        public static final int gv_catelog=0x7f09000b;
        public static final int imageView1=0x7f090002;
        public static final int item_image=0x7f09002c;
        public static final int item_text=0x7f09002d;
        public static final int iv_icon=0x7f090038;
        public static final int iv_logo=0x7f09001a;
        public static final int iv_menu=0x7f090009;
        public static final int iv_toast=0x7f090032;
        public static final int linearLayout1=0x7f090000;
        public static final int listInfo=0x7f090005;
        public static final int list_item_parent_layout=0x7f09002e;
        public static final int ll_contact=0x7f090014;
        public static final int ll_time=0x7f090012;
        public static final int lv_list=0x7f090020;
        public static final int lv_time_send=0x7f09000d;
        public static final int lv_time_send_finish=0x7f09000e;
        public static final int name=0x7f09001b;
        public static final int phone=0x7f09001c;
        public static final int progressBar1=0x7f09000f;
        public static final int rightCharacterListView=0x7f090006;
        public static final int send=0x7f090035;
        public static final int share=0x7f090036;
        public static final int show_send_time=0x7f090028;
        public static final int show_send_time_cancle=0x7f090029;
        public static final int textView1=0x7f090003;
        public static final int textView2=0x7f090004;
        public static final int textView3=0x7f09000c;
        public static final int textView4=0x7f09003b;
        public static final int text_first_char_hint=0x7f09002f;
        public static final int text_website_name=0x7f090030;
        public static final int time=0x7f090037;
        public static final int timePicker1=0x7f090025;
        public static final int time_send_ok=0x7f090016;
        public static final int tv_app_title=0x7f090001;
        public static final int tv_contact=0x7f09003a;
        public static final int tv_content=0x7f090022;
        public static final int tv_date=0x7f09000a;
        public static final int tv_intro=0x7f09001f;
        public static final int tv_len=0x7f090023;
        public static final int tv_sms=0x7f090011;
        public static final int tv_sms_change=0x7f090017;
        public static final int tv_text=0x7f090039;
        public static final int tv_time=0x7f090027;
        public static final int tv_time_set=0x7f090013;
        public static final int tv_toast=0x7f090033;
        public static final int tv_version=0x7f090010;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_add_contact=0x7f030001;
        public static final int activity_catelog=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_send_time_show=0x7f030005;
        public static final int activity_send_time_show_no=0x7f030006;
        public static final int activity_splash=0x7f030007;
        public static final int activity_time_send=0x7f030008;
        public static final int activity_time_send_sms=0x7f030009;
        public static final int catelog_item=0x7f03000a;
        public static final int contact_item=0x7f03000b;
        public static final int content=0x7f03000c;
        public static final int content_item=0x7f03000d;
        public static final int dialog_datepicker=0x7f03000e;
        public static final int dialog_prompt_time=0x7f03000f;
        public static final int gridview_menu=0x7f030010;
        public static final int item_menu=0x7f030011;
        public static final int list_item=0x7f030012;
        public static final int my_toast=0x7f030013;
        public static final int popup=0x7f030014;
        public static final int popup_char=0x7f030015;
        public static final int send_time_show_tab=0x7f030016;
        public static final int setting=0x7f030017;
        public static final int tabview=0x7f030018;
        public static final int time_send_show_item=0x7f030019;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int hint_about_link=0x7f070003;
        public static final int menu_settings=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int black_normal=0x7f080002;
        public static final int MyCheckBox=0x7f080003;
    }
}
