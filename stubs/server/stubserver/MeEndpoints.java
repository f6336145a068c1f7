package stubserver;

/** The stub server's endpoints for the app's me screens; its seed is data/me.json. */
public class MeEndpoints {

	MeEndpoints(StubServer s) {
	}
}
