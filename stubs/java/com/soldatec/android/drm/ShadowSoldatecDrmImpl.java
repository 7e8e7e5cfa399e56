package com.soldatec.android.drm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * STAND-IN for libpandrm.so, the native DRM/CAS library that SoldatecDrmImpl loads with
 * System.loadLibrary("pandrm"). The library is not in the tree and cannot be had, so on the host
 * (Robolectric, where loadLibrary is a no-op) this shadow implements SoldatecDrmImpl's native methods:
 *
 * - CAS function calls and login checks go to the middleware through the app's own callback cvr()
 *   as a form POST to {@code <server>cas} with the fields function, params (JSON), session, deviceId,
 *   vendor, branding, appVersion, identifier; the JSON answer ({"success":true,"answer":...} or
 *   {"success":false,"error":{code,actor,details,message}}) goes back through CasFunctionCallbackBridge,
 *   on a thread of its own, as the library did. The last int of a call (10000..30000 at the callers) is
 *   its time budget in ms (values under 1000: 30 s; the system property pandrm.timeoutMs caps it); a
 *   server that does not answer within it gives onTimeout, an unreachable one is retried on the next
 *   server until the budget is spent and then gives a local error without message (a network issue).
 * - The server list comes from the system property pandrm.servers (space-separated base URLs, e.g.
 *   http://127.0.0.1:8080/); it has no built-in default. Login credentials, activation code, IP-login
 *   flag, server list and the session are kept through the app's own r()/w() callbacks (files
 *   .pd<cookie>_<branding>), so they survive a restart of the app as with the library.
 * - The stream, catch-up and VOD URL functions return HLS URLs on the responsible server.
 * - TS descrambling and chunk decryption pass the data through unchanged (no keys here).
 *
 * Register it for the host in src/test/resources/robolectric.properties:
 * shadows=com.soldatec.android.drm.ShadowSoldatecDrmImpl
 */
@Implements(className = "com.soldatec.android.drm.SoldatecDrmImpl", isInAndroidSdk = false)
public class ShadowSoldatecDrmImpl
{
	public static final String SERVERS_PROPERTY = "pandrm.servers";
	public static final String TIMEOUT_PROPERTY = "pandrm.timeoutMs";

	static final String VERSION = "pandrm-standin-1.0";

	// cookies (files .pd<cookie>_<serverId>) written through w() and read through r()
	static final int COOKIE_CREDENTIALS = 0;
	static final int COOKIE_ACTIVATION_CODE = 1;
	static final int COOKIE_SERVERS = 2;
	static final int COOKIE_SESSION = 3;
	static final int COOKIE_IP_LOGIN = 4;

	static final int DEFAULT_BUDGET_MS = 30000;
	static final int RETRY_PAUSE_MS = 1000;

