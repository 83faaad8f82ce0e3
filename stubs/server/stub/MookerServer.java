/*
 * Replacement server stand-in for the app's own HTTP JSON server. It serves the endpoints that
 * common/ServerAPI, ServerCommonAPI, ServerAdAPI and ServerStatisticsAPI build, computing each
 * answer from stubs/server/mooker-data.json and from what was posted since the last reset.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Serves /data/, /common/, /ad/ and /stat/ endpoints as JSON, /img/NAME.png|gif as solid-colour
 * pictures, /files/NAME as small downloads (of the app's own APKs only the offered version's; NAME.m3u8
 * as a video playlist) and
 * /page/NAME as small web pages. Strings in the data written as "{server}..." are answered with
 * this server's own base URL.
 */
public class MookerServer implements HttpHandler {

	private static final String DATA_FILE = "stubs/server/mooker-data.json";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final int DEFAULT_LENGTH = 20;
	private static final Comparator<JsonObject> BY_COUNT = new ViewpointOrder();

	private final HttpServer http;
	private JsonObject data;
	/** Seconds at the last load; each article's "ago" minutes count back from it. */
	private long loadTime;
	/** Article wrappers ({source, ago, [top], [members], article}) by id, newest (highest id) first. */
	private final TreeMap<Long, JsonObject> entries = new TreeMap<Long, JsonObject>(Collections.<Long>reverseOrder());
	private final Map<Integer, JsonObject> sources = new LinkedHashMap<Integer, JsonObject>();
	private final List<JsonObject> viewpoints = new ArrayList<JsonObject>();
	/** Users ("weiboType:userId") who agreed with a viewpoint, its author included. */
	private final Map<Long, Set<String>> agreers = new HashMap<Long, Set<String>>();
	/** Users who took part in an article: viewpoint, agree or vote. */
	private final Map<Long, Set<String>> participants = new HashMap<Long, Set<String>>();
	private final Map<Long, Set<String>> voters = new HashMap<Long, Set<String>>();
	/** The option ids each voter chose, by "voteId/user". */
	private final Map<String, JsonArray> choices = new HashMap<String, JsonArray>();
	private final Map<Long, Set<String>> optionAdders = new HashMap<Long, Set<String>>();
	private final Map<Long, Integer> follows = new HashMap<Long, Integer>();
	private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
	private final List<String> devices = new ArrayList<String>();
	private PushServer push;
	private long nextPushId = 1;
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private long nextViewpointId;

	private MookerServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts a server on the given loopback port, a free one for 0. */
	public static MookerServer start(int port) throws IOException {
		return new MookerServer(port);
	}

	public static void main(String[] args) throws IOException {
		MookerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}

