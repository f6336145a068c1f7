package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The stub server's endpoints for the app's learn screens; its seed is data/learn.json.
 * A learner's state: 0 not signed up, 5 bidding (two hours from the order's report time), 9 bidding over,
 * 15 the 24-hour hold of the quotes is over, 19 coach chosen and unpaid, 25 paid, 39/45/49/55/59 stages passed.
 * A sign-up creates the learner's order and every coach of the order's city quotes on it.
 * The server's clock is the setting "learn.now" (epoch milliseconds) when a run sets it, else the real one.
 */
public class LearnEndpoints {

	private static final String ORDER = "/FdInfoServer/order/orderAction!";
	private static final String COACH = "/FdInfoServer/coach/coachAction!";
	static final long BIDDING = 2 * 3600 * 1000L;
	static final long HOLD = 24 * 3600 * 1000L;
	/** The stage a learner in the key state confirms next (PAY_ITEM's item type). */
	private static final int[][] NEXT = { { 25, 39 }, { 39, 45 }, { 45, 49 }, { 49, 55 }, { 55, 59 } };

	private final StubServer s;
	public final List<JSONObject> cities = new ArrayList<JSONObject>();
	public final List<JSONObject> coaches = new ArrayList<JSONObject>();
	/** Open orders, one per learner at most; each holds its "quotes" and the learner's account "entries". */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** Cancelled or reset orders, with the reason given. */
	public final List<JSONObject> closed = new ArrayList<JSONObject>();
	private final JSONObject tips;
	private int nextId = 9000;
	private int nextOrder = 6001;

