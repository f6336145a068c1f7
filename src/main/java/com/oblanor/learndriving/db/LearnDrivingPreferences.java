/*
 * Keeps the signed-in user's profile, login flag, sign-up step and payment flag in one private
 * SharedPreferences file. The outer class opens the file, and each getter hands out a small
 * wrapper bound to that same SharedPreferences object, so a value written through one wrapper is
 * read back through any other. Every setter commits at once. Every getter falls back to an empty
 * string, 0 or false when its key has never been written.
 */
package com.oblanor.learndriving.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户、登录、报名步骤和付款状态（SharedPreferences 文件 "LearnDriving"）。
 */
public class LearnDrivingPreferences {

	/**
	 * All four nested classes write into this one file, so each key name must stay distinct across
	 * them or one value would overwrite another.
	 */
	private static final String FILE_NAME = "LearnDriving";

	private final SharedPreferences sharedPreferences;

	public LearnDrivingPreferences(Context context) {
		// MODE_PRIVATE limits the file to this app. Since the name is fixed, instances built from
		// different Contexts reach the same stored data.
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public UserPreference getUserPreference() {
		// Each call builds a fresh wrapper that holds nothing but the shared preferences, so
		// wrappers need not be cached.
		return new UserPreference(sharedPreferences);
	}

	public LoginedPreference getLoginedPreference() {
		return new LoginedPreference(sharedPreferences);
	}

	public SignUpStepPreference getSignUpStepPreference() {
		return new SignUpStepPreference(sharedPreferences);
	}

	public PayPreference getPayPreference() {
		return new PayPreference(sharedPreferences);
	}

	/**
	 * 登录用户的信息
	 */
	public static class UserPreference {
		private static final String ID = "user_id";
		private static final String SESSION_ID = "user_session_id";
		private static final String NAME = "user_name";
		private static final String NICK_NAME = "user_nick_name";
		private static final String IMAGE = "user_image";
		private static final String STATE = "user_state";
		private static final String PHONE = "user_phone";
		private static final String ORDER_ID = "user_order_id";

		private final SharedPreferences sp;

		UserPreference(SharedPreferences sp) {
			this.sp = sp;
		}

		/** 用户ID，未登录时为 "" */
		public String getID() {
			return sp.getString(ID, "");
		}

		public void setID(String id) {
			// commit() writes to disk on the calling thread before returning, and its boolean
			// result is ignored here, so a failed write is not reported to the caller.
			sp.edit().putString(ID, id).commit();
		}

		public String getSessionID() {
			return sp.getString(SESSION_ID, "");
		}

		public void setSessionID(String sessionID) {
			sp.edit().putString(SESSION_ID, sessionID).commit();
		}

		/** 账号（手机号） */
		public String getName() {
			return sp.getString(NAME, "");
		}

		public void setName(String name) {
			sp.edit().putString(NAME, name).commit();
		}

		public String getnickName() {
			return sp.getString(NICK_NAME, "");
		}

		public void setnickName(String nickName) {
			sp.edit().putString(NICK_NAME, nickName).commit();
		}

		/** 头像路径 */
		public String getImage() {
			return sp.getString(IMAGE, "");
		}

		public void setImage(String image) {
			sp.edit().putString(IMAGE, image).commit();
		}

		/** 学车状态（0 未报名，5 已报名 …） */
		public int getState() {
			// Returns 0 when nothing is stored, which the comment above gives as not signed up.
			return sp.getInt(STATE, 0);
		}

		public void setState(int state) {
			sp.edit().putInt(STATE, state).commit();
		}

		public void setPhone(String phone) {
			sp.edit().putString(PHONE, phone).commit();
		}

		/** 报名订单ID */
		public String getOrderID() {
			return sp.getString(ORDER_ID, "");
		}

		public void setOrderID(String orderID) {
			sp.edit().putString(ORDER_ID, orderID).commit();
		}
	}

	/**
	 * 登录状态
	 */
	public static class LoginedPreference {
		private static final String LOGINED = "logined";
		private static final String LOGIN_BL = "login_bl";

		private final SharedPreferences sp;

		LoginedPreference(SharedPreferences sp) {
			this.sp = sp;
		}

		public boolean getLogined() {
			// False until setIsLogined(true) has been committed.
			return sp.getBoolean(LOGINED, false);
		}

		public void setIsLogined(boolean logined) {
			sp.edit().putBoolean(LOGINED, logined).commit();
		}

		public void setLoginbl(String loginbl) {
			sp.edit().putString(LOGIN_BL, loginbl).commit();
		}
	}

	/**
	 * 报名进行到的步骤
	 */
	public static class SignUpStepPreference {
		private static final String STEP = "sign_up_step";

		private final SharedPreferences sp;

		SignUpStepPreference(SharedPreferences sp) {
			this.sp = sp;
		}

		public void setStep(int step) {
			sp.edit().putInt(STEP, step).commit();
		}
	}

	/**
	 * 付款状态
	 */
	public static class PayPreference {
		private static final String PAID = "paid";

		private final SharedPreferences sp;

		PayPreference(SharedPreferences sp) {
			this.sp = sp;
		}

		public void setPaid(int paid) {
			sp.edit().putInt(PAID, paid).commit();
		}
	}
}
