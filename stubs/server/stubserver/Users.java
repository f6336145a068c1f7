package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The stub server's users, seeded from data/users.json (passwords kept in plain text there). */
public class Users {

	public final List<JSONObject> all = new ArrayList<JSONObject>();

	Users(JSONObject seed) {
		JSONArray list = seed.optJSONArray("users");
		for (int i = 0; list != null && i < list.length(); i++) {
			all.add(list.optJSONObject(i));
		}
	}

	public JSONObject byId(String id) {
		for (JSONObject u : all) {
			if (u.optString("usersID").equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** By account name (the mobile number). */
	public JSONObject byName(String name) {
		for (JSONObject u : all) {
			if (u.optString("userName").equals(name)) {
				return u;
			}
		}
		return null;
	}

	/** A new user with the given account and password, state 0. */
	public JSONObject add(String name, String password) throws JSONException {
		int max = 0;
		for (JSONObject u : all) {
			max = Math.max(max, u.optInt("usersID"));
		}
		JSONObject u = new JSONObject();
		u.put("usersID", String.valueOf(max + 1));
		u.put("userName", name);
		u.put("mobile", name);
		u.put("password", password);
		u.put("nickName", "");
		u.put("userImage", "");
		u.put("sex", "1");
		u.put("state", 0);
		u.put("usersLevelID", "2");
		u.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		all.add(u);
		return u;
	}

	public boolean passwordMatches(JSONObject user, String md5) {
		return md5(user.optString("password")).equalsIgnoreCase(md5);
	}

	/** The user's fields as the login and the user info answer them. */
	public JSONObject info(JSONObject u, String servpath) throws JSONException {
		JSONObject d = new JSONObject();
		if (!u.has("sessionID")) {
			u.put("sessionID", UUID.randomUUID().toString().replace("-", ""));
		}
		d.put("user_sessionID", u.optString("sessionID"));
		for (String k : new String[] { "usersID", "userName", "userImage", "usersLevelID", "sex", "createTime",
				"processID", "surDays", "mobile", "nickName" }) {
			d.put(k, u.optString(k));
		}
		d.put("state", u.optInt("state"));
		d.put("servpath", servpath);
		// the same user as AnalyzeJson.UsersLogin reads it back from the stored login answer
		d.put("UsersID", u.optString("usersID"));
		d.put("NickName", u.optString("nickName"));
		d.put("PhotoFile", u.optString("userImage"));
		d.put("Mobile", u.optString("mobile"));
		d.put("Sex", u.optInt("sex"));
		d.put("State", u.optInt("state"));
		d.put("UsersLevelID", u.optInt("usersLevelID", 2));
		d.put("CreateTime", u.optString("createTime"));
		return d;
	}

	public static String md5(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
