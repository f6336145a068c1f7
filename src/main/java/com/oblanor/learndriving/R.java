package com.oblanor.learndriving;

public final class R {

	public static final class raw {
		public static final int siga=0x7f050000;
	}

	public static final class menu {
		public static final int home=0x7f0c0000;
	}

	public static final class id {
		public static final int AlipayTitle=0x7f0a0059;
		public static final int MessageItem_content=0x7f0a002d;
		public static final int GridView1=0x7f0a02da;
	}
	
	public static final class layout {
		public static final int activity_cancel=0x7f030000;
		public static final int activity_examination=0x7f030001;
		public static final int activity_examinationend=0x7f030002;
		public static final int activity_login=0x7f030003;
		public static final int activity_main=0x7f030004;
		public static final int activity_message=0x7f030005;
		public static final int activity_messageitem=0x7f030006;
		public static final int activity_my=0x7f030007;
		public static final int activity_sale=0x7f030008;
		public static final int activity_sign=0x7f030009;
		public static final int activity_suggestion=0x7f03000a;
		public static final int alipay=0x7f03000b;
		public static final int alipay_title=0x7f03000c;
		public static final int avtivity_news=0x7f03000d;
		public static final int common_datetime=0x7f03000e;
		public static final int community_header=0x7f03000f;
		public static final int dialog=0x7f030010;
		public static final int dialog_alert=0x7f030011;
		public static final int dialog_car=0x7f030012;
		public static final int dialog_practices=0x7f030013;
		public static final int dialog_sex=0x7f030014;
		public static final int edittext_dialog=0x7f030015;
		public static final int fragment_incoach=0x7f030016;
		public static final int fragment_information_depth=0x7f030017;
		public static final int fragment_information_headlines=0x7f030018;
		public static final int fragment_information_headlines2=0x7f030019;
		public static final int fragment_inmessage=0x7f03001a;
		public static final int fragment_outcoach=0x7f03001b;

		public static final int fragment_singn_up_step=0x7f03001c;
		public static final int full_screen_video_show=0x7f03001d;
		public static final int item_coach_comment=0x7f03001e;
		public static final int item_coach_price=0x7f03001f;
		public static final int item_community=0x7f030020;
		public static final int item_grid_text=0x7f030021;

		public static final int item_information_depth=0x7f030022;
		public static final int item_information_headlines=0x7f030023;
		public static final int item_match=0x7f030024;
		public static final int item_message_in=0x7f030025;
		public static final int item_my_money=0x7f030026;
		public static final int item_personal_postlist=0x7f030027;
		public static final int item_popupwindow_screening_match=0x7f030028;
		public static final int item_skill=0x7f030029;
		public static final int item_strategy=0x7f03002a;
		public static final int item_strategys=0x7f03002b;
		public static final int layout_all_paid=0x7f03002c;
		public static final int layout_coach_comment_list=0x7f03002d;
		public static final int layout_coach_detail=0x7f03002e;
		public static final int layout_coach_price=0x7f03002f;
		public static final int layout_coach_price_list=0x7f030030;
		public static final int layout_coach_price_over=0x7f030031;
		public static final int layout_comment=0x7f030032;
		public static final int layout_community=0x7f030033;
		public static final int layout_community_list=0x7f030034;
		public static final int layout_community_post=0x7f030035;
		public static final int layout_drive_login=0x7f030036;
		public static final int layout_find_pass_over=0x7f030037;

		public static final int layout_find_pass_phone=0x7f030038;
		public static final int layout_find_pass_verify=0x7f030039;
		public static final int layout_information=0x7f03003a;
		public static final int layout_learn_driving=0x7f03003b;
		public static final int layout_learn_over_coach_detail=0x7f03003c;
		public static final int layout_login=0x7f03003d;
		public static final int layout_middle_comment=0x7f03003e;
		public static final int layout_my_money=0x7f03003f;
		public static final int layout_news_detail=0x7f030040;
		public static final int layout_news_review=0x7f030041;
		public static final int layout_newsimage=0x7f030042;
		public static final int layout_nickname=0x7f030043;
		public static final int layout_offline_pay=0x7f030044;
		public static final int layout_offline_pays=0x7f030045;
		public static final int layout_part_paid=0x7f030046;
		public static final int layout_passed=0x7f030047;
		public static final int layout_pay=0x7f030048;