	/** The base URL, ending in "/", for the mooker.server setting. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Reads a data file (UTF-8 JSON) from the project root. */
	static JsonObject load(String file) {
		try {
			Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			try {
				return JsonParser.parseReader(in).getAsJsonObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reloads the data file and forgets everything received since. */
	public synchronized void reset() {
		data = load(DATA_FILE);
		loadTime = System.currentTimeMillis() / 1000;
		entries.clear();
		sources.clear();
		viewpoints.clear();
		agreers.clear();
		participants.clear();
		voters.clear();
		choices.clear();
		optionAdders.clear();
		follows.clear();
		received.clear();
		devices.clear();
		for (JsonElement e : data.getAsJsonArray("sources")) {
			JsonObject s = e.getAsJsonObject();
			sources.put(s.get("source_id").getAsInt(), s);
		}
		for (JsonElement e : data.getAsJsonArray("articles")) {
			JsonObject w = e.getAsJsonObject();
			JsonObject a = w.getAsJsonObject("article");
			a.addProperty("timestamp", loadTime - w.get("ago").getAsLong() * 60);
			entries.put(a.get("id").getAsLong(), w);
		}
		nextViewpointId = 1;
		for (JsonElement e : data.getAsJsonArray("viewpoints")) {
			JsonObject v = e.getAsJsonObject();
			viewpoints.add(v);
			long id = v.get("viewpoint_id").getAsLong();
			nextViewpointId = Math.max(nextViewpointId, id + 1);
			String user = user(v.get("weibo_type").getAsString(), v.get("user_id").getAsString());
			set(agreers, id).add(user);
			set(participants, v.get("article_id").getAsLong()).add(user);
		}
	}

	/** Changes the version that updateClientV3 offers, until the next reset. */
	public synchronized void setVersion(int versionCode, String versionName) {
		JsonObject version = data.getAsJsonObject("version");
		version.addProperty("versionCode", versionCode);
		version.addProperty("version", versionName);
	}

	/** Adds a text article to a source as the newest article of all, until the next reset; returns its id. */
	public synchronized long publish(int source, String title) {
		long id = entries.firstKey() + 1;
		JsonObject text = new JsonObject();
		text.addProperty("content_text", title);
		JsonArray contents = new JsonArray();
		contents.add(text);
		JsonObject a = new JsonObject();
		a.addProperty("id", id);
		a.addProperty("type", 0);
		a.addProperty("title", title);
		a.addProperty("sharedby", "编辑部");
		a.addProperty("timestamp", System.currentTimeMillis() / 1000);
		a.add("contents", contents);
		JsonObject w = new JsonObject();
		w.addProperty("source", source);
		w.add("article", a);
		entries.put(id, w);
		return id;
	}

	/** The decoded parameters of each request received at an endpoint, e.g. "feedbackV3" or "statistics". */
	public synchronized List<Map<String, String>> received(String endpoint) {
		List<Map<String, String>> list = received.get(endpoint);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	/** Device tokens sent to pushRegisterV3, in order; the push server part reads them. */
	public synchronized List<String> registeredDevices() {
		return new ArrayList<String>(devices);
	}

	/** Starts the XMPP push server; pushRegisterV3 then creates each device's account there. */
	public synchronized void startPush() throws Exception {
		if (push == null) {
			push = PushServer.start();
		}
	}

	public synchronized void stopPush() throws Exception {
		if (push != null) {
			push.stop();
			push = null;
		}
	}

	/** Pushes a plain message to a registered device. */
	public synchronized void push(String deviceToken, String text) {
		push(deviceToken, text, null);
	}

	/** Pushes a message about an article ([type, article id]) to a registered device. */
	public synchronized void push(String deviceToken, String text, int type, long articleId) {
		JsonArray params = new JsonArray();
		params.add(type);
		params.add(articleId);
		push(deviceToken, text, params);
	}

	private void push(String deviceToken, String text, JsonArray params) {
		if (!devices.contains(deviceToken)) {
			throw new IllegalArgumentException("not registered: " + deviceToken);
		}
		JsonObject body = new JsonObject();
		JsonObject alert = new JsonObject();
		alert.addProperty("body", text);
		JsonObject aps = new JsonObject();
		aps.add("alert", alert);
		body.add("aps", aps);
		if (params != null) {
			body.add("params", params);
		}
		body.addProperty("id", nextPushId++);
		push.send(xmppUser(deviceToken), GSON.toJson(body));
	}

	/** The device's XMPP user: MD5 of its token and "_mooker", in upper-case hex. */
	private static String xmppUser(String deviceToken) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((deviceToken + "_mooker").getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String type = "application/json; charset=utf-8";
			byte[] body = null;
			if (path.startsWith("/img/")) {
				body = image(path.substring(5), params(exchange.getRequestURI().getRawQuery()).get("word"));
				type = path.endsWith(".gif") ? "image/gif" : "image/png";
			} else if (path.startsWith("/files/") && path.endsWith(".m3u8")) {
				// NAME.m3u8 lists one variant, NAME_v.m3u8, which lists two segments
				String name = path.substring(7, path.length() - 5);
				body = (name.contains("_") ? "#EXTM3U\n#EXTINF:10,\n" + url() + "files/" + name + "0.ts\n#EXTINF:10,\n" + url()
						+ "files/" + name + "1.ts\n#EXT-X-ENDLIST\n" : "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000\n" + url()
						+ "files/" + name + "_v.m3u8\n").getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.apple.mpegurl";
			} else if (path.startsWith("/files/")) {
				if (!path.startsWith("/files/mooker-") || path.equals("/files/mooker-" + data.getAsJsonObject("version").get("version").getAsString() + ".apk")) {
					body = ("mooker stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8);
				}
				type = "application/octet-stream";
			} else if (path.startsWith("/page/")) {
				String name = path.substring(6);
				body = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
						+ "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				String[] parts = path.split("/");
				if (parts.length == 3) {
					Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
					JsonObject answer;
					try {
						answer = answer(parts[1] + "/" + parts[2], params);
					} catch (RuntimeException e) {
						answer = fail("bad request: " + e);
					}
					if (answer != null) {
						List<Map<String, String>> list = received.get(parts[2]);
						if (list == null) {
							list = new ArrayList<Map<String, String>>();
							received.put(parts[2], list);
						}
						list.add(params);
						body = GSON.toJson(answer).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
					}
				}
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	/** The reply for "prefix/endpoint", or null for an unknown endpoint. */
	private JsonObject answer(String endpoint, Map<String, String> p) {
		JsonObject d = new JsonObject();
		switch (endpoint) {
		case "data/getCoverStoriesV3":
			d.add("stories", linked("cover_stories"));
			return ok(d);
		case "data/getHotArticlesV3":
			d.addProperty("source_id", 0);
			d.add("top", new JsonArray());
			d.add("articles", linked("hot_articles"));
			d.addProperty("next_article_id", "0");
			d.addProperty("since_id", "");
			d.add("weibo_rules", data.get("weibo_rules"));
			return ok(d);
		case "data/getNewArticleCountersV3":
			return ok(counters(p.get("sources")));
		case "data/getPreSubscribeSourcesV3":
			d.add("sources", sourceList("presubscribe", null));
			return ok(d);
		case "data/getSourcesV3":
			d.add("sources", sourceList("catalog_id", p.get("catalog_id")));
			return ok(d);
		case "data/getAllSourcesV3":
			return ok(allSources());
		case "data/getArticlesV3":
			return articles(p);
		case "data/getMyArticlesV3":
			return myArticles(p);
		case "data/getSubjectArticlesV3":
			return subjectArticles(p);
		case "data/followSubjectV3": {
			long id = num(p.get("subject_id"), 0);
			if (!isType(id, 3)) {
				return fail("no such subject");
			}
			follows.put(id, count(follows, id) + 1);
			d.addProperty("result", 0);
			return ok(d);
		}
		case "data/getSingleArticleV3": {
			long id = num(p.get("article_id"), 0);
			if (!entries.containsKey(id) || (num(p.get("type"), 0) == 3 && !isType(id, 3))) {
				return fail("no such article");
			}
			d.add("article", article(id));
			d.add("viewpoints", viewpointsData(id, null, null, DEFAULT_LENGTH));
			return ok(d);
		}
		case "data/getVoteInfoV3":
		case "data/voteV3":
			return vote(p, endpoint.equals("data/voteV3"));
		case "data/addViewpointV3":
			return addOption(p);
		case "data/searchWeatherCitiesV3":
			d.add("cities", cities(p.get("keyword")));
			return ok(d);
		case "data/getWeatherV3":
			return weather(num(p.get("city"), 0));
		case "data/getViewpointsV3": {
			long id = num(p.get("article_id"), 0);
			if (!entries.containsKey(id)) {
				return fail("no such article");
			}
			return ok(viewpointsData(id, p.get("since_id"), p.get("max_id"), (int) num(p.get("length"), DEFAULT_LENGTH)));
		}
		case "data/agreeViewpointV3":
			return agree(p);
		case "data/submitViewpointV3":
			return submitViewpoint(p);
		case "data/submitWeiboIdV3": {
			JsonObject v = viewpoint(num(p.get("viewpoint_id"), 0));
			if (v != null) {
				v.addProperty("weibo_id", num(p.get("weibo_id"), 0));
				v.addProperty("weibo_type", num(p.get("weibo_type"), 0));
			}
			return ok(d);
		}
		case "data/submitWeiboImageUrlV3":
		case "data/pushSettingV3":
		case "common/feedbackV3":
		case "stat/statistics":
		case "ad/adClick":
		case "ad/adMonitor":
			return ok(d);
		case "common/pushRegisterV3":
			if (!devices.contains(p.get("deviceToken"))) {
				devices.add(p.get("deviceToken"));
				if (push != null) {
					try {
						push.register(xmppUser(p.get("deviceToken")));
					} catch (Exception e) {
						return fail("push account: " + e);
					}
				}
			}
			return ok(d);
		case "common/updateClientV3": {
			JsonObject version = data.getAsJsonObject("version").deepCopy();
			version.addProperty("downloadUrl", "{server}files/mooker-" + version.get("version").getAsString() + ".apk");
			d.add("version", version);
			return ok(d);
		}
		case "common/productsListV3": {
			JsonArray all = data.getAsJsonArray("products");
			int size = (int) num(p.get("rn"), all.size());
			int from = (int) num(p.get("pn"), 0) * size;
			JsonArray products = new JsonArray();
			for (int i = from; i < all.size() && i < from + size; i++) {
				products.add(all.get(i));
			}
			JsonObject reply = ok(null);
			reply.add("products_list", products);
			return reply;
		}
		case "ad/getAdForMooker":
			return ok(ads((int) num(p.get("type"), 0), num(p.get("sourceid"), 0)));
		default:
			return null;
		}
	}

	// ---- articles ----

	/** The article as the app reads it, with its computed counts, subjects and subject fields. */
	private JsonObject article(long id) {
		JsonObject w = entries.get(id);
		JsonObject a = w.getAsJsonObject("article").deepCopy();
		int type = a.get("type").getAsInt();
		if (!a.has("webpage_url")) {
			a.addProperty("webpage_url", "{server}page/article" + id + ".html");
		}
		if (!a.has("original_url")) {
			a.addProperty("original_url", "{server}page/original" + id + ".html");
		}
		a.addProperty("viewpoint_count", viewpointsOf(id).size());
		if (type != 4) {
			a.addProperty("attendee_count", attendees(id));
		}
		JsonArray subjects = new JsonArray();
		for (JsonObject s : entries.values()) {
			if (s.has("members") && members(s).contains(id)) {
				subjects.add(subjectIndex(s));
			}
		}
		if (subjects.size() > 0) {
			a.add("subjects", subjects);
		}
		if (type == 3) {
			List<Long> members = members(w);
			a.addProperty("article_count", members.size());
			a.addProperty("follow_count", followCount(w));
			a.addProperty("viewpoint_count", memberViewpoints(members));
			a.addProperty("date", date(a.get("timestamp").getAsLong(), 0));
			if (!members.isEmpty()) {
				a.add("digest", article(members.get(0)));
				// A general subject's list adds the digest's own title, so its titles start after it.
				JsonArray titles = new JsonArray();
				for (int i = a.get("subject_type").getAsInt() == 0 ? 1 : 0; i < members.size() && titles.size() < 4; i++) {
					JsonObject m = entries.get(members.get(i)).getAsJsonObject("article");
					JsonObject t = new JsonObject();
					t.add("type", m.get("type"));
					t.add("title", m.get("title"));
					titles.add(t);
				}
				a.add("article_titles", titles);
			}
		}
		return a;
	}

	private JsonObject subjectIndex(JsonObject subject) {
		JsonObject a = subject.getAsJsonObject("article");
		JsonObject source = sources.get(subject.get("source").getAsInt());
		JsonObject s = new JsonObject();
		s.add("subject_id", a.get("id"));
		s.add("title", a.get("title"));
		s.add("timestamp", a.get("timestamp"));
		s.add("source_id", source.get("source_id"));
		s.add("source_name", source.get("name"));
		s.add("source_icon", source.get("icon"));
		s.add("subject_type", a.get("subject_type"));
		s.addProperty("date", date(a.get("timestamp").getAsLong(), 0));
		return s;
	}

	/** Copies of a list of {id, image, [description], article_id} with the article in place of its id. */
	private JsonArray linked(String key) {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(key)) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.add("article", article(item.remove("article_id").getAsLong()));
			list.add(item);
		}
		return list;
	}

	private JsonObject articles(Map<String, String> p) {
		long source = num(p.get("source"), 0);
		if (!sources.containsKey((int) source)) {
			return fail("no such source");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject w : entries.values()) {
			if (w.get("source").getAsLong() == source) {
				list.add(w);
			}
		}
		JsonObject d = page(list, p, true);
		d.addProperty("source_id", source);
		return ok(d);
	}

	/** Articles that one of the accounts ({"weiboType":"userId",...}) took part in. */
	private JsonObject myArticles(Map<String, String> p) {
		Set<String> users = new HashSet<String>();
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.get("accounts")).getAsJsonObject().entrySet()) {
			users.add(user(e.getKey(), e.getValue().getAsString()));
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Map.Entry<Long, JsonObject> e : entries.entrySet()) {
			if (!Collections.disjoint(set(participants, e.getKey()), users)) {
				list.add(e.getValue());
			}
		}
		JsonObject d = page(list, p, false);
		d.addProperty("source_id", 0);
		return ok(d);
	}

	private JsonObject subjectArticles(Map<String, String> p) {
		long id = num(p.get("subject_id"), 0);
		if (!isType(id, 3)) {
			return fail("no such subject");
		}
		JsonObject subject = entries.get(id);
		List<Long> members = members(subject);
		List<JsonObject> list = new ArrayList<JsonObject>();
		Map<Integer, JsonObject> hot = new LinkedHashMap<Integer, JsonObject>();
		for (Long m : members) {
			JsonObject w = entries.get(m);
			list.add(w);
			int source = w.get("source").getAsInt();
			JsonObject h = hot.get(source);
			if (h == null) {
				h = new JsonObject();
				h.add("source", source(sources.get(source)));
				h.add("article_title", new JsonArray());
				h.add("image", sources.get(source).get("icon"));
				hot.put(source, h);
			}
			h.getAsJsonArray("article_title").add(w.getAsJsonObject("article").get("title"));
		}
		JsonObject d = page(list, p, false);
		d.add("source_id", subject.get("source"));
		d.addProperty("article_count", members.size());
		d.addProperty("viewpoint_count", memberViewpoints(members));
		d.addProperty("follow_count", followCount(subject));
		d.addProperty("webpage_url", "{server}page/subject" + id + ".html");
		JsonArray hotSources = new JsonArray();
		for (JsonObject h : hot.values()) {
			hotSources.add(h);
		}
		d.add("hot_sources", hotSources);
		return ok(d);
	}

	/**
	 * One page of a list, newest first: since_id keeps only newer articles, max_id starts at that
	 * id (the next_article_id of the page before) and length caps the page. next_article_id is the
	 * next older article's id, or "0" when none is left. With useTop, articles marked top go to
	 * "top" on every page instead of being paged.
	 */
	private JsonObject page(List<JsonObject> list, Map<String, String> p, boolean useTop) {
		long since = num(p.get("since_id"), -1);
		long max = num(p.get("max_id"), Long.MAX_VALUE);
		int length = (int) num(p.get("length"), DEFAULT_LENGTH);
		JsonArray top = new JsonArray();
		JsonArray articles = new JsonArray();
		String next = "0";
		for (JsonObject w : list) {
			long id = w.getAsJsonObject("article").get("id").getAsLong();
			if (useTop && w.has("top")) {
				top.add(article(id));
			} else if (id > since && id <= max) {
				if (articles.size() < length) {
					articles.add(article(id));
				} else if (next.equals("0")) {
					next = String.valueOf(id);
				}
			}
		}
		JsonObject d = new JsonObject();
		d.add("top", top);
		d.add("articles", articles);
		d.addProperty("next_article_id", next);
		d.addProperty("since_id", articles.size() > 0 ? articles.get(0).getAsJsonObject().get("id").getAsString()
				: (p.get("since_id") == null ? "" : p.get("since_id")));
		d.add("weibo_rules", data.get("weibo_rules"));
		return d;
	}

	private List<Long> members(JsonObject subject) {
		List<Long> members = new ArrayList<Long>();
		for (JsonElement e : subject.getAsJsonArray("members")) {
			members.add(e.getAsLong());
		}
		Collections.sort(members, Collections.<Long>reverseOrder());
		return members;
	}

	private int memberViewpoints(List<Long> members) {
		int n = 0;
		for (Long m : members) {
			n += viewpointsOf(m).size();
		}
		return n;
	}

	private int followCount(JsonObject subject) {
		JsonObject a = subject.getAsJsonObject("article");
		return a.get("follow_count").getAsInt() + count(follows, a.get("id").getAsLong());
	}

	private boolean isType(long id, int type) {
		JsonObject w = entries.get(id);
		return w != null && w.getAsJsonObject("article").get("type").getAsInt() == type;
	}

	// ---- sources ----

	/** A source as the app reads it, without the server's own keys. */
	private JsonObject source(JsonObject s) {
		JsonObject copy = s.deepCopy();
		copy.remove("added_ago");
		copy.remove("presubscribe");
		copy.remove("hot");
		return copy;
	}

	/** Sources whose key is true, or equals value when one is given. */
	private JsonArray sourceList(String key, String value) {
		JsonArray list = new JsonArray();
		for (JsonObject s : sources.values()) {
			if (s.has(key) && (value == null ? s.get(key).getAsBoolean() : s.get(key).getAsString().equals(value))) {
				list.add(source(s));
			}
		}
		return list;
	}

	private JsonObject allSources() {
		JsonArray catalogs = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("catalogs")) {
			JsonObject c = new JsonObject();
			c.add("catalog", e);
			c.add("sources", sourceList("catalog_id", e.getAsJsonObject().get("catalog_id").getAsString()));
			catalogs.add(c);
		}
		JsonArray hot = new JsonArray();
		JsonArray fresh = new JsonArray();
		for (JsonObject s : sources.values()) {
			if (s.has("hot")) {
				JsonObject h = new JsonObject();
				h.add("id", s.get("source_id"));
				h.add("source_name", s.get("name"));
				hot.add(h);
			}
			if (s.get("new").getAsInt() == 1) {
				fresh.add(source(s));
			}
		}
		JsonObject d = new JsonObject();
		d.add("catalogs", catalogs);
		d.add("hot_sources", hot);
		d.add("new_sources", fresh);
		return d;
	}

	/** Per requested source, how many of its articles came within the data's new_article_minutes. */
	private JsonObject counters(String ids) {
		long since = System.currentTimeMillis() / 1000 - data.get("new_article_minutes").getAsLong() * 60;
		JsonArray counters = new JsonArray();
		for (String id : ids.split(",")) {
			JsonObject s = id.isEmpty() ? null : sources.get(Integer.parseInt(id));
			if (s == null) {
				continue;
			}
			int n = 0;
			for (JsonObject w : entries.values()) {
				if (w.get("source").getAsInt() == s.get("source_id").getAsInt()
						&& w.getAsJsonObject("article").get("timestamp").getAsLong() > since) {
					n++;
				}
			}
			JsonObject c = new JsonObject();
			c.add("source_id", s.get("source_id"));
			c.add("source_name", s.get("name"));
			c.add("source_icon", s.get("icon"));
			c.addProperty("counter", String.valueOf(n));
			counters.add(c);
		}
		long latest = 0;
		for (JsonObject s : sources.values()) {
			latest = Math.max(latest, loadTime - s.get("added_ago").getAsLong() * 60);
		}
		JsonObject d = new JsonObject();
		d.add("update_counters", counters);
		d.addProperty("latest_source_ts", latest);
		d.add("add_source_icon", data.get("add_source_icon"));
		return d;
	}

	// ---- viewpoints ----

	private List<JsonObject> viewpointsOf(long articleId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject v : viewpoints) {
			if (v.get("article_id").getAsLong() == articleId) {
				list.add(v);
			}
		}
		return list;
	}

	private JsonObject viewpoint(long id) {
		for (JsonObject v : viewpoints) {
			if (v.get("viewpoint_id").getAsLong() == id) {
				return v;
			}
		}
		return null;
	}

	private int attendees(long articleId) {
		int n = 0;
		for (JsonObject v : viewpointsOf(articleId)) {
			n += v.get("count").getAsInt();
		}
		return n;
	}

	/**
	 * A page of an article's viewpoints, most agreed first: since_id keeps only newer viewpoints,
	 * max_id starts the page at that viewpoint (the next_viewpoint_id of the page before; "0" or
	 * empty is the first page, as the article page asks).
	 */
	private JsonObject viewpointsData(long articleId, String sinceId, String maxId, int length) {
		long since = num(sinceId, -1);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject v : viewpointsOf(articleId)) {
			if (v.get("viewpoint_id").getAsLong() > since) {
				list.add(v);
			}
		}
		Collections.sort(list, BY_COUNT);
		int from = 0;
		if (maxId != null && !maxId.isEmpty() && !maxId.equals("0")) {
			from = list.size();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("viewpoint_id").getAsString().equals(maxId)) {
					from = i;
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + length; i++) {
			page.add(list.get(i));
		}
		JsonObject d = new JsonObject();
		d.addProperty("article_id", articleId);
		d.addProperty("attendee_count", attendees(articleId));
		d.add("hint", data.get("viewpoint_hint"));
		d.add("viewpoints", page);
		d.addProperty("next_viewpoint_id", from + length < list.size() ? list.get(from + length).get("viewpoint_id").getAsString() : "0");
		return d;
	}

