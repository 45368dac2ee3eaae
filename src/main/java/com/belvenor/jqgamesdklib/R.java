package com.belvenor.jqgamesdklib;

public final class R {
    public static final class animator {
        public static final int splash = 0x7f040000;
    }
    public static final class attr {
        public static final int layoutManager=0x7f010000;
        public static final int spanCount=0x7f010001;
        public static final int reverseLayout=0x7f010002;
        public static final int stackFromEnd=0x7f010003;
    }
    public static final class color {
        public static final int include_left_whale_bg=0x7f070000;
        public static final int left_pay_bg=0x7f070001;
        public static final int line_bg=0x7f070002;
        public static final int white=0x7f070003;
        public static final int grey_text_color=0x7f070004;
        public static final int green_text_color=0x7f070005;
        public static final int black_text_color=0x7f070008;
        public static final int transparent=0x7f070006;
        public static final int orange=0x7f070007;
    }
    public static final class dimen {
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f060000;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f060001;
        public static final int activity_horizontal_margin=0x7f060002;
        public static final int activity_vertical_margin=0x7f060003;
        public static final int left_width=0x7f060004;
        public static final int iv_left_jq_game_width=0x7f060005;
        public static final int iv_left_jq_game_height=0x7f060006;
        public static final int fragment_common_width=0x7f060007;
        public static final int fragment_common_height=0x7f060008;
        public static final int right_common_width=0x7f060009;
        public static final int right_common_height=0x7f06000a;
        public static final int iv_input_field_icon_width=0x7f06000b;
        public static final int iv_input_field_icon_height=0x7f06000c;
        public static final int iv_input_field_icon_padding_left=0x7f06000d;
        public static final int iv_input_field_icon_padding_right=0x7f06000e;
        public static final int iv_input_field_icon_margin=0x7f06000f;
        public static final int et_input_field_text_size=0x7f060010;
        public static final int et_input_field_margin_Left=0x7f060011;
        public static final int btn_common_margin_top=0x7f060012;
        public static final int view_common_line_height=0x7f060013;
        public static final int view_common_line_margin_top=0x7f060014;
        /** first login fragment
         */
        public static final int first_login_fragment_width=0x7f060015;
        public static final int first_login_fragment_height=0x7f060016;
        public static final int iv_jq_game_width=0x7f060017;
        public static final int iv_jq_game_height=0x7f060018;
        public static final int iv_jq_game_margin_top=0x7f060019;
        public static final int ll_please_select_the_login_method_padding_top=0x7f06001a;
        public static final int tv_please_select_the_login_method_margin_left=0x7f06001b;
        public static final int tv_please_select_the_login_method_margin_right=0x7f06001c;
        public static final int view_first_login_line_width=0x7f06001d;
        public static final int view_first_login_line_height=0x7f06001e;
        public static final int rl_logint_method_margin_top=0x7f06001f;
        public static final int tv_login_method_margin_top=0x7f060020;
        public static final int login_method_text_size=0x7f060021;
        public static final int iv_visitor_login_width=0x7f060022;
        public static final int iv_visitor_login_height=0x7f060023;
        public static final int iv_phone_login_width=0x7f060024;
        public static final int iv_phone_login_height=0x7f060025;
        public static final int iv_jq_account_login_width=0x7f060026;
        public static final int iv_jq_account_login_height=0x7f060027;
        public static final int ll_phone_login_margin=0x7f060028;
        public static final int dialog_common_width=0x7f060029;
        public static final int dialog_common_height=0x7f06002a;
        public static final int btn_bind_phone_width=0x7f06002b;
        public static final int btn_bind_phone_height=0x7f06002c;
        public static final int btn_count_down_width=0x7f06002d;
        public static final int cet_right_padding=0x7f06002e;
        public static final int float_ball_normal_width=0x7f060036;
        public static final int float_ball_normal_height=0x7f060037;
        public static final int float_ball_hide_width=0x7f060038;
        public static final int float_ball_hide_height=0x7f060039;
        public static final int iv_pay_logo_width=0x7f060034;
        public static final int iv_pay_logo_height=0x7f060035;
        /** pay left
         */
        public static final int pay_left_common_width=0x7f060031;
        public static final int view_pay_right_line_width=0x7f060033;
        public static final int view_pay_right_line_height=0x7f060032;
        public static final int rv_padding=0x7f060030;
        public static final int popup_window_drop_distance=0x7f06002f;
        /** item touch helper
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f06003a;
    }
    public static final class drawable {
        public static final int btn_blue_bg_normal=0x7f020000;
        public static final int btn_blue_bg_pressed=0x7f020001;
        public static final int btn_close=0x7f020002;
        public static final int btn_deep_green_bg_normal=0x7f020003;
        public static final int btn_deep_green_bg_pressed=0x7f020004;
        public static final int btn_drop_down=0x7f020005;
        public static final int btn_light_green_bg_normal=0x7f020006;
        public static final int btn_light_green_bg_pressed=0x7f020007;
        public static final int btn_red_bg_normal=0x7f020008;
        public static final int btn_red_bg_pressed=0x7f020009;
        public static final int change_login_way=0x7f02000a;
        public static final int clear_input=0x7f02000b;
        public static final int enter=0x7f02000c;
        public static final int forget_pwd=0x7f02000d;
        public static final int health_game_advice=0x7f02000e;
        /** Application icon
         */
        public static final int ic_launcher=0x7f02000f;
        public static final int iv_alipay=0x7f020011;
        public static final int iv_back=0x7f020012;
        public static final int iv_back_white=0x7f020013;
        public static final int iv_bank_card=0x7f020014;
        public static final int iv_close=0x7f020015;
        public static final int iv_close_pay=0x7f020016;
        public static final int iv_enter_pwd=0x7f020017;
        public static final int iv_float_whale=0x7f020018;
        public static final int iv_forget_pwd=0x7f020019;
        public static final int iv_get_notification_code=0x7f02001a;
        public static final int iv_hide_left=0x7f02001b;
        public static final int iv_hide_right=0x7f02001c;
        public static final int iv_jq_account_login_large=0x7f02001d;
        public static final int iv_jq_account_login_small=0x7f02001e;
        public static final int iv_jq_game=0x7f02001f;
        public static final int iv_left_whale=0x7f020020;
        public static final int iv_other_login_way=0x7f020021;
        public static final int iv_phone=0x7f020022;
        public static final int iv_phone_login_recommend_large=0x7f020023;
        public static final int iv_phone_login_small=0x7f020024;
        public static final int iv_platform_currency=0x7f020025;
        public static final int iv_pwd_login=0x7f020026;
        public static final int iv_qq=0x7f020027;
        public static final int iv_selected=0x7f020028;
        public static final int iv_unselected=0x7f020029;
        public static final int iv_verification_code_login=0x7f02002a;
        public static final int iv_visitor_login_large=0x7f02002b;
        public static final int iv_visitor_login_small=0x7f02002c;
        public static final int iv_wechat=0x7f02002d;
        public static final int iv_whale=0x7f02002e;
        public static final int ll_input_field_bg_grey=0x7f02002f;
        public static final int phone=0x7f020030;
        public static final int selector_btn_deep_green=0x7f020031;
        public static final int selector_btn_light_green=0x7f020032;
        public static final int selector_btn_red=0x7f020033;
        public static final int selector_rounded_btn_blue=0x7f020034;
        public static final int selector_rounded_btn_deep_grren=0x7f020035;
        public static final int shape_blue_normal=0x7f020036;
        public static final int shape_blue_pressed=0x7f020037;
        public static final int shape_deep_green_normal=0x7f020038;
        public static final int shape_deep_green_pressed=0x7f020039;
        public static final int shape_dialog=0x7f02003a;
        public static final int shape_popup_window=0x7f02003b;
        public static final int shape_progress_bar=0x7f02003c;
    }
    public static final class id {
        public static final int account_ll=0x7f08001d;
        public static final int account_tv=0x7f080031;
        public static final int account_type_icon_iv=0x7f080032;
        public static final int action_settings=0x7f08005e;
        public static final int activity_main=0x7f08004b;
        public static final int activity_pay=0x7f080052;
        public static final int alipay_ll=0x7f080041;
        public static final int app_info=0x7f080051;
        public static final int back_iv=0x7f08002f;
        public static final int back_login=0x7f080024;
        public static final int bank_card_ll=0x7f080043;
        public static final int bind_phone_btn=0x7f080026;
        public static final int clear_btn=0x7f080034;
        public static final int close_btn=0x7f080048;
        public static final int close_pay_iv=0x7f080045;
        public static final int commit_role_info_btn=0x7f08004e;
        public static final int content_fl=0x7f080000;
        public static final int continue_login_btn=0x7f080027;
        public static final int count_down_pb=0x7f08001b;
        public static final int count_down_tv=0x7f08001a;
        public static final int current_token_tv=0x7f08004f;
        public static final int customer_service_phone_ll=0x7f08003f;
        public static final int customer_service_phone_tv=0x7f080033;
        public static final int customer_service_qq_tv=0x7f08003c;
        public static final int drop_down_iv=0x7f080023;
        public static final int enter_phone_num_ll=0x7f080016;
        public static final int enter_pwd_ll=0x7f080010;
        public static final int enter_verification_code_ll=0x7f08000f;
        public static final int finish_btn=0x7f080015;
        public static final int float_ball_wv=0x7f080047;
        public static final int forget_pwd_iv=0x7f080011;
        public static final int forget_pwd_tv=0x7f08001e;
        public static final int get_verification_code_btn=0x7f08000d;
        public static final int have_account_login_tv=0x7f08001f;
        public static final int imageView=0x7f080053;
        public static final int init_btn=0x7f08004c;
        public static final int item_touch_helper_previous_elevation=0x7f08004a;
        public static final int jq_account_et=0x7f080022;
        public static final int jq_account_login_iv=0x7f080007;
        public static final int jq_account_tv=0x7f080054;
        public static final int jq_game_iv=0x7f080001;
        public static final int logged_in_account_tv=0x7f080055;
        public static final int login_btn=0x7f080012;
        public static final int login_info_tv=0x7f080050;
        public static final int new_pwd_et=0x7f08002a;
        public static final int next_step_btn=0x7f080009;
        public static final int no_remind_again_iv=0x7f080029;
        public static final int no_remind_again_ll=0x7f080028;
        public static final int order_info_ll=0x7f08003e;
        public static final int other_login_way_iv=0x7f080030;
        public static final int pay_amount_tv=0x7f08003b;
        public static final int pay_btn=0x7f08004d;
        public static final int pay_type_ll=0x7f080040;
        public static final int pay_wv=0x7f080049;
        public static final int pb=0x7f080004;
        public static final int phone_login_iv=0x7f080006;
        public static final int phone_login_ll=0x7f080008;
        public static final int phone_num_et=0x7f080013;
        public static final int phone_num_tv=0x7f08001c;
        public static final int platform_balance_tv=0x7f080038;
        public static final int platfrom_currency_ll=0x7f080044;
        public static final int player_account_tv=0x7f080036;
        public static final int player_info_rl=0x7f08003d;
        public static final int please_call_customer_service_tv=0x7f080025;
        public static final int please_select_the_login_method_ll=0x7f080002;
        public static final int please_select_the_login_method_tv=0x7f080003;
        public static final int product_amount_tv=0x7f08003a;
        public static final int product_name_tv=0x7f080039;
        public static final int pwd_et=0x7f08002c;
        public static final int pwd_login_tv=0x7f08000a;
        public static final int pwd_tv=0x7f080017;
        public static final int register_account_tv=0x7f080020;
        public static final int register_or_login_btn=0x7f080021;
        public static final int root_ll=0x7f080018;
        public static final int show_status_iv=0x7f08000c;
        public static final int split_line_view=0x7f08000e;
        public static final int switch_account_btn=0x7f080014;
        public static final int switch_account_ll=0x7f08002b;
        public static final int tips_tv=0x7f080019;
        public static final int title_platform_balance_tv=0x7f080037;
        public static final int title_player_account_tv=0x7f080035;
        public static final int title_rl=0x7f080046;
        public static final int title_tv=0x7f08002e;
        public static final int verification_code_et=0x7f08002d;
        public static final int verification_code_login_tv=0x7f08000b;
        public static final int visitor_login_iv=0x7f080005;
        public static final int wechat_ll=0x7f080042;
    }
    public static final class integer {
        public static final int sms_count_down=0x7f090000;
        public static final int visitor_count_down=0x7f090001;
        public static final int delayed_login_duration=0x7f090002;
        public static final int pwd_min_length=0x7f090003;
        public static final int delayed_use_platform_currency_pay_duration=0x7f090004;
        public static final int click_again_delay_duration=0x7f090005;
        public static final int hide_float_ball_delay=0x7f090006;
    }
    public static final class layout {
        public static final int activity_float_ball=0x7f030000;
        public static final int activity_init=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_pay=0x7f030004;
        public static final int anim_splash=0x7f030005;
        public static final int dialog_logging_in=0x7f030006;
        public static final int fragment_ask_bind_phone=0x7f030007;
        public static final int fragment_bind_phone=0x7f030008;
        public static final int fragment_first_login=0x7f030009;
        public static final int fragment_forget_pwd=0x7f03000a;
        public static final int fragment_jq_account_register_or_login=0x7f03000b;
        public static final int fragment_local_pay=0x7f03000c;
        public static final int fragment_other_login_method=0x7f03000d;
        public static final int fragment_phone_login=0x7f03000e;
        public static final int fragment_phone_login_again=0x7f03000f;
        public static final int fragment_phone_register=0x7f030010;
        public static final int fragment_recover_pwd=0x7f030011;
        public static final int fragment_switch_loggedin_account=0x7f030012;
        public static final int fragment_visitor_register=0x7f030013;
        public static final int fragment_web_pay=0x7f030014;
        public static final int include_left_whale=0x7f030015;
        public static final int include_title=0x7f030016;
        public static final int item_jq_account=0x7f030017;
        public static final int item_loggedin_account=0x7f030018;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int account_exist=0x7f0a009a;
        public static final int account_length_is_abnormal=0x7f0a0065;
        public static final int account_not_exist=0x7f0a0092;
        public static final int account_or_pwd_error=0x7f0a0093;
        public static final int account_risk=0x7f0a001c;
        public static final int action_settings=0x7f0a0002;
        public static final int alipay=0x7f0a0034;
        public static final int amount_of_money=0x7f0a0079;
        public static final int app_id=0x7f0a0080;
        /** base strings
         */
        public static final int app_name=0x7f0a0000;
        public static final int are_you_sure_quit_game=0x7f0a0081;
        public static final int area_code=0x7f0a0019;
        public static final int back_login=0x7f0a0060;
        public static final int bank_card=0x7f0a0036;
        public static final int bind_phone=0x7f0a001e;
        public static final int bind_phone_faild=0x7f0a006e;
        public static final int bind_phone_succcess=0x7f0a006d;
        public static final int call_phone_url=0x7f0a0022;
        public static final int cancel=0x7f0a0088;
        public static final int cancel_exit=0x7f0a0083;
        public static final int capture_saved=0x7f0a0054;
        public static final int channel_info_separator=0x7f0a0032;
        public static final int channel_pay=0x7f0a003a;
        public static final int close_pay=0x7f0a0089;
        public static final int config=0x7f0a0041;
        public static final int confirm_exit=0x7f0a0082;
        public static final int continue_login=0x7f0a001d;
        public static final int customer_service_phone=0x7f0a001f;
        public static final int customer_service_will_change_your_pwd=0x7f0a0063;
        public static final int deduct_platform_currency_fail=0x7f0a007e;
        public static final int default_ad_flag=0x7f0a0030;
        public static final int default_ad_id=0x7f0a002f;
        public static final int default_channel_id=0x7f0a002e;
        public static final int default_subject=0x7f0a0084;
        public static final int download=0x7f0a0024;
        public static final int entering_game=0x7f0a006c;
        public static final int file_name=0x7f0a0028;
        public static final int fill_in_completely=0x7f0a0075;
        public static final int finish=0x7f0a0018;
        public static final int float_ball_web_view_bottom=0x7f0a0031;
        public static final int game_configuration_is_empty=0x7f0a009b;
        public static final int get_alipay_params_exception=0x7f0a009d;
        public static final int get_verification_code=0x7f0a0013;
        public static final int heepay_type_alipay=0x7f0a003c;
        public static final int heepay_type_bank_card=0x7f0a003e;
        public static final int heepay_type_wechat=0x7f0a003d;
        public static final int hello_world=0x7f0a0001;
        public static final int init_fail=0x7f0a0046;
        public static final int init_success=0x7f0a0045;
        public static final int insufficient_balance=0x7f0a007d;
        public static final int insufficient_permissions=0x7f0a0055;
        public static final int is_show_customer_service_phone=0x7f0a0027;
        public static final int jq_account_login=0x7f0a0008;
        public static final int jq_account_rigister=0x7f0a0009;
        public static final int jq_game_sdk_version_code=0x7f0a007f;
        public static final int key_account_info=0x7f0a005d;
        public static final int key_ad_flag=0x7f0a002d;
        public static final int key_ad_id=0x7f0a002c;
        public static final int key_channel_id=0x7f0a002b;
        public static final int key_channel_info_file_name=0x7f0a002a;
        public static final int key_download_url=0x7f0a0025;
        public static final int key_is_bank_card_web_pay=0x7f0a0040;
        public static final int key_is_login_view=0x7f0a005b;
        public static final int key_jq_account=0x7f0a005c;
        public static final int key_no_remind_again=0x7f0a0042;
        public static final int key_pay_url=0x7f0a003f;
        public static final int key_phone_num=0x7f0a005a;
        public static final int logging_in_please_later=0x7f0a0016;
        public static final int login=0x7f0a000a;
        public static final int login_error_please_check_network=0x7f0a008a;
        public static final int login_fail=0x7f0a0052;
        public static final int login_fail_please_check_network=0x7f0a0053;
        public static final int login_game=0x7f0a006a;
        public static final int login_success=0x7f0a0051;
        public static final int login_type_check_token=0x7f0a004b;
        public static final int login_type_exception=0x7f0a008d;
        public static final int login_type_jq_account=0x7f0a0048;
        public static final int login_type_phone_pwd=0x7f0a0049;
        public static final int login_type_phone_verification_code=0x7f0a004a;
        public static final int login_type_visitor=0x7f0a0047;
        public static final int next_step=0x7f0a000d;
        public static final int no_remind_again=0x7f0a0067;
        public static final int os_type_android=0x7f0a0003;
        public static final int other_mode=0x7f0a0044;
        public static final int pay_amount=0x7f0a0074;
        public static final int pay_error=0x7f0a007c;
        public static final int pay_fail=0x7f0a007b;
        public static final int pay_playform_jq=0x7f0a003b;
        public static final int pay_request_fail=0x7f0a0076;
        public static final int pay_success=0x7f0a007a;
        /** dialog
         */
        public static final int paying_dialog_msg=0x7f0a0085;
        public static final int phone_login=0x7f0a0007;
        public static final int phone_num_no_exist=0x7f0a008c;
        public static final int phone_num_or_pwd_error=0x7f0a0094;
        public static final int phone_number_can_not_be_empty=0x7f0a0058;
        public static final int phone_occupied=0x7f0a006f;
        public static final int platform_currency=0x7f0a0037;
        public static final int platfrom_balance=0x7f0a0071;
        public static final int player_account=0x7f0a0070;
        public static final int player_is_banned=0x7f0a009c;
        public static final int please_call_customer_service=0x7f0a0061;
        public static final int please_contact_customer_service=0x7f0a0062;
        public static final int please_enter_correct_account=0x7f0a000f;
        public static final int please_enter_new_pwd=0x7f0a001b;
        public static final int please_enter_the_correct_phone_number=0x7f0a0059;
        public static final int please_enter_the_jq_account=0x7f0a000e;
        public static final int please_enter_the_phone_number=0x7f0a000c;
        public static final int please_enter_the_pwd=0x7f0a0010;
        public static final int please_enter_verification_code=0x7f0a0012;
        public static final int please_forgive=0x7f0a0064;
        public static final int please_init_first=0x7f0a0077;
        public static final int please_login_first=0x7f0a0078;
        public static final int please_select_the_login_method=0x7f0a0004;
        public static final int please_select_the_pay_method=0x7f0a0005;
        public static final int product_amount=0x7f0a0073;
        public static final int product_name=0x7f0a0072;
        public static final int pwd_length=0x7f0a0066;
        public static final int pwd_login=0x7f0a0014;
        public static final int rationale_ask_again=0x7f0a009e;
        public static final int recharge_game=0x7f0a0039;
        public static final int recharge_platfrom_currency=0x7f0a0038;
        public static final int recover_pwd=0x7f0a001a;
        public static final int recover_pwd_fail=0x7f0a0069;
        public static final int recover_pwd_successs=0x7f0a0068;
        public static final int regex=0x7f0a0026;
        public static final int register=0x7f0a0011;
        public static final int register_exception=0x7f0a0099;
        public static final int register_fail=0x7f0a005f;
        public static final int register_success=0x7f0a006b;
        public static final int register_type_jq_accunt=0x7f0a004d;
        public static final int register_type_visitor=0x7f0a004c;
        public static final int request_params_error=0x7f0a0090;
        public static final int return_game=0x7f0a0023;
        public static final int safe_pay_center=0x7f0a0020;
        public static final int separator=0x7f0a0033;
        public static final int signature_error=0x7f0a008f;
        public static final int switch_account=0x7f0a0017;
        public static final int switch_account_url=0x7f0a0021;
        public static final int the_account_number_to_be_logged_in=0x7f0a005e;
        public static final int title_settings_dialog=0x7f0a009f;
        public static final int update=0x7f0a0087;
        public static final int update_title=0x7f0a0086;
        public static final int user_info_screenshot_name=0x7f0a0029;
        public static final int value_true=0x7f0a000b;
        public static final int verification_code_bind_phone=0x7f0a004e;
        public static final int verification_code_error=0x7f0a008e;
        public static final int verification_code_exist=0x7f0a0096;
        public static final int verification_code_expired=0x7f0a008b;
        public static final int verification_code_forget_pwd=0x7f0a004f;
        public static final int verification_code_phone_login=0x7f0a0050;
        public static final int verification_code_send_error=0x7f0a0097;
        public static final int verification_code_sent=0x7f0a0095;
        public static final int verification_login=0x7f0a0015;
        public static final int verify_type_error=0x7f0a0098;
        public static final int visitor_login=0x7f0a0006;
        public static final int wechat=0x7f0a0035;
        public static final int wifi_mode=0x7f0a0043;
        public static final int your_account_has_been_closed=0x7f0a0091;
        public static final int your_visitor_account_is=0x7f0a0056;
        public static final int your_visitor_pwd_is=0x7f0a0057;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f0b0001;
        public static final int EasyPermissions=0x7f0b0011;
        public static final int EasyPermissions_Transparent=0x7f0b0012;
        public static final int FullScreenTheme=0x7f0b000a;
        public static final int btn_common=0x7f0b0006;
        public static final int btn_get_notification_code=0x7f0b000c;
        public static final int dialog_theme=0x7f0b0010;
        public static final int et_input_field_common=0x7f0b0005;
        public static final int iv_input_field_common=0x7f0b0009;
        public static final int ll_input_field_common=0x7f0b0004;
        public static final int my_dialog=0x7f0b000b;
        public static final int tv_pay_info=0x7f0b000d;
        public static final int view_pay_line=0x7f0b000e;
        public static final int tv_area_code=0x7f0b0008;
        public static final int tv_pay_method=0x7f0b000f;
        public static final int tv_login_method=0x7f0b0003;
        public static final int view_common_line=0x7f0b0007;
        public static final int view_first_login_line=0x7f0b0002;
    }
    public static final class styleable {
        /**
Lookup table for attributes with the "RecyclerView_" prefix.
@see #RecyclerView_android_orientation
@see #RecyclerView_layoutManager
@see #RecyclerView_reverseLayout
@see #RecyclerView_spanCount
@see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView={
            0x010100c4, 0x010100f1, 0x7f010000, 0x7f010001,
            0x7f010002, 0x7f010003
        };
        /**
This symbol is the offset where the {@link android.R.attr#orientation}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name android:orientation
         */
        public static final int RecyclerView_android_orientation=0;
        /**
This symbol is the offset where the {@link android.R.attr#descendantFocusability}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name android:descendantFocusability
         */
        public static final int RecyclerView_android_descendantFocusability=1;
        /**
This symbol is the offset where the {@link com.belvenor.jqgamesdklib.R.attr#layoutManager}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name com.belvenor.jqgamesdklib:layoutManager
         */
        public static final int RecyclerView_layoutManager=2;
        /**
This symbol is the offset where the {@link com.belvenor.jqgamesdklib.R.attr#reverseLayout}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name com.belvenor.jqgamesdklib:reverseLayout
         */
        public static final int RecyclerView_reverseLayout=4;
        /**
This symbol is the offset where the {@link com.belvenor.jqgamesdklib.R.attr#spanCount}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name com.belvenor.jqgamesdklib:spanCount
         */
        public static final int RecyclerView_spanCount=3;
        /**
This symbol is the offset where the {@link com.belvenor.jqgamesdklib.R.attr#stackFromEnd}
attribute's value can be found in the {@link #RecyclerView} array.
@attr name com.belvenor.jqgamesdklib:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd=5;
    };
    public static final class xml {
        public static final int file_path=0x7f050000;
    }
}
