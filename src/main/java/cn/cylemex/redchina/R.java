package cn.cylemex.redchina;

public final class R {

    public static final class anim {
        public static int activity_in = 2130771980;
        public static int activity_out = 2130771981;
        public static int from_bottom_in = 2130772004;
        public static int from_bottom_out = 2130772005;

        private anim() {
        }
    }

    public static final class attr {
        public static int setBorderColor = 2130969617;
        public static int setBorderCornerRadius = 2130969618;
        public static int setBorderSpacing = 2130969619;
        public static int setBorderStyle = 2130969620;
        public static int setBoxBackgroundColor = 2130969621;
        public static int setCipherMask = 2130969622;
        public static int setFakeBoldText = 2130969623;
        public static int setFocusBorderColor = 2130969624;
        public static int setInputBorderColor = 2130969625;
        public static int setMaxLength = 2130969626;
        public static int setStrokeWidth = 2130969627;
        public static int setTextStyle = 2130969628;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue = 2131099682;
        public static int blueGrey = 2131099683;
        public static int blueText = 2131099684;
        public static int colorAccent = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int color_999999 = 2131099702;
        public static int color_AB6C24 = 2131099703;
        public static int color_B3B3B3 = 2131099704;
        public static int color_E6E6E6 = 2131099705;
        public static int color_F3F6FF = 2131099706;
        public static int color_FFDEB3 = 2131099707;
        public static int color_FFF4F0 = 2131099708;
        public static int deepGold = 2131099709;
        public static int deepGreen = 2131099710;
        public static int deepGrey = 2131099711;
        public static int deepPink = 2131099712;
        public static int green = 2131099804;
        public static int grey = 2131099805;
        public static int greyWhite = 2131099806;
        public static int khaki = 2131099809;
        public static int lightBlack = 2131099810;
        public static int lightBlue = 2131099811;
        public static int lightGreen = 2131099812;
        public static int lightGrey = 2131099813;
        public static int lightOrange = 2131099814;
        public static int lightPink = 2131099815;
        public static int lightRed = 2131099816;
        public static int lightYellow = 2131099817;
        public static int orange = 2131100451;
        public static int pink = 2131100453;
        public static int primaryBackgroundGrey = 2131100455;
        public static int primaryBackgroundLightGrey = 2131100456;
        public static int primaryBlue = 2131100457;
        public static int primaryColor = 2131100458;
        public static int primaryLineColor = 2131100459;
        public static int primaryRed = 2131100460;
        public static int primaryTextColor = 2131100461;
        public static int primaryTextGrey = 2131100462;
        public static int primaryTextLightGrey = 2131100463;
        public static int purple_200 = 2131100515;
        public static int purple_500 = 2131100516;
        public static int purple_700 = 2131100517;
        public static int redText = 2131100518;
        public static int selector_text_black_red = 2131100525;
        public static int selector_text_red_grey = 2131100526;
        public static int teal_200 = 2131100533;
        public static int teal_700 = 2131100534;
        public static int transparent = 2131100539;
        public static int transparentBlack = 2131100540;
        public static int transparentDeepBlack = 2131100541;
        public static int transparentDeepWhite = 2131100542;
        public static int transparentGrey = 2131100543;
        public static int transparentLightBlack = 2131100544;
        public static int transparentWhite = 2131100545;
        public static int transparentWhiteAlphaBB = 2131100546;
        public static int white = 2131100577;
        public static int whiteGrey = 2131100578;
        public static int yellow = 2131100579;
        public static int yellowText = 2131100580;

        private color() {
        }
    }