	/** Result 0, or 2 when this user already agreed (authors count as agreeing). */
	private JsonObject agree(Map<String, String> p) {
		JsonObject v = viewpoint(num(p.get("viewpoint_id"), 0));
		if (v == null || v.get("article_id").getAsLong() != num(p.get("article_id"), 0)) {
			return fail("no such viewpoint");
		}
		String user = user(p.get("weibo_type"), p.get("user_id"));
		JsonObject d = new JsonObject();
		if (set(agreers, v.get("viewpoint_id").getAsLong()).add(user)) {
			v.addProperty("count", v.get("count").getAsInt() + 1);
			set(participants, v.get("article_id").getAsLong()).add(user);
			d.addProperty("result", 0);
		} else {
			d.addProperty("result", 2);
		}
		return ok(d);
	}

	/**
	 * Stores a new viewpoint with one agree (its author's), result 0. A text already on the article
	 * gives result 3 with that viewpoint's id, and counts as this user's agree.
	 */
	private JsonObject submitViewpoint(Map<String, String> p) {
		long articleId = num(p.get("article_id"), 0);
		String text = p.get("viewpoint") == null ? "" : p.get("viewpoint").trim();
		if (!entries.containsKey(articleId)) {
			return fail("no such article");
		}
		if (text.isEmpty()) {
			return fail("empty viewpoint");
		}
		String user = user(p.get("weibo_type"), p.get("user_id"));
		set(participants, articleId).add(user);
		JsonObject d = new JsonObject();
		for (JsonObject v : viewpointsOf(articleId)) {
			if (v.get("viewpoint").getAsString().equals(text)) {
				if (set(agreers, v.get("viewpoint_id").getAsLong()).add(user)) {
					v.addProperty("count", v.get("count").getAsInt() + 1);
				}
				d.addProperty("result", 3);
				d.add("viewpoint_id", v.get("viewpoint_id"));
				return ok(d);
			}
		}
		boolean anonymous = "1".equals(p.get("anonymous"));
		JsonObject v = new JsonObject();
		v.addProperty("viewpoint_id", nextViewpointId++);
		v.addProperty("article_id", articleId);
		v.addProperty("viewpoint", text);
		v.addProperty("count", 1);
		v.addProperty("weibo_id", num(p.get("weibo_id"), 0));
		v.addProperty("weibo_type", num(p.get("weibo_type"), 0));
		v.addProperty("user_id", p.get("user_id") == null ? "" : p.get("user_id"));
		v.addProperty("user_image", anonymous || p.get("weibo_image") == null ? "" : p.get("weibo_image"));
		v.addProperty("user_name", anonymous || p.get("user_name") == null ? "" : p.get("user_name"));
		viewpoints.add(v);
		set(agreers, v.get("viewpoint_id").getAsLong()).add(user);
		d.addProperty("result", 0);
		d.add("viewpoint_id", v.get("viewpoint_id"));
		return ok(d);
	}

