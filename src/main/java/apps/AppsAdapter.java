package apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldatec.android.streaming.MainApplication;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.DataStore;
import app.data.StreamingApp;
import app.focus.ActionItem2;
import app.focus.ItemData;

// The cells of the apps row: the TV apps of the data store that can run on this device
public final class AppsAdapter extends ItemData<AppCellViewHolder> {

    public final ArrayList<StreamingApp> apps = new ArrayList<>();

    public AppsAdapter(ActionItem2 row, ActionListFragment fragment) {
        super(row, fragment);
    }

    public final void reload() {
        Context context = this.row.rowView.getContext();
        ArrayList<StreamingApp> available = new ArrayList<>();
        DataStore dataStore = DataStore.getInstance();
        synchronized (dataStore) {
            for (StreamingApp app : dataStore.tvApps) {
                if (app.isAvailable(context)) {
                    available.add(app);
                }
            }
        }
        this.apps.clear();
        this.apps.addAll(available);
        notifyDataSetChanged();
    }

    @Override
    public final AppCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = MainApplication.isTouchscreenNonTv(parent.getContext()) ? R.layout.action_cell_app_mobile
                : R.layout.action_cell_app;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new AppCellViewHolder(this, this.fragment, this.row, view);
    }

    @Override
    public final void onBindViewHolder(AppCellViewHolder holder, int position) {
        holder.bind(this.apps.get(position));
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }
}
