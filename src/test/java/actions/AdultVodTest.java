package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ViewState;
import app.vodinfo.VodSteps;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The adult VOD: the VOD window shows the "adult VOD" action when the operator has featured categories; the
 * action asks the parental PIN, refuses a wrong one, and with the right one opens the window of those categories.
 */
@RunWith(RobolectricTestRunner.class)
public class AdultVodTest extends AppTestBase {

	@Test
	public void adultVodOpensOnlyWithTheParentalPin() throws Exception {
		JsonObject data = VodSteps.catalogue();
		data.getAsJsonArray("categoryGroups").add(JsonParser.parseString(
				"{\"id\":6,\"name\":\"Adultos\",\"type\":6,\"description\":\"Adult\",\"categories\":[{\"id\":60,\"name\":\"Noche\","
						+ "\"groupName\":\"Adultos\",\"description\":\"\",\"imageId\":-1,\"imageUrl\":\"\",\"customDataUrl\":\"\"}]}"));
		JsonObject adult = data.getAsJsonArray("vods").get(1).getAsJsonObject().deepCopy();
		adult.addProperty("id", 700);
		adult.addProperty("name", "Medianoche");
		adult.addProperty("parentalRating", 18);
		adult.add("categories", JsonParser.parseString("[60]"));
		data.getAsJsonArray("vods").add(adult);
		host = new AppHost(AppHost.Device.STB, data);
		MainActivity activity = host.startLoggedIn();
		ActionListFragment home = activity.mainFragment.actionListFragment;

		VodSteps.vodWindowRows(activity);
		AppHost.waitUntil(() -> home.adultVodsRow.rowView.getVisibility() == View.VISIBLE, 5000);
		assertEquals(View.VISIBLE, home.adultVodsRow.rowView.getVisibility());
		RecyclerView actions = home.adultVodsRow.recyclerView;
		VodSteps.layOut(actions);
		View cell = actions.findViewHolderForAdapterPosition(0).itemView;
		cell.performClick();
		AppHost.waitUntil(() -> home.getParentFragmentManager().findFragmentByTag("InputPinDialog") != null, 5000);
		InputPinDialog pin = (InputPinDialog) home.getParentFragmentManager().findFragmentByTag("InputPinDialog");
		assertNotNull("no PIN dialog", pin);

		VodSteps.typePin(pin, "1234");
		assertTrue("a wrong PIN closed the dialog", pin.isAdded());
		assertEquals(ActionListFragment.ScreenType.VOD_SCREEN, home.currentScreen);

		VodSteps.typePin(pin, "0000");
		AppHost.waitUntil(() -> home.currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN, 5000);
		assertEquals(ActionListFragment.ScreenType.ADULT_VOD_SCREEN, home.currentScreen);
		List<RecyclerView> rows = new ArrayList<>();
		for (ViewState row : home.otherRows) {
			assertEquals(View.VISIBLE, row.listener.rowView.getVisibility());
			rows.add(((app.focus.RecyclerActionRow<?>) row.listener).recyclerView);
		}
		assertNotNull(VodSteps.vodCell(rows, "Medianoche"));
	}
}