    public static final class dimen {
        public static int large_margin = 2131165388;
        public static int large_padding = 2131165389;
        public static int large_text_size = 2131165390;
        public static int large_text_size_dp = 2131165391;
        public static int main_text_size = 2131165754;
        public static int main_text_size_dp = 2131165755;
        public static int middle_corner_radius = 2131165830;
        public static int middle_margin = 2131165831;
        public static int middle_padding = 2131165832;
        public static int middle_text_size = 2131165833;
        public static int middle_text_size_dp = 2131165834;
        public static int primary_corner_radius = 2131166047;
        public static int primary_line_dimen = 2131166048;
        public static int small_corner_radius = 2131166049;
        public static int small_margin = 2131166050;
        public static int small_padding = 2131166051;
        public static int small_text_size = 2131166052;
        public static int small_text_size_dp = 2131166053;
        public static int small_title_text_size = 2131166054;
        public static int status_bar_height = 2131166055;
        public static int xlarge_margin = 2131166090;
        public static int xlarge_padding = 2131166091;
        public static int xlarge_text_size = 2131166092;
        public static int xlarge_text_size_dp = 2131166093;
        public static int xsmall_margin = 2131166094;
        public static int xsmall_padding = 2131166095;
        public static int xsmall_text_size = 2131166096;
        public static int xsmall_text_size_dp = 2131166097;
        public static int xxlarge_margin = 2131166098;
        public static int xxlarge_padding = 2131166099;
        public static int xxlarge_text_size = 2131166100;
        public static int xxlarge_text_size_dp = 2131166101;
        public static int xxsmall_text_size = 2131166102;
        public static int xxxlarge_margin = 2131166103;
        public static int xxxlarge_padding = 2131166104;
        public static int xxxxlarge_margin = 2131166105;
        public static int xxxxlarge_padding = 2131166106;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131230937;
        public static int icon_check_box_checked = 2131230946;
        public static int icon_check_box_normal = 2131230947;
        public static int icon_clear_input_grey = 2131230948;
        public static int icon_delete_black = 2131230949;
        public static int icon_feedback = 2131230950;
        public static int icon_launcher = 2131230951;
        public static int icon_launcher_rectangle = 2131230952;
        public static int icon_left_arrow_black = 2131230953;
        public static int icon_left_arrow_white = 2131230954;
        public static int icon_logo_rectangle = 2131230955;
        public static int icon_main_navi_1_normal = 2131230956;
        public static int icon_main_navi_1_select = 2131230957;
        public static int icon_main_navi_2_normal = 2131230958;
        public static int icon_main_navi_2_select = 2131230959;
        public static int icon_main_navi_4_normal = 2131230960;
        public static int icon_main_navi_4_select = 2131230961;
        public static int icon_main_navi_5_normal = 2131230962;
        public static int icon_main_navi_5_select = 2131230963;
        public static int icon_more_action_black = 2131230964;
        public static int icon_msg_black = 2131230965;
        public static int icon_red_baby = 2131230966;
        public static int icon_red_baby_grey_bg = 2131230967;
        public static int icon_red_baby_grey_hi = 2131230968;
        public static int icon_red_baby_red_bg = 2131230969;
        public static int icon_red_baby_red_hi = 2131230970;
        public static int icon_report_complain = 2131230971;
        public static int icon_right_arrow_black = 2131230972;
        public static int icon_right_arrow_grey = 2131230973;
        public static int icon_setting_black = 2131230974;
        public static int icon_share_copy_link = 2131230975;
        public static int icon_share_open_browser = 2131230976;
        public static int icon_share_weixin = 2131230977;
        public static int icon_share_weixin_circle = 2131230978;
        public static int icon_share_white = 2131230979;
        public static int img_apk_load_bg = 2131230980;
        public static int img_china_red_logo_white = 2131230981;
        public static int img_intro = 2131230982;
        public static int img_login_bg = 2131230983;
        public static int img_logo_default = 2131230984;
        public static int img_my_bg = 2131230985;
        public static int img_no_data = 2131230986;
        public static int img_open_ad_text = 2131230987;
        public static int img_place_holder_hori = 2131230988;
        public static int img_place_holder_square = 2131230989;
        public static int img_place_holder_verti = 2131230990;
        public static int img_splash_bg = 2131230991;
        public static int img_splash_bottom = 2131230992;
        public static int img_splash_new_1080 = 2131230993;
        public static int img_splash_top = 2131230994;
        public static int layer_list_load_progress = 2131230995;
        public static int layer_list_splash_bg = 2131230996;
        public static int selector_check_box_red_check = 2131231147;
        public static int shape_100dp_round_corner_light_grey = 2131231148;
        public static int shape_100dp_round_corner_white = 2131231149;
        public static int shape_10dp_round_corner_bottom_left_red = 2131231150;
        public static int shape_10dp_round_corner_bottom_right_grey = 2131231151;
        public static int shape_10dp_round_corner_light_grey_solid = 2131231152;
        public static int shape_10dp_round_corner_white_solid = 2131231153;
        public static int shape_20dp_top_round_corner_white = 2131231154;
        public static int shape_25dp_round_corner_bottom_white = 2131231155;
        public static int shape_25dp_round_corner_grey_solid = 2131231156;
        public static int shape_25dp_round_corner_red_solid = 2131231157;
        public static int shape_25dp_round_corner_transparent_black = 2131231158;
        public static int shape_25dp_round_corner_transparent_deep_black = 2131231159;
        public static int shape_4dp_round_corner_light_grey_solid = 2131231160;
        public static int shape_50dp_round_corner_gradient_orange = 2131231161;
        public static int shape_50dp_round_corner_red_stroke_trans_solid = 2131231162;
        public static int shape_action_sheet_bottom = 2131231163;
        public static int shape_action_sheet_top = 2131231164;
        public static int shape_apk_load_dialog = 2131231165;
        public static int shape_dialog = 2131231166;
        public static int shape_loading_dialog = 2131231167;
        public static int shape_one_key_login_red = 2131231168;

