package com.soldatec.android.streaming.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import catchup.CatchupServiceViewHolder;
import app.vodinfo.VodSteps;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The info panel beside the preview: the focused cell of a row shows its details there (a channel with its
 * programmes, a channel of the catch-up row, a VOD with year, genre and rating, an app of the apps row).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest extends AppTestBase {

	static InfoFragment panel(MainActivity activity) {
		return (InfoFragment) activity.mainFragment.getChildFragmentManager().findFragmentById(R.id.infoFragment);
	}

	/** The cell at that position of the row, laid out and focused as the remote control does it. */
	static void focus(RecyclerView row, int position) throws InterruptedException {
		AppHost.waitUntil(() -> {
			VodSteps.layOut(row);
			return row.findViewHolderForAdapterPosition(position) != null;
		}, 5000);
		assertNotNull("no cell " + position + " in the row", row.findViewHolderForAdapterPosition(position));
		View cell = row.findViewHolderForAdapterPosition(position).itemView;
		cell.setFocusable(true);
		cell.requestFocus();
		AppHost.waitUntil(() -> false, 300);
	}

	@Test
	public void focusedServiceCatchupAndVodShowTheirDetails() throws Exception {
		host = new AppHost(AppHost.Device.STB, VodSteps.catalogue());
		MainActivity activity = host.startLoggedIn();
		InfoFragment info = panel(activity);
		assertNotNull("no info panel", info);
		ActionListFragment home = activity.mainFragment.actionListFragment;

		// a channel: its name and its programmes now and next
		focus(home.servicesRow.recyclerView, 0);
		AppHost.waitUntil(() -> info.serviceInfoLayout.getVisibility() == View.VISIBLE
				&& info.serviceInfoFragment.serviceNameView.getText().length() > 0, 5000);
		assertEquals(View.VISIBLE, info.serviceInfoLayout.getVisibility());
		assertEquals(View.GONE, info.vodInfoLayout.getVisibility());
		assertEquals(home.servicesRow.adapter.items.get(0).getName(), info.serviceInfoFragment.serviceNameView.getText().toString());
		assertEquals(false, info.serviceInfoFragment.currentEventView.getText().toString().isEmpty());

		// a channel with catch-up in the catch-up row of the home screen: its name
		RecyclerView groups = home.catchupGroupsRow.recyclerView;
		AppHost.waitUntil(() -> groups.getAdapter().getItemCount() > 0, 10000);
		focus(groups, 0);
		CatchupServiceViewHolder group = (CatchupServiceViewHolder) groups.findViewHolderForAdapterPosition(0);
		AppHost.waitUntil(() -> info.catchupGroupInfoLayout.getVisibility() == View.VISIBLE, 5000);
		assertEquals(View.GONE, info.serviceInfoLayout.getVisibility());
		assertEquals(group.group.name, info.catchupGroupInfoFragment.serviceNameView.getText().toString());

		// a movie: title, year, genre, parental rating and rating
		View movie = VodSteps.vodCell(VodSteps.vodWindowRows(activity), "El Último Tren");
		movie.setFocusable(true);
		movie.requestFocus();
		AppHost.waitUntil(() -> info.vodInfoLayout.getVisibility() == View.VISIBLE, 5000);
		VodInfoFragment vod = info.vodInfoFragment;
		assertEquals(View.GONE, info.serviceInfoLayout.getVisibility());
		assertEquals("El Último Tren", vod.titleView.getText().toString());
		assertEquals("2019", vod.yearView.getText().toString());
		assertEquals("Acción", vod.genreView.getText().toString());
		assertEquals("+12", vod.parentalRatingView.getText().toString());
		assertEquals(7, vod.ratingBar.getProgress());
	}

	@Test
	public void focusedAppShowsItsDetails() throws Exception {
		// an app for Android TV devices, in the apps row that the operator shows
		JsonObject data = AppHost.dataWith("X_SHOW_APPS_ROW", "true");
		JsonObject app = data.getAsJsonArray("tvApps").get(0).getAsJsonObject();
		app.addProperty("platform", "android_tv");
		app.addProperty("market://details?id", "com.multicables.radio");
		host = new AppHost(AppHost.Device.TV, data);
		host.startLoggedIn();

		// the operator's setting takes effect on the next start
		MainActivity activity = host.relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		InfoFragment info = panel(activity);
		ActionListFragment home = activity.mainFragment.actionListFragment;
		assertNotNull("no apps row", home.appsRow);
		AppHost.waitUntil(() -> home.appsRow.adapter.getItemCount() > 0, 10000);
		focus(home.appsRow.recyclerView, 0);
		AppHost.waitUntil(() -> info.appInfoLayout.getVisibility() == View.VISIBLE, 5000);
		assertEquals(View.VISIBLE, info.appInfoLayout.getVisibility());
		assertEquals("Radio Multicables", info.appInfoFragment.titleView.getText().toString());
		assertEquals("Live radio", info.appInfoFragment.descriptionView.getText().toString());
	}
}
