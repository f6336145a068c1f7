package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The stub server's endpoints for the app's strategy screens; its seed is data/strategy.json (the
 * server's own questions, each with its subject, practice list and test paper). Every answer is
 * {"list":[question...]} with the fields AnalyzeJson.getTestPaperList reads.
 */
public class StrategyEndpoints {

	private static final String TEST = "/FdStrategyServer/test/testAction!";
	private static final int PAGE = 100;

	private final List<JSONObject> questions = new ArrayList<JSONObject>();
	private final JSONObject subjects;
	private final Random random = new Random();

	StrategyEndpoints(StubServer s) {
		JSONObject seed;
		try {
			seed = s.seed("strategy");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		subjects = seed.optJSONObject("subjects") == null ? new JSONObject() : seed.optJSONObject("subjects");
		JSONArray seeded = seed.optJSONArray("questions");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			questions.add(seeded.optJSONObject(i));
		}
		Collections.sort(questions, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int bySubject = Integer.compare(a.optInt("subject"), b.optInt("subject"));
				return bySubject != 0 ? bySubject : Integer.compare(a.optInt("orderValue"), b.optInt("orderValue"));
			}
		});

		// the online test paper of a test row (PID = the row's ID)
		s.on(TEST + "get_testpaper_list", req -> {
			List<JSONObject> paper = where("paper", req.intParam("PID", -1));
			return paper.isEmpty() ? StubServer.fail(1, "没有该试卷") : answer(paper);
		});
		// one practice list (PID = the list's ID)
		s.on("/FdInfoServer/test/testAction!get_practisepaper_list",
				req -> answer(where("list", req.intParam("PID", -1))));
		// a subject's questions in order, a page of PAGE at a time (PageIndex from 0)
		s.on(TEST + "get_sequencepractisepaper_list", req -> {
			List<JSONObject> all = where("subject", req.intParam("PID", -1));
			int from = Math.min(all.size(), req.intParam("PageIndex", 0) * PAGE);
			return answer(all.subList(from, Math.min(all.size(), from + PAGE)));
		});
		// a subject's questions shuffled
		s.on(TEST + "get_randompractisepaper_list", req -> {
			List<JSONObject> all = where("subject", req.intParam("PID", -1));
			Collections.shuffle(all, random);
			return answer(all);
		});
		// a mock paper: paperSize questions of the subject drawn at random (all it has, if fewer)
		s.on(TEST + "get_randomtestpaper_list", req -> {
			int subject = req.intParam("PID", -1);
			JSONObject info = subjects.optJSONObject(String.valueOf(subject));
			if (info == null) {
				return StubServer.fail(1, "没有该科目");
			}
			List<JSONObject> all = where("subject", subject);
			Collections.shuffle(all, random);
			return answer(all.subList(0, Math.min(all.size(), info.optInt("paperSize"))));
		});
	}

	private List<JSONObject> where(String key, int value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject q : questions) {
			if (q.optInt(key, Integer.MIN_VALUE) == value) {
				found.add(q);
			}
		}
		return found;
	}

	private static JSONObject answer(List<JSONObject> list) throws org.json.JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject q : list) {
			JSONObject item = new JSONObject();
			for (String key : new String[] { "testID", "testQuest", "TestOption", "testAnswer", "orderValue", "score",
					"AType", "QType", "optionImg" }) {
				item.put(key, q.opt(key));
			}
			items.put(item);
		}
		return StubServer.ok(StubServer.list(items));
	}
}
