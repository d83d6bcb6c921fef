package com.garronex.lyzt.byledou.u96;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int fontColor1=0x7f070000;
        public static final int fontColor12=0x7f070003;
        public static final int fontColor14=0x7f070004;
        public static final int fontColor2=0x7f070001;
        public static final int fontColor6=0x7f070002;
        public static final int waitBackground=0x7f070005;
    }
    public static final class dimen {
        public static final int buttonWidth=0x7f080004;
        public static final int frameLayoutHeight=0x7f080000;
        public static final int helperButton=0x7f080003;
        public static final int processHeight=0x7f080009;
        public static final int processMargin=0x7f08000a;
        public static final int tipsMarginTop=0x7f080002;
        public static final int updateButtonMargin=0x7f08000e;
        public static final int updateButtonMarginLeft=0x7f08000d;
        public static final int updateButtonPadding=0x7f08000f;
        public static final int updateHeight=0x7f080006;
        public static final int updateIconLeft=0x7f08000c;
        public static final int updateIconWidth=0x7f080008;
        public static final int updateProcessTips=0x7f08000b;
        public static final int updateTipsHeight=0x7f080007;
        public static final int updateWidth=0x7f080005;
        public static final int webMargin=0x7f080001;
    }
    public static final class drawable {
        public static final int btn_1_select=0x7f020000;
        public static final int btn_close=0x7f020001;
        public static final int gardenia_icon=0x7f020002;
        public static final int gardenia_logo=0x7f020003;
        public static final int gardenia_shell_box_2=0x7f020004;
        public static final int gardenia_shell_btn_cancel=0x7f020005;
        public static final int gardenia_shell_btn_close=0x7f020006;
        public static final int gardenia_shell_btn_login=0x7f020007;
        public static final int gardenia_shell_btn_ok=0x7f020008;
        public static final int gardenia_shell_btn_switch_login=0x7f020009;
        public static final int gardenia_shell_dialog_background=0x7f02000a;
        public static final int gardenia_shell_dialog_background2=0x7f02000b;
        public static final int gardenia_shell_dialog_background3=0x7f02000c;
        public static final int gardenia_shell_icon=0x7f02000d;
        public static final int gardenia_shell_input_bg=0x7f02000e;
        public static final int gardenia_shell_login_box=0x7f02000f;
        public static final int gardenia_shell_login_box_2=0x7f020010;
        public static final int gardenia_shell_progress=0x7f020011;
        public static final int gardenia_shell_progress_bg1=0x7f020012;
        public static final int gardenia_shell_progress_bg2=0x7f020013;
        public static final int gardenia_shell_text_login=0x7f020014;
        public static final int gardenia_shell_title_bg=0x7f020015;
        public static final int gardenia_update_progress=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int install=0x7f020018;
        public static final int player_bar_frame=0x7f020019;
        public static final int player_mp=0x7f02001a;
        public static final int squares_bg1=0x7f02001b;
        public static final int squares_bg2=0x7f02001c;
        public static final int version_download=0x7f02001d;
        public static final int version_update=0x7f02001e;
    }
    public static final class id {
        public static final int _btn_login=0x7f090006;
        public static final int _btn_switch=0x7f090005;
        public static final int btnClose=0x7f090008;
        public static final int btnCopy=0x7f090010;
        public static final int btnKF=0x7f090011;
        public static final int btn_install=0x7f09001e;
        public static final int buttonClose=0x7f090012;
        public static final int imgLogo=0x7f090007;
        public static final int ivLogo=0x7f090016;
        public static final int linearLayout1=0x7f090013;
        public static final int linearLayout2=0x7f090014;
        public static final int linearLayout3=0x7f090015;
        public static final int linearLayout4=0x7f090022;
        public static final int linearLayout5=0x7f090017;
        public static final int listOrders=0x7f09000f;
        public static final int loginLable=0x7f090003;
        public static final int loginTable=0x7f090001;
        public static final int loginTablerow=0x7f090002;
        public static final int loginTile=0x7f090000;
        public static final int pbDownload=0x7f09001c;
        public static final int tableRow1=0x7f09000e;
        public static final int textView1=0x7f090018;
        public static final int textView2=0x7f090019;
        public static final int textView3=0x7f09001a;
        public static final int textView4=0x7f09001b;
        public static final int tvName=0x7f09001f;
        public static final int tvProcess=0x7f09001d;
        public static final int txtMoney=0x7f09000c;
        public static final int txtOrder=0x7f09000a;
        public static final int txtState=0x7f09000d;
        public static final int txtTime=0x7f09000b;
        public static final int txt_userName=0x7f090004;
        public static final int update_btnUpdate=0x7f090023;
        public static final int update_ivlink=0x7f090024;
        public static final int update_tvNewVersion=0x7f090021;
        public static final int update_tvOldVersion=0x7f090020;
        public static final int webView=0x7f090009;
    }
    public static final class layout {
        public static final int gardenia_login_view=0x7f030000;
        public static final int gardenia_logo_view=0x7f030001;
        public static final int gardenia_notice_view=0x7f030002;
        public static final int gardenia_pay_order_item=0x7f030003;
        public static final int gardenia_pay_orders_view=0x7f030004;
        public static final int gardenia_update_download=0x7f030005;
        public static final int gardenia_update_notification=0x7f030006;
        public static final int gardenia_update_version=0x7f030007;
        public static final int main=0x7f030008;
    }
    public static final class raw {
        public static final int config=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int autoDownload=0x7f050018;
        public static final int concatKF=0x7f050008;
        public static final int copyOrders=0x7f050007;
        public static final int createdTime=0x7f05000a;
        public static final int curVersion=0x7f050015;
        public static final int download=0x7f050017;
        public static final int gameGold=0x7f05000b;
        public static final int groupNotices=0x7f050004;
        public static final int hello=0x7f050019;
        public static final int installTips=0x7f050014;
        public static final int lable_userName=0x7f050002;
        public static final int login_title=0x7f050001;
        public static final int newerVersion=0x7f050016;
        public static final int notices1=0x7f05000f;
        public static final int notices2=0x7f050010;
        public static final int notices3=0x7f050011;
        public static final int orderNo=0x7f050009;
        public static final int orderStatus=0x7f05000c;
        public static final int ordersTips=0x7f050006;
        public static final int payRecords=0x7f050005;
        public static final int tips=0x7f05000d;
        public static final int txt_hit_userName=0x7f050003;
        public static final int versionDownload=0x7f050012;
        public static final int versionUpdate=0x7f050013;
        public static final int wifiNotices=0x7f05000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Theme=0x7f06000d;
        public static final int Theme_Transparent=0x7f06000e;
        public static final int downloadButtonFont=0x7f06000b;
        public static final int installButtonFont=0x7f060009;
        public static final int listsContent=0x7f060005;
        public static final int listsTitle=0x7f060004;
        public static final int ordersTip=0x7f060003;
        public static final int percentFont=0x7f06000c;
        public static final int titleFont=0x7f060002;
        public static final int updateFontsTips=0x7f060007;
        public static final int updateTips=0x7f060006;
        public static final int updateWaiting=0x7f060008;
        public static final int versionFont=0x7f06000a;
    }
}
