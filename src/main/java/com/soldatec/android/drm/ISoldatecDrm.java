package com.soldatec.android.drm;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The DRM/CAS client: device identity, login, CAS function calls, stream URLs and content decryption.
 */
public interface ISoldatecDrm
{
	// Lifecycle and identity
	void init(Context context, String vendor, String branding, String applicationVersion, String minimumAndroidVersion) throws DrmException;
	void init(Context context, String vendor, String branding, String applicationVersion, String minimumAndroidVersion, int flags) throws DrmException;
	void deinit() throws DrmException;
	void destroy() throws DrmException;
	boolean isInitialized();
	boolean isPersonalized();
	String getVersion();
	List<String> getServerUrls();
	String getResponsibleServer();
	String getBoxSerial();
	String getBoxMAC();
	int getAppBehaviorFlags();

	// Playback URLs
	String getTopLevelStreamM3u8Url(String channelAssetId) throws DrmException;
	String getTopLevelCatchupM3u8Url(int channelEventId) throws DrmException;
	String getTopLevelVodM3u8Url(int vodAssetId) throws DrmException;

	// CAS function calls and login
	void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params);
	void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params, String identifier, int flags, int tries);
	void callCasFunction(ICasFunctionCaller caller, String function, HashMap<String, String> params, String identifier, int flags, int tries, boolean overrideActiveServer);
	void verifyLoginCredentials(ICasFunctionCaller caller, String clientMac, int timeout, int maxRetries);
	boolean isActivationCodeSet();
	void setActivationCode(String activationCode, String discoveryMode, String discoveryHint) throws DrmException;
	boolean isLoginCredentialsSet();
	void setLoginCredentials(String username, String password, String discoveryMode, String discoveryHint) throws DrmException;
	boolean isIPLoginSet();
	void setIPLogin() throws DrmException;

	// Services
	boolean configureAppBehaviorService(boolean enable, int periodInMillis);
	void setCVMessageListener(ICVMessageListener listener, int knownMsgId);

	// TS descrambler
	int openTSDescrambler(String moduleIdentifier, int pid);
	int closeTSDescrambler(int handle);
	int enqueueDequeueTSDescrData(int handle, byte[] data, int offsetSize);

	// Chunk decryption
	int decryptChunk(int handle, byte[] iv, byte[] buffer);
	int openDecryptChunkStream(int systemId, byte[] guid);
	int closeDecryptChunkStream(int handle);
	int decryptChunkStream(int handle, int sequence, byte[] iv, int sizeLeft, byte[] buffer, boolean isFirstChunk);
}
