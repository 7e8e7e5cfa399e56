package stubs.middleware;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the operator's middleware (the CAS function server that libpandrm talks to). The real
 * server is not in the tree and cannot be had. It answers every CAS function the app calls from a JSON
 * data file (stubs/resources/middleware/data.json, also on the test classpath as /middleware/data.json):
 * channels with streams, DVB services, bouquets, products, category groups, VOD movies and a series,
 * EPG (each stream's programme list repeats around the clock), catch-up groups, recordings, feature
 * packages, TV apps, adverts, licences, CAS messages and the client config.
 *
 * Protocol (that of the libpandrm stand-in ShadowSoldatecDrmImpl): POST /cas, form fields function,
 * params (JSON object of strings), session, deviceId, vendor, branding, appVersion, identifier; for
 * verifyLoginCredentials also login+password, activationCode or ipLogin. Answer: {"success":true,
 * "answer":...} or {"success":false,"error":{"code","actor","details","message"}}; a successful
 * verifyLoginCredentials also carries "session", which the library keeps and sends with each call.
 *
 * Checks that stay in force: the login and password (or activation code) must match a user of the data
 * file; every call but verifyLoginCredentials needs a valid session (loggedIn answers false without
 * one); setStreamingLicense is always refused, as a licence server would for keys it does not know
 * ("This license is already in use" for a licence marked inUseOnOtherDevice when failIfInUse is set);
 * buyVideo answers unpaid unless the test itself has called markPaid(login, vodId) for that item.
 * Recording tasks that the app adds or deletes are kept (in memory, per user).
 *
 * Start: java -cp <gson.jar> stubs/java/stubs/middleware/MiddlewareServer.java [--port N] [--data FILE]
 * (see README "Stand-ins"); it listens on 127.0.0.1 only and prints its base URL. Tests start it with
 * new MiddlewareServer(MiddlewareServer.loadDefaultData()).start(0) on a free port.
 */
public final class MiddlewareServer
{
	public static final String DATA_RESOURCE = "/middleware/data.json";
	public static final String DATA_FILE = "stubs/resources/middleware/data.json";

	private static final int PROGRAMME_ID_SPACE = 1000000;
	/** Where the EPG files of the CDN are served (a client config names {@code {server}epgcdn} as a CDN url). */
	public static final String EPG_CDN_PATH = "/epgcdn/";

	private final JsonObject data;
	private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
	private final Map<String, List<JsonObject>> recordingTasks = new ConcurrentHashMap<>();
	private final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
	private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	private int nextRecordingTaskId = 5000;
	private volatile long answerDelayMs = 0;
	private HttpServer http;

	public MiddlewareServer(JsonObject data)
	{
		this.data = data;
	}

	// ------------------------------------------------------------------ lifecycle

	public static JsonObject loadDefaultData() throws IOException
	{
		InputStream in = MiddlewareServer.class.getResourceAsStream(DATA_RESOURCE);
		if (in == null)
		{
			Path file = Paths.get(DATA_FILE);
			if (!Files.exists(file))
				throw new IOException("middleware data not found: " + DATA_RESOURCE + " / " + file.toAbsolutePath());
			in = Files.newInputStream(file);
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	/** Starts on 127.0.0.1 at the given port (0: a free one). */
	public synchronized MiddlewareServer start(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "middleware-standin");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return this;
	}

	public synchronized void stop()
	{
		if (http != null)
		{
			http.stop(0);
			http = null;
		}
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	/** The base URL to give the DRM library as its server list (pandrm.servers). */
	public String url()
	{
		return "http://127.0.0.1:" + port() + "/";
	}

	// ------------------------------------------------------------------ test controls

	/** The payment of this user for this VOD item has gone through (a test's own call). */
	public void markPaid(String login, int vodId)
	{
		paid.add(login + "/" + vodId);
	}

	/** Ends every session, as a middleware restart would. */
	public void expireSessions()
	{
		sessions.clear();
	}

	/** Every answer waits this long (to let calls run into their timeout). */
	public void setAnswerDelay(long ms)
	{
		answerDelayMs = ms;
	}

	/** The function names received so far, in order. */
	public List<String> calls()
	{
		synchronized (calls)
		{
			return new ArrayList<>(calls);
		}
	}

	public List<JsonObject> recordingTasksOf(String login)
	{
		return new ArrayList<>(tasksOf(login));
	}

	/** The user has recorded the last programme that ended on the EPG stream (from another device); its catch-up id. */
	public int recordLastProgramme(String login, int epgStreamId)
	{
		long now = System.currentTimeMillis();
		int catchupId = -1;
		for (JsonObject ev : schedule(epgStreamId, now - 24 * 3600000L, now))
			if (ev.get("endMs").getAsLong() <= now)
				catchupId = ev.get("eventId").getAsInt();
		JsonObject params = new JsonObject();
		params.addProperty("mode", 4);
		params.addProperty("catchupId", catchupId);
		addRecordingTask(login, params);
		return catchupId;
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod()) && HOTEL_LISTS.containsKey(path))
			{
				send(exchange, 200, "application/json;charset=UTF-8", hotelList(HOTEL_LISTS.get(path), exchange.getRequestHeaders().getFirst("Host")).toString());
				return;
			}
			if ("GET".equals(exchange.getRequestMethod()) && path.matches(EPG_CDN_PATH + "[^/]+/-?\\d+\\.zip"))
			{
				byte[] zip = epgZip(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - 4)));
				exchange.getResponseHeaders().set("Content-Type", "application/zip");
				exchange.sendResponseHeaders(200, zip.length);
				try (OutputStream os = exchange.getResponseBody())
				{
					os.write(zip);
				}
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod()) || !"/cas".equals(path))
			{
				send(exchange, 404, "text/plain", "not served by the middleware stand-in: " + path);
				return;
			}
			Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
			String host = exchange.getRequestHeaders().getFirst("Host");
			form.put("baseUrl", "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
			JsonObject answer = answer(form);
			if (answerDelayMs > 0)
				Thread.sleep(answerDelayMs);
			send(exchange, 200, "application/json;charset=UTF-8", answer.toString());
		}
		catch (Exception e)
		{
			send(exchange, 200, "application/json;charset=UTF-8", error(500, "middleware", String.valueOf(e), "Internal server error").toString());
		}
		finally
		{
			exchange.close();
		}
	}

	/** The hotel's REST lists (the hotel app's base URL is this server): path -> key of the data. */
	private static final Map<String, String> HOTEL_LISTS = Map.of("/Hotel/images_hotel", "hotelImages", "/Hotel/videos_hotel", "hotelVideos");

	/** A hotel list with its media paths made absolute on this server (its url and thumbnailUrl fields). */
	private JsonArray hotelList(String key, String host)
	{
		String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
		JsonArray list = new JsonArray();
		for (JsonElement e : array(key))
		{
			JsonObject item = e.getAsJsonObject().deepCopy();
			for (String field : new String[] { "url", "thumbnailUrl" })
			{
				if (item.has(field) && !str(item, field).startsWith("http"))
					item.addProperty(field, base + str(item, field));
			}
			list.add(item);
		}
		return list;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(bytes);
		}
	}

	private static String readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toString(StandardCharsets.UTF_8.name());
	}

	static Map<String, String> parseForm(String body)
	{
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.trim().split("&"))
		{
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	// ------------------------------------------------------------------ CAS functions

	JsonObject answer(Map<String, String> form)
	{
		String function = form.getOrDefault("function", "");
		calls.add(function);
		JsonObject params;
		try
		{
			params = JsonParser.parseString(form.getOrDefault("params", "{}")).getAsJsonObject();
		}
		catch (RuntimeException e)
		{
			return error(400, "middleware", form.get("params"), "Invalid parameters");
		}

		if ("verifyLoginCredentials".equals(function))
			return verifyLogin(form);

		JsonObject user = sessions.get(form.getOrDefault("session", ""));
		if ("loggedIn".equals(function))
			return ok(new JsonPrimitive(user != null));
		if (user == null)
			return error(401, "middleware", null, "Not logged in");
		String login = user.get("login").getAsString();

		switch (function)
		{
			case "getClientConfig":
				return ok(withServerUrl(clientConfig(user), form.getOrDefault("baseUrl", "")));
			case "getStreamingLicenses":
				return ok(licenses());
			case "setStreamingLicense":
				return setStreamingLicense(params);
			case "getAvailableStreams":
				return ok(array("streams"));
			case "getAvailableServices":
				return ok(array("services"));
			case "getMobileProducts":
				return ok(array("products"));
			case "getBouquets":
				return ok(array("bouquets"));
			case "getOttCategoryGroups":
				return ok(array("categoryGroups"));
			case "getVodLibraries":
				return ok(array("vodLibraries"));
			case "getVodContent":
				return ok(vodPage(login, params));
			case "getVodInfo":
				return ok(vodInfo(login, params));
			case "getVodSeriesInfo":
				return vodSeriesInfo(login, params);
			case "buyVideo":
				return buyVideo(login, params);
			case "redeemCoupon":
				return error(404, "middleware", params.toString(), "Unknown coupon");
			case "getCatchupGroups":
				return ok(array("catchupGroups"));
			case "getCatchupEvents":
				return ok(catchupEvents(params, form.getOrDefault("baseUrl", "")));
			case "getEpgStream":
				return ok(epgStream(params));
			case "getEpgEventDetails":
				return epgEventDetails(params);
			case "getRecordingTasks":
				return ok(toArray(tasksOf(login)));
			case "addRecordingTask":
				return addRecordingTask(login, params);
			case "deleteRecordingTask":
				return deleteRecordingTask(login, params);
			case "getFeaturePackages":
				return ok(array("featurePackages"));
			case "getTvApps":
				return ok(array("tvApps"));
			case "getAds":
				// "{server}" in a media url: a file on this server
				return ok(JsonParser.parseString(array("ads").toString().replace("{server}", form.getOrDefault("baseUrl", ""))));
			case "getServiceKey":
				return serviceKey(params);
			case "getLoginCredentials":
			{
				JsonObject o = new JsonObject();
				o.addProperty("login", login);
				return ok(o);
			}
			case "pushTelemetryRecords":
			case "pushClientErrorReport":
			case "pushDeviceLogs":
				return ok(new JsonArray());
			case "getSmartcardConfigAsBitmask":
				return ok(new JsonPrimitive(data.has("appBehaviorFlags") ? data.get("appBehaviorFlags").getAsInt() : 0));
			case "getOsms":
				return ok(osms(params));
			default:
				return error(404, "middleware", function, "Unknown function " + function);
		}
	}

	private JsonObject verifyLogin(Map<String, String> form)
	{
		JsonObject user = null;
		for (JsonElement e : array("users"))
		{
			JsonObject u = e.getAsJsonObject();
			if (form.containsKey("login"))
			{
				if (form.get("login").equals(str(u, "login")) && form.getOrDefault("password", "").equals(str(u, "password")))
					user = u;
			}
			else if (form.containsKey("activationCode"))
			{
				if (!str(u, "activationCode").isEmpty() && form.get("activationCode").equals(str(u, "activationCode")))
					user = u;
			}
			else if ("true".equals(form.get("ipLogin")))
			{
				if (u.has("ipLogin") && u.get("ipLogin").getAsBoolean())
					user = u;
			}
			if (user != null)
				break;
		}
		if (user == null)
			return error(401, "middleware", null, form.containsKey("activationCode") ? "Invalid activation code" : "Wrong login or password");

		String session = UUID.randomUUID().toString();
		sessions.put(session, user);
		JsonObject answer = ok(new JsonPrimitive(true));
		answer.addProperty("session", session);
		return answer;
	}

	private JsonObject clientConfig(JsonObject user)
	{
		JsonObject config = data.getAsJsonObject("clientConfig").deepCopy();
		if (user.has("subscriber"))
			config.add("subscriber", user.getAsJsonObject("subscriber").deepCopy());
		return config;
	}

	/** The config with "{server}" in the urls of its CDN servers replaced by the stand-in's own url. */
	private static JsonObject withServerUrl(JsonObject config, String baseUrl)
	{
		if (config.has("cdnServers"))
			config.add("cdnServers", JsonParser.parseString(config.get("cdnServers").toString().replace("{server}", baseUrl)));
		return config;
	}

	/**
	 * The EPG file of the CDN for one EPG stream (the app asks for {@code <cdn url>/<device id>/<epgStreamId>.zip}):
	 * a zip with one JSON array of the programmes of the last and the next 7 days, in the CDN's own form
	 * (event_id, start, end, the texts by language).
	 */
	private byte[] epgZip(int epgStreamId) throws IOException
	{
		long now = System.currentTimeMillis();
		boolean catchup = false;
		for (JsonElement g : array("catchupGroups"))
			catchup |= g.getAsJsonObject().get("epgStreamId").getAsInt() == epgStreamId;
		JsonArray list = new JsonArray();
		for (JsonObject ev : schedule(epgStreamId, now - 7 * 24 * 3600000L, now + 7 * 24 * 3600000L))
		{
			JsonObject p = new JsonObject();
			p.addProperty("event_id", ev.get("eventId").getAsInt());
			p.addProperty("start", str(ev, "start"));
			p.addProperty("end", str(ev, "end"));
			if (catchup)
				p.addProperty("catchupId", ev.get("eventId").getAsInt());
			p.addProperty("parentalRating", ev.has("parentalRating") ? ev.get("parentalRating").getAsInt() : -1);
			p.addProperty("imageUrl", str(ev, "imageUrl"));
			JsonArray languages = new JsonArray();
			JsonObject texts = new JsonObject();
			texts.addProperty("lang", str(ev, "lang"));
			texts.addProperty("title", str(ev, "title"));
			texts.addProperty("shortDescription", str(ev, "shortDescription"));
			texts.addProperty("extendedDescription", str(ev, "extendedDescription"));
			languages.add(texts);
			p.add("languages", languages);
			list.add(p);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes))
		{
			zip.putNextEntry(new java.util.zip.ZipEntry(epgStreamId + ".json"));
			zip.write(list.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	private JsonArray licenses()
	{
		JsonArray list = new JsonArray();
		for (JsonElement e : array("licenses"))
		{
			JsonObject l = e.getAsJsonObject().deepCopy();
			l.remove("inUseOnOtherDevice");
			list.add(l);
		}
		return list;
	}

	private JsonObject setStreamingLicense(JsonObject params)
	{
		String key = str(params, "licenseKey");
		boolean failIfInUse = "true".equals(str(params, "failIfInUse"));
		for (JsonElement e : array("licenses"))
		{
			JsonObject l = e.getAsJsonObject();
			if (key.equals(str(l, "licenseKey")) && failIfInUse && l.has("inUseOnOtherDevice") && l.get("inUseOnOtherDevice").getAsBoolean())
				return error(409, "licenseServer", key, "This license is already in use");
		}
		return error(403, "licenseServer", key, "The license server refused to activate the license");
	}

	private JsonArray vodsFor(String login)
	{
		JsonArray list = new JsonArray();
		for (JsonElement e : array("vods"))
		{
			JsonObject v = e.getAsJsonObject().deepCopy();
			if (paid.contains(login + "/" + v.get("id").getAsInt()) && v.has("buyable") && v.get("buyable").getAsBoolean())
				v.addProperty("purchased", true);
			list.add(v);
		}
		return list;
	}

	private JsonArray vodPage(String login, JsonObject params)
	{
		JsonArray all = vodsFor(login);
		int offset = intParam(params, 0, "offset", "start", "first", "from");
		int size = intParam(params, all.size(), "limit", "count", "pageSize", "size", "amount");
		JsonArray page = new JsonArray();
		for (int i = offset; i < all.size() && page.size() < size; i++)
			page.add(all.get(i));
		return page;
	}

	private JsonArray vodInfo(String login, JsonObject params)
	{
		Set<Integer> ids = new HashSet<>();
		for (String name : new String[] { "vodId", "vodIds", "id", "ids" })
		{
			String value = str(params, name);
			for (String part : value.replaceAll("[\\[\\]\"\\s]", "").split(","))
			{
				if (!part.isEmpty())
					ids.add(Integer.parseInt(part));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : vodsFor(login))
		{
			if (ids.contains(e.getAsJsonObject().get("id").getAsInt()))
				list.add(e);
		}
		return list;
	}

	private JsonObject vodSeriesInfo(String login, JsonObject params)
	{
		String seriesId = str(params, "seriesId");
		for (JsonElement e : vodsFor(login))
		{
			JsonObject v = e.getAsJsonObject();
			if (v.has("isSeries") && v.get("isSeries").getAsBoolean() && (seriesId.equals(str(v, "seriesId")) || seriesId.equals(str(v, "id"))))
				return ok(withSeasons(login, v));
		}
		return error(404, "middleware", seriesId, "Unknown series");
	}

	/** The series as getVodSeriesInfo answers it: its "seasons", each with the "episodes" of that season. */
	private JsonObject withSeasons(String login, JsonObject series)
	{
		JsonObject answer = series.deepCopy();
		Map<Integer, JsonObject> seasons = new java.util.TreeMap<>();
		for (JsonElement e : vodsFor(login))
		{
			JsonObject episode = e.getAsJsonObject();
			if (episode.get("isSeries").getAsBoolean() || !str(episode, "seriesId").equals(str(series, "seriesId")))
				continue;
			JsonObject season = seasons.computeIfAbsent(episode.get("seasonNumber").getAsInt(), n -> {
				JsonObject s = new JsonObject();
				s.addProperty("id", episode.get("seasonId").getAsInt());
				s.addProperty("name", "Season " + n);
				s.addProperty("seasonNumber", n);
				s.add("episodes", new JsonArray());
				return s;
			});
			season.getAsJsonArray("episodes").add(episode);
		}
		JsonArray list = new JsonArray();
		seasons.values().forEach(list::add);
		answer.add("seasons", list);
		return answer;
	}

	private JsonObject buyVideo(String login, JsonObject params)
	{
		String vodId = str(params, "vodId");
		for (JsonElement e : array("vods"))
		{
			JsonObject v = e.getAsJsonObject();
			if (!vodId.equals(str(v, "id")))
				continue;
			if (!paid.contains(login + "/" + vodId))
				return error(402, "paymentProvider", vodId, "The payment for this purchase has not been received");
			return ok(new JsonPrimitive(true));
		}
		return error(404, "middleware", vodId, "Unknown video");
	}

	// ------------------------------------------------------------------ EPG and catch-up

	/** The programmes of a stream, repeated back to back from the epoch; each slot has a stable event id. */
	private List<JsonObject> schedule(int epgStreamId, long fromMs, long toMs)
	{
		List<JsonObject> events = new ArrayList<>();
		JsonObject epg = data.getAsJsonObject("epg");
		if (epg == null || !epg.has(String.valueOf(epgStreamId)))
			return events;
		JsonArray programmes = epg.getAsJsonArray(String.valueOf(epgStreamId));
		int n = programmes.size();
		long cycle = 0;
		for (JsonElement p : programmes)
			cycle += p.getAsJsonObject().get("durationMin").getAsLong() * 60000L;
		if (n == 0 || cycle <= 0)
			return events;

		for (long k = Math.floorDiv(fromMs, cycle); k * cycle < toMs; k++)
		{
			long start = k * cycle;
			for (int i = 0; i < n; i++)
			{
				JsonObject p = programmes.get(i).getAsJsonObject();
				long end = start + p.get("durationMin").getAsLong() * 60000L;
				if (end > fromMs && start < toMs)
				{
					JsonObject ev = p.deepCopy();
					ev.remove("durationMin");
					ev.addProperty("eventId", epgStreamId * PROGRAMME_ID_SPACE + (int) Math.floorMod(k * n + i, (long) PROGRAMME_ID_SPACE));
					ev.addProperty("epgStreamId", epgStreamId);
					ev.addProperty("start", gmt(start));
					ev.addProperty("end", gmt(end));
					ev.addProperty("startMs", start);
					ev.addProperty("endMs", end);
					events.add(ev);
				}
				start = end;
			}
		}
		return events;
	}

	private JsonArray epgStream(JsonObject params)
	{
		int epgStreamId = intParam(params, -1, "epgStreamId");
		long now = System.currentTimeMillis();
		long from = now + intParam(params, -6, "from") * 3600000L;
		long to = now + intParam(params, 24, "to") * 3600000L;
		JsonArray list = new JsonArray();
		boolean catchup = false;
		for (JsonElement g : array("catchupGroups"))
			catchup |= g.getAsJsonObject().get("epgStreamId").getAsInt() == epgStreamId;
		for (JsonObject ev : schedule(epgStreamId, from, to))
		{
			ev.remove("startMs");
			ev.remove("endMs");
			// on a stream with catch-up, each programme is (or becomes) the catch-up event of the same id
			if (catchup)
				ev.addProperty("catchupId", ev.get("eventId").getAsInt());
			list.add(ev);
		}
		return list;
	}

	private JsonObject epgEventDetails(JsonObject params)
	{
		int epgStreamId = intParam(params, -1, "epgStreamId");
		int eventId = intParam(params, -1, "eventId");
		JsonObject epg = data.getAsJsonObject("epg");
		if (epg == null || !epg.has(String.valueOf(epgStreamId)) || eventId / PROGRAMME_ID_SPACE != epgStreamId)
			return error(404, "middleware", String.valueOf(eventId), "Unknown event");
		JsonArray programmes = epg.getAsJsonArray(String.valueOf(epgStreamId));
		JsonObject p = programmes.get((eventId % PROGRAMME_ID_SPACE) % programmes.size()).getAsJsonObject();
		JsonObject details = new JsonObject();
		details.addProperty("title", str(p, "title"));
		details.addProperty("shortDesc", str(p, "shortDescription"));
		details.addProperty("extendedDesc", str(p, "extendedDescription"));
		details.addProperty("lang", str(p, "lang"));
		// the texts of each language of the programme, by language (the app reads languages.<lang>.title ...)
		JsonObject languages = new JsonObject();
		JsonArray codes = p.has("languages") ? p.getAsJsonArray("languages") : new JsonArray();
		for (JsonElement code : codes.size() > 0 ? codes : JsonParser.parseString("[\"" + str(p, "lang") + "\"]").getAsJsonArray())
		{
			JsonObject texts = new JsonObject();
			texts.addProperty("lang", code.getAsString());
			texts.addProperty("title", str(p, "title"));
			texts.addProperty("shortDesc", str(p, "shortDescription"));
			texts.addProperty("extendedDesc", str(p, "extendedDescription"));
			languages.add(code.getAsString(), texts);
		}
		details.add("languages", languages);
		return ok(details);
	}

	/** The past programmes (last 24 h) of the group's EPG stream are its catch-up events. */
	private JsonArray catchupEvents(JsonObject params, String baseUrl)
	{
		int groupId = intParam(params, -1, "catchupGroupId");
		JsonArray list = new JsonArray();
		for (JsonElement e : array("catchupGroups"))
		{
			JsonObject g = e.getAsJsonObject();
			if (g.get("catchupGroupId").getAsInt() != groupId)
				continue;
			long now = System.currentTimeMillis();
			for (JsonObject ev : schedule(g.get("epgStreamId").getAsInt(), now - 24 * 3600000L, now))
			{
				if (ev.get("endMs").getAsLong() > now)
					continue;
				int eventId = ev.get("eventId").getAsInt();
				int duration = (int) ((ev.get("endMs").getAsLong() - ev.get("startMs").getAsLong()) / 1000);
				JsonObject c = new JsonObject();
				c.addProperty("id", eventId);
				c.addProperty("eventId", eventId);
				c.addProperty("name", str(ev, "title"));
				c.addProperty("description", str(ev, "shortDescription"));
				c.addProperty("shortDesc", str(ev, "shortDescription"));
				c.addProperty("extendedDesc", str(ev, "extendedDescription"));
				c.addProperty("start", str(ev, "start"));
				c.addProperty("duration", duration);
				c.addProperty("recordDuration", duration);
				String image = str(ev, "imageUrl").isEmpty() ? str(g, "img") : str(ev, "imageUrl");
				c.addProperty("imageUrl", image.isEmpty() ? baseUrl + "public/images/catchup/" + eventId + ".jpg" : image);
				c.addProperty("parentalRating", ev.has("parentalRating") ? ev.get("parentalRating").getAsInt() : -1);
				c.addProperty("parentalControl", ev.has("parentalControl") && ev.get("parentalControl").getAsBoolean());
				list.add(c);
			}
		}
		return list;
	}

	// ------------------------------------------------------------------ recordings, keys, messages

	private synchronized List<JsonObject> tasksOf(String login)
	{
		return recordingTasks.computeIfAbsent(login, l -> {
			List<JsonObject> tasks = Collections.synchronizedList(new ArrayList<>());
			for (JsonElement e : array("recordingTasks"))
				tasks.add(e.getAsJsonObject().deepCopy());
			return tasks;
		});
	}

	private synchronized JsonObject addRecordingTask(String login, JsonObject params)
	{
		JsonObject task = new JsonObject();
		int id = nextRecordingTaskId++;
		task.addProperty("recordingTaskId", id);
		for (Map.Entry<String, JsonElement> p : params.entrySet())
			task.add(p.getKey(), p.getValue().deepCopy());
		task.addProperty("mode", intParam(params, 4, "mode"));
		if (params.has("catchupId"))
			task.addProperty("catchupId", intParam(params, -1, "catchupId"));
		JsonObject programme = programme(intParam(params, -1, "catchupId"));
		if (programme != null)
		{
			// the recording of a catch-up event covers its programme once
			String start = str(programme, "start");
			String end = str(programme, "end");
			task.addProperty("recordingName", str(programme, "title"));
			task.addProperty("matchText", str(programme, "title"));
			task.addProperty("startDate", start.substring(0, 10));
			task.addProperty("endDate", end.substring(0, 10));
			task.addProperty("recordingStartTime", start.substring(11, 16));
			task.addProperty("recordingEndTime", end.substring(11, 16));
			task.addProperty("repeatDays", 0);
			task.addProperty("repeatMode", 0);
		}
		task.addProperty("deleted", false);
		tasksOf(login).add(task);
		return ok(new JsonPrimitive(id));
	}

	/** The programme (of the last or next two days) with that event id, which is also its catch-up id. */
	private JsonObject programme(int eventId)
	{
		long now = System.currentTimeMillis();
		for (JsonObject ev : schedule(eventId / PROGRAMME_ID_SPACE, now - 48 * 3600000L, now + 48 * 3600000L))
			if (ev.get("eventId").getAsInt() == eventId)
				return ev;
		return null;
	}

	private JsonObject deleteRecordingTask(String login, JsonObject params)
	{
		int id = intParam(params, -1, "recordingTaskId");
		List<JsonObject> tasks = tasksOf(login);
		synchronized (tasks)
		{
			for (int i = 0; i < tasks.size(); i++)
			{
				if (tasks.get(i).get("recordingTaskId").getAsInt() == id)
				{
					tasks.remove(i);
					return ok(new JsonPrimitive(true));
				}
			}
		}
		return error(404, "middleware", String.valueOf(id), "Unknown recording task");
	}

	private JsonObject serviceKey(JsonObject params)
	{
		JsonObject keys = data.getAsJsonObject("serviceKeys");
		String serviceId = str(params, "serviceId");
		if (keys == null || !keys.has(serviceId))
			return error(404, "middleware", serviceId, "No key for this service");
		return ok(keys.get(serviceId).deepCopy());
	}

	private JsonArray osms(JsonObject params)
	{
		int lastKnownId = intParam(params, 0, "lastKnownId");
		JsonArray list = new JsonArray();
		for (JsonElement e : array("osms"))
		{
			if (e.getAsJsonObject().get("id").getAsInt() > lastKnownId)
				list.add(e.deepCopy());
		}
		return list;
	}

	// ------------------------------------------------------------------ helpers

	private JsonArray array(String name)
	{
		return data.has(name) ? data.getAsJsonArray(name).deepCopy() : new JsonArray();
	}

	private static JsonArray toArray(List<JsonObject> list)
	{
		JsonArray array = new JsonArray();
		synchronized (list)
		{
			for (JsonObject o : list)
				array.add(o.deepCopy());
		}
		return array;
	}

	private static String str(JsonObject o, String name)
	{
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int intParam(JsonObject params, int fallback, String... names)
	{
		for (String name : names)
		{
			String value = str(params, name).trim();
			if (!value.isEmpty())
			{
				try
				{
					return Integer.parseInt(value);
				}
				catch (NumberFormatException ignored) {}
			}
		}
		return fallback;
	}

	private static String gmt(long ms)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(ms));
	}

	private static JsonObject ok(JsonElement answer)
	{
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("answer", answer);
		return o;
	}

	static JsonObject error(int code, String actor, String details, String message)
	{
		JsonObject e = new JsonObject();
		e.addProperty("code", code);
		e.addProperty("actor", actor);
		if (details != null)
			e.addProperty("details", details);
		e.addProperty("message", message);
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.add("error", e);
		return o;
	}

	// ------------------------------------------------------------------ command line

	public static void main(String[] args) throws IOException
	{
		int port = 8080;
		JsonObject data = null;
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			if ("--port".equals(args[i]))
				port = Integer.parseInt(args[i + 1]);
			else if ("--data".equals(args[i]))
			{
				try (Reader r = Files.newBufferedReader(Paths.get(args[i + 1]), StandardCharsets.UTF_8))
				{
					data = JsonParser.parseReader(r).getAsJsonObject();
				}
			}
		}
		MiddlewareServer server = new MiddlewareServer(data != null ? data : loadDefaultData()).start(port);
		System.out.println("middleware stand-in listening on " + server.url() + " (set -Dpandrm.servers=" + server.url() + ")");
	}
}