		public static final int layout_pay_over=0x7f030049;
		public static final int layout_personal=0x7f03004a;
		public static final int layout_personal_listview=0x7f03004b;
		public static final int layout_personal_webview=0x7f03004c;
		public static final int layout_phone=0x7f03004d;
		public static final int layout_post_detail=0x7f03004e;
		public static final int layout_practice=0x7f03004f;
		public static final int layout_practices=0x7f030050;
		public static final int layout_register_exist_phone=0x7f030051;
		public static final int layout_register_over=0x7f030052;
		public static final int layout_register_phone=0x7f030053;
		public static final int layout_register_strategy=0x7f030054;
		public static final int layout_register_strategy_children=0x7f030055;
		public static final int layout_register_verify=0x7f030056;
		public static final int layout_result=0x7f030057;
		public static final int layout_schedule=0x7f030058;
		public static final int layout_select_payment=0x7f030059;
		public static final int layout_setting=0x7f03005a;

		public static final int layout_setup=0x7f03005b;
		public static final int layout_subject1_strategy=0x7f03005c;
		public static final int layout_test=0x7f03005d;
		public static final int layout_update_pass_phone=0x7f03005e;
		public static final int layout_update_pass_verify=0x7f03005f;
		public static final int layout_user_detail=0x7f030060;
		public static final int layout_welcome=0x7f030061;
		public static final int listview_footer = 0x7f030062;
		public static final int menu = 0x7f030063;
		public static final int multi_city=0x7f030064;
		public static final int multi_main_list_item=0x7f030065;
		public static final int multi_sub_list_item=0x7f030066;
		public static final int notification_download=0x7f030067;
		public static final int pay=0x7f030068;

		public static final int pay_result=0x7f030069; 
		public static final int popupwindow_loading=0x7f03006a;
		public static final int popupwindow_loading2 = 0x7f03006b;
		public static final int popupwindow_login = 0x7f03006c;
		public static final int popupwindow_outoftime = 0x7f03006d;
		public static final int popupwindow_praise=0x7f03006e;
		public static final int popupwindow_screening_match=0x7f03006f;
		public static final int popupwindow_screening_match_new=0x7f030070;
		public static final int pull_to_refresh_header=0x7f030071;
		public static final int pull_to_refresh_header_horizontal=0x7f030072;
		public static final int pull_to_refresh_header_vertical=0x7f030073;
		public static final int pull_to_refresh_header_vertical1=0x7f030074;
		public static final int refresh_footer=0x7f030075;
		public static final int refresh_header=0x7f030076;
		public static final int select_license_dialog=0x7f030077;
		public static final int select_pick_up_dialog = 0x7f030078;
		public static final int select_sex_dialog=0x7f030079;
		public static final int share_item=0x7f03007a;
		public static final int share_pop=0x7f03007b;
		public static final int skyblue_editpage=0x7f03007c;
		public static final int skyblue_editpage_at_layout=0x7f03007d;
		public static final int skyblue_editpage_inc_image_layout = 0x7f03007e;
		public static final int skyblue_share_actionbar=0x7f03007f;
		public static final int skyblue_share_platform_list=0x7f030080;
		public static final int skyblue_share_platform_list_item=0x7f030081;
		public static final int strategy=0x7f030082;
		public static final int title_community_match = 0x7f030083;
		public static final int title_matchgo=0x7f030084;
		public static final int title_navigation=0x7f030085;
		public static final int title_personal=0x7f030086;
		public static final int title_post = 0x7f030087;
		public static final int title_postdetail=0x7f030088;
		public static final int title_usercenter=0x7f030089;
		public static final int titlebar=0x7f03008a;
		public static final int user_registered_info=0x7f03008b;
		public static final int util_city=0x7f03008c;
		public static final int util_customprogressdialog=0x7f03008d;
		public static final int util_location_item=0x7f03008e;
		public static final int util_region=0x7f03008f;
		public static final int util_update_location = 0x7f030090;
		public static final int version_yes_dialog=0x7f030091;
		public static final int version_yes_or_no_dialog=0x7f030092;

		public static final int video_loading_progress=0x7f030093;
		public static final int webview_show=0x7f030094;
		public static final int xlistview_footer=0x7f030095;
		public static final int xlistview_header=0x7f030096;
		public static final int xlistview_header_report = 0x7f030097;
		public static final int yes_dialog=0x7f030098;
		public static final int yes_or_no_dialog=0x7f030099;
		public static final int yess_or_no_dialog = 0x7f03009a;
	}


