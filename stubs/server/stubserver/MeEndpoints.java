package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stub server's endpoints for the app's me screens; its seed is data/me.json.
 * Account: user exists, verification code, registration, password reset and change, user update
 * (UPDATE_PHONE), avatar upload, feedback, messages, device token.
 * The SMS gateway is not rebuilt: a code is printed to stdout and kept as the last code per mobile
 * ({@link #lastCode(String)}).
 */
public class MeEndpoints {

	private static final String INFO = "/FdInfoServer/";
	/** The avatar upload, below IMAGE_URL (the app writes the double slash). */
	private static final String UPLOAD = "/FdImageServer/upload//uploadAction!uploadUserHeadFile";

	/** Last verification code sent, by mobile. */
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Feedback received: {userID, content}. */
	public final List<JSONObject> suggestions = new ArrayList<JSONObject>();
	/** Device tokens registered: {userID, token}. */
	public final List<JSONObject> tokens = new ArrayList<JSONObject>();

	private final Random random = new Random();

	public String lastCode(String mobile) {
		return codes.get(mobile);
	}

	MeEndpoints(final StubServer s) {
		final JSONObject seed;
		try {
			seed = s.seed("me");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		final JSONArray messages = seed.optJSONArray("messages");

		// data 1: the number has an account, 0: it is free
		s.on(INFO + "user/userAction!user_exist", req -> {
			String name = req.param("sp.UserName").trim();
			if (name.isEmpty()) {
				return StubServer.fail(1, "手机号不能为空");
			}
			return StubServer.ok(s.users.byName(name) != null ? 1 : 0);
		});

		// sp.Type 1: for registering (number must be free), 2: for a password reset (must exist)
		s.on(INFO + "user/userAction!send_verify_code", req -> {
			String mobile = req.param("sp.Mobile").trim();
			if (!isMobile(mobile)) {
				return StubServer.fail(1, "手机号格式不对");
			}
			boolean exists = s.users.byName(mobile) != null;
			if ("1".equals(req.param("sp.Type")) && exists) {
				return StubServer.fail(2, "该号码已存在！");
			}
			if ("2".equals(req.param("sp.Type")) && !exists) {
				return StubServer.fail(3, "该号码不存在！");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("[stub sms] verification code for " + mobile + ": " + code);
			return StubServer.ok(new JSONObject());
		});

		s.on(INFO + "user/userAction!register", req -> {
			String mobile = req.param("ur.UserName").trim();
			String password = req.param("ur.Password");
			JSONObject wrong = checkCode(mobile, req.param("ur.VerifyCode"));
			if (wrong != null) {
				return wrong;
			}
			if (s.users.byName(mobile) != null) {
				return StubServer.fail(2, "该号码已存在！");
			}
			if (password.length() < 6) {
				return StubServer.fail(4, "密码不能少于6位");
			}
			codes.remove(mobile);
			JSONObject u = s.users.add(mobile, password);
			u.put("nickName", "学员" + mobile.substring(mobile.length() - 4));
			return StubServer.ok(s.users.info(u, s.base()));
		});

		s.on(INFO + "user/userAction!reset_password", req -> {
			String mobile = req.param("sp.Mobile").trim();
			JSONObject u = s.users.byName(mobile);
			if (u == null) {
				return StubServer.fail(3, "该号码不存在！");
			}
			JSONObject wrong = checkCode(mobile, req.param("sp.VerifyCode"));
			if (wrong != null) {
				return wrong;
			}
			if (req.param("sp.Password").length() < 6) {
				return StubServer.fail(4, "密码不能少于6位");
			}
			codes.remove(mobile);
			u.put("password", req.param("sp.Password"));
			return StubServer.ok(new JSONObject());
		});

		// the old password comes as MD5, like the login's
		s.on(INFO + "user/userAction!update_password", req -> {
			JSONObject u = s.users.byId(req.param("sp.UserID"));
			if (u == null) {
				return StubServer.fail(1, "用户不存在");
			}
			if (!s.users.passwordMatches(u, req.param("sp.OldPassword"))) {
				return StubServer.fail(5, "原密码错误");
			}
			if (req.param("sp.Password").length() < 6) {
				return StubServer.fail(4, "密码不能少于6位");
			}
			u.put("password", req.param("sp.Password"));
			return StubServer.ok(new JSONObject());
		});

		// reqType 1: contact phone; 3: avatar and nickname; 10: the profile at the end of registering
		s.on(INFO + "user/userAction!update_user", req -> {
			JSONObject u = s.users.byId(req.param("ur.UserID"));
			if (u == null) {
				return StubServer.fail(1, "用户不存在");
			}
			String type = req.param("ur.reqType");
			if ("1".equals(type)) {
				String mobile = req.param("ur.Mobile").trim();
				if (!isMobile(mobile)) {
					return StubServer.fail(1, "手机号格式不对");
				}
				u.put("mobile", mobile);
			} else if ("3".equals(type) || "10".equals(type)) {
				String nick = req.param("ur.NickName").trim();
				if (nick.length() < 2) {
					return StubServer.fail(6, "昵称过短");
				}
				u.put("nickName", nick);
				if (!req.param("ur.PhotoFile").isEmpty()) {
					u.put("userImage", req.param("ur.PhotoFile"));
				}
				if ("10".equals(type)) {
					u.put("sex", "1".equals(req.param("ur.Sex")) ? "1" : "0");
				}
			} else {
				return StubServer.fail(1, "未知的修改类型");
			}
			return StubServer.ok(new JSONObject());
		});

		// multipart part "uploaduserheadfile"; stored under /head/ and served back below IMAGE_URL
		s.on(UPLOAD, req -> {
			byte[] file = req.files.get("uploaduserheadfile");
			if (file == null || file.length == 0) {
				return StubServer.fail(1, "图片上传失败");
			}
			String name = req.param("sp.FileName").replaceAll("[^A-Za-z0-9._-]", "");
			if (name.isEmpty()) {
				name = System.currentTimeMillis() + ".jpg";
			}
			s.stored.put("/head/" + name, file);
			return StubServer.ok("/head/" + name);
		});

		s.on(INFO + "user/userAction!give_suggest", req -> {
			String content = req.param("sp.SuggestContent").trim();
			if (content.isEmpty()) {
				return StubServer.fail(1, "填写内容不能为空");
			}
			suggestions.add(new JSONObject().put("userID", req.param("sp.UserID")).put("content", content));
			return StubServer.ok(new JSONObject());
		});

		// the user's messages of one type (3: inbox, 4: others), newest first; userID "*" is for everyone
		s.on(INFO + "user/userAction!get_user_msg", req -> {
			String user = req.param("sp.UserID");
			String type = req.param("sp.MsgType");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; messages != null && i < messages.length(); i++) {
				JSONObject m = messages.getJSONObject(i);
				String to = m.optString("userID");
				if (String.valueOf(m.optInt("msgType")).equals(type) && ("*".equals(to) || to.equals(user))) {
					found.add(m);
				}
			}
			found.sort((a, b) -> b.optString("msgTime").compareTo(a.optString("msgTime")));
			JSONArray list = new JSONArray();
			for (JSONObject m : found) {
				list.put(new JSONObject().put("msgID", m.optInt("msgID")).put("msgTitle", m.optString("msgTitle"))
						.put("msgTime", m.optString("msgTime")).put("msgCont", m.optString("msgCont"))
						.put("msgType", m.optInt("msgType")));
			}
			return StubServer.ok(StubServer.list(list));
		});

		// registers the device of a user; the login answers regdev 1 afterwards
		s.on(INFO + "system/systemAction!add_token", req -> {
			JSONObject u = s.users.byId(req.param("sp.UserID"));
			if (u == null) {
				return StubServer.fail(1, "用户不存在");
			}
			u.put("device", true);
			tokens.add(new JSONObject().put("userID", req.param("sp.UserID")).put("token", req.param("sp.IdenValue")));
			return StubServer.ok(new JSONObject());
		});
	}

	private JSONObject checkCode(String mobile, String code) {
		String sent = codes.get(mobile);
		if (sent == null || !sent.equals(code.trim())) {
			return StubServer.fail(7, "验证码错误");
		}
		return null;
	}

	static boolean isMobile(String s) {
		return s.matches("1[3-9]\\d{9}");
	}
}
