package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The stub server's endpoint for the app's strategy screens: the online test paper (TestActivity).
 * Its seed is data/strategy.json (the server's own questions, each with the paper it belongs to).
 * The answer is {"list":[question...]} with the fields AnalyzeJson.getTestPaperList reads.
 */
public class StrategyEndpoints {

	private final List<JSONObject> questions = new ArrayList<JSONObject>();

	StrategyEndpoints(StubServer s) {
		JSONObject seed;
		try {
			seed = s.seed("strategy");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		JSONArray seeded = seed.optJSONArray("questions");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			questions.add(seeded.optJSONObject(i));
		}
		Collections.sort(questions, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.optInt("orderValue"), b.optInt("orderValue"));
			}
		});

		// the online test paper of a test row (PID = the row's ID), its questions in order
		s.on("/FdStrategyServer/test/testAction!get_testpaper_list", req -> {
			int paper = req.intParam("PID", -1);
			JSONArray items = new JSONArray();
			for (JSONObject q : questions) {
				if (q.optInt("paper", Integer.MIN_VALUE) != paper) {
					continue;
				}
				JSONObject item = new JSONObject();
				for (String key : new String[] { "testID", "testQuest", "TestOption", "testAnswer", "orderValue",
						"score", "AType", "QType", "optionImg" }) {
					item.put(key, q.opt(key));
				}
				items.put(item);
			}
			return items.length() == 0 ? StubServer.fail(1, "没有该试卷") : StubServer.ok(StubServer.list(items));
		});
	}
}
