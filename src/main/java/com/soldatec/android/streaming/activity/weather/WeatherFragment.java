/*
 * Shows the current weather in one panel: onCreateView inflates the layout, caches each view in a
 * field and binds the first forecast from the stored client config. bindWeather turns a Statistics
 * item into formatted text for temperature, wind, humidity, pressure and visibility, and hides the
 * panel when given null. The fragment also listens for client config refresh notifications through
 * a MultiCommandConsumer.
 */
package com.soldatec.android.streaming.activity.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import notification.NotificationCenter;
import notification.NotificationType;

import com.bromteck.multicables.android.streaming.R;

import java.util.Locale;

import app.dispatch.MultiCommandConsumer;

import app.data.Config;
import app.data.DataStore;
import app.data.Statistics;

import app.focus.BaseFragment;

public class WeatherFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public ImageView weatherLogo;
    public TextView tempView;
    public TextView tempMinView;
    public TextView tempMaxView;
    public TextView placeView;

    public ImageView windIcon;
    public TextView windSpeedView;
    public TextView windDirectionView;

    public ImageView humidityIcon;
    public TextView humidityView;

    public ImageView pressureIcon;
    public TextView pressureView;

    public ImageView visibilityIcon;
    public TextView visibilityView;
    /**
     * Last item passed to bindWeather with a non-null value; a null call leaves it unchanged.
     */
    public Statistics currentItem;

    /**
     * Kept so bindWeather can hide or show the whole panel, not just its icons.
     */
    public View root;

    public WeatherFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.weather_fragment, container, false);

        root = rootView;
        // Find and assign views

        weatherLogo = rootView.findViewById(R.id.logo);
        tempView = rootView.findViewById(R.id.temp);
        tempMinView = rootView.findViewById(R.id.tempMin);
        tempMaxView = rootView.findViewById(R.id.tempMax);
        placeView = rootView.findViewById(R.id.place);

        windIcon = rootView.findViewById(R.id.windLogo);
        windSpeedView = rootView.findViewById(R.id.windSpeed);
        windDirectionView = rootView.findViewById(R.id.windDirection);

        humidityIcon = rootView.findViewById(R.id.humidityLogo);
        humidityView = rootView.findViewById(R.id.humidity);

        pressureIcon = rootView.findViewById(R.id.pressureLogo);
        pressureView = rootView.findViewById(R.id.pressure);

        visibilityIcon = rootView.findViewById(R.id.visibilityLogo);
        visibilityView = rootView.findViewById(R.id.visibility);

        NotificationCenter.addListener(NotificationType.ClientConfigRefreshed, this, new MultiCommandConsumer(this, 4), false);

        Config config = DataStore.getInstance().clientConfig;

        Statistics item = null;

        // Only the first forecast is used; a missing config, a missing list or an empty list all
        // pass null and hide the panel.
        if (config != null && config.weatherForecasts != null && !config.weatherForecasts.isEmpty()) {
            item = config.weatherForecasts.get(0);
        }

        bindWeather(item);
        return rootView;
    }

    public void bindWeather(Statistics item) {
        // Text views keep their old text here, but they disappear because the root is made
        // invisible.
        if (item == null) {
            weatherLogo.setVisibility(View.INVISIBLE);
            windIcon.setVisibility(View.INVISIBLE);
            humidityIcon.setVisibility(View.INVISIBLE);
            pressureIcon.setVisibility(View.INVISIBLE);
            visibilityIcon.setVisibility(View.INVISIBLE);
            root.setVisibility(View.INVISIBLE);
            return;
        }

        currentItem = item;

        // getHeight() is used as a drawable resource id for the weather icon.
        weatherLogo.setImageResource(item.getHeight());

        // Temperatures use one decimal in the default locale, so 21.46 becomes "21.5°" where a dot
        // is the decimal mark.
        tempView.setText(String.format(Locale.getDefault(), "%.1f°", item.getRatio()));
        tempMinView.setText(getString(R.string.weatherFragment_textView_minTemperature) + ": " + String.format(Locale.getDefault(), "%.1f°", item.getWeight()));
        tempMaxView.setText(getString(R.string.weatherFragment_textView_maxTemperature) + ": " + String.format(Locale.getDefault(), "%.1f°", item.getOpacity()));

        placeView.setText(item.getLabel());

        // The wind icon is turned 180 degrees from the reported angle, so an angle of 90 rotates
        // it to 270.
        windIcon.setRotation(item.getIndex() + 180);
        windSpeedView.setText(String.format(Locale.getDefault(), "%.1fm/s", item.getScale()));

        String[] directions = {"N", "NE", "E", "SE", "S", "SO", "O", "NO"};
        // Integer division maps the angle to one of eight 45-degree sectors starting at each
        // direction: 90 gives 2 ("E"), 44 gives 0 ("N") and 359 gives 7 ("NO"). Adding 8 before
        // the modulo keeps angles down to -359 in range, so -90 gives -2, then 6 ("O").
        int index = (item.getIndex() * 8 / 360 + 8) % 8;
        windDirectionView.setText(directions[index]);

        // %d needs integer values, so getOffset() and getWidth() must return integral types or
        // formatting throws.
        humidityView.setText(String.format(Locale.getDefault(), "%d%%", item.getOffset()));
        pressureView.setText(String.format(Locale.getDefault(), "%dhPa", item.getWidth()));

        // Counts of 1000 or more are shown in whole kilometres by integer division, so 1500 gives
        // "1Km" while 999 stays "999m".
        if (item.getCount() >= 1000)
            visibilityView.setText(String.format(Locale.getDefault(), "%dKm", item.getCount() / 1000));
        else
            visibilityView.setText(String.format(Locale.getDefault(), "%dm", item.getCount()));

        // Undoes any earlier null bind by making the panel and all icons visible again.
        root.setVisibility(View.VISIBLE);
        weatherLogo.setVisibility(View.VISIBLE);
        windIcon.setVisibility(View.VISIBLE);
        humidityIcon.setVisibility(View.VISIBLE);
        pressureIcon.setVisibility(View.VISIBLE);
        visibilityIcon.setVisibility(View.VISIBLE);
    }
}
