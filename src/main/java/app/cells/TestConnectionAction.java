package app.cells;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import app.event.ShowInfoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class TestConnectionAction extends ActionBase {
    public TestConnectionAction() {
    }

    @Override
    public final int getTitleRes() {
        return R.string.actions_TestConnectionAction_name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_build_white_48dp;
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        NotificationCenter.post(NotificationType.ShowTestConnectionDialog, this, (Object) null);
    }

    @Override
    public final void showDescription(View view) {
        NotificationCenter.post(NotificationType.ShowInfo, this, ShowInfoData.create(view.getResources().getString(R.string.actions_TestConnectionAction_description)));
    }
}
