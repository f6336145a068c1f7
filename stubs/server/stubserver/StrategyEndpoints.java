package stubserver;

/** The stub server's endpoints for the app's strategy screens; its seed is data/strategy.json. */
public class StrategyEndpoints {

	StrategyEndpoints(StubServer s) {
	}
}
