package com.soldatec.android.streaming.activity.actions.epg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import welvidor.ProgramSnapshot;

/** The steps of a user in the EPG, the EPG search and the catch-up rows, for the tests of these jobs. */
public final class EpgSteps {

	private EpgSteps() {
	}

	/** Runs the main thread with its clock going along (layout passes and delayed tasks come due) until the condition holds. */
	public static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.nanoTime() + timeoutMs * 1000000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.nanoTime() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}

	/** Lets this much time of the main thread pass. */
	public static void let(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A key of the remote control, pressed and released, as the window hands it on: to the activity, and an arrow
	 * that nothing took moves the focus to the next view in its direction (the window's focus navigation).
	 */
	public static void press(MainActivity activity, int keyCode) {
		boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
				: keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
		View focused = focus(activity);
		if (!handled && direction != 0 && focused != null) {
			View next = focused.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			}
		}
		let(50);
	}

	/** The view of the activity's window that has the focus. */
	public static View focus(MainActivity activity) {
		return activity.getWindow().getDecorView().findFocus();
	}

	/**
	 * Opens the EPG as a user does once the guide has the programmes: the GUIDE key on a channel of the home screen;
	 * returns the grid once it shows the events.
	 */
	public static EpgGridAdapter openEpg(MainActivity activity) throws InterruptedException {
		ActionListFragment home = activity.mainFragment.actionListFragment;
		EpgGridAdapter grid = home.epgRow.gridFragment.getAdapter();
		RecyclerView channels = home.servicesRow.recyclerView;
		// the user waits until the guide has the programmes of every channel (the grid reloads at most every 20 s)
		if (!runUntil(() -> channels.getChildCount() > 0 && !grid.services.isEmpty() && withProgrammes(grid) == grid.services.size(), 60000)) {
			throw new AssertionError("the EPG grid has the programmes of " + withProgrammes(grid) + " of " + grid.services.size() + " channels");
		}
		channels.getChildAt(0).requestFocus();
		press(activity, KeyEvent.KEYCODE_GUIDE);
		// the grid reloads its programmes at most every twenty seconds (EpgRefreshLoop)
		if (!runUntil(() -> home.currentScreen == ActionListFragment.ScreenType.EPG_SCREEN && !cells(grid).isEmpty(), 30000)) {
			throw new AssertionError("the EPG grid shows no events: screen " + home.currentScreen + ", " + grid.services.size() + " services");
		}
		return grid;
	}

	/** The number of channels of the grid that have programmes in it (laid out or not). */
	static int withProgrammes(EpgGridAdapter grid) {
		java.util.Set<Object> channels = new java.util.HashSet<>();
		android.util.SparseArray<EpgGridAdapter.ElementData> elements = grid.elements;
		for (int i = 0; i < elements.size(); i++) {
			Object data = elements.valueAt(i) == null ? null : elements.valueAt(i).data;
			if (data instanceof ProgramSnapshot && ((ProgramSnapshot) data).title != null) {
				channels.add(((ProgramSnapshot) data).channel);
			}
		}
		return channels.size();
	}

	/** The event cells of the grid that are laid out. */
	public static List<EpgCellHolder> cells(EpgGridAdapter grid) {
		List<EpgCellHolder> cells = new ArrayList<>();
		RecyclerView view = grid.recyclerView;
		for (int i = 0; i < view.getChildCount(); i++) {
			RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i));
			if (holder instanceof EpgCellHolder && ((EpgCellHolder) holder).event != null && ((EpgCellHolder) holder).event.title != null) {
				cells.add((EpgCellHolder) holder);
			}
		}
		return cells;
	}

	/** The cell of the grid that has the focus, null if none. */
	public static EpgCellHolder focusedCell(EpgGridAdapter grid) {
		View focus = grid.recyclerView.findFocus();
		for (EpgCellHolder cell : cells(grid)) {
			if (cell.focusLayout == focus) {
				return cell;
			}
		}
		return null;
	}

	/** The event that has the focus in the grid, null if none. */
	public static ProgramSnapshot focusedEvent(EpgGridAdapter grid) {
		EpgCellHolder cell = focusedCell(grid);
		return cell == null ? null : cell.event;
	}

	/** Presses the key until the focused event is one that the test wants (at most 12 times); that event, or null. */
	public static ProgramSnapshot moveTo(MainActivity activity, EpgGridAdapter grid, int keyCode, java.util.function.Predicate<ProgramSnapshot> wanted) {
		for (int i = 0; i < 12; i++) {
			ProgramSnapshot event = focusedEvent(grid);
			if (event != null && wanted.test(event)) {
				return event;
			}
			press(activity, keyCode);
		}
		return null;
	}

	/** The time the programme starts. */
	public static long start(ProgramSnapshot event) {
		return event.startTime.getTimeInMillis();
	}

	/** The time the programme ends. */
	public static long end(ProgramSnapshot event) {
		return event.endMillis;
	}
}
