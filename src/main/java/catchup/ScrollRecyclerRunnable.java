/*
 * Defers TryFocusRunnable.focusPosition for a fixed position until it is run, as when updateItems
 * posts it to the RecyclerView after a full rebind.
 */
package catchup;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.TryFocusRunnable;

public final class ScrollRecyclerRunnable implements Runnable {
	public final RecyclerView recyclerView;
	public final int position;

	public ScrollRecyclerRunnable(int position, RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		this.position = position;
	}

	@Override
	public final void run() {
		TryFocusRunnable.focusPosition(position, recyclerView);
	}
}