	// ---- votes ----

	/**
	 * getVoteInfoV3 (vote false) and voteV3: result 2 when this user already voted, else 0 (and
	 * voteV3 counts). The article carries the options this user chose as user_options.
	 */
	private JsonObject vote(Map<String, String> p, boolean vote) {
		long id = num(p.get("vote_id"), 0);
		if (!isType(id, 4)) {
			return fail("no such vote");
		}
		String user = user(p.get("weibo_type"), p.get("weibo_userid"));
		JsonObject d = new JsonObject();
		if (set(voters, id).contains(user)) {
			d.addProperty("result", 2);
		} else {
			d.addProperty("result", 0);
			if (vote) {
				JsonObject a = entries.get(id).getAsJsonObject("article");
				JsonArray chosen = new JsonArray();
				for (String option : p.get("vote").split(",")) {
					for (JsonElement e : a.getAsJsonArray("options")) {
						JsonObject o = e.getAsJsonObject();
						if (o.get("option_id").getAsString().equals(option.trim())) {
							o.addProperty("vote_count", o.get("vote_count").getAsInt() + 1);
							chosen.add(o.get("option_id"));
						}
					}
				}
				choices.put(id + "/" + user, chosen);
				a.addProperty("attendee", a.get("attendee").getAsInt() + 1);
				voters.get(id).add(user);
				set(participants, id).add(user);
			}
		}
		JsonObject a = article(id);
		a.add("user_options", choices.containsKey(id + "/" + user) ? choices.get(id + "/" + user) : new JsonArray());
		d.add("article", a);
		return ok(d);
	}

