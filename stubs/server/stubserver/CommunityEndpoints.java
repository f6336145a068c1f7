package stubserver;

/** The stub server's endpoints for the app's community screens; its seed is data/community.json. */
public class CommunityEndpoints {

	CommunityEndpoints(StubServer s) {
	}
}
