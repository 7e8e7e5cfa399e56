/*
 * Holds the configuration received for the device: subscriber, currency format, EPG languages,
 * device details, profiles, CDN servers and roles, and weather forecasts. It converts this
 * configuration to and from JSON. parseJson replaces the sections one after another, and for most
 * of them it builds a fresh object before assigning it, so a JSONException partway through leaves
 * earlier sections updated and later ones as they were. getEpgCdnUrls combines epgCdnGroupId with
 * the cdnServers map that parseJson builds. toJson writes most of the same keys back.
 */
package app.data;

import android.util.SparseArray;

import app.config.BuildInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Config extends JsonModel{
    public UserInfo subscriber;
    public CurrencySettings currencySettings;
    public ArrayList<String> epgLanguages=new ArrayList<String>();
    public ArrayList<Profile> profiles=new ArrayList<Profile>();
    public DeviceInfo device;
    /**
     * The three CDN group ids use -1 to mean that no group is chosen, both here and as parseJson's
     * default.
     */
    public int epgCdnGroupId;
    public int imageCdnGroupId;
    public int externalResourceCdnGroupId;
    /**
     * Keyed by each server's group id, taken from its "id" field; a later server with the same id
     * replaces the earlier one.
     */
    public SparseArray<CdnServer> cdnServers;
    public int externalConfigUpdateInterval;
    public String externalConfigUrl;
    /**
     * Keyed by each role's cdnGroupId, so duplicate ids keep only the last role.
     */
    public SparseArray<CdnGroupRole> cdnGroupRoles;
    public CdnServerGroupRoleMap cdnServerGroupRoleMap;
    /**
     * The list object is final: parseJson clears and refills this same list, so anyone holding a
     * reference sees the new entries.
     */
    public final ArrayList<Statistics> weatherForecasts;

    public final DeviceInfo getDevice() {

        return device;
    }

    public Config() {

        new ArrayList<>();
        this.weatherForecasts = new ArrayList<>();
        this.cdnServers = new SparseArray<>();
        this.cdnGroupRoles = new SparseArray<>();
        // With -1 as the group id, getEpgCdnUrls finds no server unless one was stored under id
        // -1.
        epgCdnGroupId = -1;
        imageCdnGroupId = -1;
        externalResourceCdnGroupId = -1;
    }

    /**
     * Writes each member under the key that parseJson reads, including the thousandSeperator
     * spelling used by CurrencySettings. Each put has its own try, so one failure does not drop
     * the others. A null subscriber, currency settings, device or role map is left out, and
     * profiles and weather forecasts are not written at all.
     */
    @Override
    public final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        if( subscriber != null) {

            try {
                result.put("subscriber", subscriber.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (currencySettings != null) {
            try {
                result.put("currencySettings", currencySettings.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray epgLang=new JSONArray();
        for(String lang:epgLanguages)
            epgLang.put(lang);
        try {
            result.put("epgLanguages", epgLang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(device!=null) {
            try {
                result.put("device", device.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            result.put("externalConfigUpdateInterval", externalConfigUpdateInterval);
            result.put("externalConfigUrl", externalConfigUrl);;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray cdnServersJson=new JSONArray();
        // SparseArray.valueAt walks the entries in ascending key order, so servers come out sorted
        // by group id, and null values are skipped.
        for(int i=0;i< this.cdnServers.size();i++)
        {
            CdnServer cdnServer= this.cdnServers.valueAt(i);
            if(cdnServer==null)
                continue;
            cdnServersJson.put(cdnServer.toJson());
        }
        try {
            result.put("cdnServers", cdnServersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray cdnGroupRolesJson=new JSONArray();
        for(int i=0;i< this.cdnGroupRoles.size();i++)
        {
            CdnGroupRole cdnGroupRole= this.cdnGroupRoles.valueAt(i);
            if(cdnGroupRole==null)
                continue;
            cdnGroupRolesJson.put(cdnGroupRole.toJson());
        }
        try {
            result.put("cdnGroupRoles", cdnGroupRolesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if( this.cdnServerGroupRoleMap != null) {

            try {
                result.put("cdnServerGroupRoleMap", this.cdnServerGroupRoleMap.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            result.put("epgCdnGroupId", epgCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("imageCdnGroupId", imageCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("externalResourceCdnGroupId", externalResourceCdnGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the EPG group's server exists and lists at least one URL.
     */
    public final boolean hasEpgCdnUrls() {
        return getEpgCdnUrls().size() > 0;
    }

    /**
     * Looks up the server whose group id equals epgCdnGroupId. With no match, including the
     * default -1, it returns a new empty list; otherwise it returns the server's own urls list.
     */
    public final ArrayList<String> getEpgCdnUrls() {
        CdnServer epgCdnServer = this.cdnServers.get(this.epgCdnGroupId);
        return epgCdnServer==null? new ArrayList<>():epgCdnServer.urls;
    }

    public final void parseJson(JSONObject json) throws JSONException {

        // Null input returns at once and leaves every field as it was.
        if(json==null)
            return;
        json.toString();
        int logLevel = BuildInfo.level;
        json.toString();

        //SUBSCRIBER
        final UserInfo recv_subscriber = new UserInfo();
        // getJSONObject throws JSONException when "subscriber" is missing or is not an object, so
        // this key is required. The same holds for "currencySettings" and "cdnServerGroupRoleMap"
        // below.
        JSONObject jsonSubscriberI=json.getJSONObject("subscriber");
        if(jsonSubscriberI !=null) {
            recv_subscriber.firstName=jsonSubscriberI.optString("firstName", "");
            // Android's optString renders a JSON null as the text "null", so that text is turned
            // into an empty string here and for lastName and operator.
            if(recv_subscriber.firstName.equals("null"))
                recv_subscriber.firstName="";
            recv_subscriber.lastName=jsonSubscriberI.optString("lastName", "");
            if(recv_subscriber.lastName.equals("null"))
                recv_subscriber.lastName="";
            // The purse defaults to 0 when it is absent or not a number.
            recv_subscriber.purse=jsonSubscriberI.optInt("purse", 0);
            recv_subscriber.operator=jsonSubscriberI.optString("operator", "");
            if(recv_subscriber.operator.equals("null"))
                recv_subscriber.operator="";
            recv_subscriber.deviceId=jsonSubscriberI.optString("deviceId", "");
        }
        this.subscriber = recv_subscriber;

        //CURRENCY SETTINGS
        final CurrencySettings recv_currencySettings = new CurrencySettings();
        JSONObject jsonCurrencySettingsI=json.getJSONObject("currencySettings");
        if(jsonCurrencySettingsI !=null) {
            // isRight defaults to true, which makes formatAmount place the symbol after the
            // number.
            recv_currencySettings.isRight=jsonCurrencySettingsI.optBoolean("isRight", true);
            recv_currencySettings.symbol=jsonCurrencySettingsI.optString("symbol");
            // The JSON keys are spelled thousandSeperator and decimalSeperator, the same spelling
            // CurrencySettings.toJson writes, so both places must change together.
            recv_currencySettings.thousandSeparator=jsonCurrencySettingsI.optString("thousandSeperator");
            recv_currencySettings.decimalSeparator=jsonCurrencySettingsI.optString("decimalSeperator");
            recv_currencySettings.shortText=jsonCurrencySettingsI.optString("shortText");
            recv_currencySettings.longText=jsonCurrencySettingsI.optString("longText");
        }
        this.currencySettings = recv_currencySettings;

        //EPG LANGUAGES
        final ArrayList<String> recv_epgLanguages = new ArrayList<>();
        // Empty codes and repeated codes are dropped while the first-seen order is kept, so ["en",
        // "", "en", "de"] becomes ["en", "de"]; a missing array gives an empty list.
        JSONArray jsonEpgLanguagesI=json.optJSONArray("epgLanguages");
        if(jsonEpgLanguagesI!=null){
            for (int i = 0; i < jsonEpgLanguagesI.length(); i++) {
                String code = jsonEpgLanguagesI.optString(i);
                if (code != null && !"".equals(code) && !recv_epgLanguages.contains(code))
                    recv_epgLanguages.add(code);
            }
        }
        this.epgLanguages = recv_epgLanguages;

        //DEVICE
        final DeviceInfo recv_device = new DeviceInfo();
        // The device section is optional: when it is absent, a fresh DeviceInfo with its default
        // values is stored.
        if(json.has("device")) {
            JSONObject jsonDeviceI = json.getJSONObject("device");
            if(jsonDeviceI !=null) {
                jsonDeviceI.toString();
                int deviceLogLevel = BuildInfo.level;
                jsonDeviceI.toString();
                recv_device.type=jsonDeviceI.optString("type");
                recv_device.model=jsonDeviceI.optString("model");
                recv_device.vendor=jsonDeviceI.optString("vendor");
                recv_device.chipset=jsonDeviceI.optString("chipset");

                // Once a device is present, its parameters object is required. Each value is
                // stored as its toString text, so the number 5 is kept as "5".
                JSONObject recv_deviceParameters=jsonDeviceI.getJSONObject("parameters");
                HashMap<String, String> parameters = new HashMap<String, String>();
                for (Iterator<String> iter = recv_deviceParameters.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    String value = (recv_deviceParameters.get(key) == null) ? "" : recv_deviceParameters.get(key).toString();
                    parameters.put(key, value);
                }
                recv_device.parameters=parameters;

                recv_device.apkVersion=jsonDeviceI.optString("apkVersion");
                recv_device.apkUrl=jsonDeviceI.optString("apkUrl");
                recv_device.apkSha256=jsonDeviceI.optString("apkSha256");
                // The serial number is read from the short key "sn".
                recv_device.serialNumber=jsonDeviceI.optString("sn");
                // The fallback is the pin that a new DeviceInfo already holds, so a missing pin
                // keeps that default.
                recv_device.pin=jsonDeviceI.optString("pin", recv_device.pin);
            }
        }
        this.device = recv_device;

        //PROFILE
        JSONArray jsonProfilesI=json.optJSONArray("profiles");
        final ArrayList<Profile> recv_profiles=new ArrayList<>();
        // Missing profiles give an empty list; each array element must be an object, or
        // getJSONObject throws.
        if(jsonProfilesI!=null){
            for(int i=0;i<jsonProfilesI.length();i++){
                JSONObject jsonProfileI=jsonProfilesI.getJSONObject(i);
                Profile itemI=new Profile();
                if(jsonProfileI!=null) {
                    // id, maxAge and dailyWatchTimeM are read with getInt, so a profile lacking
                    // any of them throws and aborts the rest of the parse. The other fields fall
                    // back to defaults, with imageId at -1 and both flags at false.
                    itemI.id=jsonProfileI.getInt("id");
                    itemI.name=jsonProfileI.optString("name");
                    itemI.imageId=jsonProfileI.optInt("imageId", -1);
                    itemI.externalImageUrl=jsonProfileI.optString("externalImageUrl");
                    itemI.maxAge=jsonProfileI.getInt("maxAge");
                    itemI.sn=jsonProfileI.optString("sn");
                    itemI.active=jsonProfileI.optBoolean("active", false);
                    itemI.activeInThisSession=jsonProfileI.optBoolean("activeInThisSession", false);
                    itemI.deviceName=jsonProfileI.optString("deviceName");

                    // A lastAccess value exactly ten characters long, in the yyyy-MM-dd pattern,
                    // becomes midnight GMT of that day. Any other length, or text that fails to
                    // parse, leaves lastAccess unset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date lastAccess=null;
                    String lastAccessStr = jsonProfileI.optString("lastAccess");
                    if (!lastAccessStr.equals("") && lastAccessStr.length() == "yyyy-MM-dd".length()) {
                        try {
                            lastAccess = sdf.parse(lastAccessStr.substring(0, "yyyy-MM-dd".length()));
                            if (lastAccess != null) {
                                itemI.lastAccess=lastAccess;
                            }
                        } catch (ParseException e) {
                        }
                    }

                    itemI.pin=jsonProfileI.optString("pin");
                    itemI.dailyWatchTimeM=jsonProfileI.getInt("dailyWatchTimeM");
                }
                recv_profiles.add(itemI);
            }
        }
        this.profiles=recv_profiles;

        //EXTERNAL CONFIG UPDATE INTERVAL
        this.externalConfigUpdateInterval=json.optInt("externalConfigUpdateInterval", 60);

        //EXTERNAL CONFIG URL
        this.externalConfigUrl=json.optString("externalConfigUrl");
        // A JSON null arrives as the text "null" and becomes a Java null, while an absent key
        // leaves an empty string.
        if("null".equals(this.externalConfigUrl))
            this.externalConfigUrl=null;

        //CDN SERVERS
        JSONArray jsonCdnServersI=json.optJSONArray("cdnServers");
        SparseArray<CdnServer> recv_cdnServers=new SparseArray<>();
        if(jsonCdnServersI!=null){
            // Every server needs both "id" and "urls"; each URL must be a string, or getString
            // throws.
            for(int i=0;i<jsonCdnServersI.length();i++){
                JSONObject jsonCdnServerI=jsonCdnServersI.getJSONObject(i);
                CdnServer itemI=new CdnServer();
                if(jsonCdnServerI!=null) {
                    itemI.groupId=jsonCdnServerI.getInt("id");
                    JSONArray jsonUrls=jsonCdnServerI.getJSONArray("urls");
                    ArrayList<String> urls=new ArrayList<String>();
                    for(int j=0;j<jsonUrls.length();j++){
                        urls.add(jsonUrls.getString(j));
                    }
                    itemI.urls=urls;
                }
                recv_cdnServers.put(itemI.groupId, itemI);
            }
        }
        this.cdnServers=recv_cdnServers;

        //CDN GROUP ROLES
        JSONArray jsonCdnGroupRolesI=json.optJSONArray("cdnGroupRoles");
        SparseArray<CdnGroupRole> recv_cdnGroupRoles=new SparseArray<CdnGroupRole>();
        if(jsonCdnGroupRolesI!=null){
            // Both cdnGroupId and role are required for each entry.
            for(int i=0;i<jsonCdnGroupRolesI.length();i++){
                JSONObject jsonCdnGroupRoleI=jsonCdnGroupRolesI.getJSONObject(i);
                CdnGroupRole itemI=new CdnGroupRole();
                if(jsonCdnGroupRoleI!=null) {
                    itemI.cdnGroupId=jsonCdnGroupRoleI.getInt("cdnGroupId");
                    itemI.role=jsonCdnGroupRoleI.getString("role");
                }
                recv_cdnGroupRoles.put(itemI.cdnGroupId, itemI);
            }
        }
        this.cdnGroupRoles = recv_cdnGroupRoles;

        //CDN SERVER GROUP ROLE MAP
        final CdnServerGroupRoleMap recv_cdnServerGroupRoleMap = new CdnServerGroupRoleMap();
        JSONObject jsonCdnServerGroupRoleMapI=json.getJSONObject("cdnServerGroupRoleMap");
        if(jsonCdnServerGroupRoleMapI !=null) {
            // The role keys are upper case, and each group id defaults to -1 when it is absent.
            recv_cdnServerGroupRoleMap.ads=jsonCdnServerGroupRoleMapI.optInt("ADS", -1);
            recv_cdnServerGroupRoleMap.app=jsonCdnServerGroupRoleMapI.optInt("APP", -1);
            recv_cdnServerGroupRoleMap.branding=jsonCdnServerGroupRoleMapI.optInt("BRANDING", -1);
            recv_cdnServerGroupRoleMap.epg=jsonCdnServerGroupRoleMapI.optInt("EPG", -1);
            recv_cdnServerGroupRoleMap.images=jsonCdnServerGroupRoleMapI.optInt("IMAGES", -1);
            recv_cdnServerGroupRoleMap.other=jsonCdnServerGroupRoleMapI.optInt("OTHER", -1);
        }
        this.cdnServerGroupRoleMap = recv_cdnServerGroupRoleMap;

        this.epgCdnGroupId=json.optInt("epgCdnGroupId", -1);

        this.imageCdnGroupId=json.optInt("imageCdnGroupId", -1);

        this.externalResourceCdnGroupId=json.optInt("externalResourceCdnGroupId", -1);

        //WEATHER
        this.weatherForecasts.clear();
        JSONObject jsonWeatherI=null;
        // Unlike the other object sections, a missing or non-object weather entry is caught and
        // the section is skipped.
        try {
            jsonWeatherI=json.getJSONObject("weather");
        } catch (Exception ex) {
        }
        if(jsonWeatherI !=null) {
            jsonWeatherI.toString();
            int weatherLogLevel = BuildInfo.level;
            final String recv_weatherProvider=jsonWeatherI.optString("provider", "");
            final String recv_weatherData=jsonWeatherI.optString("data");
            // Only the OPENWEATHER provider is read. Its data field holds JSON as a string and is
            // parsed a second time here, so malformed text throws JSONException out of parseJson.
            if (recv_weatherProvider.equals("OPENWEATHER") && recv_weatherData != null && !"".equals(recv_weatherData)) {
                JSONObject jsonData=new JSONObject(recv_weatherData);
                JSONArray jsonListI=jsonData.optJSONArray("list");
                Objects.toString(jsonListI);
                if(jsonListI!=null){
                    for(int i=0;i<jsonListI.length();i++){
                        // Each list entry is parsed on its own: a failing entry is logged and left
                        // out, and the rest are still added.
                        try{
                            WeatherEntry item=new WeatherEntry();
                            item.parseJson(jsonListI.getJSONObject(i));
                            this.weatherForecasts.add(item);
                        } catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
