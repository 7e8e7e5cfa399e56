package com.soldatec.android.streaming.activity.weather;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The weather panel of the home screen: with the operator's X_SHOW_WEATHER it shows the first forecast of the
 * client config's weather entry (OpenWeather data).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest extends AppTestBase {

	static final String FORECAST = "{\"list\":[{\"name\":\"Monterrey\",\"main\":{\"temp\":298.15,\"temp_min\":293.15,"
			+ "\"temp_max\":303.15,\"pressure\":1012,\"humidity\":40},\"visibility\":10000,\"wind\":{\"speed\":3.5,\"deg\":90},"
			+ "\"sys\":{\"country\":\"MX\"},\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\",\"icon\":\"01d\"}]}]}";

	static WeatherFragment weather(MainActivity activity) {
		return (WeatherFragment) activity.mainFragment.getChildFragmentManager().findFragmentById(R.id.weatherFragment);
	}

	@Test
	public void panelShowsTheForecastOfTheClientConfig() throws Exception {
		JsonObject data = AppHost.dataWith("X_SHOW_WEATHER", "true");
		JsonObject weather = new JsonObject();
		weather.addProperty("provider", "OPENWEATHER");
		weather.addProperty("data", FORECAST);
		data.getAsJsonObject("clientConfig").add("weather", weather);
		host = new AppHost(AppHost.Device.STB, data);
		Locale.setDefault(Locale.US);
		host.startLoggedIn();

		// the operator's setting is read at the start of the home screen: it shows on the next one
		assertEquals(View.GONE, host.activity().mainFragment.weatherLayout.getVisibility());
		MainActivity activity = host.relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AppHost.waitUntil(() -> weather(activity) != null && weather(activity).currentItem != null, 20000);
		WeatherFragment panel = weather(activity);

		assertEquals(View.VISIBLE, activity.mainFragment.weatherLayout.getVisibility());
		assertEquals(View.VISIBLE, panel.root.getVisibility());
		assertEquals("Monterrey, MX", panel.placeView.getText().toString());
		assertEquals("25.0°", panel.tempView.getText().toString());
		assertEquals(activity.getString(R.string.weatherFragment_textView_minTemperature) + ": 20.0°", panel.tempMinView.getText().toString());
		assertEquals(activity.getString(R.string.weatherFragment_textView_maxTemperature) + ": 30.0°", panel.tempMaxView.getText().toString());
		assertEquals("3.5m/s", panel.windSpeedView.getText().toString());
		assertEquals("E", panel.windDirectionView.getText().toString());
		assertEquals("40%", panel.humidityView.getText().toString());
		assertEquals("1012hPa", panel.pressureView.getText().toString());
		assertEquals("10Km", panel.visibilityView.getText().toString());
	}
}