	LearnEndpoints(StubServer server) throws java.io.IOException {
		s = server;
		JSONObject seed = server.seed("learn");
		tips = seed.optJSONObject("tips");
		try {
			add(cities, seed.optJSONArray("cities"));
			add(coaches, seed.optJSONArray("coaches"));
			JSONArray list = seed.optJSONArray("orders");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				o.put("reportTime", time(now() - o.optLong("reportMinutesAgo") * 60000L));
				if (!o.has("discount")) {
					o.put("discount", 0);
				}
				if (!o.has("coachID")) {
					o.put("coachID", "0");
					bid(o);
				}
				JSONArray entries = new JSONArray();
				if (o.has("paid")) {
					entries.put(entry("25", o.optString("price"), o.optString("paid")));
				}
				JSONObject stages = o.optJSONObject("stages");
				for (int[] n : NEXT) {
					if (stages != null && stages.has("" + n[1])) {
						entries.put(entry("" + n[1], "1000", stages.getString("" + n[1])));
					}
				}
				o.put("entries", entries);
				orders.add(o);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		routes();
	}

	private static void add(List<JSONObject> into, JSONArray from) throws JSONException {
		for (int i = 0; from != null && i < from.length(); i++) {
			into.add(from.getJSONObject(i));
		}
	}

	private void routes() {
		s.on(ORDER + "get_city_id", req -> {
			String[] parts = req.param("CityName").split("-");
			JSONObject city = parts.length < 2 ? null : cityByName(parts[1]);
			if (city == null) {
				return StubServer.fail(1, "该城市暂未开通");
			}
			JSONArray districts = city.optJSONArray("districts");
			for (int i = 0; parts.length > 2 && districts != null && i < districts.length(); i++) {
				if (districts.getJSONObject(i).optString("name").equals(parts[2])) {
					return StubServer.ok(Integer.parseInt(districts.getJSONObject(i).getString("id")));
				}
			}
			return StubServer.ok(Integer.parseInt(city.getString("id")));
		});

		s.on(ORDER + "get_coach_sum", req -> {
			JSONObject city = cityOf(req.param("CityID"));
			if (city == null) {
				return StubServer.fail(1, "该城市暂未开通");
			}
			return StubServer.ok(Math.max(city.optInt("registered"), coachesOf(city).size()));
		});

		s.on(ORDER + "set_sign_info", req -> {
			JSONObject u = s.users.byId(req.param("et.UserID"));
			if (u == null || !session(u, req)) {
				return StubServer.fail(2, "请先登录");
			}
			if (orderOf(u.optString("usersID")) != null) {
				return StubServer.fail(1, "您已报名，请勿重复提交");
			}
			if (cityOf(req.param("et.AddressID")) == null) {
				return StubServer.fail(1, "该地区暂未开通");
			}
			JSONObject o = new JSONObject();
			o.put("orderID", "" + (nextOrder++));
			o.put("userID", u.optString("usersID"));
			o.put("userName", req.param("et.UName"));
			o.put("sex", req.param("et.Sex"));
			o.put("birthDay", req.param("et.BirthDay"));
			o.put("address", req.param("et.Addr"));
			o.put("addressID", req.param("et.AddressID"));
			o.put("startTime", req.param("et.StartTime"));
			o.put("mobile", req.param("et.Mobile"));
			o.put("pickUp", req.param("et.PickUp"));
			o.put("numberOf", req.param("et.NumberOf"));
			o.put("licenseType", req.param("et.LicenseType"));
			o.put("reportTime", time(now()));
			o.put("coachID", "0");
			o.put("discount", 1);
			o.put("entries", new JSONArray());
			bid(o);
			orders.add(o);
			u.put("state", 5);
			return StubServer.ok(new JSONObject().put("data", new JSONObject().put("OrderID", Integer.parseInt(o.getString("orderID")))));
		});

		s.on(ORDER + "get_order_info", req -> {
			advance();
			JSONObject o = orderOf(req.param("UserID"));
			JSONObject answer = StubServer.ok(o == null ? JSONObject.NULL : orderInfo(o));
			answer.put("errorMsg", o == null ? "您还没有报名" : "succ");
			return answer;
		});

		s.on(ORDER + "get_order", req -> {
			JSONObject o = orderOf(req.param("UserID"));
			if (o == null || o.optString("coachID").equals("0")) {
				return StubServer.fail(1, "没有待付款的订单");
			}
			return StubServer.ok(new JSONObject().put("orderID", o.getString("orderID")).put("coachID", o.getString("coachID"))
					.put("price", o.optString("price")));
		});

		s.on(ORDER + "get_server_time", req -> String.valueOf(now()));

		s.on(ORDER + "reset_user_state", req -> {
			advance();
			JSONObject u = s.users.byId(req.param("sp.UserID"));
			if (u == null) {
				return StubServer.fail(1, "用户不存在");
			}
			int state = u.optInt("state");
			if (state != 5 && state != 9 && state != 15) {
				return StubServer.fail(1, "当前状态不能重新报名");
			}
			close(orderOf(u.optString("usersID")), "0", "重新找教练");
			u.put("state", 0);
			return StubServer.ok(1);
		});

		s.on(ORDER + "cancel_order", req -> {
			JSONObject u = s.users.byId(req.param("sp.UserId"));
			JSONObject o = u == null ? null : orderOf(u.optString("usersID"));
			if (o == null) {
				return StubServer.fail(1, "没有可以取消的订单");
			}
			if (u.optInt("state") >= 25) {
				return StubServer.fail(1, "已付款的订单不能取消");
			}
			close(o, req.param("sp.ReasonID"), req.param("sp.Reason"));
			u.put("state", 0);
			return StubServer.ok(1);
		});

		s.on(ORDER + "confirm_order", req -> {
			advance();
			JSONObject u = s.users.byId(req.param("sp.UserId"));
			if (u == null || !session(u, req)) {
				return StubServer.fail(2, "请先登录");
			}
			JSONObject o = orderOf(u.optString("usersID"));
			if (o == null || !o.getString("orderID").equals(req.param("sp.OrderId"))) {
				return StubServer.fail(1, "订单不存在");
			}
			int state = u.optInt("state");
			if (state == 15) {
				return StubServer.fail(1, "报价已过期，请重新报名");
			}
			if (state != 5 && state != 9) {
				return StubServer.fail(1, "已经选择过教练了");
			}
			JSONObject quote = entryOf(o.optJSONArray("quotes"), "coachID", req.param("sp.CoachId"));
			if (quote == null) {
				return StubServer.fail(1, "该教练没有为您报价");
			}
			o.put("coachID", quote.getString("coachID"));
			o.put("price", quote.getString("coachPrice"));
			o.put("chosenTime", time(now()));
			u.put("state", 19);
			return StubServer.ok(1);
		});

		s.on(ORDER + "get_pay_method", req -> {
			JSONObject o = orderOf(req.param("sp.UserID"));
			JSONObject c = o == null ? null : coach(o.optString("coachID"));
			return StubServer.ok(c == null ? 0 : c.optInt("payMethod"));
		});

		s.on(ORDER + "pay_item", req -> {
			JSONObject u = s.users.byId(req.param("sp.UserID"));
			if (u == null || !session(u, req)) {
				return StubServer.fail(2, "请先登录");
			}
			JSONObject o = orderOf(u.optString("usersID"));
			int item = req.intParam("sp.ItemType", -1);
			int expected = -1;
			for (int[] n : NEXT) {
				if (n[0] == u.optInt("state")) {
					expected = n[1];
				}
			}
			if (o == null || item != expected) {
				return StubServer.fail(1, "当前阶段不能确认该科目");
			}
			if (!o.optString("coachID").equals(req.param("sp.CoachID"))) {
				return StubServer.fail(1, "教练信息不符");
			}
			o.getJSONArray("entries").put(entry("" + item, req.param("sp.Amount"), time(now())));
			u.put("state", item);
			return StubServer.ok(1);
		});

		s.on(ORDER + "check_account", req -> {
			JSONObject u = s.users.byId(req.param("sp.UserID"));
			if (u == null || !session(u, req)) {
				return StubServer.fail(2, "请先登录");
			}
			JSONObject o = orderOf(u.optString("usersID"));
			return StubServer.ok(StubServer.list(o == null ? new JSONArray() : o.getJSONArray("entries")));
		});

		s.on(ORDER + "get_skill_list", req -> {
			int type = req.intParam("sp.Type", 0);
			String best = "0";
			for (Iterator<String> it = tips.keys(); it.hasNext();) {
				String k = it.next();
				if (Integer.parseInt(k) <= type && Integer.parseInt(k) > Integer.parseInt(best)) {
					best = k;
				}
			}
			return StubServer.ok(StubServer.list(tips.getJSONArray(best)));
		});

		s.on(COACH + "get_coach_price_list", req -> {
			advance();
			for (JSONObject o : orders) {
				if (o.getString("orderID").equals(req.param("sp.OrderID"))) {
					return StubServer.ok(StubServer.list(o.optJSONArray("quotes")));
				}
			}
			return StubServer.fail(1, "订单不存在");
		});

		s.on(COACH + "get_coach_info", req -> {
			JSONObject c = coach(req.param("sp.UsersID"));
			return StubServer.ok(c == null ? JSONObject.NULL : coachInfo(c));
		});

		s.on(COACH + "get_coach_full_info", req -> {
			JSONObject c = coach(req.param("coachID"));
			if (c == null) {
				return StubServer.fail(1, "教练不存在");
			}
			JSONObject d = coachInfo(c);
			d.put("coachName", c.optString("viewName"));
			d.put("coachImage", c.optString("userImage"));
			d.put("address", c.optString("trainArea"));
			d.put("passStud", c.optString("trainTreet"));
			d.put("certificate", c.optString("driverType"));
			d.put("priceFor", c.optString("price"));
			d.put("surdays", "0");
			d.put("createTime", "2025-01-01 00:00:00");
			return StubServer.ok(d);
		});

		s.on(COACH + "get_coach_comment_list", req -> {
			JSONObject c = coach(req.param("userID"));
			if (c == null) {
				return StubServer.fail(1, "教练不存在");
			}
			return StubServer.ok(StubServer.list(c.optJSONArray("comments")));
		});

		s.on(COACH + "can_coach_score", req -> {
			JSONObject c = coach(req.param("sp.CoachID"));
			return StubServer.ok(c != null && entryOf(c.optJSONArray("comments"), "userID", req.param("sp.UsersID")) != null ? 1 : 0);
		});

		s.on(COACH + "grade_coach", req -> {
			JSONObject u = s.users.byId(req.param("sp.UsersID"));
			JSONObject c = coach(req.param("sp.CoachID"));
			if (u == null || c == null || !session(u, req)) {
				return StubServer.fail(1, "评分失败");
			}
			if (entryOf(c.optJSONArray("comments"), "userID", u.optString("usersID")) != null) {
				return StubServer.fail(1, "重复评分");
			}
			int score = req.intParam("sp.Score", 0);
			if (score < 1 || score > 5 || req.param("sp.Input").trim().isEmpty()) {
				return StubServer.fail(1, "评分无效");
			}
			c.getJSONArray("comments").put(new JSONObject().put("userID", u.optString("usersID"))
					.put("userName", u.optString("userName")).put("score", "" + score)
					.put("userInput", req.param("sp.Input")).put("createTime", time(now())));
			return StubServer.ok(1);
		});
	}

	/** The payment provider's notice that the order of this learner is paid: the learner moves to 25. */
	public synchronized void paid(String userID) throws JSONException {
		JSONObject o = orderOf(userID);
		JSONObject u = s.users.byId(userID);
		if (o == null || u == null || u.optInt("state") != 19) {
			throw new IllegalStateException("no unpaid order of " + userID);
		}
		o.put("paid", time(now()));
		o.getJSONArray("entries").put(entry("25", o.optString("price"), o.getString("paid")));
		u.put("state", 25);
	}

	/** Sets the server's clock (the setting "learn.now") and seeds the learn data anew relative to it. */
	public void clock(long now) throws java.io.IOException {
		s.settings.put("learn.now", "" + now);
		s.learn = new LearnEndpoints(s);
	}

	/**
	 * Moves the bidding learners on by the clock: 5 → 9 after two hours, 9 → 15 after the 24-hour hold;
	 * run before the server answers a learner's state or order.
	 */
	public void advance() throws Exception {
		for (JSONObject o : orders) {
			JSONObject u = s.users.byId(o.optString("userID"));
			if (u == null) {
				continue;
			}
			long age = now() - parse(o.getString("reportTime"));
			if (u.optInt("state") == 5 && age > BIDDING) {
				u.put("state", 9);
			}
			if (u.optInt("state") == 9 && age > HOLD) {
				u.put("state", 15);
			}
		}
	}

	public long now() {
		String fixed = s.settings.get("learn.now");
		return fixed != null ? Long.parseLong(fixed) : System.currentTimeMillis();
	}

	public JSONObject orderOf(String userID) {
		for (JSONObject o : orders) {
			if (o.optString("userID").equals(userID)) {
				return o;
			}
		}
		return null;
	}

	public JSONObject coach(String id) {
		for (JSONObject c : coaches) {
			if (c.optString("usersID").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The city with this id, or the city of the district with this id. */
	public JSONObject cityOf(String id) {
		for (JSONObject c : cities) {
			if (c.optString("id").equals(id)) {
				return c;
			}
			JSONArray ds = c.optJSONArray("districts");
			for (int i = 0; ds != null && i < ds.length(); i++) {
				if (ds.optJSONObject(i).optString("id").equals(id)) {
					return c;
				}
			}
		}
		return null;
	}

	private JSONObject cityByName(String name) {
		String n = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
		for (JSONObject c : cities) {
			if (c.optString("name").replaceAll("市$", "").equals(n)) {
				return c;
			}
		}
		return null;
	}

	private List<JSONObject> coachesOf(JSONObject city) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject c : coaches) {
			if (c.optString("city").equals(city.optString("id"))) {
				r.add(c);
			}
		}
		return r;
	}

	/** Every coach of the order's city quotes his price on it. */
	private void bid(JSONObject o) throws JSONException {
		JSONArray quotes = new JSONArray();
		JSONObject city = cityOf(o.optString("addressID"));
		if (city != null) {
			for (JSONObject c : coachesOf(city)) {
				quotes.put(new JSONObject().put("bID", "" + (nextId++)).put("coachID", c.getString("usersID"))
						.put("coachName", c.optString("viewName")).put("viewName", c.optString("viewName"))
						.put("coachPrice", c.optString("price")).put("priceFor", "全包价")
						.put("coachRate", String.format(Locale.US, "%.1f", average(c)))
						.put("coachImage", c.optString("userImage")));
			}
		}
		o.put("quotes", quotes);
	}

	/** The entry of the array (an order's "quotes", a coach's "comments") whose field has this value. */
	private static JSONObject entryOf(JSONArray a, String field, String value) {
		for (int i = 0; a != null && i < a.length(); i++) {
			if (a.optJSONObject(i).optString(field).equals(value)) {
				return a.optJSONObject(i);
			}
		}
		return null;
	}

	private static double average(JSONObject coach) {
		JSONArray cs = coach.optJSONArray("comments");
		double sum = 0;
		for (int i = 0; cs != null && i < cs.length(); i++) {
			sum += cs.optJSONObject(i).optDouble("score", 0);
		}
		return cs == null || cs.length() == 0 ? 0 : sum / cs.length();
	}

	private JSONObject orderInfo(JSONObject o) throws JSONException {
		JSONObject d = new JSONObject();
		for (String k : new String[] { "orderID", "userID", "userName", "sex", "birthDay", "address", "startTime",
				"mobile", "pickUp", "numberOf", "reportTime", "coachID", "addressID" }) {
			d.put(k, o.optString(k));
		}
		d.put("driveLicenseType", o.optString("licenseType"));
		d.put("hopeStart", o.optString("startTime"));
		d.put("biddingNum", "" + (o.optJSONArray("quotes") == null ? 0 : o.optJSONArray("quotes").length()));
		d.put("discount", o.optInt("discount"));
		d.put("price", o.optString("price"));
		return d;
	}

	private JSONObject coachInfo(JSONObject c) throws JSONException {
		JSONObject d = new JSONObject();
		for (String k : new String[] { "usersID", "viewName", "sex", "birthDay", "driveTime", "coachTime", "driverType",
				"mobile", "trainArea", "carName", "schoolName", "customSchoolName", "homeTown", "trainTreet", "payMethod",
				"userImage", "url", "coachCount", "bidDesc" }) {
			d.put(k, c.optString(k));
		}
		double avg = average(c);
		d.put("userName", c.optString("mobile"));
		d.put("averagePrice", c.optString("price"));
		d.put("priceFor", "全包价");
		d.put("rate", (int) Math.round(avg));
		d.put("score", avg == 0 ? "null" : String.format(Locale.US, "%.1f", avg));
		d.put("state", "1");
		return d;
	}

	private void close(JSONObject o, String reasonID, String reason) throws JSONException {
		if (o != null) {
			orders.remove(o);
			closed.add(o.put("reasonID", reasonID).put("reason", reason));
		}
	}

	/** A request's sid must be the learner's session once the learner has logged in. */
	private static boolean session(JSONObject u, StubServer.Request req) {
		return !u.has("sessionID") || u.optString("sessionID").equals(req.param("sid"));
	}

	private JSONObject entry(String itemType, String amount, String createTime) throws JSONException {
		return new JSONObject().put("tradeID", "" + (nextId++)).put("itemType", itemType).put("amount", amount)
				.put("createTime", createTime);
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static long parse(String time) throws java.text.ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}
}