        private drawable() {
        }
    }

    public static final class font {
        public static int source_han_serif_cn = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int about_app_layout = 2131361808;
        public static int account_safe_layout = 2131361843;
        public static int agree_img = 2131361868;
        public static int agree_layout = 2131361869;
        public static int agree_text = 2131361870;
        public static int avatar_holder_img = 2131361906;
        public static int avatar_img = 2131361907;
        public static int avatar_layout = 2131361908;
        public static int back_img = 2131361910;
        public static int box = 2131361928;
        public static int cancel_text = 2131361942;
        public static int cipher_text = 2131361958;
        public static int clear_cache_layout = 2131361961;
        public static int clear_input_img = 2131361962;
        public static int content_layout = 2131361990;
        public static int content_text = 2131361991;
        public static int count_down_layout = 2131361998;
        public static int count_down_text = 2131361999;
        public static int cover_layout = 2131362001;
        public static int delete_img = 2131362016;
        public static int divide_line_view = 2131362033;
        public static int edit_personal_info_layout = 2131362060;
        public static int feedback_layout = 2131362076;
        public static int file_size_text = 2131362077;
        public static int finish_img = 2131362085;
        public static int get_verify_code_btn = 2131362107;
        public static int html_load_error_layout = 2131362125;
        public static int html_reload_text = 2131362126;
        public static int icon_img = 2131362130;
        public static int left_layout = 2131362197;
        public static int level_layout = 2131362200;
        public static int line = 2131362201;
        public static int load_apk_progress_bar = 2131362213;
        public static int logout_text = 2131362219;
        public static int main_layout = 2131362222;
        public static int message_text = 2131362270;
        public static int more_action_img = 2131362279;
        public static int msg_img = 2131362281;
        public static int navi_tab_img = 2131362307;
        public static int navi_tab_text = 2131362308;
        public static int phone_edit = 2131362391;
        public static int phone_tail_text = 2131362392;
        public static int pic_img = 2131362393;
        public static int plain_text = 2131362395;
        public static int privacy_policy_layout = 2131362406;
        public static int privacy_policy_text = 2131362407;
        public static int progress_bar = 2131362411;
        public static int progress_text = 2131362415;
        public static int recycler_view = 2131362441;
        public static int reject_text = 2131362442;
        public static int report_complain_layout = 2131362443;
        public static int resend_text = 2131362445;
        public static int root_layout = 2131362458;
        public static int setting_img = 2131362505;
        public static int skip_layout = 2131362515;
        public static int skip_text = 2131362516;
        public static int status_bar_view = 2131362549;
        public static int sure_text = 2131362560;
        public static int tab_layout = 2131362563;
        public static int title_content_layout = 2131362607;
        public static int title_layout = 2131362608;
        public static int title_text = 2131362610;
        public static int update_content_text = 2131362695;
        public static int user_protocol_layout = 2131362697;
        public static int user_protocol_text = 2131362698;
        public static int verify_code_edit = 2131362703;
        public static int version_check_layout = 2131362704;
        public static int version_code_text = 2131362705;
        public static int video_view = 2131362709;
        public static int web_layout = 2131362728;
        public static int web_view = 2131362730;
        public static int web_view_parent_layout = 2131362731;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about_app = 2131558428;
        public static int activity_base = 2131558429;
        public static int activity_intro = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_one_key_login = 2131558432;
        public static int activity_open_screen_ad = 2131558433;
        public static int activity_personal_info = 2131558434;
        public static int activity_phone_login = 2131558435;
        public static int activity_privacy_policy = 2131558436;
        public static int activity_setting = 2131558437;
        public static int activity_splash = 2131558438;
        public static int activity_title = 2131558440;
        public static int activity_verify_code = 2131558441;
        public static int activity_web = 2131558442;
        public static int activity_wxentry = 2131558443;
        public static int activity_x5_web = 2131558444;
        public static int dialog_action_share = 2131558463;
        public static int dialog_action_sheet = 2131558464;
        public static int dialog_agree_privacy = 2131558465;
        public static int dialog_apk_load_progress = 2131558466;
        public static int dialog_load_progress = 2131558467;
        public static int dialog_loading = 2131558468;
        public static int dialog_permission_request = 2131558469;
        public static int dialog_single_action = 2131558470;
        public static int dialog_tip = 2131558471;
        public static int dialog_update_tip = 2131558472;
        public static int fragment_base = 2131558508;
        public static int fragment_my = 2131558509;
        public static int fragment_red_baby = 2131558510;
        public static int fragment_red_circle = 2131558511;
        public static int fragment_red_knowledge = 2131558512;
        public static int fragment_red_venue = 2131558513;
        public static int item_action_sheet_action = 2131558514;
        public static int item_action_sheet_content_rectangle = 2131558515;
        public static int item_action_sheet_content_round = 2131558516;
        public static int item_action_sheet_title = 2131558517;
        public static int item_navi_main_tab = 2131558518;
        public static int item_navi_red_baby_normal = 2131558519;
        public static int item_navi_red_baby_select = 2131558520;
        public static int item_navi_red_baby_tab = 2131558521;
        public static int item_share = 2131558522;
        public static int layout_html_load_error = 2131558523;
        public static int layout_title_1 = 2131558525;
        public static int layout_title_icon_white = 2131558526;
        public static int layout_toast_common = 2131558527;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755043;
        public static int ic_launcher_round = 2131755044;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int video_intro = 2131886081;
        public static int video_open_ad = 2131886082;