	private static final ExecutorService callThreads = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "pandrm-standin");
		t.setDaemon(true);
		return t;
	});

	// the library's process-wide state
	private static volatile SoldatecDrmImpl instance = null;
	private static volatile boolean initialized = false;
	private static String deviceId = "";
	private static String vendor = "";
	private static String branding = "";
	private static String appVersion = "";
	private static final List<String> servers = new ArrayList<>();
	private static volatile int activeServer = 0;
	private static final AtomicInteger nextHandle = new AtomicInteger(1);

	@RealObject
	private SoldatecDrmImpl realImpl;

	@Resetter
	public static synchronized void reset()
	{
		instance = null;
		initialized = false;
		deviceId = vendor = branding = appVersion = "";
		synchronized (servers)
		{
			servers.clear();
		}
		activeServer = 0;
	}

	// ---------------------------------------------------------------- lifecycle

	@Implementation
	protected boolean nativeIsInitialized()
	{
		return initialized;
	}

	@Implementation
	protected boolean nativeIsPersonalized()
	{
		return initialized && !readCookie(COOKIE_SESSION).isEmpty();
	}

	@Implementation
	protected int nativeInit(String androidId, String appVendor, String appBranding, String appVersionName, String minOSVersion, String appIdentifier)
	{
		synchronized (ShadowSoldatecDrmImpl.class)
		{
			if (initialized)
				return 1;

			instance = realImpl;
			deviceId = androidId == null ? "" : androidId;
			vendor = appVendor;
			branding = appBranding;
			appVersion = appVersionName;

			List<String> list = new ArrayList<>();
			String configured = System.getProperty(SERVERS_PROPERTY);
			if (configured != null && !configured.trim().isEmpty())
			{
				list.addAll(Arrays.asList(configured.trim().split("\\s+")));
				writeCookie(COOKIE_SERVERS, String.join(" ", list));
			}
			else
			{
				String stored = readCookie(COOKIE_SERVERS);
				if (!stored.isEmpty())
					list.addAll(Arrays.asList(stored.split("\\s+")));
			}

			if (list.isEmpty())
			{
				// no server discovered: the library cannot work
				instance = null;
				branding = "";
				return 7;
			}

			synchronized (servers)
			{
				servers.clear();
				for (String s : list)
					servers.add(s.endsWith("/") ? s : s + "/");
			}
			activeServer = 0;
			initialized = true;
			return 0;
		}
	}

	@Implementation
	protected int nativeDeinit()
	{
		synchronized (ShadowSoldatecDrmImpl.class)
		{
			if (!initialized)
				return 2;

			// deinit ends the personalisation: login, activation code, IP login and session are forgotten
			writeCookie(COOKIE_CREDENTIALS, "");
			writeCookie(COOKIE_ACTIVATION_CODE, "");
			writeCookie(COOKIE_IP_LOGIN, "");
			writeCookie(COOKIE_SESSION, "");
			initialized = false;
			instance = null;
			return 0;
		}
	}

	@Implementation
	protected static String nativeGetDrmVersion()
	{
		return VERSION;
	}

	@Implementation
	protected static String nativeTranslateErrorCode(int error)
	{
		switch (error)
		{
			case 0: return "OK";
			case 1: return "Already initialized";
			case 2: return "Not initialized";
			case 7: return "No server configured";
			default: return "Error " + error;
		}
	}

	@Implementation
	protected static String nativeGetResponsibleServerId()
	{
		return branding == null ? "" : branding;
	}

	@Implementation
	protected static String nativeGetBoxSerial()
	{
		return "SN" + String.format("%010d", Math.abs((long) deviceId.hashCode()) % 10000000000L);
	}

	@Implementation
	protected static String nativeGetBoxMAC()
	{
		int h = deviceId.hashCode();
		return String.format("02:00:%02x:%02x:%02x:%02x", (h >>> 24) & 0xff, (h >>> 16) & 0xff, (h >>> 8) & 0xff, h & 0xff);
	}

	@Implementation
	protected static String nativeGetServerUrls()
	{
		synchronized (servers)
		{
			return String.join(" ", servers);
		}
	}

	@Implementation
	protected static String nativeGetResponsibleServer()
	{
		synchronized (servers)
		{
			if (servers.isEmpty())
				return "";
			return servers.get(activeServer % servers.size());
		}
	}

	// ---------------------------------------------------------------- login

	@Implementation
	protected boolean nativeSetActivationCode(String activationCode, String discoveryMode, String discoveryHint)
	{
		if (!initialized || activationCode == null || activationCode.isEmpty())
			return false;
		writeCookie(COOKIE_ACTIVATION_CODE, activationCode);
		writeCookie(COOKIE_SESSION, "");
		return true;
	}

	@Implementation
	protected boolean nativeIsActivationCodeSet()
	{
		return initialized && !readCookie(COOKIE_ACTIVATION_CODE).isEmpty();
	}

	@Implementation
	protected boolean nativeSetLoginCredentials(String login, String password, String discoveryMode, String discoveryHint)
	{
		if (!initialized || login == null || login.isEmpty())
			return false;
		JSONObject o = new JSONObject();
		try
		{
			o.put("login", login);
			o.put("password", password == null ? "" : password);
		}
		catch (JSONException e)
		{
			return false;
		}
		writeCookie(COOKIE_CREDENTIALS, o.toString());
		writeCookie(COOKIE_SESSION, "");
		return true;
	}

	@Implementation
	protected boolean nativeIsLoginCredentialsSet()
	{
		return initialized && !readCookie(COOKIE_CREDENTIALS).isEmpty();
	}

	@Implementation
	protected boolean nativeSetIPLogin()
	{
		if (!initialized)
			return false;
		writeCookie(COOKIE_IP_LOGIN, "true");
		writeCookie(COOKIE_SESSION, "");
		return true;
	}

	@Implementation
	protected boolean nativeIsIPLoginSet()
	{
		return initialized && !readCookie(COOKIE_IP_LOGIN).isEmpty();
	}

	@Implementation
	protected boolean nativeVerifyLoginCredentials(CasFunctionCallbackBridge caller, String identifier, int flags, int tries)
	{
		if (!initialized)
		{
			failLocally(caller, -1, "DRM module not initialized", identifier);
			return false;
		}

		StringBuilder body = new StringBuilder();
		String credentials = readCookie(COOKIE_CREDENTIALS);
		String activationCode = readCookie(COOKIE_ACTIVATION_CODE);
		if (!credentials.isEmpty())
		{
			try
			{
				JSONObject o = new JSONObject(credentials);
				field(body, "login", o.optString("login"));
				field(body, "password", o.optString("password"));
			}
			catch (JSONException e)
			{
				credentials = "";
			}
		}
		if (credentials.isEmpty())
		{
			if (!activationCode.isEmpty())
				field(body, "activationCode", activationCode);
			else if (!readCookie(COOKIE_IP_LOGIN).isEmpty())
				field(body, "ipLogin", "true");
			else
			{
				failLocally(caller, -2, "Login credentials not set", identifier);
				return false;
			}
		}

		call(caller, "verifyLoginCredentials", "{}", identifier, tries, body.toString());
		return true;
	}

	// ---------------------------------------------------------------- CAS functions

	@Implementation
	protected void nativeCallCASFunction(CasFunctionCallbackBridge caller, String function, String params, String identifier, int flags, int tries, boolean overrideActiveServer)
	{
		if (!initialized)
		{
			failLocally(caller, -1, "DRM module not initialized", identifier);
			return;
		}
		call(caller, function, params, identifier, tries, "");
	}

	// an error of the library itself, reported from its own thread as the answers are
	private static void failLocally(CasFunctionCallbackBridge caller, int code, String message, String identifier)
	{
		callThreads.execute(() -> caller.onFailure(code, "drm", null, message, identifier, true, identifier != null, true));
	}

	private void call(CasFunctionCallbackBridge caller, String function, String params, String identifier, int tries, String extraFields)
	{
		final SoldatecDrmImpl impl = realImpl;
		final long budget = budgetMs(tries);
		callThreads.execute(() -> runCall(impl, caller, function, params, identifier, budget, extraFields));
	}

	static long budgetMs(int tries)
	{
		long budget = tries >= 1000 ? tries : DEFAULT_BUDGET_MS;
		String cap = System.getProperty(TIMEOUT_PROPERTY);
		if (cap != null)
		{
			try
			{
				budget = Math.min(budget, Long.parseLong(cap.trim()));
			}
			catch (NumberFormatException ignored) {}
		}
		return budget;
	}

	private static void runCall(SoldatecDrmImpl impl, CasFunctionCallbackBridge caller, String function, String params, String identifier, long budget, String extraFields)
	{
		long deadline = System.currentTimeMillis() + budget;
		boolean showTag = identifier != null;

		while (true)
		{
			String server = nativeGetResponsibleServer();
			if (server.isEmpty())
			{
				caller.onFailure(-3, "drm", null, "No server configured", identifier, true, showTag, true);
				return;
			}

			StringBuilder body = new StringBuilder();
			field(body, "function", function);
			field(body, "params", params == null ? "{}" : params);
			field(body, "session", readCookieOf(impl, COOKIE_SESSION));
			field(body, "deviceId", deviceId);
			field(body, "vendor", vendor);
			field(body, "branding", branding);
			field(body, "appVersion", appVersion);
			if (identifier != null)
				field(body, "identifier", identifier);
			if (!extraFields.isEmpty())
				body.append('&').append(extraFields);

			final byte[] url = (server + "cas").getBytes(StandardCharsets.UTF_8);
			final byte[] post = body.toString().getBytes(StandardCharsets.UTF_8);
			Future<byte[]> request = callThreads.submit(() -> (byte[]) ReflectionHelpers.callInstanceMethod(impl, "cvr",
					ClassParameter.from(byte[].class, url), ClassParameter.from(byte[].class, post)));

			byte[] answer;
			try
			{
				answer = request.get(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			}
			catch (TimeoutException e)
			{
				request.cancel(true);
				caller.onTimeout();
				return;
			}
			catch (Exception e)
			{
				answer = null;
			}

			if (answer == null)
			{
				// server not reachable: try the next one while the budget lasts
				synchronized (servers)
				{
					if (!servers.isEmpty())
						activeServer = (activeServer + 1) % servers.size();
				}
				if (System.currentTimeMillis() + RETRY_PAUSE_MS >= deadline)
				{
					caller.onFailure(-4, "drm", server, "", identifier, true, showTag, true);
					return;
				}
				try
				{
					Thread.sleep(RETRY_PAUSE_MS);
				}
				catch (InterruptedException e)
				{
					return;
				}
				continue;
			}

			String text = new String(answer, StandardCharsets.UTF_8).trim();
			JSONObject json;
			try
			{
				json = new JSONObject(text);
			}
			catch (JSONException e)
			{
				caller.onFailure(-5, "drm", text, "Invalid answer from server", identifier, true, showTag, true);
				return;
			}

			if (json.optBoolean("success", false))
			{
				if ("verifyLoginCredentials".equals(function))
				{
					String session = (String) json.remove("session");
					writeCookieOf(impl, COOKIE_SESSION, session == null ? "" : session);
				}
				caller.onSuccess(json.toString());
			}
			else
			{
				if ("verifyLoginCredentials".equals(function))
					writeCookieOf(impl, COOKIE_SESSION, "");
				JSONObject error = json.optJSONObject("error");
				if (error == null)
					error = new JSONObject();
				caller.onFailure(error.optInt("code", -6), error.optString("actor", "middleware"),
						error.has("details") ? error.optString("details") : null,
						error.optString("message", json.optString("message", "")),
						identifier, true, showTag, false);
			}
			return;
		}
	}

	// ---------------------------------------------------------------- playback

	@Implementation
	protected static String nativeGetTopLevelStreamM3U8URL(String identifier)
	{
		return playbackUrl("stream/" + encode(identifier));
	}

	@Implementation
	protected static String nativeGetTopLevelCatchupM3U8URL(int selectionIndex)
	{
		return playbackUrl("catchup/" + selectionIndex);
	}

	@Implementation
	protected static String nativeGetTopLevelVODM3U8URL(int selectionIndex)
	{
		return playbackUrl("vod/" + selectionIndex);
	}

	private static String playbackUrl(String path)
	{
		String server = nativeGetResponsibleServer();
		if (!initialized || server.isEmpty())
			return null;
		SoldatecDrmImpl impl = instance;
		String session = impl == null ? "" : readCookieOf(impl, COOKIE_SESSION);
		return server + path + "/index.m3u8?session=" + encode(session);
	}

	@Implementation
	protected static int nativeOpenTSDescrambler(String identifier, int flags)
	{
		return initialized ? nextHandle.getAndIncrement() : -1;
	}

	@Implementation
	protected static int nativeCloseTSDescrambler(int handle)
	{
		return 0;
	}

	@Implementation
	protected static int nativeEnqueueDequeueTSDescrData(int handle, byte[] data, int length)
	{
		// clear TS: the packets come out as they went in
		return length;
	}

	@Implementation
	protected static int nativeDecryptChunk(int handle, byte[] iv, byte[] buffer)
	{
		return buffer == null ? 0 : buffer.length;
	}

	@Implementation
	protected static int nativeOpenDecryptChunkStream(int systemId, byte[] guid)
	{
		return initialized ? nextHandle.getAndIncrement() : -1;
	}

	@Implementation
	protected static int nativeCloseDecryptChunkStream(int handle)
	{
		return 0;
	}

	@Implementation
	protected static int nativeDecryptChunkStream(int handle, int hlsMediaSequenceNumber, byte[] iv, int type, byte[] buffer, boolean isFirstChunk)
	{
		// clear chunks: the byte count handed in is the count handed back
		return type;
	}

	// ---------------------------------------------------------------- storage through r()/w()

	private String readCookie(int cookie)
	{
		return readCookieOf(realImpl, cookie);
	}

	private void writeCookie(int cookie, String value)
	{
		writeCookieOf(realImpl, cookie, value);
	}

	// A record is a 4-byte length and the UTF-8 text; r() only succeeds when it can fill the buffer,
	// so the length is read first.
	static String readCookieOf(SoldatecDrmImpl impl, int cookie)
	{
		if (impl == null)
			return "";
		byte[] head = new byte[4];
		if (rw(impl, "r", cookie, head, 4) != 0)
			return "";
		int length = ((head[0] & 0xff) << 24) | ((head[1] & 0xff) << 16) | ((head[2] & 0xff) << 8) | (head[3] & 0xff);
		if (length <= 0 || length > 1 << 20)
			return "";
		byte[] all = new byte[4 + length];
		if (rw(impl, "r", cookie, all, all.length) != 0)
			return "";
		return new String(all, 4, length, StandardCharsets.UTF_8);
	}

	static void writeCookieOf(SoldatecDrmImpl impl, int cookie, String value)
	{
		if (impl == null)
			return;
		byte[] text = value.getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[4 + text.length];
		all[0] = (byte) (text.length >>> 24);
		all[1] = (byte) (text.length >>> 16);
		all[2] = (byte) (text.length >>> 8);
		all[3] = (byte) text.length;
		System.arraycopy(text, 0, all, 4, text.length);
		rw(impl, "w", cookie, all, all.length);
	}

	private static int rw(SoldatecDrmImpl impl, String method, int cookie, byte[] buffer, int length)
	{
		Integer result = ReflectionHelpers.callInstanceMethod(impl, method,
				ClassParameter.from(int.class, cookie), ClassParameter.from(byte[].class, buffer), ClassParameter.from(int.class, length));
		return result == null ? -1 : result;
	}

	// ---------------------------------------------------------------- helpers

	private static void field(StringBuilder body, String name, String value)
	{
		if (body.length() > 0)
			body.append('&');
		body.append(name).append('=').append(encode(value));
	}

	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
