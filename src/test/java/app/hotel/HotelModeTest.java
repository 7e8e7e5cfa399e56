package app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.VideoViewerFragment;
import app.event.NavigateToWindowData;
import app.hotel.model.HotelImage;
import app.vodinfo.VodSteps;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.HotelLanguageActivity;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AboutHotelActionListFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hotel mode (the operator's X_HOTEL_APK): the next start asks the guest's language once, then greets the guest
 * with the welcome message; the "about the hotel" window lists the hotel's images and videos that the hotel
 * server (the stand-in at X_HOTEL_APK_BASE_URL) gives, and a video opens in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelModeTest extends AppTestBase {

	@Override
	@After
	public void stopHost() {
		super.stopHost();
		ApiClient.retrofit = null;
	}

	@Test
	public void languageOnceThenWelcomeAndTheHotelPages() throws Exception {
		JsonObject data = AppHost.dataWith("X_HOTEL_APK", "true", "X_HOTEL_SHOW_ABOUT", "true");
		host = new AppHost(AppHost.Device.STB, data);
		AppHost.deviceParameters(data).addProperty("X_HOTEL_APK_BASE_URL", host.server.url());
		host.startLoggedIn();

		// the next start asks the language of the guest
		host.relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("the language picker is not started", next);
		assertEquals(HotelLanguageActivity.class.getName(), next.getComponent().getClassName());
		HotelLanguageActivity picker = Robolectric.buildActivity(HotelLanguageActivity.class, next).setup().get();
		ListView languages = picker.findViewById(R.id.hotelLanguageList);
		assertEquals("Español", languages.getAdapter().getItem(1));
		languages.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());

		// the app starts again in Spanish and greets the guest
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		MainActivity activity = host.relaunch(restart);
		assertEquals("es", Locale.getDefault().getLanguage());
		Fragment welcome = host.waitForFragment("hotel_welcome_message_dialog", 5000);
		assertNotNull("no welcome message", welcome);
		assertEquals(activity.getString(R.string.hotel_welcome_message),
				((TextView) welcome.getView().findViewById(R.id.hotelWelcomeMessage)).getText().toString());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the "about the hotel" window: images and videos from the hotel server
		ActionListFragment home = activity.mainFragment.actionListFragment;
		AppHost.waitUntil(() -> home.aboutHotelRow != null, 10000);
		NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.AboutHotel, -1L));
		AppHost.waitUntil(() -> home.currentScreen == ActionListFragment.ScreenType.ABOUT_HOTEL, 5000);
		AboutHotelActionListFragment about = home.aboutHotelRow.aboutHotelFragment;
		AppHost.waitUntil(() -> about.imagesRow != null && about.imagesRow.adapter.images.size() == 2
				&& about.videosRow.adapter.videos.size() == 1, 10000);
		List<String> images = new ArrayList<>();
		for (HotelImage image : about.imagesRow.adapter.images) {
			images.add(image.title);
		}
		assertEquals(List.of("Lobby", "Piscina"), images);
		assertEquals(host.server.url() + "Hotel/media/lobby.jpg", about.imagesRow.adapter.images.get(0).url);
		assertEquals("Bienvenidos", about.videosRow.adapter.videos.get(0).title);

		RecyclerView videos = about.videosRow.recyclerView;
		VodSteps.layOut(videos);
		videos.findViewHolderForAdapterPosition(0).itemView.performClick();
		AppHost.waitUntil(() -> about.getParentFragmentManager().findFragmentByTag("video_viewer_fragment") != null, 5000);
		VideoViewerFragment viewer = (VideoViewerFragment) about.getParentFragmentManager().findFragmentByTag("video_viewer_fragment");
		assertNotNull("the hotel video is not shown", viewer);
		assertEquals(host.server.url() + "Hotel/media/welcome.mp4", viewer.url);
		assertEquals(View.VISIBLE, about.frameLayout.getVisibility());
	}
}