	public static final class styleable {
		public static final int[] CustomTheme={
			0x7f010015
		};
		public static final int CustomTheme_gifViewStyle=0;
		public static final int[] GifView={
			0x7f010013,0x7f010014
		};
		public static final int GifView_gif=0;
		public static final int GifView_paused=1;

		public static final int[] PullToRefresh = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
		};
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}

	public static final class string {
		public static final int action_settings = 0x7f07006a;	
		public static final int hello = 0x7f07000d;
		public static final int app_name = 0x7f07000e;
		public static final int finish=0x7f070016;
		public static final int com=0x7f07006d;
		public static final int race=0x7f07006c;
		public static final int information=0x7f07006b;
		public static final int app_tip=0x7f070072;
		public static final int pay_result_tip=0x7f07006f;
		public static final int QQ_login=0x7f0700aa;
		public static final int ZR=0x7f070097;
		public static final int live=0x7f070099;
		public static final int video=0x7f070098;
		public static final int quiz=0x7f07009a;
		public static final int news=0x7f070093;
		public static final int Publish=0x7f07009c;
		public static final int shortmessage=0x7f07003f;
		
		public static final int content_description_icon = 0x7f070003;
		public static final int refresh = 0x7f070004;
		public static final int multi_share = 0x7f07001a;
		public static final int share = 0x7f070019;
		public static final int share_to = 0x7f070018;
		public static final int sharing = 0x7f070017;
		public static final int share_completed = 0x7f07001b;
		public static final int share_canceled = 0x7f07001c;
		public static final int share_failed = 0x7f07001f;
		public static final int shake2share = 0x7f070023;
		public static final int download = 0x7f070006;
		public static final int download_fail = 0x7f070007;
		public static final int processing = 0x7f070005;
		public static final int redo = 0x7f07000a;
		public static final int wechat_client_inavailable = 0x7f070028;
		public static final int google_plus_client_inavailable = 0x7f070029;
		public static final int instagram_client_inavailable = 0x7f07002c;
		public static final int yixin_client_inavailable = 0x7f07002d;
		public static final int pinterest_client_inavailable = 0x7f07002b;
		public static final int instapager_email_or_password_incorrect = 0x7f07005e;
		public static final int baidutieba_client_inavailable = 0x7f070032;
		public static final int kakaotalk_client_inavailable = 0x7f07002f;
		public static final int kakaostory_client_inavailable = 0x7f070030;
		public static final int line_client_inavailable = 0x7f07002e;
		public static final int whatsapp_client_inavailable = 0x7f070031;
		public static final int laiwang_client_inavailable = 0x7f070033;
		public static final int pull_to_refresh_pull_label = 0x7f07000f;
		public static final int pull_to_refresh_release_label = 0x7f070010;
		public static final int pull_to_refresh_refreshing_label = 0x7f070011;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070012;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f070013;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070014;
		public static final int pull_to_refresh = 0x7f070020;
		public static final int release_to_refresh = 0x7f070021;
		public static final int refreshing = 0x7f070022;
		public static final int cancel = 0x7f070002;
		public static final int confirm_title=0x7f070000;
		public static final int ensure = 0x7f070001;

		public static final int facebook = 0x7f07003a;
		public static final int facebookmessenger = 0x7f07005f;
		public static final int install_msp = 0x7f07000b;
		public static final int install_alipay = 0x7f07000c;
		public static final int cancel_install_msp = 0x7f070008;
		public static final int cancel_install_alipay = 0x7f070009;
		public static final int Prompt01 = 0x7f0700a0;
		public static final int Prompt02 = 0x7f0700a1;
		public static final int Prompt03 = 0x7f0700a2;
		public static final int Prompt04 = 0x7f0700a3;
		public static final int Prompt05 = 0x7f0700a4;
		public static final int Prompt06 = 0x7f0700a5;
		public static final int laiwang = 0x7f070061;
		public static final int laiwangmoments = 0x7f070062;
		
		public static final int douban = 0x7f070043;  
		public static final int qzone = 0x7f070036;
		public static final int twitter = 0x7f07003b;
		public static final int renren = 0x7f07003c;
		public static final int mingdao = 0x7f070052;
		public static final int mingdao_share_content = 0x7f070066;

		public static final int about_out = 0x7f0700b5;

		public static final int neteasemicroblog = 0x7f070042;
		public static final int kaixin = 0x7f07003d;
		public static final int tencentweibo = 0x7f070035;
		public static final int sinaweibo = 0x7f070034;
		public static final int sohumicroblog = 0x7f070040;
		public static final int sohusuishenkan = 0x7f070041;
		public static final int youdao = 0x7f070044;
		public static final int evernote = 0x7f070045;
		public static final int linkedin = 0x7f070046;
		public static final int googleplus = 0x7f070047;
		public static final int foursquare = 0x7f070048;
		public static final int qq = 0x7f070049;
		public static final int pinterest = 0x7f07004a;
		public static final int flickr = 0x7f07004b;
		public static final int tumblr = 0x7f07004c;
		public static final int dropbox = 0x7f07004d;
		public static final int vkontakte = 0x7f07004e;
		public static final int instagram = 0x7f07004f;
		public static final int yixin = 0x7f070050;
		public static final int yixinmoments = 0x7f070051;
		public static final int kakaotalk = 0x7f070053;
		public static final int kakaostory = 0x7f070054;
		public static final int line = 0x7f070055;
		public static final int bluetooth = 0x7f070056;
		public static final int whatsapp = 0x7f070057;
		public static final int baidutieba = 0x7f070060;
		public static final int dzt = 0x7f0700bb;
		public static final int hy = 0x7f0700a8;

		public static final int c1_hand = 0x7f0700cd;
		public static final int c2_auto = 0x7f0700ce;

		public static final int instapaper = 0x7f070059;
		public static final int instapaper_email = 0x7f07005a;
		public static final int instapaper_pwd = 0x7f07005b;
		public static final int instapaper_login = 0x7f07005c;
		public static final int instapager_login_html = 0x7f070015;
		public static final int instapaper_logining = 0x7f07005d;
		public static final int pocket = 0x7f070058;
		
		public static final int email = 0x7f07003e;
		
		public static final int choose_coach=0x7f070088;
		public static final int coach_price=0x7f070087;
		public static final int sign_up_info=0x7f070086;
		public static final int learn_driving=0x7f0700c6;
		
		public static final int qq_client_inavailable=0x7f07002a;
		public static final int use_login_button = 0x7f070069;


		public static final int select_one_plat_at_least = 0x7f07001d;
		public static final int list_friends = 0x7f07001e;
		public static final int select_a_friend = 0x7f070024;

		public static final int weibo_oauth_regiseter = 0x7f070025;
		public static final int weibo_upload_content = 0x7f070027;
		public static final int website=0x7f070026;

		public static final int myCollectionNews=0x7f0700ab;
		public static final int myCollectionPost=0x7f0700ac;
		public static final int share_weixin=0x7f0700af;
		public static final int wechat=0x7f070037;
		public static final int wechatmoments=0x7f070038;

		public static final int wechatfavorite=0x7f070039;
		public static final int share_weixin_quan=0x7f0700b0;
		public static final int share_to_baidutieba=0x7f070063;
		public static final int share_to_qzone=0x7f070064;
		public static final int share_to_qq=0x7f070065;
		public static final int share_to_mingdao=0x7f070067;
		public static final int share_to_qzone_default=0x7f070068;
		public static final int myPublishPost=0x7f0700ad;
		public static final int hodgepodge=0x7f070089;
		public static final int matchanalysis=0x7f07008a;
		public static final int title_usercenter=0x7f070082;

		public static final int write_some=0x7f07007d;
		public static final int post=0x7f07009b;
		public static final int teamMember=0x7f070092;
		public static final int player_news=0x7f070096;
		public static final int player_info=0x7f070095;

		public static final int player_matchInfo = 0x7f070094;
		public static final int saicheng=0x7f070091;
		public static final int team_screening=0x7f070090;
		public static final int screeningMatch = 0x7f07008e;
		public static final int myQuiz = 0x7f07008d;

		public static final int theongoing = 0x7f07008c;

		public static final int player=0x7f07008b;

		public static final int quizbet_betting=0x7f07009d;
		public static final int quizbet_theoreticalearnings=0x7f07009e;
		public static final int quizbet_score=0x7f07009f;
		public static final int screening = 0x7f07007c;
		public static final int send = 0x7f07007b;

		public static final int looktournament = 0x7f070084;
		public static final int passed_confirm_prompt = 0x7f0700cc;
		public static final int myScore = 0x7f0700a7;
		public static final int outofTime = 0x7f0700a6;
		
		public static final int exit=0x7f0700a9;
		
		public static final int teamscreen=0x7f0700c5;
		public static final int racescreen=0x7f0700c4;
		public static final int writonglive=0x7f0700c3;
		public static final int click_cancel=0x7f0700c2;
		public static final int no=0x7f0700c1;
		public static final int yes=0x7f0700c0;
		public static final int confirm=0x7f0700bf;
		public static final int race_prompt=0x7f0700bc;
		public static final int race_attention_prompt1=0x7f0700bd;
		public static final int race_attention_prompt2=0x7f0700be;
		public static final int check_version=0x7f0700b8;
		public static final int version=0x7f0700b7;
		public static final int developerInfo=0x7f0700b6;
		
		public static final int already_xz=0x7f0700b9;
		
		public static final int already_open=0x7f0700ba;
		
		public static final int zjd=0x7f0700b3;
		public static final int becomeMember=0x7f0700b4;
		public static final int next_level=0x7f0700b2;
		public static final int up_level=0x7f0700b1;
		
		public static final int myPayAttentionMatch=0x7f0700ae;
		public static final int myconcern=0x7f070083;
		
		public static final int datacenter=0x7f070085;
		public static final int title_matchgo=0x7f07007f;
		public static final int title_matchGo=0x7f070081;
		public static final int title_match_center=0x7f070080;
		public static final int title_quzi_center=0x7f07007e;
		
		public static final int community=0x7f07006e;
		public static final int bidguess=0x7f070070;
		public static final int personal=0x7f070071;
		
		public static final int match_screening=0x7f07008f;
		public static final int d=0x7f0700cb;
		
		public static final int comment_position=0x7f0700d1;
		public static final int pay_by_wx_title=0x7f0700d2;
		public static final int price_time_out_title=0x7f0700cf;
		public static final int price_time_out_body=0x7f0700d0;
		public static final int pay_by_wxap = 0x7f0700d5;
		public static final int pay__pre_by_wxap = 0x7f0700d4;
		public static final int unifiedorder_v3_wx = 0x7f0700d3;
		public static final int getting_prepayid = 0x7f070077;
		public static final int pay_result_callback_msg = 0x7f070073;

		public static final int xlistview_header_hint_loading = 0x7f070075;
		
		public static final int xlistview_header_hint_ready = 0x7f070074;
		public static final int xlistview_header_hint_normal = 0x7f07007a;
		
		
		public static final int xlistview_header_last_time = 0x7f070076;
		public static final int xlistview_footer_hint_normal=0x7f070078;
		public static final int xlistview_footer_hint_ready=0x7f070079;
		
		public static final int lastUpdateTime=0x7f0700c7;
		
		public static final int load_full=0x7f0700c8;
		public static final int no_data=0x7f0700c9;
		
		public static final int more=0x7f0700ca;
	}
	public static final class style{
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int AlertDialog = 0x7f080002;
		public static final int MyDialog = 0x7f080003;
		public static final int MyDialog_backEnable = 0x7f080004;
		public static final int MyDialog_backEnable2 = 0x7f080005;
		public static final int progress = 0x7f080006;
		public static final int MMListCatalog = 0x7f080007;
		public static final int CustomCheckboxTheme = 0x7f080008;
		public static final int NavPage = 0x7f080009;
		public static final int MMListCatalog_clear = 0x7f08000a;
		public static final int MMListCatalog_Ash = 0x7f08000b;
		public static final int race_bureau_style = 0x7f08000c;
		public static final int dot_style = 0x7f08000d;
		public static final int TvTitleStyle = 0x7f08000e;
		public static final int customProgressBar = 0x7f08000f;
		public static final int whiteDialog = 0x7f080010;
		public static final int blackDialog = 0x7f080011;
		public static final int CustomDialog = 0x7f080012;
		public static final int CustomProgressDialog = 0x7f080013;
		public static final int Widget_GifView = 0x7f080014;
		public static final int AnimBottom = 0x7f080015;
		public static final int MyDialogStyleBottom = 0x7f080016;
		public static final int TitleText = 0x7f080017;
		public static final int MMLineActionButton = 0x7f080018;
		public static final int MMButton = 0x7f080019;
	}


}
