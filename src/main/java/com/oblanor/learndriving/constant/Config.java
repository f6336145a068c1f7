/*
 * Holds every server address the app calls. The base comes from the learndriving.server system
 * property, read once when the class is first loaded. The mutable bases are plain public fields,
 * but the info-server endpoints are final and built from INFO at class load. Replacing BASE_URL or
 * the other bases later therefore never changes those endpoints.
 */
package com.oblanor.learndriving.constant;

/**
 * The server's addresses. The base address comes from the setting (system property)
 * "learndriving.server"; by default the server on this machine.
 * The bases below the first block are replaced at run time from the server list and the login.
 */
public class Config {

	public static final String url = System.getProperty("learndriving.server", "http://127.0.0.1:8080");

	/**
	 * It ends with a slash, so each endpoint below appends its path without one.
	 */
	private static final String INFO = url + "/FdInfoServer/";

	public static String BASE_URL = url;
	/**
	 * IMAGE_URL and Headimage_URL end without a slash, unlike the video, community and strategy
	 * bases.
	 */
	public static String IMAGE_URL = url + "/FdImageServer";
	public static String VIDEO_URL = url + "/FdVideoServer/";
	public static String COMMUNITY_URL = url + "/FdCommunityServer/";
	public static String STRATEGY_URL = url + "/FdStrategyServer/";
	public static String Headimage_URL = url + "/FdImageServer";

	/**
	 * Used as a prefix for relative content paths, as RegisterStrategyActivity does for web
	 * entries.
	 */
	public static final String INFO_BASE_URL = INFO;
	public static final String URL = url + "/api/Service.aspx";
	public static final String QQAPPID = "100000000";

	// start, account and user
	public static final String VERSION = INFO + "system/systemAction!get_version";
	public static final String GET_SERVER_LIST = INFO + "system/systemAction!get_server_list";
	public static final String OTHER_ADD_TOKEN = INFO + "system/systemAction!add_token";
	public static final String USER_LOGIN = INFO + "user/userAction!login";
	public static final String USER_EXIST = INFO + "user/userAction!user_exist";
	public static final String GET_USER_INFO = INFO + "user/userAction!get_user_info";
	/**
	 * Updates the user record; NicknameActivity posts ur.reqType "3" here with ur.NickName and
	 * ur.PhotoFile.
	 */
	public static final String UPDATE_PHONE = INFO + "user/userAction!update_user";
	public static final String GET_USERMSG = INFO + "user/userAction!get_user_msg";
	/**
	 * Also carries sales applications from SaleActivity, whose text is prefixed to mark them.
	 */
	public static final String GIVESUGGEST = INFO + "user/userAction!give_suggest";

	// sign-up, order and coaches
	public static final String GET_CITY_ID = INFO + "order/orderAction!get_city_id";
	public static final String COACH_SUM = INFO + "order/orderAction!get_coach_sum";
	public static final String SET_SIGN_INFO = INFO + "order/orderAction!set_sign_info";
	/**
	 * Requested by GET with UserID and sid in UserRegisteredInfoActivity; the order is read from
	 * "data".
	 */
	public static final String GET_ORDER_INFO = INFO + "order/orderAction!get_order_info";
	public static final String GET_ORDER = INFO + "order/orderAction!get_order";
	public static final String GET_SERVER_TIME = INFO + "order/orderAction!get_server_time";
	public static final String GET_RESETUSERSTATU = INFO + "order/orderAction!reset_user_state";
	public static final String GET_CANCEL_ORDER = INFO + "order/orderAction!cancel_order";
	public static final String CONFIRM_ORDER = INFO + "order/orderAction!confirm_order";
	public static final String PAY_METHOD = INFO + "order/orderAction!get_pay_method";
	public static final String PAY_ITEM = INFO + "order/orderAction!pay_item";
	public static final String STU_CHECK_ACCOUNT = INFO + "order/orderAction!check_account";
	public static final String GET_PROCESS_INFO = INFO + "order/orderAction!get_process_info";
	public static final String GET_SKILL_LIST = INFO + "order/orderAction!get_skill_list";
	public static final String GET_COACH_PRICE_LIST = INFO + "coach/coachAction!get_coach_price_list";
	public static final String GET_COACH_INFO = INFO + "coach/coachAction!get_coach_info";
	public static final String GET_COACH_FULL_INFO = INFO + "coach/coachAction!get_coach_full_info";
	public static final String GET_COACH_COMMENT_LIST = INFO + "coach/coachAction!get_coach_comment_list";
	public static final String CAN_COACH_SCORE = INFO + "coach/coachAction!can_coach_score";
	public static final String GRADE_COACH = INFO + "coach/coachAction!grade_coach";

	// news and posts
	public static final String GET_NEWSTYPE_LIST = INFO + "news/newsAction!get_newstype_list";
	public static final String GET_NEWS_LIST = INFO + "news/newsAction!get_news_list";
	public static final String GET_POST_LIST = INFO + "news/newsAction!get_post_list";
	public static final String DO_COLLECT = INFO + "news/newsAction!do_collect";
	public static final String DO_ZAN = INFO + "news/newsAction!do_zan";
	public static final String ADD_POST_COMMENT = INFO + "news/newsAction!add_post_comment";

	// question bank
	public static final String GET_PRACTISEPAPER_LIST = INFO + "test/testAction!get_practisepaper_list";

	// me tab: verification code, registration, password reset and change
	public static final String GET_VERIFY_CODE = INFO + "user/userAction!send_verify_code";
	/**
	 * Posted with ur.UserName, ur.Password and ur.VerifyCode; the created user comes back under
	 * "data".
	 */
	public static final String USER_REGISTER = INFO + "user/userAction!register";
	public static final String FIND_PASS = INFO + "user/userAction!reset_password";
	/**
	 * Posted with sp.UserID, sp.OldPassword as an MD5 digest and sp.Password as typed.
	 */
	public static final String UPDATE_PASS = INFO + "user/userAction!update_password";
}
