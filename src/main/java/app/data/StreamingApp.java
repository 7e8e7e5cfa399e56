package app.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.drm.cas.TimedItem;
import app.drm.cas.Utils;
import app.config.BuildInfo;

public final class StreamingApp extends JsonModel implements TimedItem {
    public String name = "";
    public int tvAppId;
    public String url;
    public String logoUrl;
    public int priority;
    public boolean continueTvPlayback;
    public String description;
    public String fileUrl;
    public int version = -1;
    public String fileSha256;
    /**
     * These defaults are replaced by applyJson through optString, which gives "" for a missing
     * key, so a record without "platform" ends up with "" instead of "all".
     */
    public String login = "no_login";
    public String baseUrl = null;
    public String password = null;
    public String username = null;
    public String platform = "all";
    public String marketUrl = null;

    @Override
    public JSONObject toJson () {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("desc", this.description);
            json.put("tvAppId", this.tvAppId);
            json.put("url", this.url);
            json.put("logoUrl", this.logoUrl);

            json.put("priority", this.priority);
            json.put("continueTvPlayback", this.continueTvPlayback);

            json.put("fileUrl",this.fileUrl);

            json.put("version",this.version);
            json.put("fileSha256",this.fileSha256);

            json.put("login", this.login);
            json.put("INTENT_USER_NAME_KEY", this.username);
            json.put("INTENT_BASE_URL_KEY", this.baseUrl);
            json.put("INTENT_PASS_KEY", this.password);
            json.put("market://details?id", this.marketUrl);
            json.put("platform", this.platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isAvailable(Context context) {
        // True only with a non-empty marketUrl and a platform that fits the device: "all" or
        // "mobile" on a touchscreen non-TV device, "all" or "android_tv" on a leanback device.
        // Example: platform "android_tv" on a phone that is not leanback gives false.
        if (marketUrl != null && !marketUrl.equals("") && ((platform.equals("all") || platform.equals("mobile")) && MainApplication.isTouchscreenNonTv(context) || (platform.equals("all") || platform.equals("android_tv")) && MainApplication.isLeanbackDevice(context))) {
            return true;
        } else if (platform.equals("all") || platform.equals("amazon")) {

        }

        return false;
    }

    public Intent buildLaunchIntent() {
        String theApp = this.url;
        int paramStartIndex = theApp.indexOf('?');
        if (paramStartIndex != -1) {
            theApp = theApp.substring(0, paramStartIndex);
        }

        String[] appData = theApp.split("/");
        if (appData.length < 4) {
            Log.e("App", "Error creating intent for apk " + name + ": Not enough path components (need 4): " + appData.length);
            return null;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(appData[2], appData[3]));

        return intent;
    }

    public boolean canLaunch(Context context) {
        if (this.url.startsWith("app://")) {
            Intent intent = buildLaunchIntent();
            if (intent == null) {
                int logLevel = BuildInfo.logLevel;
                return false;
            }
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                int logLevel = BuildInfo.logLevel;
            }
            if (info != null) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }


    public void applyJson(JSONObject json) throws JSONException {
        // getInt and getString throw JSONException when tvAppId or name is missing; if only name
        // is missing, tvAppId has already been overwritten.
        this.tvAppId = json.getInt("tvAppId");
        this.name = json.getString("name");
        if (this.name == null) { this.name = ""; }
        this.logoUrl = json.optString("logoUrl");
        // optString returns the text "null" for a JSON null value, so these checks turn it back
        // into a Java null; a missing key gives "" and is kept.
        if ("null".equals(this.logoUrl)) { this.logoUrl = null; }
        this.url = json.optString("url");
        this.description = json.optString("desc");
        if ("null".equals(this.description)) { this.description = null; }
        this.priority = json.optInt("priority");
        this.continueTvPlayback = json.optBoolean("continueTvPlayback", false);
        this.fileUrl = json.optString("fileUrl");
        if ("null".equals(this.fileUrl)) { this.fileUrl = null; }
        // optInt gives 0 for a missing key, which replaces the -1 default.
        this.version = json.optInt("version");
        this.fileSha256 = json.optString("fileSha256");
        if ("null".equals(this.fileSha256)) { this.fileSha256 = null; }
        this.login = json.optString("login");
        this.username = json.optString("INTENT_USER_NAME_KEY");
        this.baseUrl = json.optString("INTENT_BASE_URL_KEY");
        this.password = json.optString("INTENT_PASS_KEY");
        this.marketUrl = json.optString("market://details?id");
        this.platform = json.optString("platform");
        // Parameters after '?' in the url override the values above
        String query = null;
        int paramStartIndex = this.url.indexOf('?');
        if (paramStartIndex != -1) {
            query = this.url.substring(paramStartIndex + 1);
            this.url = this.url.substring(0, paramStartIndex);
        }

        HashMap<String, String> urlParams = new HashMap<>();
        if (query != null) {
            String[] parameters = query.split("&");
            Log.i("App", "got parameters for app " + this.name + ": " + Arrays.toString(parameters));
            for (String param : parameters) {
                // Only pieces with exactly one '=' are kept: "login=user" yields a pair, while
                // "flag" or "a=b=c" is skipped. Values are used as written, without URL decoding.
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    urlParams.put(keyValue[0], keyValue[1]);
                }
            }
            if (urlParams.containsKey("login")) {
                this.login = urlParams.get("login");
            }
            if (urlParams.containsKey("INTENT_USER_NAME_KEY")) {
                this.username = urlParams.get("INTENT_USER_NAME_KEY");
            }
            if (urlParams.containsKey("INTENT_BASE_URL_KEY")) {
                this.baseUrl = urlParams.get("INTENT_BASE_URL_KEY");
            }
            if (urlParams.containsKey("INTENT_PASS_KEY")) {
                this.password = urlParams.get("INTENT_PASS_KEY");
            }
            if (urlParams.containsKey("market://details?id")) {
                this.marketUrl = urlParams.get("market://details?id");
            }
            if (urlParams.containsKey("platform")) {
                this.platform = urlParams.get("platform");
            }
        }
    }


    public void loadIcon(Context context, ImageView imageView) {
        // The remote image is used for any non-app url, or whenever logoUrl is non-empty.
        // Otherwise the icon comes from the package at index 2 of the url split on '/'. It falls
        // back to the default logo when that package isn't installed or the url has too few parts.
        if (!this.url.startsWith("app://") || (this.logoUrl != null && !"".equals(this.logoUrl))) {
            Utils.loadImage(context, imageView, this.logoUrl, null, R.drawable.default_logo_services, 1);
        } else {
            String theApp = this.url;
            String[] appData = theApp.split("/");
            if (appData.length > 3) {
                try {
                    Drawable logo = context.getPackageManager().getApplicationIcon(appData[2]);
                    imageView.setImageDrawable(logo);
                } catch (PackageManager.NameNotFoundException e) {
                    imageView.setImageResource(R.drawable.default_logo_services);
                }
            } else {
                imageView.setImageResource(R.drawable.default_logo_services);
            }
        }
    }


    @Override
    public long getTimestamp() {
        return tvAppId;
    }

    @Override
    public boolean hasSameId(TimedItem item) {
        // The cast throws ClassCastException when item is another TimedItem type.
        StreamingApp other = (StreamingApp)item;
        return tvAppId == other.tvAppId;
    }
}
