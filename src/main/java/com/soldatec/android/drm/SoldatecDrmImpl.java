/*
 * Java side of a native DRM module. It checks the environment and the init arguments, forwards
 * init, deinit, decryption, TS descrambling and CAS calls to native methods from the loaded
 * library, and gives native code callbacks for HTTP requests (cvr) and for reading and writing
 * per-server cookie files (r, w). Two optional background threads call callCasFunction in a loop.
 * One polls a config bitmask into AppBehaviorConfig; the other polls messages and hands them, in
 * id order, to a registered listener. The context field is non-null only after a successful init,
 * and several methods use it as the initialized marker.
 */
package com.soldatec.android.drm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SoldatecDrmImpl extends SoldatecDrm implements ISoldatecDrm
{
	/**
	 * Set by init and cleared again if nativeInit fails; getResponsibleServer returns "" and
	 * destroy throws while it is null, and r and w dereference it to reach app-private files.
	 */
	private Context context = null;

	private Thread appBehaviorThread = null;
	/**
	 * Milliseconds between config polls; startAppBehaviorPolling raises anything below 100 to 100.
	 */
	private int appBehaviorPeriod = 100;
	/**
	 * Loop flag of the config polling thread; configureAppBehaviorService clears it and then joins
	 * the thread.
	 */
	private boolean appBehaviorRunning = false;

	private Thread cvPollThread = null;
	private boolean cvPollRunning = false;

	private native boolean nativeIsInitialized();
	private native boolean nativeIsPersonalized();

	private native int nativeInit(String appVendor, String appBranding, String appVersion, String minOSVersion, String androidId, String appIdentifier);
	private native int nativeDeinit();
	public static native String nativeGetDrmVersion();

	public static native String nativeTranslateErrorCode(int error);

	public static native String nativeGetResponsibleServerId();

	public static native String nativeGetBoxSerial();
	public static native String nativeGetBoxMAC();
	private native boolean nativeSetActivationCode(String activationCode, String discoveryMode, String discoveryHint);
	private native boolean nativeIsActivationCodeSet();
	private native boolean nativeSetLoginCredentials(String login, String password, String discoveryMode, String discoveryHint);
	private native boolean nativeIsLoginCredentialsSet();
	private native boolean nativeVerifyLoginCredentials(CasFunctionCallbackBridge caller, String identifier, int flags, int tries);
	private native boolean nativeSetIPLogin();
	private native boolean nativeIsIPLoginSet();

	public static native String nativeGetTopLevelStreamM3U8URL(String identifier);
	public static native String nativeGetTopLevelCatchupM3U8URL(int selectionIndex);
	public static native String nativeGetTopLevelVODM3U8URL(int selectionIndex);

	private native void nativeCallCASFunction(CasFunctionCallbackBridge caller, String function, String params, String identifier, int flags, int tries, boolean overrideActiveServer);
	public static native String nativeGetServerUrls();
	public static native String nativeGetResponsibleServer();

	public static native int nativeOpenTSDescrambler(String identifier, int flags);
	public static native int nativeCloseTSDescrambler(int handle);
	public static native int nativeEnqueueDequeueTSDescrData(int handle, byte[] data, int length);

	public static native int nativeDecryptChunk(int handle, byte[] iv, byte[] buffer);
	public static native int nativeOpenDecryptChunkStream(int systemId, byte[] guid);
	public static native int nativeCloseDecryptChunkStream(int handle);
	public static native int nativeDecryptChunkStream(int handle, int hlsMediaSequenceNumber, byte[] iv, int type, byte[] buffer, boolean isFirstChunk);

	/**
	 * Guards cvMessageListener and lastKnownId, which setCVMessageListener and the message polling
	 * callback both touch.
	 */
	private static Object lock = new Object();
	private static ICVMessageListener cvMessageListener = null;
	/**
	 * Highest message id already delivered; the polling callback drops any message whose id is not
	 * above it.
	 */
	private static int lastKnownId = 0;

	static
	{
		try
        {
			// Runs once when the class is initialized, before any native method here can be
			// called.
			System.loadLibrary("pandrm");
		}
        catch(Exception e){}
	}

	@Override
	public int getAppBehaviorFlags()
	{
		return AppBehaviorConfig.getInstance().flags;
	}

	/**
	 * Returns false without changes if a config thread already exists. Otherwise the new thread
	 * waits 30 s, then calls getSmartcardConfigAsBitmask once per period, sending the serial as
	 * "sn" when it is non-empty. When the thread ends it resets the flags and clears
	 * appBehaviorThread.
	 */
	private synchronized boolean startAppBehaviorPolling(String serialNumber, int pollingPeriod)
	{
		if (appBehaviorThread != null)
			return false;

		appBehaviorPeriod = pollingPeriod;
		if (appBehaviorPeriod < 100)
			appBehaviorPeriod = 100;

		appBehaviorRunning = true;

		appBehaviorThread = new Thread(new Runnable()
			{
				@Override
				public void run()
					{
						try {
							// The stop flag is not checked during this first wait, so a stop in
							// the first 30 s keeps the joining caller waiting until the wait ends.
							Thread.sleep(30000);

							// Built once and reused unchanged for every call of the loop.
							HashMap<String, String> functionArguments = new HashMap<String, String>();
							if (serialNumber != null && !serialNumber.isEmpty())
								functionArguments.put("sn", serialNumber);
							while (appBehaviorRunning)
							{
								// Only onSuccess changes state; a timeout or failure leaves the
								// last received flags in place.
								SoldatecDrm.getInst().callCasFunction(new ICasFunctionCaller() {

									@Override
									public void onSuccess(JSONObject answer)
										{
											AppBehaviorConfig.getInstance().update(answer);
										}

									@Override
									public void onTimeout()
									{
									}

									@Override
									public void onFailure(CasError error)
									{
									}
								}, "getSmartcardConfigAsBitmask", functionArguments);

								// Sleeps in 10 ms slices so that a stop takes effect quickly; for
								// a period of 250 the slices run at i = 0, 10, …, 240, which is 25
								// sleeps or 250 ms.
								for (int i = 0; i < appBehaviorPeriod; i += 10) {
									Thread.sleep(10);
									if (!appBehaviorRunning)
										break;
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// Reached both on a normal stop and on interruption, so
						// getAppBehaviorFlags reports 0 once polling has ended.
						AppBehaviorConfig.getInstance().flags = 0;
						appBehaviorThread = null;
					}
			});
		appBehaviorThread.start();
		return true;
	}

	/**
	 * Same pattern as the config poller: it returns false if a thread exists, and otherwise starts
	 * one that waits 30 s and then calls getOsms about every 180 s until cvPollRunning is cleared.
	 */
	private synchronized boolean startCvPolling()
	{
		if (cvPollThread != null)
			return false;

		cvPollRunning = true;

		cvPollThread = new Thread(new Runnable()
			{
				@Override
				public void run()
					{
						try {
							Thread.sleep(30000);

							HashMap<String, String> functionArguments = new HashMap<String, String>();
							// The map is built once after the first wait, so every request sends
							// the lastKnownId value from that moment. The live value is used only
							// for the filtering in onSuccess.
							functionArguments.put("lastKnownId", String.valueOf(lastKnownId));
							while (cvPollRunning)
							{
								SoldatecDrm.getInst().callCasFunction(new ICasFunctionCaller() {

									@Override
									public void onSuccess(JSONObject object)
									{
										Log.i("PanDRMImpl", "cvmessage onSuccess, answer: " + object.toString());

										// Holding lock keeps a listener swap or lastKnownId reset
										// from setCVMessageListener from interleaving with
										// delivery.
										synchronized (lock)
										{
											if (cvMessageListener == null)
												return;

											// Nothing is delivered unless "success" is true and
											// "answer" is a non-empty array.
											if (!object.optBoolean("success", false))
												return;

											JSONArray answer = object.optJSONArray("answer");
											if (answer == null || answer.length() == 0)
												return;

											// The TreeMap sorts messages by ascending id; if an id
											// repeats, the later object replaces the earlier one.
											TreeMap<Integer, JSONObject> messages = new TreeMap<Integer, JSONObject>();
											for (int i = 0; i < answer.length(); i++)
											{
												JSONObject o = answer.optJSONObject(i);
												if (o == null)
													continue;

												int msgId = o.optInt("id", -1);
												// An entry without an id gets -1 and is dropped
												// here. For example, with lastKnownId 5 and ids 7, 3
												// and 6, id 3 is logged and skipped, 6 and then 7
												// are delivered, and lastKnownId ends at 7.
												if (msgId <= lastKnownId)
												{
													Log.e("PanDRMImpl", "Unexpected msg ID " + msgId + ", know last msg ID: " + lastKnownId);
													continue;
												}

												messages.put(msgId, o);
											}

											for (Map.Entry<Integer, JSONObject> entry : messages.entrySet())
											{
												cvMessageListener.onMessage(entry.getValue());
												// Advances after each delivery, so the highest
												// delivered id becomes the new threshold.
												if (entry.getKey() > lastKnownId)
													lastKnownId = entry.getKey();
											}
										}
									}

									@Override
									public void onTimeout()
									{
									}

									@Override
									public void onFailure(CasError error)
									{
									}
								}, "getOsms", functionArguments);

								// 1800 slices of 100 ms give 180 s between polls, and a stop is
								// noticed within about 100 ms.
								for (int i = 0; i < 180000; i+= 100) {
									Thread.sleep(100);
									if (!cvPollRunning)
										break;
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
			});
		cvPollThread.start();
		return true;
	}

	/**
	 * Returns a fixed hex prefix followed by the device's ANDROID_ID; init passes this value as
	 * the first argument to nativeInit.
	 */
	public String getDeviceId(Context context)
	{
		String result = "";

		result += "22414e44524f49442d554449443a2020";

		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		result += id;

		return result;
	}

	/**
	 * Heuristic check of Build fields in three tiers; each later tier is tried only if the earlier
	 * ones found nothing.
	 */
	public static boolean isRunningOnEmulator()
	{
		boolean result = false;

		// mildly sophisticated way
		if (android.os.Build.FINGERPRINT.startsWith("generic") ||
			android.os.Build.FINGERPRINT.startsWith("unknown") ||
			android.os.Build.MODEL.contains("google_sdk") ||
			android.os.Build.MODEL.contains("Emulator") ||
			android.os.Build.MODEL.contains("Android SDK built for x86") ||
			android.os.Build.MANUFACTURER.contains("Genymotion"))
		{
			result = true;
		}

		// simpler approach
		if (!result)
			result |= android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic");

		// simplest way
		if (!result)
			result |= "google_sdk".equals(android.os.Build.PRODUCT);

		return result;
	}

	// Called from native code: performs an HTTP request and returns the response body.
	// The request is sent as POST when post data is given.
	private byte[] cvr(byte[] urlData, byte[] postData)
	{
		// A null or empty URL returns null without opening a connection.
		if (urlData == null || urlData.length <= 0)
			return null;

		HttpURLConnection connection = null;
		OutputStream os = null;
		BufferedWriter writer = null;
		DataInputStream dis = null;

		try
		{
			// URL and body bytes are decoded with the platform default charset.
			String url = new String(urlData);
			String post = postData != null ? new String(postData) : "";

			connection = (HttpURLConnection) new URL(url).openConnection();

			// POST is used only for a non-empty body; otherwise the connection keeps its default
			// request method.
			if (postData != null && postData.length > 0)
			{
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestProperty("Accept-Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				// A chunk length of 0 selects the default chunk size.
				connection.setChunkedStreamingMode(0);

				os = connection.getOutputStream();
				writer = new BufferedWriter(new OutputStreamWriter(os));
				// The body is sent with two newlines appended.
				writer.write(post.concat("\n\n"));
				writer.flush();
				writer.close();
			}

			dis = new DataInputStream(connection.getInputStream());
			// The "\A" delimiter makes the scanner return the whole stream as one token; an empty
			// body gives an empty array, not null.
			Scanner scanner = new Scanner(dis).useDelimiter("\\A");

			return (scanner.hasNext() ? scanner.next() : "").getBytes();
		}
		catch (IOException e)
		{
			// Any IOException returns null, including one thrown by getInputStream for an HTTP
			// error status.
			e.printStackTrace();

			return null;
		}
		finally
		{
			// Each close is tried separately and its errors are ignored, so one failure does not
			// skip the rest or the disconnect.
			if (dis != null)
			{
				try { dis.close(); } catch (Exception ignored) {}
			}
			if (os != null)
			{
				try { os.close(); } catch (Exception ignored) {}
			}
			if (writer != null)
			{
				try { writer.close(); } catch (Exception ignored) {}
			}
			if (connection != null)
				connection.disconnect();
		}
	}

	// Called from native code: reads stored data into the buffer.
	private int r(int cookieId, byte[] buffer, int maxLength)
	{
		// Result codes: 0 for success or a non-positive maxLength, 6 for a buffer that is too
		// small, 2 for an empty server id or an I/O error, 1 for a missing file, 4 after 30 s, and
		// 3 for end of file before maxLength bytes.
		if (maxLength <= 0)
			return 0;

		if (buffer.length < maxLength)
			return 6;

		long timeStart = System.currentTimeMillis();
		int read = 0;
		int total = 0;
		String filename = "";
		FileInputStream fis = null;

		try
		{
			String identifier = SoldatecDrmImpl.nativeGetResponsibleServerId();

			if (identifier.isEmpty())
				return 2;

			// For example, cookie 2 for server id "abc" is stored in the file ".pd2_abc".
			filename = ".pd" + cookieId + "_" + identifier;

			fis = context.openFileInput(filename);

			// At end of file read is -1, which also lowers total by one and ends the loop. A
			// 10-byte file read with maxLength 16 fills 10 bytes and then returns 3.
			while (read != -1 && total < maxLength)
			{
				read = fis.read(buffer, total, (maxLength - total));
				total += read;

				// Checked only after each read returns, so a single blocking read is not cut
				// short.
				if (System.currentTimeMillis() - timeStart > 30000)
					return 4;
			}
		}
		catch (FileNotFoundException e)
		{
			return 1;
		}
		catch (IOException e)
		{
			return 2;
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception ignored) {}
			}
		}

		if (read == -1)
			return 3;

		return 0;
	}

	// Called from native code: writes the buffer to stored data.
	private int w(int cookieId, byte[] buffer, int bufferLength)
	{
		String filename = "";
		FileOutputStream fos = null;

		// A non-positive length deletes the cookie file and returns 0; this path does not check
		// whether the server id is empty.
		if (bufferLength <= 0)
		{
			filename = ".pd" + cookieId + "_" + SoldatecDrmImpl.nativeGetResponsibleServerId();
			context.deleteFile(filename);
			return 0;
		}

		// 5 means the buffer is shorter than the requested length; 1 and 2 below mean the same as
		// in r.
		if (buffer.length < bufferLength)
			return 5;

		try
		{
			String identifier = SoldatecDrmImpl.nativeGetResponsibleServerId();

			if (identifier.isEmpty())
				return 2;

			filename = ".pd" + cookieId + "_" + identifier;

			// MODE_PRIVATE replaces any existing content of the file.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(buffer, 0, bufferLength);
		}
		catch (FileNotFoundException e)
		{
			return 1;
		}
		catch (IOException e)
		{
			return 2;
		}
		finally
		{
			if (fos != null)
			{
				try { fos.close(); } catch (Exception ignored) {}
			}
		}

		return 0;
	}

	@Override
	public List<String> getServerUrls()
	{
		// Splits on single spaces; an empty native string yields a one-element list holding "".
		return Arrays.asList(nativeGetServerUrls().split(" "));
	}

	@Override
	public String getResponsibleServer()
	{
		if (context == null)
			return "";

		return nativeGetResponsibleServer();
	}

	@Override
	public int openTSDescrambler(String moduleIdentifier, int pid)
	{
		return nativeOpenTSDescrambler(moduleIdentifier, pid);
	}

	@Override
	public int closeTSDescrambler(int handle)
	{
		return nativeCloseTSDescrambler(handle);
	}

	@Override
	public int enqueueDequeueTSDescrData(int handle, byte[] data, int offsetSize)
	{
		return nativeEnqueueDequeueTSDescrData(handle, data, offsetSize);
	}

	@Override
	public int decryptChunk(int handle, byte[] iv, byte[] buffer)
	{
		return nativeDecryptChunk(handle, iv, buffer);
	}

	@Override
	public int openDecryptChunkStream(int systemId, byte[] guid)
	{
		return nativeOpenDecryptChunkStream(systemId, guid);
	}

	@Override
	public int closeDecryptChunkStream(int handle)
	{
		return nativeCloseDecryptChunkStream(handle);
	}

	@Override
	public int decryptChunkStream(int handle, int sequence, byte[] iv, int sizeLeft, byte[] buffer, boolean isFirstChunk)
	{
		return nativeDecryptChunkStream(handle, sequence, iv, sizeLeft, buffer, isFirstChunk);
	}

	@Override
	public void destroy() throws DrmException
	{
		if (context == null)
			throw new DrmException("Not initialized");

		// Removes cookie files 0 to 4 for the current responsible server id before deinitializing
		// the native side.
		context.deleteFile(".pd0_" + SoldatecDrmImpl.nativeGetResponsibleServerId());
		context.deleteFile(".pd1_" + SoldatecDrmImpl.nativeGetResponsibleServerId());
		context.deleteFile(".pd2_" + SoldatecDrmImpl.nativeGetResponsibleServerId());
		context.deleteFile(".pd3_" + SoldatecDrmImpl.nativeGetResponsibleServerId());
		context.deleteFile(".pd4_" + SoldatecDrmImpl.nativeGetResponsibleServerId());

		deinit();
	}

	@Override
	public boolean isInitialized()
	{
		return nativeIsInitialized();
	}

	@Override
	public boolean isPersonalized()
	{
		return nativeIsPersonalized();
	}

	@Override
	public void init(Context context, String vendor, String branding, String applicationVersion, String minimumAndroidVersion) throws DrmException
	{
		this.init(context, vendor, branding, applicationVersion, minimumAndroidVersion, 0);
	}

	@Override
	public synchronized void init(Context context, String vendor, String branding, String applicationVersion, String minimumAndroidVersion, int flags) throws DrmException
	{
		if (context == null)
			throw new DrmException("Context is null");

		if (isInitialized())
			throw new DrmException("Already initialized, use deinit() to deinitialize");

		if (isPersonalized())
			throw new DrmException("Already personalized, use deinit() to deinitialize");

		// Flag bit 1 skips the emulator check, bit 2 skips the debuggable check and bit 4 skips
		// the compromise check; a failed check throws with code "1", "2" or "3".
		if ((flags & 1) == 0 && isRunningOnEmulator())
			throw new DrmException("1");

		if ((flags & 2) == 0 && (0 < (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)))
			throw new DrmException("2");

		if ((flags & 4) == 0 && SecurityChecks.isCompromised())
			throw new DrmException("3");

		// Required fields checks
		if (vendor == null || "".equals(vendor))
			throw new DrmException("Vendor missing");
		if (branding == null || "".equals(branding))
			throw new DrmException("Branding missing");
		if (applicationVersion == null || "".equals(applicationVersion))
			throw new DrmException("App Version missing");
		if (minimumAndroidVersion == null || "".equals(minimumAndroidVersion))
			throw new DrmException("Min OS Version missing");

		// Format checks
		if (!vendor.matches("^[a-zA-Z0-9-_\\.]{1,20}$"))
			throw new DrmException("Invalid vendor input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		if (!branding.matches("^[a-zA-Z0-9-_\\.]{1,20}$"))
			throw new DrmException("Invalid branding input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		if (!applicationVersion.matches("^[a-zA-Z0-9-_\\.]{1,20}$"))
			throw new DrmException("Invalid appVersion input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		// This pattern allows up to 50 characters.
		if (!minimumAndroidVersion.matches("^[a-zA-Z0-9-_\\.]{1,50}$"))
			throw new DrmException("Invalid minOsVersion input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		// Assigned before nativeInit and cleared again on a nonzero result, so context is non-null
		// only after a successful init.
		this.context = context;

		// Arguments are passed in this order: device id, vendor, branding, version, minimum OS
		// version, package name.
		int initResult = nativeInit(getDeviceId(context), vendor, branding, applicationVersion, minimumAndroidVersion, context.getPackageName());
		if (initResult != 0)
		{
			this.context = null;

			throw new DrmException("Error " + String.valueOf(initResult) + " creating native object");
		}
	}

	@Override
	public void deinit() throws DrmException
	{
		int resultDeinit = nativeDeinit();

		// A nonzero native result is turned into the exception text by nativeTranslateErrorCode.
		if (resultDeinit != 0)
			throw new DrmException(nativeTranslateErrorCode(resultDeinit));
	}

	@Override
	public String getVersion()
	{
		return nativeGetDrmVersion();
	}

	@Override
	public String getTopLevelStreamM3u8Url(String channelAssetId)
	{
		return nativeGetTopLevelStreamM3U8URL(channelAssetId);
	}

	@Override
	public String getTopLevelCatchupM3u8Url(int channelEventId)
	{
		return nativeGetTopLevelCatchupM3U8URL(channelEventId);
	}

	@Override
	public String getTopLevelVodM3u8Url(int vodAssetId)
	{
		return nativeGetTopLevelVODM3U8URL(vodAssetId);
	}

	@Override
	public String getBoxSerial()
	{
		return nativeGetBoxSerial();
	}

	@Override
	public String getBoxMAC()
	{
		return nativeGetBoxMAC();
	}

	@Override
	public void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params)
	{
		// Defaults are no identifier, flags -1, 0 tries, and no active-server override.
		this.callCasFunction(caller, function, params, null, -1, 0, false);
	}

	@Override
	public void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params, String identifier, int flags, int tries)
	{
		this.callCasFunction(caller, function, params, identifier, flags, tries, false);
	}

	@Override
	public void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params, String identifier, int flags, int tries, boolean overrideActiveServer)
	{
		// Each parameter becomes a string member of a JSON object; null params are sent as an
		// empty object.
		JSONObject jsonobj = new JSONObject();

		try
		{
			if (params != null)
			{
				for (Map.Entry<String, String> entry : params.entrySet())
				{
					jsonobj.put((String)entry.getKey(), (String)entry.getValue());
				}
			}
		}
		catch (JSONException e)
		{
			Log.e("PanDRMImpl", "Exception converting params as json: " + e.getMessage());

			// On a conversion error the call is dropped and none of the caller's callbacks run.
			return;
		}

		// The bridge wraps the caller so that native code can report the result through it.
		CasFunctionCallbackBridge callback = new CasFunctionCallbackBridge(caller);

		nativeCallCASFunction(callback, function, jsonobj.toString(), identifier, flags, tries, overrideActiveServer);
	}

	@Override
	public boolean isActivationCodeSet()
	{
		return nativeIsActivationCodeSet();
	}

	@Override
	public boolean isLoginCredentialsSet()
	{
		return nativeIsLoginCredentialsSet();
	}

	@Override
	public boolean isIPLoginSet()
	{
		return nativeIsIPLoginSet();
	}

	@Override
	public void setActivationCode(String activationCode, String discoveryMode, String discoveryHint) throws DrmException
	{
		// The discovery values are optional: null skips the check, and otherwise each must be 1 to
		// 50 characters of the pattern's class.
		if (discoveryMode != null && !discoveryMode.matches("^[a-zA-Z0-9-_\\.]{1,50}$"))
			throw new DrmException("Invalid discoveryMode input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		if (discoveryHint != null && !discoveryHint.matches("^[a-zA-Z0-9-_\\.]{1,50}$"))
			throw new DrmException("Invalid discoveryHint input. Has to match /^[a-zA-Z0-9-_\\.]{1,20}$/");

		if (!nativeSetActivationCode(activationCode, discoveryMode, discoveryHint))
			throw new DrmException("Activation code not set");
	}

	@Override
	public void setLoginCredentials(String username, String password, String discoveryMode, String discoveryHint) throws DrmException
	{
		if (discoveryMode != null && !discoveryMode.matches("^[a-zA-Z0-9-_\\.]{1,50}$"))
			throw new DrmException("Invalid discoveryMode input. Has to match /^[a-zA-Z0-9-_\\.]{1,50}$/");

		if (discoveryHint != null && !discoveryHint.matches("^[a-zA-Z0-9-_\\.]{1,50}$"))
			throw new DrmException("Invalid discoveryHint input. Has to match /^[a-zA-Z0-9-_\\.]{1,50}$/");

		if (!nativeSetLoginCredentials(username, password, discoveryMode, discoveryHint))
			throw new DrmException("DRM module not initialized");
	}

	@Override
	public void verifyLoginCredentials(ICasFunctionCaller caller, String clientMac, int timeout, int maxRetries)
	{
		CasFunctionCallbackBridge callback = new CasFunctionCallbackBridge(caller);

		nativeVerifyLoginCredentials(callback, clientMac, timeout, maxRetries);
	}

	@Override
	public void setIPLogin() throws DrmException
	{
		if (!nativeSetIPLogin())
			throw new DrmException("Activation code not set");
	}

	@Override
	public boolean configureAppBehaviorService(boolean enable, int periodInMillis)
	{
		// Locks the same monitor as the synchronized startAppBehaviorPolling, which is reentrant.
		// Returns false if not initialized or if enabling while a config thread already exists;
		// disabling with no thread returns true.
		synchronized (this) {
			if (!isInitialized())
				return false;

			if (enable) {
				boolean ret = startAppBehaviorPolling(nativeGetBoxSerial(), periodInMillis);
				if (ret != true) {
					return false;
				}
			} else {
				if (appBehaviorThread != null) {
					appBehaviorRunning = false;
					try {
						// The join can block for up to the 30 s initial wait while this monitor is
						// held.
						appBehaviorThread.join();
						appBehaviorThread = null;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return true;
	}

	@Override
	public void setCVMessageListener(ICVMessageListener listener, int knownMsgId)
	{
		// Replaces the listener and resets lastKnownId to the caller's value. A non-null listener
		// starts polling if no thread runs, and null stops polling; stopCvPolling joins while lock
		// is held.
		synchronized (lock)
		{
			cvMessageListener = listener;
			lastKnownId = knownMsgId;

			if (listener != null)
			{
				if (cvPollThread == null)
				{
					startCvPolling();
				}
			}
			else
			{
				if (cvPollThread != null)
				{
					stopCvPolling();
				}
			}
		}
	}

	/**
	 * Clears the loop flag and waits for the thread, which can take up to about 100 ms, or until
	 * the end of the 30 s initial wait, before the field is cleared.
	 */
	public void stopCvPolling()
	{
		if (cvPollThread == null)
			return;

		cvPollRunning = false;

		try {
			cvPollThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cvPollThread = null;
	}
}
