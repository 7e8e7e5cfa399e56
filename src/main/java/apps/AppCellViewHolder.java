package apps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.data.StreamingApp;
import app.drm.cas.Utils;
import app.event.ShowInfoData;
import app.event.StartAppData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import notification.NotificationCenter;
import notification.NotificationType;

// A cell of the apps row: the app's logo and name
public final class AppCellViewHolder extends ChannelViewHolder<AppsAdapter> {
    public final ImageView cellIcon;
    public final TextView cellName;
    public StreamingApp app;

    public AppCellViewHolder(AppsAdapter adapter, ActionListFragment fragment, ActionItem2 row, View view) {
        super(adapter, fragment, row, view);
        this.cellIcon = view.findViewById(R.id.cellIcon);
        this.cellName = view.findViewById(R.id.cellName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app != null) {
                    NotificationCenter.post(NotificationType.StartApp, AppCellViewHolder.this, new StartAppData(app));
                }
            }
        });
    }

    public final void bind(StreamingApp app) {
        this.app = app;
        this.cellName.setText(app.name);
        Utils.loadImage(this.itemView.getContext(), this.cellIcon, app.logoUrl, null, R.drawable.default_logo_services,
                R.drawable.default_logo_services);
    }

    @Override
    public final void onFocusGained() {
        this.navigation.scrollTo(this.itemView);
        // the info panel shows the focused app (InfoFragment, type 11)
        ShowInfoData data = new ShowInfoData(11);
        data.channel = this.app;
        NotificationCenter.post(NotificationType.ShowInfo, this, data);
    }
}
