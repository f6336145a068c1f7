package stubserver;

/** The stub server's endpoints for the app's learn screens; its seed is data/learn.json. */
public class LearnEndpoints {

	LearnEndpoints(StubServer s) {
	}
}