        private raw() {
        }
    }

    public static final class string {
        public static int afterwards_do = 2131951643;
        public static int app_name = 2131951645;
        public static int bind_phone_number = 2131951648;
        public static int cancel = 2131951666;
        public static int content = 2131951674;
        public static int get_verify_code = 2131951907;
        public static int msg_login_register = 2131951952;
        public static int my = 2131952015;
        public static int red_circle = 2131952107;
        public static int red_knowledge = 2131952108;
        public static int red_venue = 2131952109;
        public static int sure = 2131952121;
        public static int switch_msg = 2131952122;
        public static int switch_phone = 2131952123;
        public static int title = 2131952139;
        public static int version_code = 2131952158;
        public static int warm_tip = 2131952159;

        private string() {
        }
    }

    public static final class style {
        public static int ActionFromBottomDialog = 2132017152;
        public static int AppTheme = 2132017163;
        public static int AppTheme_Full = 2132017164;
        public static int AppTheme_Launch = 2132017165;
        public static int BaseDialog = 2132017439;
        public static int FromBottomDialogAnimation = 2132017455;
        public static int LoadProgressBar = 2132017456;
        public static int LoadingDialog = 2132017457;
        public static int Theme_ChinaRed30 = 2132017728;

        private style() {
        }
    }

    public static final class styleable {
        public static int SplitEditText_setBorderColor = 0;
        public static int SplitEditText_setBorderCornerRadius = 1;
        public static int SplitEditText_setBorderSpacing = 2;
        public static int SplitEditText_setBorderStyle = 3;
        public static int SplitEditText_setBoxBackgroundColor = 4;
        public static int SplitEditText_setCipherMask = 5;
        public static int SplitEditText_setFakeBoldText = 6;
        public static int SplitEditText_setFocusBorderColor = 7;
        public static int SplitEditText_setInputBorderColor = 8;
        public static int SplitEditText_setMaxLength = 9;
        public static int SplitEditText_setStrokeWidth = 10;
        public static int SplitEditText_setTextStyle = 11;
        public static int[] SplitEditText = {R.attr.setBorderColor, R.attr.setBorderCornerRadius, R.attr.setBorderSpacing, R.attr.setBorderStyle, R.attr.setBoxBackgroundColor, R.attr.setCipherMask, R.attr.setFakeBoldText, R.attr.setFocusBorderColor, R.attr.setInputBorderColor, R.attr.setMaxLength, R.attr.setStrokeWidth, R.attr.setTextStyle};

        private styleable() {
        }
    }

    public static final class xml {
        public static int filepaths = 2132148224;
        public static int network_security_config = 2132148225;

        private xml() {
        }
    }

    private R() {
    }
}
