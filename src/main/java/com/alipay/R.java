package com.alipay;

public final class R {
    private R() {
    }

    public static final class array {
        public static int type_list = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static int dtf_face_background_color = 2130968975;
        public static int dtf_face_color_bg_width = 2130968976;
        public static int dtf_face_end_angle = 2130968977;
        public static int dtf_face_gradient_color_end = 2130968978;
        public static int dtf_face_gradient_color_start = 2130968979;
        public static int dtf_face_max = 2130968980;
        public static int dtf_face_progress_shader = 2130968981;
        public static int dtf_face_round_color = 2130968982;
        public static int dtf_face_round_progress_color = 2130968983;
        public static int dtf_face_round_width = 2130968984;
        public static int dtf_face_start_angle = 2130968985;
        public static int dtf_face_style = 2130968986;
        public static int dtf_face_text_color = 2130968987;
        public static int dtf_face_text_is_displayable = 2130968988;
        public static int dtf_face_text_size = 2130968989;
        public static int dtf_face_use_xml = 2130968990;
        public static int holeHCenter = 2130969156;
        public static int holeHeight = 2130969157;
        public static int holeLeft = 2130969158;
        public static int holeTop = 2130969159;
        public static int holeVCenter = 2130969160;
        public static int holeWidth = 2130969161;
        public static int useXml = 2130969915;

        private attr() {
        }
    }

    public static final class color {
        public static int dtf_dialog_cancel_color = 2131099769;
        public static int dtf_dialog_confirm_color = 2131099770;
        public static int dtf_dialog_msg_color = 2131099771;
        public static int dtf_dialog_title_color = 2131099772;
        public static int dtf_face_liveness_color = 2131099773;
        public static int dtf_face_message_code_bg_color = 2131099774;
        public static int dtf_face_message_code_color = 2131099775;
        public static int dtf_face_notice_bg_color = 2131099776;
        public static int dtf_face_notice_txt_color = 2131099777;
        public static int dtf_face_submit_txt_color = 2131099778;
        public static int dtf_guide_permission_toast_bg = 2131099779;
        public static int dtf_guide_permission_toast_msg_color = 2131099780;
        public static int dtf_guide_permission_toast_title_color = 2131099781;

        private color() {
        }
    }

    public static final class dimen {
        public static int dtf_comm_action_bar_height = 2131165345;
        public static int dtf_comm_normal_font_size = 2131165352;
        public static int dtf_comm_normal_mid_font_size = 2131165353;
        public static int dtf_comm_normal_small2_font_size = 2131165354;
        public static int dtf_comm_normal_small_font_size = 2131165355;
        public static int dtf_comm_title_font_size = 2131165359;
        public static int dtf_face_message_code_alpha = 2131165366;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dtf_alert_round_shape = 2131230906;
        public static int dtf_custom_toast_shape = 2131230908;

        private drawable() {
        }
    }

    public static final class id {
        public static int ZFACE_FILL = 2131361806;
        public static int ZFACE_STROKE = 2131361807;
        public static int bar_title = 2131361912;
        public static int comm_alert_button_1 = 2131361972;
        public static int comm_alert_button_2 = 2131361973;
        public static int comm_alert_cancel = 2131361974;
        public static int comm_alert_confirm = 2131361975;
        public static int comm_alert_confirm1 = 2131361976;
        public static int comm_alert_message_text = 2131361977;
        public static int comm_alert_title_text = 2131361978;
        public static int comm_background_shadow = 2131361979;
        public static int face_notice_view = 2131362074;
        public static int fl_webview_container = 2131362096;
        public static int iOSLoadingView = 2131362127;
        public static int iv_custom_icon = 2131362170;
        public static int iv_notice_icon = 2131362173;
        public static int ll_container = 2131362209;
        public static int ll_notice = 2131362210;
        public static int loading_container = 2131362215;
        public static int loading_title_bar = 2131362216;
        public static int loading_view = 2131362217;
        public static int message_box_overlay = 2131362269;
        public static int ocr_take_photo_require_page = 2131362365;
        public static int permission_toast_view = 2131362390;
        public static int process_loading_text = 2131362409;
        public static int rl_permission_toast = 2131362452;
        public static int title_back = 2131362602;
        public static int title_close = 2131362605;
        public static int toyger_face_eye_loading_page = 2131362625;
        public static int txt_content = 2131362652;
        public static int txt_notice = 2131362656;
        public static int txt_title = 2131362664;
        public static int web_progress_bar = 2131362729;

        private id() {
        }
    }

