/*
 * Applies a computed diff to the adverts adapter: it swaps in the new list, dispatches the
 * changes, then has the owning fragment reload its adverts.
 */
package adverts;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

public final class AdapterUpdater implements Runnable {

    public final AdvertsAdapter adapter;
    public final ArrayList items;
    public final DiffUtil.DiffResult callback;

    public AdapterUpdater(AdvertsAdapter adapterVar, ArrayList itemsList, DiffUtil.DiffResult callbackVar) {
        adapter = adapterVar;
        items = itemsList;
        callback = callbackVar;
    }

    @Override
    public final void run() {
        ArrayList items0 = items;
        // The list is replaced before dispatching, so item counts read during the notifications
        // match the diff.
        adapter.adverts = items0;
        callback.dispatchUpdatesTo(adapter);
        AdvertsFragment fragment = adapter.fragment;
        fragment.loadAds();
    }
}