	/** Adds an option: result 0, 2 when this user already added one, 3 when the text is already an option. */
	private JsonObject addOption(Map<String, String> p) {
		long id = num(p.get("vote_id"), 0);
		String text = p.get("viewpoint") == null ? "" : p.get("viewpoint").trim();
		if (!isType(id, 4)) {
			return fail("no such vote");
		}
		if (text.isEmpty()) {
			return fail("empty option");
		}
		JsonArray options = entries.get(id).getAsJsonObject("article").getAsJsonArray("options");
		JsonObject d = new JsonObject();
		int last = 0;
		for (JsonElement e : options) {
			JsonObject o = e.getAsJsonObject();
			last = Math.max(last, o.get("option_id").getAsInt());
			if (o.get("option").getAsString().equals(text)) {
				d.addProperty("result", 3);
				return ok(d);
			}
		}
		if (!set(optionAdders, id).add(p.get("weibo_userid"))) {
			d.addProperty("result", 2);
			return ok(d);
		}
		JsonObject o = new JsonObject();
		o.addProperty("option_id", last + 1);
		o.addProperty("option", text);
		o.addProperty("vote_count", 0);
		options.add(o);
		d.addProperty("result", 0);
		return ok(d);
	}

	// ---- weather and ads ----

	private JsonArray cities(String keyword) {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("cities")) {
			JsonObject c = e.getAsJsonObject();
			if (keyword != null && !keyword.trim().isEmpty() && c.get("city_name").getAsString().contains(keyword.trim())) {
				JsonObject city = new JsonObject();
				city.add("city_id", c.get("city_id"));
				city.add("city_name", c.get("city_name"));
				city.add("province_name", c.get("province_name"));
				list.add(city);
			}
		}
		return list;
	}

	/** The city's weather, its three forecast days dated from today. */
	private JsonObject weather(long cityId) {
		String[] days = {"today", "tomorrow", "day_after_tomorrow"};
		for (JsonElement e : data.getAsJsonArray("cities")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			if (c.get("city_id").getAsLong() == cityId) {
				JsonArray forecast = c.remove("forecast").getAsJsonArray();
				for (int i = 0; i < days.length; i++) {
					JsonObject day = forecast.get(i).getAsJsonObject();
					day.addProperty("date", date(System.currentTimeMillis() / 1000, i));
					c.add(days[i], day);
				}
				return ok(c);
			}
		}
		return fail("no such city");
	}

	/** Ads of a type for a source; list ads (types 3 and 4) come as {position, ad}. */
	private JsonObject ads(int type, long sourceId) {
		JsonArray ads = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("ads")) {
			JsonObject entry = e.getAsJsonObject();
			if (entry.get("type").getAsInt() == type && (!entry.has("source_id") || entry.get("source_id").getAsLong() == sourceId)) {
				if (type == 3 || type == 4) {
					JsonObject item = new JsonObject();
					item.add("position", entry.get("position"));
					item.add("ad", entry.get("ad"));
					ads.add(item);
				} else {
					ads.add(entry.get("ad"));
				}
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("type", type);
		d.add("ads", ads);
		return d;
	}

	// ---- helpers ----

	private static JsonObject ok(JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("resultCode", 0);
		result.addProperty("msg", "");
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		if (data != null) {
			reply.add("data", data);
		}
		return reply;
	}

	private static JsonObject fail(String msg) {
		JsonObject result = new JsonObject();
		result.addProperty("resultCode", 1);
		result.addProperty("msg", msg);
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return reply;
	}

	private static String user(String weiboType, String userId) {
		return weiboType + ":" + userId;
	}

	private static <K> Set<String> set(Map<K, Set<String>> map, K key) {
		Set<String> set = map.get(key);
		if (set == null) {
			set = new HashSet<String>();
			map.put(key, set);
		}
		return set;
	}

	private static int count(Map<Long, Integer> map, long key) {
		Integer n = map.get(key);
		return n == null ? 0 : n;
	}

	/** The number in s, or def when s is missing or empty. */
	static long num(String s, long def) {
		return s == null || s.trim().isEmpty() ? def : Long.parseLong(s.trim());
	}

	private static String date(long seconds, int dayOffset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date((seconds + dayOffset * 86400L) * 1000));
	}

	static Map<String, String> params(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	/**
	 * A 120x90 picture in one colour picked from the name, with the word on it if one is given (a
	 * button's face), or null for a name that is not .png or .gif.
	 */
	private byte[] image(String name, String word) throws IOException {
		String format = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : null;
		if (format == null) {
			return null;
		}
		String key = word == null ? name : name + "?" + word;
		byte[] bytes = images.get(key);
		if (bytes == null) {
			bytes = picture(name, format, word);
			images.put(key, bytes);
		}
		return bytes;
	}

	/** A 120x90 picture in one colour picked from the name (WeiboServer draws its pictures here too). */
	static byte[] picture(String name, String format, String word) throws IOException {
		BufferedImage picture = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
		g.fillRect(0, 0, 120, 90);
		if (word != null) {
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
			g.drawString(word, (120 - g.getFontMetrics().stringWidth(word)) / 2, 60);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, format, out);
		return out.toByteArray();
	}

	/** Most agreed first, then newest. */
	private static final class ViewpointOrder implements Comparator<JsonObject> {
		@Override
		public int compare(JsonObject a, JsonObject b) {
			int byCount = b.get("count").getAsInt() - a.get("count").getAsInt();
			return byCount != 0 ? byCount : Long.compare(b.get("viewpoint_id").getAsLong(), a.get("viewpoint_id").getAsLong());
		}
	}
}
