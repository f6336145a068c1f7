package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stub server's endpoints for the community tab (boards, posts, comments, likes, collections,
 * shares, publishing) and the news screens (news types, news, their pages and comments); its seed
 * is data/community.json. Likes, collections, comments and new posts are kept in memory.
 */
public class CommunityEndpoints {

	private static final String ACTION = "/FdCommunityServer/information/informationAction!";
	private static final String NEWS = "/FdInfoServer/news/newsAction!";

	/** Boards, posts, comments, news types, news and news comments as seeded and changed by the runs. */
	public final List<JSONObject> boards = new ArrayList<JSONObject>();
	private final List<JSONObject> posts = new ArrayList<JSONObject>();
	public final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> newsTypes = new ArrayList<JSONObject>();
	public final List<JSONObject> news = new ArrayList<JSONObject>();
	private final List<JSONObject> newsComments = new ArrayList<JSONObject>();

	private final StubServer s;

	CommunityEndpoints(final StubServer s) {
		this.s = s;
		JSONObject seed;
		try {
			seed = s.seed("community");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		fill(boards, seed.optJSONArray("boards"));
		fill(posts, seed.optJSONArray("posts"));
		fill(comments, seed.optJSONArray("comments"));
		for (int i = 0; i < comments.size(); i++) {
			try {
				comments.get(i).put("id", i + 1);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		fill(newsTypes, seed.optJSONArray("newsTypes"));
		fill(news, seed.optJSONArray("news"));
		fill(newsComments, seed.optJSONArray("newsComments"));

		// ---- community (COMMUNITY_URL + information/informationAction!...) ----

		s.on(ACTION + "get_posttype_list", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject b : boards) {
				list.put(new JSONObject().put("newsTypeID", b.getInt("id")).put("PID", 0)
						.put("newsTypeName", b.getString("name")).put("TType", 1)
						.put("notice", b.optString("notice")).put("photoFileName", b.optString("icon"))
						.put("usersCount", b.optInt("usersCount")).put("postsCount", postsOf(b.getInt("id")).size()));
			}
			return StubServer.ok(StubServer.list(list));
		});

		// The board's posts, newest first, a page at a time; the app asks with "sp." keys (board
		// screen) or with bare keys and a news type id (news centre).
		s.on(NEWS + "get_post_list", req -> {
			int board;
			int page;
			int size;
			String user;
			if (req.params.containsKey("sp.NewsTypeID")) {
				board = req.intParam("sp.NewsTypeID", -1);
				page = req.intParam("sp.PageIndex", 0);
				size = req.intParam("sp.PageSize", 10);
				user = req.param("sp.UsersID");
			} else {
				JSONObject type = byId(newsTypes, req.intParam("newsTypeId", -1));
				if (type == null || type.optInt("TType") != 1) {
					return StubServer.fail(1, "没有这个帖子栏目");
				}
				board = type.optInt("board");
				page = req.intParam("pageIndex", 0);
				size = req.intParam("pageSize", 10);
				user = req.param("usersId");
			}
			if (byId(boards, board) == null) {
				return StubServer.fail(1, "没有这个版块");
			}
			List<JSONObject> all = postsOf(board);
			JSONArray list = new JSONArray();
			for (JSONObject p : page(all, page, size)) {
				list.put(postJson(p, user));
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			int todayNews = 0;
			for (JSONObject p : all) {
				if (p.getString("time").startsWith(today)) {
					todayNews++;
				}
			}
			JSONObject answer = StubServer.ok(StubServer.list(list));
			answer.put("TodayNews", todayNews);
			return answer;
		});

		s.on(ACTION + "get_post_comment_list", req -> {
			int post = req.intParam("sp.PostObjID", -1);
			List<JSONObject> of = new ArrayList<JSONObject>();
			for (JSONObject c : comments) {
				if (c.getInt("post") == post) {
					of.add(c);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject c : page(of, req.intParam("sp.PageIndex", 0), req.intParam("sp.PageSize", 10))) {
				JSONObject u = s.users.byId(c.getString("user"));
				list.put(new JSONObject().put("PID", "0").put("TType", "1").put("content", c.getString("content"))
						.put("createUserID", c.getString("user")).put("nickName", u == null ? "" : u.optString("nickName"))
						.put("discussID", String.valueOf(c.getInt("id"))).put("objectID", String.valueOf(post))
						.put("picture", u == null ? "" : u.optString("userImage")).put("remark", "")
						.put("writeTime", c.getString("time") + ".0").put("zanNum", "0"));
			}
			return StubServer.ok(StubServer.list(list));
		});

		s.on(ACTION + "get_discuss_propertys", req -> {
			JSONObject p = byId(posts, req.intParam("sp.ObjectID", -1));
			if (p == null) {
				return StubServer.fail(1, "帖子不存在");
			}
			return StubServer.ok(new JSONObject().put("isZan", has(p, "zan", req.param("sp.UsersID")) ? 1 : 0));
		});

		// A like toggles: the first call likes, the next one takes the like back.
		s.on(ACTION + "do_zan", req -> {
			JSONObject p = byId(posts, req.intParam("sp.ObjectId", -1));
			String err = check(p, req.param("sp.UsersID"), req.param("sid"));
			if (err != null) {
				return StubServer.fail(1, err);
			}
			toggle(p, "zan", req.param("sp.UsersID"), !has(p, "zan", req.param("sp.UsersID")));
			return StubServer.ok(null);
		});

		s.on(ACTION + "do_collect", req -> collect(byId(posts, req.intParam("sp.ObjectId", -1)),
				req.param("sp.UsersID"), req.param("sid"), req.param("sp.DoState")));

		s.on(ACTION + "add_post_comment", req -> comment(comments, "post", byId(posts, req.intParam("sp.ObjectId", -1)),
				req.param("sp.UsersID"), req.param("sid"), req.param("sp.Content")));

		// Counts the share and answers the link to the post's page.
		s.on(ACTION + "do_share", req -> {
			JSONObject p = byId(posts, req.intParam("sp.ObjectId", -1));
			if (p == null) {
				return StubServer.fail(1, "帖子不存在");
			}
			p.put("shares", p.optInt("shares") + 1);
			return StubServer.ok(s.base() + "/FdCommunityServer/information/informationAction!show_post?id=" + p.getInt("id"));
		});

		// The shared link: the post as a small page.
		s.on(ACTION + "show_post", req -> {
			JSONObject p = byId(posts, req.intParam("id", -1));
			if (p == null) {
				return null;
			}
			return page(p.getString("title"), p.optBoolean("web") ? "" : p.getString("content"), new ArrayList<JSONObject>());
		});

		// Publishing (multipart from https.HttpMultipartPost): text fields, pictures image1..imageN.
		// Each picture is stored twice, as the post's big image and as its "small" thumbnail.
		// The answer is a plain message, not JSON: HttpMultipartPost shows an answer containing
		// "失败" as it is and takes any other as success.
		s.on(ACTION + "add_post", req -> {
			JSONObject b = byId(boards, req.intParam("sp.NewsTypeID", -1));
			if (b == null) {
				return "发布失败，没有这个版块";
			}
			String user = req.param("sp.UsersID");
			String err = check(b, user, req.param("sid"));
			if (err != null) {
				return "发布失败，" + err;
			}
			String title = req.param("sp.Title").trim();
			String content = req.param("sp.Content").trim();
			if (title.isEmpty() || content.isEmpty()) {
				return "发布失败，标题和内容不能为空";
			}
			int id = nextId(posts);
			JSONArray images = new JSONArray();
			int n = 0;
			for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
				n++;
				String path = "/community/upload/" + id + "_" + n;
				s.stored.put(path + "_small.png", f.getValue());
				s.stored.put(path + ".png", f.getValue());
				images.put(path + "_small.png").put(path + ".png");
			}
			posts.add(new JSONObject().put("id", id).put("board", b.getInt("id")).put("user", user).put("time", now())
					.put("title", title).put("content", content).put("images", images));
			return "发布成功";
		});

		// ---- news (Config.GET_NEWSTYPE_LIST ... ADD_POST_COMMENT) ----

		s.on(NEWS + "get_newstype_list", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject t : newsTypes) {
				list.put(new JSONObject().put("NewsTypeID", t.getInt("id")).put("NewsTypeName", t.getString("name"))
						.put("PID", 0).put("TType", t.optInt("TType")));
			}
			return StubServer.ok(StubServer.list(list));
		});

		s.on(NEWS + "get_news_list", req -> {
			int type = req.intParam("newsTypeId", -1);
			List<JSONObject> of = new ArrayList<JSONObject>();
			for (int i = news.size() - 1; i >= 0; i--) {
				if (news.get(i).getInt("type") == type) {
					of.add(news.get(i));
				}
			}
			String user = req.param("usersId");
			JSONArray list = new JSONArray();
			for (JSONObject n : page(of, req.intParam("pageIndex", 0), req.intParam("pageSize", 10))) {
				JSONObject t = byId(newsTypes, type);
				list.put(new JSONObject().put("NewsID", n.getInt("id")).put("Title", n.getString("title"))
						.put("Introduction", n.optString("introduction")).put("Content", n.optString("content"))
						.put("NewsTypeID", type).put("NewsTypeName", t == null ? "" : t.getString("name"))
						.put("Source", n.optString("source")).put("PhotoFileName", n.optString("photo"))
						.put("ZanCount", count(n, "zan")).put("UserZan", has(n, "zan", user) ? 1 : 0)
						.put("CommentCount", newsCommentsOf(n.getInt("id")).size())
						.put("UserCollect", has(n, "collect", user) ? 1 : 0).put("Label", n.optString("label"))
						.put("CreateTime", n.getString("time")));
			}
			return StubServer.ok(StubServer.list(list));
		});

		s.on(NEWS + "do_collect", req -> collect(byId(news, req.intParam("ObjectId", -1)),
				req.param("UsersID"), req.param("sid"), req.param("DoState")));

		// A news item is praised once per user (the app only counts up).
		s.on(NEWS + "do_zan", req -> {
			JSONObject n = byId(news, req.intParam("ObjectId", -1));
			String err = check(n, req.param("UsersID"), req.param("sid"));
			if (err != null) {
				return StubServer.fail(1, err);
			}
			if (has(n, "zan", req.param("UsersID"))) {
				return StubServer.fail(1, "您已经赞过了");
			}
			toggle(n, "zan", req.param("UsersID"), true);
			return StubServer.ok(null);
		});

		s.on(NEWS + "add_post_comment", req -> comment(newsComments, "news", byId(news, req.intParam("ObjectId", -1)),
				req.param("UsersID"), req.param("sid"), req.param("content")));

		// The news pages the WebViews load: AcType 0 the article, 1 its comments.
		s.on("/api/Service.aspx", req -> {
			if (!"redirect_to_webpage".equals(req.param("cmd"))) {
				return StubServer.fail(1, "未知命令");
			}
			int id = req.intParam("ObjectId", -1);
			JSONObject n = byId(news, id);
			if (n == null) {
				return null;
			}
			if ("1".equals(req.param("AcType"))) {
				return page(n.getString("title") + " 的评论", "", newsCommentsOf(id));
			}
			return page(n.getString("title"), n.optString("content"), new ArrayList<JSONObject>());
		});
	}

