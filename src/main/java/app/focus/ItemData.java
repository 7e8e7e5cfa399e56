/*
 * RecyclerView adapter base tied to the ActionItem2 row it serves. The one-argument constructor
 * leaves fragment null, and the two-argument one also records the ActionListFragment.
 */
package app.focus;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public abstract class ItemData<X extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<X> {
    public ActionListFragment fragment = null;
    public final ActionItem2 row;

    public ItemData(ActionItem2 actionItem2) {
        this.row = actionItem2;
    }

    public ItemData(ActionItem2 actionItem2, ActionListFragment actionListFragment) {
        this.fragment = actionListFragment;
        this.row = actionItem2;
    }
}
