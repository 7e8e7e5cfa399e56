/*
 * Holds one weather forecast entry parsed from an OpenWeather-style JSON object and exposes it
 * through the Statistics interface, whose generically named getters each return one weather field.
 * Config.parseJson creates one entry for each element of the weather data list and calls parseJson
 * on it. Positive temperatures are converted from kelvin to Celsius. getHeight turns the icon code
 * into a drawable resource id, and getLabel joins the city and the country.
 */
package app.data;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherEntry extends JsonModel implements Statistics {

    public String cityName;

    public String country;

    public double temp;

    public double tempMin;

    public double tempMax;

    public int pressure;

    public int humidity;

    public int visibility;

    public double windSpeed;

    public int windDegree;

    public String icon;

    /**
     * Text fields start empty rather than null, so getLabel never prints null. getHeight's string
     * switch, which would throw on a null icon, falls to its default case. windSpeed, windDegree
     * and visibility stay at Java's default of 0.
     */
    public WeatherEntry() {
        this.country = "";
        this.temp = 0;
        this.tempMin = 0;
        this.tempMax = 0;
        this.pressure = 0;
        this.humidity = 0;
        this.icon = "";
        this.cityName = "";
    }

    /**
     * Writes no fields and returns an empty object.
     */
    @Override
    public final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        return result;
    }

    /**
     * Null input returns at once. A missing sys, weather, main or wind section leaves its fields
     * at their current values, while visibility and cityName are always overwritten.
     */
    public final void parseJson(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        json.toString();
        int logLevel = BuildInfo.level;
        final JSONObject coord = json.optJSONObject("coord");
        if (coord != null) {
            final double lng = coord.optDouble("lon", 0);
            final double lat = coord.optDouble("lat", 0);
        }
        final JSONObject sys = json.optJSONObject("sys");
        if (sys != null) {
            // A JSON null arrives here as the text "null" and is stored as an empty string.
            this.country = sys.optString("country", "");
            if (this.country.equals("null")) {
                this.country = "";
            }
            final int timezone = sys.optInt("timezone", 0);
            final long sunrise = json.optLong("sunrise");
            if (sunrise > 0) {
                final Date sunriseDate = new Date(sunrise);
            }
            final long sunset = json.optLong("sunset");
            if (sunset > 0) {
                final Date sunsetDate = new Date(sunset);
            }
        }
        final JSONArray recv_weatherArray = json.optJSONArray("weather");
        // Only the first element of the weather array is read, and from it only the icon code is
        // kept.
        if (recv_weatherArray != null && recv_weatherArray.length() > 0) {
            final JSONObject weatherI = recv_weatherArray.getJSONObject(0);
            final int weatherId = weatherI.optInt("id", 0);
            final String recv_weatherConditionsMain = weatherI.optString("main", "");
            if (recv_weatherConditionsMain.equals("null")) {
            }
            final String weatherConditions = weatherI.optString("description", "");
            if (weatherConditions.equals("null")) {
            }
            this.icon = weatherI.optString("icon", "");
            if (this.icon.equals("null")) {
                this.icon = "";
            }
        }
        final JSONObject main = json.optJSONObject("main");
        if (main != null) {
            // A positive value is taken as kelvin and shifted to Celsius, so 293.15 becomes 20.0;
            // a zero, negative or missing value becomes 0.
            this.temp = main.optDouble("temp", 0);
            if (this.temp > 0) {
                this.temp -= 273.15;
            } else {
                this.temp = 0;
            }
            final double tempFeels = main.optDouble("feels_like", 0);
            // The minimum and maximum temperatures get the same conversion, with the same fallback
            // to 0.
            this.tempMin = main.optDouble("temp_min", 0);
            if (this.tempMin > 0) {
                this.tempMin -= 273.15;
            } else {
                this.tempMin = 0;
            }
            this.tempMax = main.optDouble("temp_max", 0);
            if (this.tempMax > 0) {
                this.tempMax -= 273.15;
            } else {
                this.tempMax = 0;
            }
            this.pressure = main.optInt("pressure", 0);
            this.humidity = main.optInt("humidity", 0);
        }
        // Defaults to 0 when the key is absent.
        this.visibility = json.optInt("visibility", 0);
        final JSONObject wind = json.optJSONObject("wind");
        if (wind != null) {
            // Wind speed and direction default to 0 when the wind object has no such keys.
            this.windSpeed = wind.optDouble("speed", 0);
            this.windDegree = wind.optInt("deg", 0);
        }
        final JSONObject clouds = json.optJSONObject("clouds");
        if (clouds != null) {
            final int clouds2 = clouds.optInt("all", 0);
        }
        final long id = json.optLong("id", 0);
        // The city name gets the same "null"-to-empty mapping as the country.
        this.cityName = json.optString("name", "");
        if (this.cityName.equals("null")) {
            this.cityName = "";
        }
    }

    /**
     * Each Statistics getter below returns one field under a generic name: index is wind
     * direction, ratio is temperature, scale is wind speed, weight is minimum temperature, offset
     * is humidity, count is visibility, opacity is maximum temperature and width is pressure.
     */
    @Override
    public final int getIndex() {
        return this.windDegree;
    }

    @Override
    public final double getRatio() {
        return this.temp;
    }

    @Override
    public final double getScale() {
        return this.windSpeed;
    }

    @Override
    public final double getWeight() {
        return this.tempMin;
    }

    @Override
    public final int getOffset() {
        return this.humidity;
    }

    @Override
    public final int getCount() {
        return this.visibility;
    }

    @Override
    public final double getOpacity() {
        return this.tempMax;
    }

    @Override
    public final int getWidth() {
        return this.pressure;
    }

    /**
     * Maps the icon code kept from the first weather element, such as "10n", to its drawable
     * resource id; an empty or unknown code gives 0.
     */
    @Override
    public final int getHeight() {
        switch (this.icon) {
            case "01d":
                return R.drawable.ic_weather_01d;

            case "01n":
                return R.drawable.ic_weather_01n;

            case "02d":
                return R.drawable.ic_weather_02d;

            case "02n":
                return R.drawable.ic_weather_02n;

            case "03d":
                return R.drawable.ic_weather_03d;

            case "03n":
                return R.drawable.ic_weather_03n;

            case "04d":
                return R.drawable.ic_weather_04d;

            case "04n":
                return R.drawable.ic_weather_04n;

            case "09d":
                return R.drawable.ic_weather_09d;

            case "09n":
                return R.drawable.ic_weather_09n;

            case "10d":
                return R.drawable.ic_weather_10d;

            case "10n":
                return R.drawable.ic_weather_10n;

            case "11d":
                return R.drawable.ic_weather_11d;

            case "11n":
                return R.drawable.ic_weather_11n;

            case "13d":
                return R.drawable.ic_weather_13d;

            case "13n":
                return R.drawable.ic_weather_13n;

            case "50d":
                return R.drawable.ic_weather_50d;

            case "50n":
                return R.drawable.ic_weather_50n;

            default:
                return 0;
        }
    }

    /**
     * Produces text such as "Paris, FR"; with an empty country the result still ends in ", ".
     */
    @Override
    public final String getLabel() {
        return this.cityName + ", " + this.country;
    }
}
