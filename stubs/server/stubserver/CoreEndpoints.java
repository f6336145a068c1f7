package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stub server's core endpoints: version, server list, login, user info. */
public class CoreEndpoints {

	private static final String INFO = "/FdInfoServer/";

	CoreEndpoints(final StubServer s) {
		final JSONObject seed;
		try {
			seed = s.seed("core");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		if (!s.settings.containsKey("version")) {
			s.settings.put("version", seed.optString("version", "1.0.0"));
			s.settings.put("versionsRequire", seed.optString("versionsRequire", "0"));
		}

		s.on(INFO + "system/systemAction!get_version", req -> {
			JSONObject d = new JSONObject();
			d.put("versionsDesc", s.settings.get("version"));
			d.put("versionsRequire", Integer.parseInt(s.settings.get("versionsRequire")));
			d.put("versionsUrl", s.base() + "/FdInfoServer/apk/xueche.apk");
			d.put("content", seed.optString("versionNotes"));
			return StubServer.ok(d);
		});

		s.on(INFO + "system/systemAction!get_server_list", req -> {
			String[] bases = { "/FdImageServer", "/FdVideoServer/", "/FdCommunityServer/", "/FdStrategyServer/",
					"/FdImageServer" };
			JSONArray list = new JSONArray();
			for (int i = 0; i < bases.length; i++) {
				list.put(new JSONObject().put("serType", i + 1).put("serAddress", s.base() + bases[i]));
			}
			return StubServer.ok(StubServer.list(list));
		});

		s.on(INFO + "user/userAction!login", req -> {
			JSONObject u = s.users.byName(req.param("ul.UserName"));
			if (u == null || !s.users.passwordMatches(u, req.param("ul.Password"))) {
				return StubServer.fail(1, "用户名或密码错误");
			}
			s.learn.advance();
			JSONObject d = s.users.info(u, s.base());
			d.put("regdev", u.optBoolean("device") ? 1 : 0);
			return StubServer.ok(d);
		});

		s.on(INFO + "user/userAction!get_user_info", req -> {
			JSONObject u = s.users.byId(req.param("sp.UsersID"));
			if (u == null) {
				return StubServer.fail(1, "用户不存在");
			}
			s.learn.advance();
			return StubServer.ok(s.users.info(u, s.base()));
		});
	}
}