    public static final class layout {
        public static int dtf_comm_alert_layout = 2131558490;
        public static int dtf_custom_toast = 2131558491;
        public static int dtf_fragment_face_loading = 2131558494;
        public static int dtf_layout_loading = 2131558497;
        public static int layout_notice = 2131558524;
        public static int view_stub_notice = 2131558653;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int dtf_back_arrow = 2131755012;
        public static int dtf_face_black_close = 2131755017;

        private mipmap() {
        }
    }

    public static final class string {
        public static int dtf_audio_permission_open_hint = 2131951720;
        public static int dtf_camera_permission_open_hint = 2131951729;
        public static int dtf_face_message_box_title_failed = 2131951734;
        public static int dtf_face_processing = 2131951739;
        public static int dtf_message_box_btn_cancel_tip = 2131951746;
        public static int dtf_message_box_btn_confirm = 2131951747;
        public static int dtf_message_box_btn_exit = 2131951748;
        public static int dtf_message_box_btn_i_know = 2131951749;
        public static int dtf_message_box_btn_ok_tip = 2131951750;
        public static int dtf_message_box_message_exit_tip = 2131951755;
        public static int dtf_message_box_message_network = 2131951756;
        public static int dtf_message_box_message_not_support = 2131951757;
        public static int dtf_message_box_title_exit_tip = 2131951766;
        public static int dtf_message_box_title_network = 2131951767;
        public static int dtf_message_box_title_not_support = 2131951768;
        public static int dtf_multi_lan_download_url = 2131951775;
        public static int dtf_permission_audio = 2131951841;
        public static int dtf_permission_camera = 2131951842;
        public static int dtf_permission_content = 2131951843;
        public static int dtf_permission_screen_record = 2131951844;
        public static int dtf_permission_sdk_name = 2131951845;
        public static int dtf_permission_setting = 2131951846;
        public static int dtf_permission_setting_refuse = 2131951847;
        public static int dtf_permission_title = 2131951848;
        public static int dtf_permission_warm_tip = 2131951849;
        public static int dtf_wish_dlg_exit = 2131951862;
        public static int dtf_wish_dlg_exit_cancel = 2131951863;
        public static int dtf_wish_dlg_exit_msg = 2131951864;
        public static int dtf_wish_dlg_exit_title = 2131951865;
        public static int dtf_wish_message_box_message_permission_not_granted = 2131951876;
        public static int dtf_wish_message_box_message_screen_not_support = 2131951877;
        public static int dtf_wish_message_box_message_space_not_enough = 2131951878;
        public static int dtf_wish_message_box_message_system_not_support = 2131951879;
        public static int dtf_wish_message_box_title_failed = 2131951880;
        public static int dtf_wish_message_box_title_sys_not_support = 2131951881;
        public static int face_guide_url = 2131951906;

        private string() {
        }
    }

    public static final class style {
        public static int DtfToygerLoadingAppTheme = 2132017452;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] DtfCircleHoleView = new int[]{2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969915};
        public static int DtfCircleHoleView_holeHCenter = 0;
        public static int DtfCircleHoleView_holeHeight = 1;
        public static int DtfCircleHoleView_holeLeft = 2;
        public static int DtfCircleHoleView_holeTop = 3;
        public static int DtfCircleHoleView_holeVCenter = 4;
        public static int DtfCircleHoleView_holeWidth = 5;
        public static int DtfCircleHoleView_useXml = 6;
        public static int[] dtf_face_round_progressBar = new int[]{2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990};
        public static int dtf_face_round_progressBar_dtf_face_background_color = 0;
        public static int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;
        public static int dtf_face_round_progressBar_dtf_face_end_angle = 2;
        public static int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;
        public static int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;
        public static int dtf_face_round_progressBar_dtf_face_max = 5;
        public static int dtf_face_round_progressBar_dtf_face_progress_shader = 6;
        public static int dtf_face_round_progressBar_dtf_face_round_color = 7;
        public static int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;
        public static int dtf_face_round_progressBar_dtf_face_round_width = 9;
        public static int dtf_face_round_progressBar_dtf_face_start_angle = 10;
        public static int dtf_face_round_progressBar_dtf_face_style = 11;
        public static int dtf_face_round_progressBar_dtf_face_text_color = 12;
        public static int dtf_face_round_progressBar_dtf_face_text_is_displayable = 13;
        public static int dtf_face_round_progressBar_dtf_face_text_size = 14;
        public static int dtf_face_round_progressBar_dtf_face_use_xml = 15;

        private styleable() {
        }
    }
}