	/** The posts of a board, newest first. */
	public List<JSONObject> postsOf(int board) {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			if (posts.get(i).optInt("board") == board) {
				of.add(posts.get(i));
			}
		}
		return of;
	}

	public JSONObject post(int id) {
		return byId(posts, id);
	}

	/** The number of stored comments of a post. */
	public int commentCount(int post) {
		int n = 0;
		for (JSONObject c : comments) {
			if (c.optInt("post") == post) {
				n++;
			}
		}
		return n;
	}

	private List<JSONObject> newsCommentsOf(int id) {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject c : newsComments) {
			if (c.optInt("news") == id) {
				of.add(c);
			}
		}
		return of;
	}

	private JSONObject postJson(JSONObject p, String user) throws org.json.JSONException {
		JSONObject u = s.users.byId(p.getString("user"));
		StringBuilder images = new StringBuilder();
		JSONArray imgs = p.optJSONArray("images");
		for (int i = 0; imgs != null && i < imgs.length(); i++) {
			images.append(imgs.getString(i)).append(';');
		}
		return new JSONObject().put("TType", p.optBoolean("web") ? "0" : "1").put("PID", "0").put("newsID", p.getInt("id"))
				.put("title", p.getString("title")).put("introduction", "").put("content", p.getString("content"))
				.put("photoFile", u == null ? "" : u.optString("userImage")).put("photoFileName", images.toString())
				.put("zanCount", count(p, "zan")).put("commentCount", commentCount(p.getInt("id")))
				.put("topCount", 0).put("hotCount", 0).put("state", 0).put("createTime", p.getString("time") + ".0")
				.put("userCollect", has(p, "collect", user) ? 1 : 0).put("userShareCount", p.optInt("shares"))
				.put("nickName", u == null ? "" : u.optString("nickName"));
	}

	/** DoState 1 adds the item (a post or a news item) to the user's collection, 0 takes it out. */
	private JSONObject collect(JSONObject item, String user, String sid, String state) throws org.json.JSONException {
		String err = check(item, user, sid);
		if (err != null) {
			return StubServer.fail(1, err);
		}
		if (!"0".equals(state) && !"1".equals(state)) {
			return StubServer.fail(1, "参数错误");
		}
		toggle(item, "collect", user, "1".equals(state));
		return StubServer.ok(null);
	}

	/** Stores the user's comment on the item (a post or a news item, named by key) in the list. */
	private JSONObject comment(List<JSONObject> into, String key, JSONObject item, String user, String sid, String content)
			throws org.json.JSONException {
		String err = check(item, user, sid);
		if (err != null) {
			return StubServer.fail(1, err);
		}
		if (content.trim().isEmpty()) {
			return StubServer.fail(1, "评论内容不能为空");
		}
		into.add(new JSONObject().put("id", nextId(into)).put(key, item.getInt("id")).put("user", user).put("time", now())
				.put("content", content.trim()));
		return StubServer.ok(null);
	}

	/** Null when the user may act on the item: it exists, the user exists and the session is the user's. */
	private String check(JSONObject item, String userId, String sid) {
		if (item == null) {
			return "内容不存在";
		}
		JSONObject u = s.users.byId(userId);
		if (u == null || !u.has("sessionID") || !u.optString("sessionID").equals(sid)) {
			return "请先登录";
		}
		return null;
	}

	private static boolean has(JSONObject item, String key, String user) {
		JSONArray a = item.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			if (a.optString(i).equals(user)) {
				return true;
			}
		}
		return false;
	}

	private static int count(JSONObject item, String key) {
		JSONArray a = item.optJSONArray(key);
		return a == null ? 0 : a.length();
	}

	/** Puts the user into (on) or takes them out of (off) the item's list under key. */
	private static void toggle(JSONObject item, String key, String user, boolean on) throws org.json.JSONException {
		JSONArray old = item.optJSONArray(key);
		JSONArray now = new JSONArray();
		for (int i = 0; old != null && i < old.length(); i++) {
			if (!old.optString(i).equals(user)) {
				now.put(old.optString(i));
			}
		}
		if (on) {
			now.put(user);
		}
		item.put(key, now);
	}

	private static List<JSONObject> page(List<JSONObject> all, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (size <= 0 || page < 0) {
			return out;
		}
		for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** A small HTML page: a title, a text and comments (user's nick name, time, text). */
	private String page(String title, String text, List<JSONObject> comments) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
		if (!text.isEmpty()) {
			b.append("<p>").append(esc(text)).append("</p>");
		}
		for (JSONObject c : comments) {
			JSONObject u = s.users.byId(c.optString("user"));
			b.append("<p class=\"comment\"><b>").append(esc(u == null ? "" : u.optString("nickName"))).append("</b> ")
					.append(esc(c.optString("time"))).append("<br>").append(esc(c.optString("content"))).append("</p>");
		}
		return b.append("</body></html>").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int nextId(List<JSONObject> items) {
		int max = 0;
		for (JSONObject o : items) {
			max = Math.max(max, o.optInt("id"));
		}
		return max + 1;
	}

	private static JSONObject byId(List<JSONObject> items, int id) {
		for (JSONObject o : items) {
			if (o.optInt("id") == id) {
				return o;
			}
		}
		return null;
	}

	private static void fill(List<JSONObject> into, JSONArray from) {
		for (int i = 0; from != null && i < from.length(); i++) {
			into.add(from.optJSONObject(i));
		}
	}
}
