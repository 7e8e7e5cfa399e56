package app.vodinfo;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ViewState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.middleware.MiddlewareServer;

/** What the VOD tests do as a user does: the VOD window from the home screen, a click on a VOD cell. */
public final class VodSteps {

	private VodSteps() {
	}

	/**
	 * The stand-in's data where the series' category is a genre (group type 1; type 2 holds the years), with a
	 * year category on the first movie and a second action movie.
	 */
	public static JsonObject catalogue() throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		JsonArray groups = data.getAsJsonArray("categoryGroups");
		groups.get(1).getAsJsonObject().addProperty("type", 1);
		groups.add(JsonParser.parseString(
				"{\"id\":3,\"name\":\"Año\",\"type\":2,\"description\":\"Year\",\"categories\":[{\"id\":30,\"name\":\"2019\","
						+ "\"groupName\":\"Año\",\"description\":\"\",\"imageId\":-1,\"imageUrl\":\"\",\"customDataUrl\":\"\"}]}"));
		JsonArray vods = data.getAsJsonArray("vods");
		JsonObject first = vods.get(0).getAsJsonObject();
		first.getAsJsonArray("categories").add(30);
		JsonObject similar = first.deepCopy();
		similar.addProperty("id", 503);
		similar.addProperty("name", "Vía Muerta");
		similar.add("categories", JsonParser.parseString("[10]"));
		vods.add(similar);
		return data;
	}

	/** Lays the list out as its row shows it. */
	public static void layOut(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1920, 400);
	}

	/** The cell of the VOD with that name in one of the VOD rows, laid out as the row shows it. */
	public static View vodCell(List<RecyclerView> lists, String name) throws InterruptedException {
		View[] found = new View[1];
		AppHost.waitUntil(() -> {
			for (RecyclerView list : lists) {
				layOut(list);
				for (int i = 0; i < list.getChildCount(); i++) {
					RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
					if (holder instanceof VodItemViewHolder && ((VodItemViewHolder) holder).currentItem != null
							&& name.equals(((VodItemViewHolder) holder).currentItem.getName())) {
						found[0] = holder.itemView;
						return true;
					}
				}
			}
			return false;
		}, 15000);
		if (found[0] == null) {
			StringBuilder rows = new StringBuilder();
			for (RecyclerView list : lists) {
				rows.append(" [").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()).append('/').append(list.getChildCount())
						.append(' ').append(list.getAdapter() instanceof VodAdapter ? ((VodAdapter) list.getAdapter()).items : "").append(']');
			}
			throw new AssertionError("no cell of " + name + " in the VOD rows" + rows);
		}
		return found[0];
	}

	/** The rows of the VOD window (one a genre), which the "all movies and series" cell of the home VOD row opens. */
	public static List<RecyclerView> vodWindowRows(MainActivity activity) throws InterruptedException {
		ActionListFragment home = activity.mainFragment.actionListFragment;
		RecyclerView homeRow = home.vodsRow.recyclerView;
		layOut(homeRow);
		homeRow.findViewHolderForAdapterPosition(0).itemView.performClick();
		AppHost.waitUntil(() -> home.currentScreen == ActionListFragment.ScreenType.VOD_SCREEN && !home.vodRows.isEmpty(), 10000);
		List<RecyclerView> rows = new ArrayList<>();
		for (ViewState row : home.vodRows) {
			rows.add(((VodListener) row.listener).recyclerView);
		}
		return rows;
	}

	/**
	 * Types the PIN into the PIN dialog as the operator's remote control does it (digit keys on the PIN field, or
	 * the on-screen keyboard into the edit field where the field for keys is hidden) and confirms it.
	 */
	public static void typePin(InputPinDialog dialog, String pin) throws InterruptedException {
		if (dialog.pinTextView.getVisibility() == View.VISIBLE) {
			for (char digit : pin.toCharArray()) {
				dialog.pinTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (digit - '0')));
			}
		} else {
			dialog.pinEditText.setText(pin);
		}
		dialog.enterButton.performClick();
		AppHost.waitUntil(() -> false, 200);
	}
}
