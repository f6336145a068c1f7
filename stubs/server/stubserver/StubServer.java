package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that keeps its
 * data in memory, seeded from the readable files in stubs/server/data, and does each endpoint's work
 * from the request. JSON answers are {"error":0,"data":...} or {"error":N,"errorMsg":"..."}.
 * Files under stubs/files (and uploaded ones) are served by path under any of the app's bases;
 * a String answer that is an HTML page ("<!DOCTYPE html...") is sent as text/html.
 * Each area of the app registers its endpoints in a class of its own (see {@link #reset()}).
 */
public class StubServer {

	/** One endpoint: answers a JSONObject, a JSONArray, a String (sent as text) or a byte[] (a file). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A request: query, form and multipart fields merged into {@link #params}; uploaded files in {@link #files}. */
	public static final class Request {
		public String method;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int intParam(String key, int def) {
			try {
				return Integer.parseInt(param(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static final String STUBS = System.getProperty("stubs.dir", "stubs");

	private final HttpServer http;
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	/** Files stored at run time (uploads), by path. */
	public final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
	/** Settings a run may change, e.g. "version". */
	public final Map<String, String> settings = new ConcurrentHashMap<String, String>();

	public Users users;
	public CoreEndpoints core;
	public StrategyEndpoints strategy;
	public CommunityEndpoints community;
	public LearnEndpoints learn;
	public MeEndpoints me;

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
		reset();
	}

	/** Starts the server on the given port (0: a free one). */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** The base address, e.g. http://127.0.0.1:8080 . */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Drops everything the runs stored and seeds every area anew from its data file. */
	public synchronized void reset() throws IOException {
		routes.clear();
		stored.clear();
		settings.clear();
		users = new Users(seed("users"));
		core = new CoreEndpoints(this);
		strategy = new StrategyEndpoints(this);
		community = new CommunityEndpoints(this);
		learn = new LearnEndpoints(this);
		me = new MeEndpoints(this);
	}

	/** The seed data file stubs/server/data/NAME.json, or an empty object. */
	public JSONObject seed(String name) throws IOException {
		File f = new File(STUBS, "server/data/" + name + ".json");
		if (!f.exists()) {
			return new JSONObject();
		}
		try {
			return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (org.json.JSONException e) {
			throw new IOException(f + ": " + e.getMessage(), e);
		}
	}

	/** Registers an endpoint by its path, e.g. "/FdInfoServer/user/userAction!login". */
	public void on(String path, Handler handler) {
		routes.put(path, handler);
	}

	public static JSONObject ok(Object data) {
		JSONObject o = new JSONObject();
		try {
			o.put("error", 0);
			o.put("data", data == null ? new JSONObject() : data);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public static JSONObject fail(int error, String errorMsg) {
		JSONObject o = new JSONObject();
		try {
			o.put("error", error);
			o.put("errorMsg", errorMsg);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** {"list":[...]} */
	public static JSONObject list(JSONArray items) {
		JSONObject o = new JSONObject();
		try {
			o.put("list", items);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Request req = parse(ex);
			Handler h = routes.get(req.path);
			Object answer;
			if (h != null) {
				synchronized (this) {
					answer = h.handle(req);
				}
			} else {
				answer = file(req.path);
			}
			if (answer == null) {
				send(ex, 404, "text/plain; charset=utf-8", ("no file " + req.path).getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				send(ex, 200, contentType(req.path), (byte[]) answer);
			} else if (answer instanceof String) {
				send(ex, 200, ((String) answer).startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8"
						: "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8",
					fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A stored or shipped file by its path below any base: /FdImageServer/head/a.png → stubs/files/head/a.png. */
	private byte[] file(String path) throws IOException {
		String rel = path.replaceFirst("^/+[^/]+", "").replaceAll("/+", "/");
		byte[] b = stored.get(rel);
		if (b != null) {
			return b;
		}
		File root = new File(STUBS, "files").getCanonicalFile();
		File f = new File(root, rel).getCanonicalFile();
		if (!f.getPath().startsWith(root.getPath()) || !f.isFile()) {
			return null;
		}
		return Files.readAllBytes(f.toPath());
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".jpg")) return "image/jpeg";
		if (path.endsWith(".gif")) return "image/gif";
		if (path.endsWith(".html")) return "text/html; charset=utf-8";
		if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.method = ex.getRequestMethod();
		req.path = ex.getRequestURI().getPath();
		form(ex.getRequestURI().getRawQuery(), req.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", ""), req);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), req.params);
		}
		return req;
	}

	private static void form(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException e) {
				into.put(k, v);
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Request req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				req.files.put(name.group(1), bytes);
			} else {
				req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
